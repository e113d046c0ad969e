// Stand-in for jagdx.IDirect3DSurface, the Java side of the "jagdx" native Direct3D 9 library (IDirect3DSurface9 calls on a native handle).
package jagdx;

public class IDirect3DSurface {

    public static native void Download(long surface, int x, int y, int width, int height, int pitch, int format, long data);
}
