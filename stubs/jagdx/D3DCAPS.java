// Stand-in for jagdx.D3DCAPS, the Java side of the "jagdx" native Direct3D 9 library (the D3DCAPS9 fields the library fills in).
package jagdx;

public class D3DCAPS {
    public int DevCaps;
    public int PrimitiveMiscCaps;
    public int RasterCaps;
    public int SrcBlendCaps;
    public int DestBlendCaps;
    public int TextureCaps;
    public int TextureOpCaps;
    public int MaxSimultaneousTextures;
    public int MaxActiveLights;
    public int MaxStreams;
    public int VertexShaderVersion;
    public int PixelShaderVersion;
    public int NumSimultaneousRTs;
}
