/*
 * Holds the bytes of one fetched resource. The constructor drains the given stream into a pooled
 * PacketBuffer, appends the loader's zero padding and keeps an exact-length copy. It then clears
 * the loader's pending flag and frees a fetcher slot, and it does this even when there is no
 * stream. Two script ops live here too.
 */
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FetchedResource {
	byte[] data;
	ResourceFetcher fetcher;
	public static SplinePath splinePath;
	static int activeLoads = 0;

	FetchedResource(ResourceFetcher fetcher, InputStream is, HttpGroupRequest definitionLoader, URL file) {
		this.fetcher = fetcher;
		this.data = null;
		if (is != null) {
			int initialCapacity = 10240;
			PacketBuffer buffer = new PacketBuffer(initialCapacity, true);
			int n = 0;
			byte[] bs = ByteBufferPool.acquireDefault(1024, -1024771303);
			// Reads stop only when n goes negative, at end of stream or after an IOException. A
			// read that returns 0 simply loops again.
			while (n >= 0) {
				try {
					n = is.read(bs);
				} catch (IOException e) {
					e.printStackTrace();
					n = -1;
				}
				if (n > 0) {
					// The buffer grows once the next chunk would reach its capacity. For example,
					// position 9500 plus n = 800 gives 10300 >= 10240, so the buffer grows to
					// 20480. One step of 10240 always covers a chunk of at most 1024 bytes.
					if (n + buffer.position * -1122588973 >= buffer.data.length) {
						int newCapacity = buffer.data.length + 10240;
						byte[] newBytes = ByteBufferPool.acquire(newCapacity, true, 1744073200);
						System.arraycopy(buffer.data, 0, newBytes, 0, buffer.position * -1122588973);
						ByteBufferPool.releaseIndexed(buffer.data, -1056856511);
						buffer.data = newBytes;
					}
					buffer.writeBytes(bs, 0, n, (byte) 0);
				}
			}
			for (int j = 0; j < definitionLoader.padding * -837110957; ++j) {
				buffer.writeByte(0, (byte) 0);
			}
			// Copying to an exact-length array lets the pooled buffer and the chunk go back to the
			// pool.
			byte[] newBytes = new byte[buffer.position * -1122588973];
			System.arraycopy(buffer.data, 0, newBytes, 0, -1122588973 * buffer.position);
			buffer.release(-1351407856);
			buffer = null;
			ByteBufferPool.releaseIndexed(bs, -81406053);
			bs = null;
			this.data = newBytes;
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// This runs whether or not a stream was given. With a null stream, data stays null for
		// both getters.
		definitionLoader.pending = false;
		fetcher.releaseSlot(-1824030787);
	}

	byte[] getDataFor(int dummy) {
		return this.data;
	}

	byte[] getData() {
		return data;
	}

	static final void executeInterfaceScript(ScriptState state, int a) {
		int id = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		ObjectDef definition = AbstractInterfaceOverlay.getWidgetForId(id, -183200430);
		FrameSet context = PackedBitsChange.scriptContexts[id >> 16];
		WidgetScripts.runForWidget(definition, context, state, -845734789);
	}

	static final void pushPlayerCount(ScriptState state, int b) {
		int count = client.subInterfaces.countNodes((byte) 100);
		// The result is the sub-interface node count plus one whenever rootInterfaceId does not
		// read as -1.
		if (-1 != 560603547 * client.rootInterfaceId) count++;
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = count;
	}
}
