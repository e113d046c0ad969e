package jagdx;

public class IDirect3DTexture {
}
