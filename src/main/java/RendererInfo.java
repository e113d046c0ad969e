/**
 * What a toolkit reports about its device (RenderToolkit.getRendererInfo): the vendor id, the
 * toolkit name, the API version, the device description and the driver version.
 */
public class RendererInfo {
    public int vendorId;
    public String name;
    public int version;
    public String device;
    public long driverVersion;
    public boolean fixedFunction;

    public RendererInfo(int vendorId, String name, int version, String device, long driverVersion, boolean fixedFunction) {
        this.vendorId = vendorId * -341854063;
        this.name = name;
        this.version = version * -1120634671;
        this.device = device;
        this.driverVersion = driverVersion * 1193382754296165505L;
        this.fixedFunction = fixedFunction;
    }
}
