package jagdx;

public class IDirect3DCubeTexture {
}
