package jagdx;

public class D3DLIGHT {
}
