// Stand-in for jagdx.IDirect3DVolumeTexture, the Java side of the "jagdx" native Direct3D 9 library (IDirect3DVolumeTexture9 calls on a native handle).
package jagdx;

public class IDirect3DVolumeTexture {

    public static native void Upload(long texture, int level, int x, int y, int z, int width, int height, int depth, int rowPitch, int slicePitch, long data);
}
