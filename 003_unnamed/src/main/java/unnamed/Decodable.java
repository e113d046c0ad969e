/**
 * The interface 003 ModelDefinition2 (an opcode-decoded definition) implements. No caller uses a
 * member of it through this type, so it declares none.
 */
public interface Decodable {
}
