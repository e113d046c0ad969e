// Stand-in for belrebex.ping.Ping, the Java side of the "belrebex" native library: ICMP echo to an IPv4 address.
package belrebex.ping;

public class Ping {

    public static native void init();

    public static native void quit();

    public static native long method936(byte a, byte b, byte c, byte d, long timeout);
}
