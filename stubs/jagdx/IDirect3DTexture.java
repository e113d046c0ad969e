// Stand-in for jagdx.IDirect3DTexture, the Java side of the "jagdx" native Direct3D 9 library (IDirect3DTexture9 calls on a native handle).
package jagdx;

public class IDirect3DTexture {

    public static native long GetSurfaceLevel(long texture, int level);

    public static native void Upload(long texture, int level, int x, int y, int width, int height, int pitch, int format, long data);

    public static native void Download(long texture, int level, int x, int y, int width, int height, int pitch, int format, long data);
}
