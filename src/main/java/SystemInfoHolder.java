/**
 * Holds the machine details the loader gathers once (FINALIZE_ARCHIVES step); login and the
 * session checks read them from here.
 */
public class SystemInfoHolder {
	public static MachineInfo systemInfo;
}
