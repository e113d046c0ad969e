/**
 * Gives the text for a typed value of a composed message (DefinitionLoader's name resolver,
 * implemented by TextResolver). Returns null when it has no text for that type.
 */
public interface TextProvider {
	String getName(ConstantTable type, int[] args, long value);
}
