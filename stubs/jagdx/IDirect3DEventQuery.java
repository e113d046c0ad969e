// Stand-in for jagdx.IDirect3DEventQuery, the Java side of the "jagdx" native Direct3D 9 library (event IDirect3DQuery9 calls on a native handle).
package jagdx;

public class IDirect3DEventQuery {

    public static native int Issue(long query);

    public static native int IsSignaled(long query);
}
