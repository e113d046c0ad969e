// Stand-in for belrebex.ping.IcmpService, the Java side of the "belrebex" native library: the ICMP service that reports to its subclass.
package belrebex.ping;

public abstract class IcmpService {

    public static native boolean available();

    public native void quit();

    protected abstract void notify(int code);

    protected abstract void notify(int a, int b, int c);
}
