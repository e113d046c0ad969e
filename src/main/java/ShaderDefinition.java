/**
 * One pass record of a shader config (ArchiveLoader, format version 4): the pass name and the
 * names of its vertex and pixel shaders. A toolkit builds one ShaderPass from each record
 * (D3DShaderPass loads the bytecode of the two names; a null name gives that stage no shader).
 * NOT IN THE TREE: the byte layout of the record (read), so read throws.
 */
public class ShaderDefinition {
	String name;
	String vertexShaderName;
	String pixelShaderName;

	void read(LittleEndianReader buffer, int dummy) {
		throw new IllegalStateException("ShaderDefinition.read: record layout not in the tree");
	}
}
