// Stand-in for belrebex.nanotime.QueryPerformanceCounter, the Java side of the "belrebex" native library: the high-resolution timer.
package belrebex.nanotime;

public class QueryPerformanceCounter {

    public static native void init();

    public static native void quit();
}
