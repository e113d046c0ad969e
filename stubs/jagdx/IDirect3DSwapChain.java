// Stand-in for jagdx.IDirect3DSwapChain, the Java side of the "jagdx" native Direct3D 9 library (IDirect3DSwapChain9 calls on a native handle).
package jagdx;

public class IDirect3DSwapChain {

    public static native long GetBackBuffer(long swapChain, int index, int type);

    public static native int Present(long swapChain, int flags);
}
