/**
 * The interface the opcode-decoded config definitions implement: 003 InventoryType and 002
 * BitConfig (whose left-out twin 003 BitField calls it BitWriter). No caller uses a member of it
 * through this type, so it declares none.
 */
public interface Decodable {
}
