/*
 * Holds the working state of a filter object, plus two static helpers. The constructor sizes every
 * buffer, matrix and array up front, builds a FilterBank from the renderer and itself, then fills
 * two eight-entry Voice arrays and a channel map. The reinit methods later replace only the
 * FilterBank. The four setOn methods all store into one callback field, so the last one called
 * wins.
 */
import java.awt.Canvas;

public class ReverbFilter {
	/**
	 * Replaces the filter bank with a fresh one built from the stored renderer, leaving buffers,
	 * voices and the channel map as they are.
	 */
	void reinitEngine() {
		filterBank = new FilterBank(this.renderer, this);
	}

	void reinitEngineWithIndex(int index) {
		filterBank = new FilterBank(this.renderer, this);
	}

	/**
	 * Shared by all four setOn methods, so each call overwrites whatever was stored before.
	 */
	Runnable callback;

	static final float MAX_CHANNEL = 255.0F;
	int writeIndex;
	Matrix tempMatrixB;
	float feedback;
	int[] sampleLog;
	Voice[] outputVoices;
	int voiceCount;
	float cutoff;
	float rate;
	static NodeList2 freeList;

	ReverbFilter(Renderer renderer) {
		// The damping field initializer has already run at this point, so this starts at 1 - 0.85
		// = 0.15. Changing damping later does not update it.
		this.dampingComplement = 1.0F - this.damping;
		this.bufferPos = 0;
		this.frameCount = 0;
		this.dirty = false;
		this.writeIndex = 0;
		this.pendingCount = 0;
		this.active = true;
		listenerMatrix = new Matrix42();
		this.tempMatrixB = new Matrix();
		tempMatrixA = new Matrix();
		worldMatrix = new Matrix42();
		tailMatrix = new Matrix42();
		// The four tap arrays and delayOffsets all take Voice.tapCount as their length, so one
		// index addresses the same tap in each of them.
		delayOffsets = new int[Voice.tapCount];
		tapX = new float[Voice.tapCount];
		tapY = new float[Voice.tapCount];
		tapZ = new float[Voice.tapCount];
		tapW = new float[Voice.tapCount];
		activeSlots = new int[8];
		slotIds = new int[8];
		slotPriority = new int[8];
		sampleBuffer = new int[10000];
		this.sampleLog = new int[10000];
		this.scale = 1.0F;
		this.offset = 0.0F;
		this.rate = 1.0F;
		this.panPair = new float[2];
		this.voices = new Voice[8];
		this.outputVoices = new Voice[8];
		this.spectrumA = new float[64];
		this.spectrumB = new float[64];
		this.bandGainA = new float[64];
		this.bandGainB = new float[64];
		this.bandGainC = new float[64];
		this.tempVector = new float[3];
		this.renderer = renderer;
		// FilterBank receives this object before the voices and channelMap below have been
		// created.
		this.filterBank = new FilterBank(renderer, this);

		// Each slot gets its own new Voice, so voices and outputVoices never share an instance.
		for (int i = 0; i < 8; i++) {
			this.voices[i] = new Voice(this.renderer);
			this.outputVoices[i] = new Voice(this.renderer);
		}

		this.channelMap = new int[Voice.channelCount];

		// -1 marks an unmapped channel
		for (int i = 0; i < Voice.channelCount; i++)
			this.channelMap[i] = -1;

	}

	void setOnDone(Runnable r, int channels) {
		this.callback = r;
	}

	void setOnReady(Runnable r) {
		this.callback = r;
	}

	void setOnFinish(Runnable r) {
		this.callback = r;
	}

	void setOnError(Runnable r) {
		this.callback = r;
	}

	boolean active;
	float spectrumB[];
	float spectrumA[];
	float bandGainA[];
	float bandGainB[];
	float bandGainC[];
	int activeSlots[];
	float panPair[];
	int slotPriority[];
	Matrix tempMatrixA;
	boolean dirty;
	Matrix42 listenerMatrix;
	float roomSize;
	float gainLevel;
	Voice[] voices;
	int frameCount;
	int sampleBuffer[];
	float damping = 0.85F;
	Matrix42 worldMatrix;
	int pendingCount;
	float dampingComplement;
	FilterBank filterBank;
	Renderer renderer;
	boolean stereo;
	float scale;
	int channelMap[];
	int delayOffsets[];
	int bufferPos;
	float offset;
	int slotIds[];
	Matrix42 tailMatrix;
	float tempVector[];
	float tapW[];
	float tapX[];
	float tapY[];
	float tapZ[];

	static final void pushComponentFlag(ScriptState state, int step) {
		// The definition comes from altCursor when paused is set, otherwise from
		// cursor.
		FrameCursor frame = state.paused ? state.altCursor : state.cursor;
		ObjectDef definition = frame.currentObject;
		// Pushes 1 when the chosen definition is enabled, otherwise 0.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = definition.enabled ? 1 : 0;
	}

	/**
	 * Returns a CanvasRenderTarget that draws onto the given canvas at width by height.
	 */
	static RenderTarget createRenderer(Renderer renderer, Canvas canvas, int width, int height,
			int mode) {
		CanvasRenderTarget target = new CanvasRenderTarget(renderer, canvas, width, height);
		return target;
	}

}
