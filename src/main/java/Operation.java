/**
 * The type InstructionOpcode implements; no caller uses a member of it.
 */
public interface Operation {
}
