package jagdx;

public class D3DDISPLAYMODE {
}
