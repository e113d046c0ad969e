// Stand-in for jagdx.IDirect3DCubeTexture, the Java side of the "jagdx" native Direct3D 9 library (IDirect3DCubeTexture9 calls on a native handle).
package jagdx;

public class IDirect3DCubeTexture {

    public static native void Upload(long texture, int face, int level, int x, int y, int width, int height, int pitch, int format, long data);
}
