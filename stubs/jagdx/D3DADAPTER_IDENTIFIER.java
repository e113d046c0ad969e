// Stand-in for jagdx.D3DADAPTER_IDENTIFIER, the Java side of the "jagdx" native Direct3D 9 library (the D3DADAPTER_IDENTIFIER9 fields the library fills in).
package jagdx;

public class D3DADAPTER_IDENTIFIER {
    public int VendorID;
    public String Description;
    public long DriverVersion;
}
