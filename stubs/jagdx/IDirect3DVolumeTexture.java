package jagdx;

public class IDirect3DVolumeTexture {
}
