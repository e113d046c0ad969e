/**
 * Request whose data array becomes available once pending clears; reading it earlier throws, and
 * progress is reported as all or nothing.
 */
public class DataBuffer extends GroupRequest {

	static final int MODE_READ		= 2;
	static final int MODE_WRITE	= 3;
	static final int MODE_SEEK	= 1;

	DiskCacheIndex		  source;
	byte[]			  data;
	int				  length;

	byte[] getData() {
		// Throws while pending, so callers must check the request state first.
		if(pending)
			throw new RuntimeException();
		else
			return data;
	}

	@Override
	byte[] getData(byte b) {
		try {
			if(pending)
				throw new RuntimeException();
			else
				return data;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception,
					"aot.y(" + ')');
		}
	}

	@Override
	int getProgress(byte b) {
		try {
			// No partial progress: 0 while pending, 100 once done.
			if(pending) {
				return 0;
			} else {
				return 100;
			}
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "aot.c(" + ')');
		}
	}

	byte[] getLoadedData() {
		if(pending)
			throw new RuntimeException();
		else
			return data;
	}

	DataBuffer() {
		try {
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "aot.<init>(" + ')');
		}
	}

	/**
	 * Same 0 or 100 answer as getProgress, without wrapping.
	 */
	int getRatio() {
		if(pending)
			return 0;
		else
			return 100;
	}

	int getFraction() {
		if(pending)
			return 0;
		else
			return 100;
	}

	int getCompletion() {
		if(pending)
			return 0;
		else
			return 100;
	}

}
