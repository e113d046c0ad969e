/**
 * The single-register shader parameter types D3DShaderPass checks before a write. They are the
 * Opcode values 23, 54, 86, 103 and 112 (the types the pass counts as one register); which is
 * which is not in the tree, so they are taken in code order (FLOAT 23, FLOAT2 54, FLOAT3 86,
 * FLOAT4 103, SCALAR 112).
 */
public class ShaderParamType {
    static Opcode FLOAT = Opcode.opcode23;
    static Opcode FLOAT2 = Opcode.opcode54;
    static Opcode FLOAT3 = Opcode.opcode86;
    static Opcode FLOAT4 = Opcode.opcode103;
    static Opcode SCALAR = Opcode.opcode112;

    ShaderParamType() throws Throwable {
        throw new Error();
    }
}
