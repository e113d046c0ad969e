// Stand-in for jagdx.IUnknown, the Java side of the "jagdx" native Direct3D 9 library (COM Release on a native handle).
package jagdx;

public class IUnknown {

    public static native void Release(long object);
}
