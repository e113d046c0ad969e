/**
 * Request backed by a PacketBuffer that counts as complete once its scaled read position reaches
 * the data length minus offset; the four progress methods share one formula and the two data
 * getters one test.
 */
public class CursorBuffer extends GroupRequest {

	PacketBuffer buffer;
	byte		 offset;

	byte[] getData() {
		// Returns the buffer's array itself only when the request is no longer pending and the
		// scaled position has reached data.length - offset; any other state throws.
		if(!pending && (buffer.position * -1122588973) >= (buffer.data.length - offset))
			return buffer.data;
		else
			throw new RuntimeException();
	}

	@Override
	byte[] getData(byte b) {
		try {
			if(!pending && (buffer.position * -1122588973) >= (buffer.data.length - offset))
				return buffer.data;
			else
				throw new RuntimeException();
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception,
					"aor.y(" + ')');
		}
	}

	@Override
	int getProgress(byte b) {
		try {
			if(buffer == null)
				return 0;
			else
				return (buffer.position * -589747604) / (buffer.data.length - offset);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "aor.c(" + ')');
		}
	}

	byte[] getLoadedData() {
		if(!pending && (buffer.position * -1122588973) >= (buffer.data.length - offset))
			return buffer.data;
		else
			throw new RuntimeException();
	}

	int getFraction() {
		if(buffer == null)
			return 0;
		else
			return (buffer.position * -589747604) / (buffer.data.length - offset);
	}

	int getRatio() {
		if(buffer == null)
			return 0;
		else
			return (buffer.position * -589747604) / (buffer.data.length - offset);
	}

	CursorBuffer() {
		try {
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "aor.<init>(" + ')');
		}
	}

	int getCompletion() {
		if(buffer == null)
			return 0;
		else
			return (buffer.position * -589747604) / (buffer.data.length - offset);
	}

}
