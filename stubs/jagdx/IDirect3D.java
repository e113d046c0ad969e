// Stand-in for jagdx.IDirect3D, the Java side of the "jagdx" native Direct3D 9 library (IDirect3D9 calls on a native handle).
package jagdx;

import java.awt.Canvas;

/**
 * Holds only static native methods; every one but Direct3DCreate takes a long handle as its first
 * argument.
 */
public class IDirect3D {

    public static native long Direct3DCreate();

    public static native void GetDeviceCaps(long d3d, int adapter, int deviceType, D3DCAPS caps);

    public static native void GetAdapterIdentifier(long d3d, int adapter, int flags, D3DADAPTER_IDENTIFIER identifier);

    public static native int GetAdapterDisplayMode(long d3d, int adapter, D3DDISPLAYMODE mode);

    public static native int CheckDeviceType(long d3d, int adapter, int deviceType, int displayFormat, int backBufferFormat, boolean windowed);

    public static native int CheckDeviceFormat(long d3d, int adapter, int deviceType, int adapterFormat, int usage, int resourceType, int checkFormat);

    public static native int CheckDeviceMultiSampleType(long d3d, int adapter, int deviceType, int surfaceFormat, boolean windowed, int multiSampleType);

    public static native int CheckDepthStencilMatch(long d3d, int adapter, int deviceType, int adapterFormat, int renderTargetFormat, int depthStencilFormat);

    public static native long CreateDeviceContext(long d3d, int adapter, int deviceType, Canvas canvas, int behaviorFlags, D3DPRESENT_PARAMETERS parameters);
}
