package jagdx;

public class IDirect3DSurface {
}
