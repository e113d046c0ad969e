// Stand-in for jagdx.IDirect3DVertexBuffer, the Java side of the "jagdx" native Direct3D 9 library (IDirect3DVertexBuffer9 calls on a native handle).
package jagdx;

public class IDirect3DVertexBuffer {

    public static native long Lock(long buffer, int offset, int size, int flags);

    public static native void Unlock(long buffer);

    public static native int Upload(long buffer, int offset, int size, int flags, long data);
}
