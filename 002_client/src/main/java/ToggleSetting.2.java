import java.util.Iterator;

/**
 * The value field is never used raw: writes multiply the mode by -1495547581 and reads multiply by
 * 2062865259, so any new accessor must use the same pair.
 */
public class ToggleSetting extends Setting {

	public static final int ON_STATE = 1;
	public static final int OFF_STATE = 0;
			
	public void normalizeMode() {
		// Only modes 0 and 1 survive. Any other decoded mode, such as 7, becomes the default 1.
		if (value * 2062865259 != 1 && value * 2062865259 != 0) {
			value = getDefaultValue((byte) 4) * -1495547581;
		}
	}

	@Override
	public int checkAccess(int level) {
		return 1;
	}
	
	public ToggleSetting(int weightClass, SettingsOwner player) {
		super(weightClass, player);
	}

	public ToggleSetting(SettingsOwner player) {
		super(player);
	}

	public boolean isAllowed(int level) {
		return true;
	}

	@Override
	void setValue(int mode) {
		value = mode * -1495547581;
	}

	@Override
	void setValueRaw(int mode) {
		value = mode * -1495547581;
	}

	public int getModeFor(int level) {
		return value * 2062865259;
	}

	@Override
	int getMaxState() {
		return 1;
	}

	@Override
	int getStateCount() {
		return 1;
	}

	public boolean supportsToggle() {
		return true;
	}

	@Override
	public int checkPermission(int weight) {
		return 1;
	}

	@Override
	int getDefaultValue(byte useBase) {
		return 1;
	}

	@Override
	void setValueDirect(int mode) {
		value = mode * -1495547581;
	}

	public int getMode() {
		return value * 2062865259;
	}

	@Override
	public int checkState(int level, short unused) {
		return 1;
	}

	@Override
	void applyValue(int mode, byte unused) {
		value = mode * -1495547581;
	}

	public boolean isEnabled() {
		return true;
	}
	
	public int getCurrentMode() {
		return value * 2062865259;
	}

	public void normalizeModeWith(int level) {
		if (value * 2062865259 != 1 && value * 2062865259 != 0) {
			value = getDefaultValue((byte) 4) * -1495547581;
		}
	}
	
	public static void drainExpiredRequests(RequestContext context, long time) {
		// Snapshots this pass's read count before clearing it for the next pass.
		RequestQueue.lastReadCount = RequestQueue.readCount * -1964012563;
		RequestQueue.readCount = 0;
		Clock.tick(797784268);
		Iterator<QueuedRequest> it = RequestQueue.pendingEntities.iterator();
		while (it.hasNext()) {
			QueuedRequest request = it.next();
			// Requests that return true from advance stay in the pending queue.
			if (request.advance(context, time))
				continue;
			// finished requests go into the masked ring buffer
			it.remove();
			RequestBuffer.finishedRequests[1961407297 * RequestQueue.writeIndex] = request;
			// Addition binds tighter than &, so this stores (index + 1) masked. With a mask of 7,
			// index 7 wraps to 0 and overwrites the oldest slot.
			RequestQueue.writeIndex = (1 + 1961407297 * RequestQueue.writeIndex & BitMasks.masks[-1220097127 * RequestQueue.indexBitsSeed]) * 306568385;
		}
	}
	
	static void initStartupState(int arg) {
		if (ConnectionState.checkConnected((byte) 47)) {
			// The strings load only once, while the table is still null.
			if (null == StringTableException.strings)
				StringTableLoader.initStrings(-10060493);
			ClientRegistryHolder.ready = true;
			ClientRegistryHolder.index = 0;
		}
	}
}
