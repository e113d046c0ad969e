// Stand-in for jagdx.D3DDISPLAYMODE, the Java side of the "jagdx" native Direct3D 9 library (the D3DDISPLAYMODE field the library fills in).
package jagdx;

public class D3DDISPLAYMODE {
    public int Format;
}
