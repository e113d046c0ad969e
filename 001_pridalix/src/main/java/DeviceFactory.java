/*
 * Builds a RenderContext2 for a Canvas: it calls loadBelrebex on HuffmanCodec.clientInstance,
 * loads the native library "jagdx" through NativeLoader, then passes the canvas and caches to
 * D3DToolkit.create. A RuntimeException passes through unchanged, while any other Throwable is
 * rethrown as a RuntimeException with an empty message, so callers only ever see unchecked
 * exceptions.
 */
import java.awt.Canvas;

public class DeviceFactory {

	public static RenderContext2 createDevice(Canvas canvas, ConfigCache info, FrameCallback adapters,
			ArchiveCache devices, int orientation) {
		try {
			HuffmanCodec.clientInstance.loadBelrebex((byte) -106);
			NativeLoader.getInstance(568238376).loadLibrary("jagdx", -1307412601);
			RenderContext2 context = D3DToolkit.create(canvas, info, adapters, devices, orientation);
			RenderContext2 context2 = context;
			return context2;
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (Throwable throwable) {
			throw new RuntimeException("");
		}
	}

	/**
	 * Same sequence as createDevice; only the second loadLibrary argument differs.
	 */
	public static RenderContext2 createDeviceChecked(Canvas canvas, ConfigCache info, FrameCallback adapters,
			ArchiveCache devices, int orientation) {
		try {
			HuffmanCodec.clientInstance.loadBelrebex((byte) -106);
			NativeLoader.getInstance(568238376).loadLibrary("jagdx", 1171319171);
			RenderContext2 context = D3DToolkit.create(canvas, info, adapters, devices, orientation);
			RenderContext2 context2 = context;
			return context2;
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (Throwable throwable) {
			throw new RuntimeException("");
		}
	}

	/**
	 * Always throws, so the class is only used through its static methods.
	 */
	DeviceFactory() throws Throwable {
		throw new Error();
	}
}
