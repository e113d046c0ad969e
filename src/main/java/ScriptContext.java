/**
 * Declares an interface with no implementation shown. PacketBuffers go in through the submit
 * methods and come back out of the read methods, sized by a width. One Unloadable listener can be
 * attached, and the output format is set from an index, a SizedConstant and a ScriptUtil. Most
 * operations come in lettered variants with identical signatures, and an implementer must supply
 * each of them.
 */
public interface ScriptContext {
	void restart(boolean enabled);

	KindCode getStateB();

	/**
	 * Listeners are Unloadable.
	 */
	void setListener(Unloadable listener);

	void submitPacket(PacketBuffer buffer);

	int samplesToBytes(int depth);

	SizedConstant getSampleTypeB();

	ScriptUtil getByteOrder();

	void stop();

	int getBufferedSamples();

	int getOutputChannels();

	/**
	 * readSamples, readSamplesB and readSamplesC each take a width and return a PacketBuffer, the
	 * same type that submitPacket and submitPacketB accept.
	 */
	PacketBuffer readSamples(int width);

	int samplesToBytesB(int index);

	int bytesToSamplesB(int index);

	int getOutputChannelsB();

	PacketBuffer readSamplesB(int width);

	/**
	 * setLoop and setLoopB to setLoopE share one parameter order: enabled, modelHeight,
	 * modelWidth, modelIds.
	 */
	void setLoop(boolean enabled, int modelHeight, int modelWidth, int modelIds);

	void restartB(boolean enabled);

	void play();

	KindCode getStateC();

	/**
	 * getState, getStateB and getStateC take no arguments and return KindCode.
	 */
	KindCode getState();

	void submitPacketB(PacketBuffer buffer);

	PacketBuffer readSamplesC(int width);

	void stopB();

	int getBufferedSamplesB();

	SizedConstant getSampleType();

	boolean isReady();

	void playB();

	void playC();

	int bytesToSamples(int index);

	boolean isReadyB();

	/**
	 * setOutputFormat to setOutputFormatE all take (index, constant, util, int). setOutputFormatB
	 * names its last argument bit, and the others name it poseId.
	 */
	void setOutputFormat(int index, SizedConstant constant, ScriptUtil util, int poseId);

	void setOutputFormatB(int index, SizedConstant constant, ScriptUtil util, int bit);

	void setOutputFormatC(int index, SizedConstant constant, ScriptUtil util, int poseId);

	int getBufferedSamplesC();

	void setOutputFormatD(int index, SizedConstant constant, ScriptUtil util, int poseId);

	int getOutputChannelsC();

	boolean isReadyC();

	ScriptUtil getByteOrderB();

	void setLoopB(boolean enabled, int modelHeight, int modelWidth, int modelIds);

	void setLoopC(boolean enabled, int modelHeight, int modelWidth, int modelIds);

	void setLoopD(boolean enabled, int modelHeight, int modelWidth, int modelIds);

	void setLoopE(boolean enabled, int modelHeight, int modelWidth, int modelIds);

	int getBufferedSamplesD();

	void setOutputFormatE(int index, SizedConstant constant, ScriptUtil util, int poseId);

	int samplesToBytesC(int depth);

	/**
	 * samplesToBytes and samplesToBytesC name their argument depth, while samplesToBytesB and
	 * every bytesToSamples variant name it index.
	 */
	int bytesToSamplesC(int index);
}
