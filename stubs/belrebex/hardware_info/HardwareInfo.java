package belrebex.hardware_info;

public class HardwareInfo {
}
