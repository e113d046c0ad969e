// Stand-in for jagdx.D3DLIGHT, the Java side of the "jagdx" native Direct3D 9 library (a D3DLIGHT9 struct held natively).
package jagdx;

public class D3DLIGHT {

    public static native long Create();

    public static native void Destroy(long light);

    public static native void SetType(long light, int type);

    public static native void SetDiffuse(long light, float r, float g, float b, float a);

    public static native void SetAmbient(long light, float r, float g, float b, float a);

    public static native void SetPosition(long light, float x, float y, float z);

    public static native void SetDirection(long light, float x, float y, float z);

    public static native void SetRange(long light, float range);

    public static native void SetAttenuation(long light, float constant, float linear, float quadratic);
}
