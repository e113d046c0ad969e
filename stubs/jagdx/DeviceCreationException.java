// Stand-in for jagdx.DeviceCreationException, thrown by the "jagdx" native Direct3D 9 library when IDirect3D.CreateDeviceContext fails.
package jagdx;

public class DeviceCreationException extends RuntimeException {
}
