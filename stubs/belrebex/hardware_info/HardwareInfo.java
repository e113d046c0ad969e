// Stand-in for belrebex.hardware_info.HardwareInfo, the Java side of the "belrebex" native library: CPU and DirectX diagnostic data.
package belrebex.hardware_info;

public class HardwareInfo {

    public static native int[] getCPUInfo();

    public static native int[] getRawCPUInfo();

    public static native String[] getDXDiagSystemProps();

    public static native String[][] getDXDiagDisplayDevicesProps();
}
