/**
 * The single-register shader parameter types D3DShaderPass checks before a write. They are among
 * the Opcode values 23, 54, 86, 103 and 112 (the types the pass counts as one register), but which
 * is which is not in the tree, so they stay unset.
 */
public class ShaderParamType {
    static Opcode FLOAT;
    static Opcode FLOAT2;
    static Opcode FLOAT3;
    static Opcode FLOAT4;
    static Opcode SCALAR;

    ShaderParamType() throws Throwable {
        throw new Error();
    }
}
