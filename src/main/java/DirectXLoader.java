import java.awt.Canvas;

public class DirectXLoader {
	/**
	 * Native init (the shell's belrebex load: the memory library the toolkit's buffers use) and the
	 * jagdx load must both finish before D3DToolkit.create. A failure in either stops before any
	 * renderer is built.
	 */
	public static RenderToolkit createDirectX(Canvas canvas, ConfigCache config, FrameCallback inputs, ArchiveCache archive, int i) {
		try {
			HuffmanCodec.clientInstance.loadBelrebex((byte) -106);
			NativeLoader.getInstance(2036891238).loadLibrary(new StringBuilder().append("jag").append("dx").toString(), -1307412601);
			return D3DToolkit.create(canvas, config, inputs, archive, i);
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (Throwable throwable) {
			throw new RuntimeException("");
		}
	}

	public static RenderToolkit createDirectXFallback(Canvas canvas, ConfigCache config, FrameCallback inputs, ArchiveCache archive, int i) {
		try {
			HuffmanCodec.clientInstance.loadBelrebex((byte) -106);
			NativeLoader.getInstance(1717069533).loadLibrary(new StringBuilder().append("jag").append("dx").toString(), 1171319171);
			return D3DToolkit.create(canvas, config, inputs, archive, i);
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (Throwable throwable) {
			throw new RuntimeException("");
		}
	}

	/**
	 * Static holder: construction always throws.
	 */
	DirectXLoader() throws Throwable {
		throw new Error();
	}
}
