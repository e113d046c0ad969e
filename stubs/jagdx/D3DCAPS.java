package jagdx;

public class D3DCAPS {
}
