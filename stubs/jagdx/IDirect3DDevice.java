// Stand-in for jagdx.IDirect3DDevice, the Java side of the "jagdx" native Direct3D 9 library (IDirect3DDevice9 calls on a native handle).
package jagdx;

/**
 * Holds only static native methods and no state, and every one takes a long device handle first.
 * Textures, surfaces, buffers, shaders, lights and declarations are passed as long values too, and
 * each Create or Get method returns a long.
 */
public class IDirect3DDevice {

    public static native void Destroy(long device);

    public static native int TestCooperativeLevel(long device);

    public static native int Reset(long device, D3DPRESENT_PARAMETERS parameters);

    public static native void BeginScene(long device);

    public static native void EndScene(long device);

    public static native void Clear(long device, int flags, int color, float z, int stencil);

    public static native long CreateAdditionalSwapChain(long device, D3DPRESENT_PARAMETERS parameters);

    public static native long GetSwapChain(long device, int index);

    public static native long CreateTexture(long device, int width, int height, int levels, int usage, int format, int pool);

    public static native long CreateCubeTexture(long device, int edgeLength, int levels, int usage, int format, int pool);

    public static native long CreateVolumeTexture(long device, int width, int height, int depth, int levels, int usage, int format, int pool);

    public static native long CreateRenderTarget(long device, int width, int height, int format, int multiSampleType, int multiSampleQuality, boolean lockable);

    public static native long CreateDepthStencilSurface(long device, int width, int height, int format, int multiSampleType, int multiSampleQuality, boolean discard);

    public static native long CreateVertexBuffer(long device, int length, int usage, int fvf, int pool);

    public static native long CreateIndexBuffer(long device, int length, int usage, int format, int pool);

    public static native long CreateVertexDeclaration(long device, long elements);

    public static native long CreateVertexShader(long device, byte[] code);

    public static native long CreatePixelShader(long device, byte[] code);

    public static native long CreateEventQuery(long device);

    public static native long GetRenderTarget(long device, int index);

    public static native int SetRenderTarget(long device, int index, long surface);

    public static native long GetDepthStencilSurface(long device);

    public static native int SetDepthStencilSurface(long device, long surface);

    public static native int StretchRect(long device, long source, int sourceLeft, int sourceTop, int sourceRight, int sourceBottom, long dest, int destLeft, int destTop, int destRight, int destBottom, int filter);

    public static native void SetViewport(long device, int x, int y, int width, int height, float minZ, float maxZ);

    public static native void SetScissorRect(long device, int x, int y, int width, int height);

    public static native void SetTransform(long device, int state, float[] matrix);

    public static native void SetRenderState(long device, int state, int value);

    public static native void method16697(long device, int state, float value);

    public static native void method16698(long device, int state, boolean value);

    public static native void SetSamplerState(long device, int sampler, int type, int value);

    public static native void SetTextureStageState(long device, int stage, int type, int value);

    public static native void SetTexture(long device, int stage, long texture);

    public static native void SetLight(long device, int index, long light);

    public static native void LightEnable(long device, int index, boolean enable);

    public static native void SetStreamSource(long device, int stream, long vertexBuffer, int offset, int stride);

    public static native void SetIndices(long device, long indexBuffer);

    public static native void SetVertexDeclaration(long device, long declaration);

    public static native void SetVertexShader(long device, long shader);

    public static native void SetPixelShader(long device, long shader);

    public static native void SetVertexShaderConstantF(long device, int startRegister, long data, int count);

    public static native void SetPixelShaderConstantF(long device, int startRegister, long data, int count);

    public static native void DrawPrimitive(long device, int type, int startVertex, int primitiveCount);

    public static native void DrawIndexedPrimitive(long device, int type, int baseVertexIndex, int minIndex, int numVertices, int startIndex, int primitiveCount);

    public static native void DrawIndexedPrimitiveIB(long device, long indexBuffer, int type, int baseVertexIndex, int minIndex, int numVertices, int startIndex, int primitiveCount);
}
