// Stand-in for jagdx.IDirect3DIndexBuffer, the Java side of the "jagdx" native Direct3D 9 library (IDirect3DIndexBuffer9 calls on a native handle).
package jagdx;

public class IDirect3DIndexBuffer {

    public static native long Lock(long buffer, int offset, int size, int flags);

    public static native void Unlock(long buffer);

    public static native int Upload(long buffer, int offset, int size, int flags, long data);
}
