package jagdx;

public class IDirect3D {
}
