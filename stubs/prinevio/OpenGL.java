package prinevio;

public class OpenGL {
}
