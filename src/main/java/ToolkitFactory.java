import java.awt.Canvas;

import prinevio.OpenGL;

/**
 * Makes the toolkit of a mode: 0 the software toolkit, 1 OpenGL, 3 Direct3D. A hardware toolkit
 * that cannot be made (library missing, device refused) throws, and the caller falls back to
 * another mode; any other mode throws IllegalArgumentException.
 */
public class ToolkitFactory {

    public static RenderToolkit create(int type, Canvas canvas, ConfigCache cache, FrameCallback surface, ArchiveCache archive, int samples, int width, int height, int dummy) {
        if (type == 0) {
            return RenderFactory.createRenderer(canvas, cache, surface, width, height);
        }
        if (type == 1) {
            return createOpenGl(canvas, cache, surface, archive, samples);
        }
        if (type == 3) {
            return DirectXLoader.createDirectX(canvas, cache, surface, archive, samples);
        }
        throw new IllegalArgumentException("");
    }

    /**
     * Loads the OpenGL library, opens an OpenGL context on the canvas and builds the toolkit on it,
     * the same way DirectXLoader does for Direct3D.
     */
    static RenderToolkit createOpenGl(Canvas canvas, ConfigCache cache, FrameCallback surface, ArchiveCache archive, int samples) {
        try {
            HuffmanCodec.clientInstance.loadBelrebex((byte) -106);
            NativeLoader.getInstance(2036891238).loadLibrary("prinevio", -1307412601);
            OpenGL openGl = new OpenGL();
            long surfaceHandle = openGl.init(canvas, samples);
            return new OpenGlToolkit(openGl, canvas, surfaceHandle, cache, surface, archive, samples);
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (Throwable throwable) {
            throw new RuntimeException("");
        }
    }

    /**
     * Static holder: construction always throws.
     */
    ToolkitFactory() throws Throwable {
        throw new Error();
    }
}
