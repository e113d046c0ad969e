public interface ScriptContext {
	void setEnabledA(boolean enabled);

	KindCode getKindA();

	/**
	 * Listeners are Unloadable.
	 */
	void addListener(Unloadable listener);

	void writeToStream(PacketBuffer buffer);

	int getValueA(int depth);

	SizedConstant getConstA();

	ScriptUtil getUtilA();

	void reloadAll();

	int getValueB();

	int getCountA();

	PacketBuffer getBufferA(int width);

	int getValueC(int index);

	int getValueD(int index);

	int getValueE();

	PacketBuffer getBufferB(int width);

	/**
	 * setConfig and setFlagsA to setFlagsD share one parameter order: enabled, modelHeight,
	 * modelWidth, modelIds.
	 */
	void setConfig(boolean enabled, int modelHeight, int modelWidth, int modelIds);

	void setEnabledB(boolean enabled);

	void clearState();

	KindCode getKindB();

	KindCode getKindC();

	void setBuffer(PacketBuffer buffer);

	PacketBuffer getBufferC(int width);

	void resetState();

	int getValueF();

	SizedConstant getConstB();

	boolean isActive();

	void startState();

	void stopState();

	int getValueG(int index);

	boolean isReady();

	/**
	 * applyA to applyE all take (index, constant, util, int). applyB names its last argument bit,
	 * and the others name it poseId.
	 */
	void applyA(int index, SizedConstant constant, ScriptUtil util, int poseId);

	void applyB(int index, SizedConstant constant, ScriptUtil util, int bit);

	void applyC(int index, SizedConstant constant, ScriptUtil util, int poseId);

	int getValueH();

	void applyD(int index, SizedConstant constant, ScriptUtil util, int poseId);

	int getValueI();

	boolean isEnabled();

	ScriptUtil getUtilB();

	void setFlagsA(boolean enabled, int modelHeight, int modelWidth, int modelIds);

	void setFlagsB(boolean enabled, int modelHeight, int modelWidth, int modelIds);

	void setFlagsC(boolean enabled, int modelHeight, int modelWidth, int modelIds);

	void setFlagsD(boolean enabled, int modelHeight, int modelWidth, int modelIds);

	int getValueJ();

	void applyE(int index, SizedConstant constant, ScriptUtil util, int poseId);

	int getValueK(int depth);

	int getValueL(int index);
}
