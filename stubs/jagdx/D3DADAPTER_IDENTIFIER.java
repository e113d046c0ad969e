package jagdx;

public class D3DADAPTER_IDENTIFIER {
}
