/**
 * A decoded audio stream that a sound channel feeds with packets and drains as PCM (VorbisDecoder).
 * 003 MusicTrack holds it as SoundStream and ThreadedSoundSystem as AudioProcessor.
 */
public interface AudioStream {
	void stop();

	void restart(boolean keepSetup);

	void setListener(Unloadable listener);

	void play();

	void update();

	int getBufferedSamples();

	int samplesToBytes(int samples);

	int bytesToSamples(int bytes);

	ScriptUtil getByteOrder();

	int getOutputChannels();

	void submitPacket(PacketBuffer packet);

	void setOutputFormat(int rate, SizedConstant sampleType, ScriptUtil sampleFormat, int minChannels);

	void setLoop(boolean loopEnabled, int loopCount, int loopStart, int loopEnd);

	KindCode getState();

	PacketBuffer readSamples(int samples);

	boolean isReady();

	SizedConstant getSampleType();
}
