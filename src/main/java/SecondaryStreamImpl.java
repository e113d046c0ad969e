/**
 * The sound system of the second stream mode (ScriptOpHandlers.secondInstance; BoundedCache.initStreamImpl
 * builds it for that mode, ThreadedSoundSystem serves the first). NOT IN THE TREE: all of its code, so
 * building one throws and so do its methods.
 */
public class SecondaryStreamImpl extends CalendarSync {

	/**
	 * The config argument is never read, and IllegalStateException is unchecked, so code that
	 * builds this mode needs no catch or throws clause; the failure travels up the call chain
	 * until something handles a RuntimeException.
	 */
	public SecondaryStreamImpl(SoundPreset config) {
		throw new IllegalStateException("SecondaryStreamImpl: the sound system of the second stream mode is not in the tree");
	}

	/**
	 * The two createSound overloads differ only in the trailing byte. Both override CalendarSync,
	 * so a call made through a CalendarSync reference to an object of this runtime type lands here
	 * and never returns the Object handle the signature declares.
	 */
	@Override
	public Object createSound(int bufferCount, int sampleRate, SizedConstant sampleSize, ScriptUtil byteOrder, int mode, float rateScale, byte dummy) {
		throw new IllegalStateException("SecondaryStreamImpl.createSound: not in the tree");
	}

	@Override
	public Object createSound(int bufferCount, int sampleRate, SizedConstant sampleSize, ScriptUtil byteOrder, int mode, float rateScale) {
		throw new IllegalStateException("SecondaryStreamImpl.createSound: not in the tree");
	}

	/**
	 * createSound2 takes the same arguments as createSound and ends the same way, without reading
	 * bufferCount, sampleRate, sampleSize or byteOrder.
	 */
	@Override
	public Object createSound2(int bufferCount, int sampleRate, SizedConstant sampleSize, ScriptUtil byteOrder, int mode, float rateScale) {
		throw new IllegalStateException("SecondaryStreamImpl.createSound2: not in the tree");
	}

	/**
	 * All four updateChannels overrides, with or without the byte, throw the same exception before
	 * doing any work.
	 */
	@Override
	public void updateChannels(byte dummy) {
		throw new IllegalStateException("SecondaryStreamImpl.updateChannels: not in the tree");
	}

	@Override
	public void updateChannels() {
		throw new IllegalStateException("SecondaryStreamImpl.updateChannels: not in the tree");
	}

	@Override
	public void updateChannels2() {
		throw new IllegalStateException("SecondaryStreamImpl.updateChannels2: not in the tree");
	}

	@Override
	public void updateChannels3() {
		throw new IllegalStateException("SecondaryStreamImpl.updateChannels3: not in the tree");
	}

	/**
	 * data, offset and length are neither checked nor read, so a zero length or a null array still
	 * gives IllegalStateException rather than an index or null-pointer error. The same holds for
	 * the short overload and writeSamples2.
	 */
	@Override
	public void writeSamples(Object handle, byte[] data, int offset, int length) {
		throw new IllegalStateException("SecondaryStreamImpl.writeSamples: not in the tree");
	}

	@Override
	public void writeSamples(Object handle, byte[] data, int offset, int length, short dummy) {
		throw new IllegalStateException("SecondaryStreamImpl.writeSamples: not in the tree");
	}

	@Override
	public void writeSamples2(Object handle, byte[] data, int offset, int length) {
		throw new IllegalStateException("SecondaryStreamImpl.writeSamples2: not in the tree");
	}

	/**
	 * None of the four getMixer overrides returns an EffectManager, so code that would chain a
	 * call on the result never reaches that call.
	 */
	@Override
	public EffectManager getMixer(byte dummy) {
		throw new IllegalStateException("SecondaryStreamImpl.getMixer: not in the tree");
	}

	@Override
	public EffectManager getMixer() {
		throw new IllegalStateException("SecondaryStreamImpl.getMixer: not in the tree");
	}

	@Override
	public EffectManager getMixer2() {
		throw new IllegalStateException("SecondaryStreamImpl.getMixer2: not in the tree");
	}

	@Override
	public EffectManager getMixer3() {
		throw new IllegalStateException("SecondaryStreamImpl.getMixer3: not in the tree");
	}

	/**
	 * All six stopStream overrides throw before looking at handle, so a null handle behaves the
	 * same as any other.
	 */
	@Override
	public void stopStream(Object handle, int dummy) {
		throw new IllegalStateException("SecondaryStreamImpl.stopStream: not in the tree");
	}

	@Override
	public void stopStream(Object handle) {
		throw new IllegalStateException("SecondaryStreamImpl.stopStream: not in the tree");
	}

	@Override
	public void stopStream2(Object handle) {
		throw new IllegalStateException("SecondaryStreamImpl.stopStream2: not in the tree");
	}

	@Override
	public void stopStream3(Object handle) {
		throw new IllegalStateException("SecondaryStreamImpl.stopStream3: not in the tree");
	}

	@Override
	public void stopStream4(Object handle) {
		throw new IllegalStateException("SecondaryStreamImpl.stopStream4: not in the tree");
	}

	@Override
	public void stopStream5(Object handle) {
		throw new IllegalStateException("SecondaryStreamImpl.stopStream5: not in the tree");
	}

	/**
	 * priority is ignored, and none of the five acquireChannel overrides hands back a MusicTrack.
	 */
	@Override
	public MusicTrack acquireChannel(StateKind priority, int dummy) {
		throw new IllegalStateException("SecondaryStreamImpl.acquireChannel: not in the tree");
	}

	@Override
	public MusicTrack acquireChannel(StateKind priority) {
		throw new IllegalStateException("SecondaryStreamImpl.acquireChannel: not in the tree");
	}

	@Override
	public MusicTrack acquireChannel2(StateKind priority) {
		throw new IllegalStateException("SecondaryStreamImpl.acquireChannel2: not in the tree");
	}

	@Override
	public MusicTrack acquireChannel3(StateKind priority) {
		throw new IllegalStateException("SecondaryStreamImpl.acquireChannel3: not in the tree");
	}

	@Override
	public MusicTrack acquireChannel4(StateKind priority) {
		throw new IllegalStateException("SecondaryStreamImpl.acquireChannel4: not in the tree");
	}

	/**
	 * Neither getStreamPosition overload yields a position for any handle, null included.
	 */
	@Override
	public int getStreamPosition(Object handle, byte dummy) {
		throw new IllegalStateException("SecondaryStreamImpl.getStreamPosition: not in the tree");
	}

	@Override
	public int getStreamPosition(Object handle) {
		throw new IllegalStateException("SecondaryStreamImpl.getStreamPosition: not in the tree");
	}

	/**
	 * Both shutdown overloads throw too. Release code that calls shutdown on this mode therefore
	 * leaves by exception rather than by return, and any steps after that call are skipped.
	 */
	@Override
	public void shutdown(byte dummy) {
		throw new IllegalStateException("SecondaryStreamImpl.shutdown: not in the tree");
	}

	@Override
	public void shutdown() {
		throw new IllegalStateException("SecondaryStreamImpl.shutdown: not in the tree");
	}

	/**
	 * The six resolveUnsupported overrides ignore value and never return an Object.
	 */
	@Override
	Object resolveUnsupported(AnimatedFloat value, byte dummy) {
		throw new IllegalStateException("SecondaryStreamImpl.resolveUnsupported: not in the tree");
	}

	@Override
	Object resolveUnsupported(AnimatedFloat value) {
		throw new IllegalStateException("SecondaryStreamImpl.resolveUnsupported: not in the tree");
	}

	@Override
	Object resolveUnsupported2(AnimatedFloat value) {
		throw new IllegalStateException("SecondaryStreamImpl.resolveUnsupported2: not in the tree");
	}

	@Override
	Object resolveUnsupported3(AnimatedFloat value) {
		throw new IllegalStateException("SecondaryStreamImpl.resolveUnsupported3: not in the tree");
	}

	@Override
	Object resolveUnsupported4(AnimatedFloat value) {
		throw new IllegalStateException("SecondaryStreamImpl.resolveUnsupported4: not in the tree");
	}

	@Override
	Object resolveUnsupported5(AnimatedFloat value) {
		throw new IllegalStateException("SecondaryStreamImpl.resolveUnsupported5: not in the tree");
	}
}
