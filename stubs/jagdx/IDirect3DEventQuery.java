package jagdx;

public class IDirect3DEventQuery {
}
