// Stand-in for jagdx.D3DPRESENT_PARAMETERS, the Java side of the "jagdx" native Direct3D 9 library (the D3DPRESENT_PARAMETERS fields for a canvas).
package jagdx;

import java.awt.Canvas;

public class D3DPRESENT_PARAMETERS {
    public int BackBufferWidth;
    public int BackBufferHeight;
    public int BackBufferFormat;
    public int BackBufferCount;
    public int MultiSampleType;
    public int MultiSampleQuality;
    public boolean Windowed;
    public boolean EnableAutoDepthStencil;
    public int AutoDepthStencilFormat;
    public int PresentationInterval;

    public D3DPRESENT_PARAMETERS(Canvas canvas) {
    }
}
