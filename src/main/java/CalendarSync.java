/**
 * Base of the sound system: it opens and feeds output streams, hands out the MusicTrack channels
 * of each priority, keeps the volume groups (EffectManager) and shuts the system down.
 * ThreadedSoundSystem is the implementation. Several operations exist in more than one form with
 * the same meaning (one form of each takes a trailing dummy argument).
 */
public abstract class CalendarSync {

	static final void scriptOp138(ScriptState state, int dummy) {
		throw new IllegalStateException("CalendarSync.scriptOp138: script op 138 is not in the tree");
	}

	static final void scriptOp603(ScriptState state, byte dummy) {
		throw new IllegalStateException("CalendarSync.scriptOp603: script op 603 is not in the tree");
	}

	static final void scriptOp794(ScriptState state, int dummy) {
		throw new IllegalStateException("CalendarSync.scriptOp794: script op 794 is not in the tree");
	}

	public abstract Object createSound(int bufferCount, int sampleRate, SizedConstant sampleSize, ScriptUtil byteOrder, int mode, float rateScale, byte dummy);

	public abstract Object createSound(int bufferCount, int sampleRate, SizedConstant sampleSize, ScriptUtil byteOrder, int mode, float rateScale);

	public abstract Object createSound2(int bufferCount, int sampleRate, SizedConstant sampleSize, ScriptUtil byteOrder, int mode, float rateScale);

	public abstract void updateChannels(byte dummy);

	public abstract void updateChannels();

	public abstract void updateChannels2();

	public abstract void updateChannels3();

	public abstract void writeSamples(Object handle, byte[] data, int offset, int length);

	public abstract void writeSamples(Object handle, byte[] data, int offset, int length, short dummy);

	public abstract void writeSamples2(Object handle, byte[] data, int offset, int length);

	public abstract EffectManager getMixer(byte dummy);

	public abstract EffectManager getMixer();

	public abstract EffectManager getMixer2();

	public abstract EffectManager getMixer3();

	public abstract void stopStream(Object handle, int dummy);

	public abstract void stopStream(Object handle);

	public abstract void stopStream2(Object handle);

	public abstract void stopStream3(Object handle);

	public abstract void stopStream4(Object handle);

	public abstract void stopStream5(Object handle);

	public abstract MusicTrack acquireChannel(StateKind priority, int dummy);

	public abstract MusicTrack acquireChannel(StateKind priority);

	public abstract MusicTrack acquireChannel2(StateKind priority);

	public abstract MusicTrack acquireChannel3(StateKind priority);

	public abstract MusicTrack acquireChannel4(StateKind priority);

	public abstract int getStreamPosition(Object handle, byte dummy);

	public abstract int getStreamPosition(Object handle);

	public abstract void shutdown(byte dummy);

	public abstract void shutdown();

	abstract Object resolveUnsupported(AnimatedFloat value, byte dummy);

	abstract Object resolveUnsupported(AnimatedFloat value);

	abstract Object resolveUnsupported2(AnimatedFloat value);

	abstract Object resolveUnsupported3(AnimatedFloat value);

	abstract Object resolveUnsupported4(AnimatedFloat value);

	abstract Object resolveUnsupported5(AnimatedFloat value);

	/**
	 * Sets the shared GMT calendar (client.calendar) to the given time before callers read its fields.
	 */
	static void setTime(long millis) {
		client.calendar.setTime(new java.util.Date(millis));
	}
}
