/**
 * Tracks playback of one sequence definition on a model: the current frame, the ticks spent in it,
 * the frame to blend toward next, a start delay, and how many times the looping tail has repeated.
 * Callers start a sequence through applySequence or one of its wrappers, which fetch the
 * definition through the shared static loader. They then feed elapsed ticks to advanceTicks or its
 * copies, which walk frameIndex through the per-frame lengths in the definition's ids array, jump
 * back into the loop section and set finished. Drawing and mask queries first resolve the frame
 * pair in primaryTracker, and in secondaryTracker when the instance has a secondary layer and the
 * sequence has extras, then pass the resolved nodes and keys to Model. Every frame or sequence
 * change ends with syncLayers, which calls clearState on each tracker.
 */
public class AnimationFrame
{

	// Int fields hold values scaled by multiplier constants; reads and writes apply the matching factors.
	PathStep primaryTracker;
	public static final int LOOP_NONE = 0;
	public static final int LOOP_REVERSE = 2;
	/**
	 * Current definition, or null when nothing is playing; most queries then return false, 0 or
	 * -1. Its modelIds length is the frame count, and ids holds each frame's length in the same
	 * units as the ticks passed to the tick methods.
	 */
	ModelDefinition sequence;
	/**
	 * Ticks already spent in the current frame. After a tick call it no longer exceeds
	 * ids[frameIndex], except when that call set finished.
	 */
	int frameProgress;
	/**
	 * Index into modelIds and ids of the frame being shown; it may be left at or past the frame
	 * count when a tick call finishes the sequence.
	 */
	int frameIndex;
	/**
	 * Passes through the loop section, counted only while playMode is 0; once it reaches the
	 * definition's offsetY, the next overrun of the last frame finishes playback.
	 */
	int loopCount;
	public static final int LOOP_REPEAT = 1;
	/**
	 * Frame that primaryTracker resolves as the one after the current frame, or -1 for none;
	 * normally frameIndex + 1, folded back into the loop section after the last frame.
	 */
	int nextFrameSlot;
	/**
	 * Set by the tick methods when they run off the end or use up the loop count; cleared by
	 * reset, restartWithDelay and the apply methods.
	 */
	boolean finished = false;
	/**
	 * Ticks to wait before frames start to advance; while positive, tick calls count it down
	 * first.
	 */
	int pauseTicks;
	/**
	 * Compared against 0 and 2 in the tick methods: only mode 0 adds to loopCount, and mode 2
	 * never jumps back into the loop section, so reaching the end finishes the sequence.
	 */
	int playMode = 0;
	/**
	 * When true and the sequence has no loop section (xOffset -1), the frame after the last
	 * becomes 0 instead of -1.
	 */
	boolean restartOnEnd = false;
	/**
	 * Fixed by the constructor and overwritten by copyFrom; decides whether secondaryTracker is
	 * resolved against the sequence's extras and drawn.
	 */
	boolean hasSecondary = false;
	/**
	 * Null unless hasSecondary was true at construction; every use here is guarded by
	 * hasSecondary.
	 */
	PathStep secondaryTracker;
	static BitmapFont font;
	/**
	 * The sequence loader every instance reads its sequences and frame sets through; set by
	 * setSequenceLoader.
	 */
	static CacheLoader sequenceLoader;

	/**
	 * Always builds the primary tracker; a false flag leaves secondaryTracker null.
	 */
	AnimationFrame(boolean hasSecondary) {
		super();
		this.hasSecondary = hasSecondary;
		this.primaryTracker = new PathStep();
		if (this.hasSecondary) {
			this.secondaryTracker = new PathStep();
		} else {
			this.secondaryTracker = null;
		}

	}

	/**
	 * Called after every frame or sequence change in this class; calls clearState on
	 * primaryTracker and, when hasSecondary is set, on secondaryTracker. The byte plays no part.
	 */
	final void syncLayers(byte padding) {
		this.primaryTracker.clearState(840723273);
		if (this.hasSecondary) {
			this.secondaryTracker.clearState(688117373);
		}

	}

	/**
	 * Same clearState calls as syncLayers; only syncLayers is called from within this class.
	 */
	final void resetLayers() {
		this.primaryTracker.clearState(1044800912);
		if (this.hasSecondary) {
			this.secondaryTracker.clearState(1972305748);
		}

	}

	/**
	 * Hook run whenever a frame becomes current: on reset, once the start delay is used up, on
	 * apply with no delay, and on each frame step in the tick loops. Empty here; a subclass can
	 * override it.
	 */
	void onFrameSelected(ModelDefinition sequence, int frame, int padding) {
	}

	/**
	 * Same clearState calls as syncLayers.
	 */
	final void clearLayers() {
		this.primaryTracker.clearState(1459383542);
		if (this.hasSecondary) {
			this.secondaryTracker.clearState(720595897);
		}

	}

	/**
	 * Same clearState calls as syncLayers.
	 */
	final void flushLayers() {
		this.primaryTracker.clearState(1484445592);
		if (this.hasSecondary) {
			this.secondaryTracker.clearState(2084920196);
		}

	}

	void onSequenceUpdate(ModelDefinition sequence, int frame) {
	}

	void onSequenceSet(ModelDefinition sequence, int frame) {
	}

	/**
	 * Resolves the pair (frameIndex, nextFrameSlot) of modelIds in primaryTracker through the
	 * shared loader. Only when that succeeds, the instance has a secondary layer and the sequence
	 * has extras is the secondary resolved against extras. The result is the primary's alone, so a
	 * failed secondary still yields true; no sequence yields false.
	 */
	final boolean advanceFrame() {
		if (this.sequence != null) {
			boolean resolved = this.primaryTracker.resolveWithFlags(sequenceLoader, this.sequence, 1160756703 * this.frameIndex, 945638207 * this.nextFrameSlot, this.sequence.modelIds, 249546870);
			if (resolved && this.hasSecondary && null != this.sequence.extras) {
				this.secondaryTracker.resolveWithFlags(sequenceLoader, this.sequence, 1160756703 * this.frameIndex, this.nextFrameSlot * 945638207, this.sequence.extras, 1821506984);
			}

			return resolved;
		} else {
			return false;
		}
	}

	public final ModelDefinition getSequence() {
		return this.sequence;
	}

	public final boolean isFinished() {
		return this.finished;
	}

	/**
	 * Rewinds the same sequence to frame 0 with the given start delay; sequence must be non-null,
	 * since modelIds is read before any check.
	 */
	public final void reset(int delay, int padding) {
		this.frameIndex = 0;
		// Next frame is 1 when there are at least two frames, otherwise -1; a one-frame sequence
		// gets -1.
		this.nextFrameSlot = 1211114687 * (this.sequence.modelIds.length > 1 ? 1 : -1);
		this.frameProgress = 0;
		this.finished = false;
		this.pauseTicks = delay * -970124375;
		this.loopCount = 0;
		// The hook fires at once even when a delay was given, unlike applySequence, which defers
		// it while delayed.
		if (((this.sequence != null ? 1 : 0) & (this.sequence.modelIds != null ? 1 : 0)) != 0) {
			this.onFrameSelected(this.sequence, 1160756703 * this.frameIndex, -1570612374);
			this.syncLayers((byte)0);
		}

	}

	/**
	 * Moves playback forward by ticks and returns whether the frame changed, or whether a flat
	 * sequence or the static enabled flag forces a change. It spends ticks on any start delay
	 * first, then takes a fast path for large jumps into a loop section, then steps frame by
	 * frame. No sequence or zero ticks returns false at once.
	 */
	public final boolean advanceTicks(int ticks, int padding) {
		if (null != this.sequence && 0 != ticks) {
			// A pending delay takes the ticks first; pauseTicks 5 and ticks 3 leaves 2 and returns
			// false without moving.
			if (this.pauseTicks * -1877131111 > 0) {
				if (this.pauseTicks * -1877131111 > ticks) {
					this.pauseTicks -= -970124375 * ticks;
					return false;
				}

				// The rest after the delay carries into the frame step; pauseTicks 5 and ticks 8
				// leaves 3 ticks. The current frame is announced here because applySequence
				// skipped the hook while delayed.
				ticks -= -1877131111 * this.pauseTicks;
				this.pauseTicks = 0;
				this.onFrameSelected(this.sequence, 1160756703 * this.frameIndex, -1031514905);
			}

			int progress = ticks + 1735415239 * this.frameProgress;
			// Starts true for flat sequences or when the static enabled flag is set, so syncLayers
			// runs even without a frame change.
			boolean changed = this.sequence.isFlat | ModelDefinition.enabled;
			// Fast path for more than 100 ticks into a sequence with a loop section of xOffset
			// frames at its end: it skips whole frames before the loop, then drops whole loop
			// passes with a modulo instead of stepping each frame.
			if (progress > 100 && -1160908769 * this.sequence.xOffset > 0) {
				// First frame of the repeating tail; 4 frames with xOffset 2 gives loopStart 2.
				int loopStart = this.sequence.modelIds.length - -1160908769 * this.sequence.xOffset;

				while(1160756703 * this.frameIndex < loopStart && progress > this.sequence.ids[1160756703 * this.frameIndex]) {
					progress -= this.sequence.ids[1160756703 * this.frameIndex];
					this.frameIndex += 1615085087;
				}

				// Example: ids {5,5,5,5}, xOffset 2, frame 0 and 150 ticks. Frames 0 and 1 use 10,
				// leaving 140 at frame 2; loopLength is 10, so loopCount grows by 14 in mode 0 and
				// progress becomes 0.
				if (1160756703 * this.frameIndex >= loopStart) {
					int loopLength = 0;

					for(int index = loopStart; index < this.sequence.modelIds.length; ++index) {
						loopLength += this.sequence.ids[index];
					}

					if (-856930369 * this.playMode == 0) {
						this.loopCount += 836801571 * (progress / loopLength);
					}

					// Whole passes are removed, leaving less than one pass counted from the
					// current frame; the slow loop below walks the rest.
					progress %= loopLength;
				}

				// The next frame is frameIndex + 1, folded back when past the end; in the example
				// frame 2 gives 3.
				this.nextFrameSlot = -1490942623 * this.frameIndex + 1211114687;
				if (this.nextFrameSlot * 945638207 >= this.sequence.modelIds.length) {
					// With no loop section (-1) and restartOnEnd the next frame is 0; otherwise it
					// moves back by xOffset, so 4 frames, xOffset 2 and a raw value of 4 give 2.
					if (-1160908769 * this.sequence.xOffset == -1 && this.restartOnEnd) {
						this.nextFrameSlot = 0;
					} else {
						this.nextFrameSlot -= 322601761 * this.sequence.xOffset;
					}

					// Anything still out of range becomes -1; with 4 frames, xOffset -1 and no
					// restartOnEnd, 4 moves to 5 and ends as -1.
					if (this.nextFrameSlot * 945638207 < 0 || this.nextFrameSlot * 945638207 >= this.sequence.modelIds.length) {
						this.nextFrameSlot = -1211114687;
					}
				}

				changed = true;
			}

			// Slow path: while progress overruns the current frame, take that frame's length off
			// and step. The subtraction reads the frame just left, because frameIndex is increased
			// before index - 1 is taken.
			while(progress > this.sequence.ids[1160756703 * this.frameIndex]) {
				changed = true;
				progress -= this.sequence.ids[(this.frameIndex += 1615085087) * 1160756703 - 1];
				// Past the last frame: jump back xOffset frames unless there is no loop section or
				// playMode is 2, counting a pass in mode 0. Example: 4 frames, xOffset 2, ids[3]
				// 5, frame 3 with progress 7 steps to 4, keeps 2, and returns to frame 2.
				if (this.frameIndex * 1160756703 >= this.sequence.modelIds.length) {
					if (this.sequence.xOffset * -1160908769 != -1 && 2 != -856930369 * this.playMode) {
						this.frameIndex -= this.sequence.xOffset * -413952575;
						if (0 == this.playMode * -856930369) {
							this.loopCount += 836801571;
						}
					}

					// Finishes when loopCount reaches offsetY or the index is still out of range.
					// The break skips the hook and the next-frame update, but the leftover
					// progress is still stored below.
					if (1046395787 * this.loopCount >= -1103653935 * this.sequence.offsetY || this.frameIndex * 1160756703 < 0 || 1160756703 * this.frameIndex >= this.sequence.modelIds.length) {
						this.finished = true;
						break;
					}
				}

				// Each frame entered, including one reached by a loop jump, is announced before
				// the next frame is recomputed.
				this.onFrameSelected(this.sequence, 1160756703 * this.frameIndex, -433642817);
				this.nextFrameSlot = 1211114687 + this.frameIndex * -1490942623;
				if (this.nextFrameSlot * 945638207 >= this.sequence.modelIds.length) {
					if (this.sequence.xOffset * -1160908769 == -1 && this.restartOnEnd) {
						this.nextFrameSlot = 0;
					} else {
						this.nextFrameSlot -= 322601761 * this.sequence.xOffset;
					}

					if (945638207 * this.nextFrameSlot < 0 || 945638207 * this.nextFrameSlot >= this.sequence.modelIds.length) {
						this.nextFrameSlot = -1211114687;
					}
				}
			}

			// Leftover ticks become the progress into the frame now current.
			this.frameProgress = -1394287625 * progress;
			// A call that stays inside one frame of a non-flat sequence while enabled is false
			// returns false and leaves the trackers alone.
			if (changed) {
				this.syncLayers((byte)0);
			}

			return changed;
		} else {
			return false;
		}
	}

	/**
	 * Predicts, without changing state, whether the same ticks would move past the current frame.
	 * Ticks left after the delay must be positive; then a flat sequence answers true, otherwise
	 * progress plus ticks must exceed ids[frameIndex]. Example: no delay, progress 3, ticks 4,
	 * frame length 5 gives 7 > 5, true. The static enabled flag is not consulted here.
	 */
	public final boolean needsAdvance(int ticks, int padding) {
		if (((this.sequence == null ? 1 : 0) | ((ticks -= -1877131111 * this.pauseTicks) <= 0 ? 1 : 0)) != 0) {
			return false;
		} else {
			return this.sequence.isFlat | this.frameProgress * 1735415239 + ticks > this.sequence.ids[1160756703 * this.frameIndex];
		}
	}

	public final boolean isComplete() {
		return this.finished;
	}

	/**
	 * True while any start delay remains.
	 */
	public final boolean isDelayed(int padding) {
		return -1877131111 * this.pauseTicks != 0;
	}

	/**
	 * ORs the flags of the resolved trackers: the primary's, plus the secondary's when the
	 * instance has one and the sequence has extras. Gives 0 when there is no sequence or the
	 * primary does not resolve. hasActiveFrame runs twice, and the flags are read after the second
	 * resolve.
	 */
	public final int getActiveMask() {
		if (this.hasActiveFrame((short)255)) {
			int mask = 0;
			if (this.hasActiveFrame((short)255)) {
				mask |= 2032717887 * this.primaryTracker.flags;
				if (this.hasSecondary && null != this.sequence.extras) {
					mask |= 2032717887 * this.secondaryTracker.flags;
				}
			}

			return mask;
		} else {
			return 0;
		}
	}

	/**
	 * Replaces the pending delay without touching frame state or firing the hook; a positive value
	 * makes the next tick calls count it down first.
	 */
	public final void setDelay(int delay, int padding) {
		this.pauseTicks = delay * -970124375;
	}

	/**
	 * Same resolution as advanceFrame; it gates every draw and mask read, so each such call
	 * resolves again.
	 */
	final boolean hasActiveFrame(short padding) {
		if (this.sequence != null) {
			boolean resolved = this.primaryTracker.resolveWithFlags(sequenceLoader, this.sequence, 1160756703 * this.frameIndex, 945638207 * this.nextFrameSlot, this.sequence.modelIds, 890205375);
			if (resolved && this.hasSecondary && null != this.sequence.extras) {
				this.secondaryTracker.resolveWithFlags(sequenceLoader, this.sequence, 1160756703 * this.frameIndex, this.nextFrameSlot * 945638207, this.sequence.extras, 830474027);
			}

			return resolved;
		} else {
			return false;
		}
	}

	/**
	 * Does nothing at all when sequenceId is already playing, not even a restart. -1 drops the
	 * current sequence. Any other id fetches the definition and resets playback with the given
	 * delay, mode and restartOnEnd.
	 */
	final void applySequence(int sequenceId, int delay, int mode, boolean randomStart, boolean restartOnEnd, int padding) {
		if (sequenceId != this.getSequenceIdChecked(-235294480)) {
			if (-1 != sequenceId) {
				if (null != this.sequence && this.sequence.flags * 656389813 == sequenceId) {
					if (-1369817025 * this.sequence.zOffset == 0) {
						return;
					}
				} else {
					// Fetched through the static loader, so setSequenceLoader or setSharedLoader
					// must have run before a sequence is applied.
					this.sequence = sequenceLoader.getSequenceDefinition(sequenceId, 856977121);
				}

				this.loopCount = 0;
				this.pauseTicks = delay * -970124375;
				this.playMode = mode * 1987815487;
				this.restartOnEnd = restartOnEnd;
				// A random start picks a frame uniformly from all frames and a progress uniformly
				// below that frame's length; 4 frames and a draw of 0.6 pick frame 2.
				if (randomStart) {
					this.frameIndex = (int)(Math.random() * (double)this.sequence.modelIds.length) * 1615085087;
					this.frameProgress = (int)(Math.random() * (double)this.sequence.ids[this.frameIndex * 1160756703]) * -1394287625;
				} else {
					this.frameIndex = 0;
					this.frameProgress = 0;
				}

				// Unlike the tick methods this does not fold into the loop section: starting on
				// the last of 4 frames gives 4, which becomes -1.
				this.nextFrameSlot = this.frameIndex * -1490942623 + 1211114687;
				if (this.nextFrameSlot * 945638207 < 0 || 945638207 * this.nextFrameSlot >= this.sequence.modelIds.length) {
					this.nextFrameSlot = -1211114687;
				}

				// With a delay the hook waits until a tick call uses the delay up.
				if (this.pauseTicks * -1877131111 == 0) {
					this.onFrameSelected(this.sequence, this.frameIndex * 1160756703, -1812714609);
				}

				this.finished = false;
			} else {
				this.sequence = null;
			}

			// Runs both for a new sequence and for a cleared one.
			this.syncLayers((byte)0);
		}
	}

	/**
	 * Rewinds to frame 0 with no delay.
	 */
	public final void resetSequence(int padding) {
		this.reset(0, -1748622852);
	}

	public final boolean hasSequence(byte padding) {
		return null != this.sequence;
	}

	/**
	 * Forwards to applySequence with restartOnEnd false; the byte plays no part.
	 */
	public final void playSequence(int sequenceId, int delay, int mode, boolean randomStart, byte padding) {
		this.applySequence(sequenceId, delay, mode, randomStart, false, 586763303);
	}

	/**
	 * Starts sequenceId with no delay in mode 0.
	 */
	public final void playSequenceFrom(int sequenceId, boolean randomStart) {
		this.playSequence(sequenceId, 0, 0, randomStart, (byte)42);
	}

	public final void playSequenceAt(int sequenceId, boolean randomStart) {
		this.playSequence(sequenceId, 0, 0, randomStart, (byte)83);
	}

	public final void playSequenceOnce(int sequenceId, boolean randomStart) {
		this.playSequence(sequenceId, 0, 0, randomStart, (byte)26);
	}

	public final void startSequence(int sequenceId, int padding) {
		this.playSequence(sequenceId, 0, 0, false, (byte)99);
	}

	/**
	 * The second argument becomes the start delay; mode is 0 and the start is frame 0.
	 */
	public final void startSequenceSimple(int sequenceId, int delay) {
		this.playSequence(sequenceId, delay, 0, false, (byte)108);
	}

	public final void startSequenceDelayed(int sequenceId, int delay) {
		this.playSequence(sequenceId, delay, 0, false, (byte)57);
	}

	public final void startSequenceAt(int sequenceId, int delay, int padding) {
		this.playSequence(sequenceId, delay, 0, false, (byte)84);
	}

	public final void startSequenceLooped(int sequenceId, boolean randomStart, int padding) {
		this.playSequence(sequenceId, 0, 0, randomStart, (byte)84);
	}

	/**
	 * Like playSequence, but calls applySequence directly.
	 */
	public final void startSequenceFull(int sequenceId, int delay, int mode, boolean randomStart) {
		this.applySequence(sequenceId, delay, mode, randomStart, false, 2125416743);
	}

	/**
	 * Same call as startSequenceFull.
	 */
	public final void startSequenceWithDelay(int sequenceId, int delay, int mode, boolean randomStart) {
		this.applySequence(sequenceId, delay, mode, randomStart, false, -86931137);
	}

	/**
	 * The only wrapper that passes restartOnEnd through; delay and mode are 0.
	 */
	public final void startSequenceExt(int sequenceId, boolean randomStart, boolean restartOnEnd, int padding) {
		this.applySequence(sequenceId, 0, 0, randomStart, restartOnEnd, -1584360415);
	}

	/**
	 * Acts only when the sequence has modelIds and the primary resolves; the secondary node is
	 * collected only if its tracker reports resolved. The sequence must be non-null, as modelIds
	 * is read before any check.
	 */
	public final void collectSprites(Model model, byte padding) {
		if (this.sequence.modelIds != null && this.hasActiveFrame((short)255)) {
			model.collectSprite(this.primaryTracker.primaryNode, 1859290521 * this.primaryTracker.primaryKey);
			if (this.hasSecondary && this.sequence.extras != null && this.secondaryTracker.resolved) {
				model.collectSprite(this.secondaryTracker.primaryNode, 1859290521 * this.secondaryTracker.primaryKey);
			}
		}

	}

	/**
	 * Gives Model both node/key pairs from the primary tracker, the progress into the current
	 * frame and that frame's length from ids, plus the caller's flags and mode. The secondary
	 * layer, when resolved, is drawn with the same timing.
	 */
	public final void drawSprites(Model model, int flags, int mode, int padding) {
		if (this.sequence.modelIds != null && this.hasActiveFrame((short)255)) {
			model.drawSprite(this.primaryTracker.primaryNode, 1859290521 * this.primaryTracker.primaryKey, this.primaryTracker.secondaryNode, 1744035565 * this.primaryTracker.secondaryKey, 1735415239 * this.frameProgress, this.sequence.ids[this.frameIndex * 1160756703], flags, mode, this.sequence.hasTransparency, null);
			if (this.hasSecondary && null != this.sequence.extras && this.secondaryTracker.resolved) {
				model.drawSprite(this.secondaryTracker.primaryNode, 1859290521 * this.secondaryTracker.primaryKey, this.secondaryTracker.secondaryNode, 1744035565 * this.secondaryTracker.secondaryKey, 1735415239 * this.frameProgress, this.sequence.ids[this.frameIndex * 1160756703], flags, mode, this.sequence.hasTransparency, null);
			}
		}

	}

	/**
	 * Draws two players onto one model in one call, only when both resolve; each side brings its
	 * own nodes, keys, progress and frame length. The enabledArray comes from the first sequence's
	 * config alone, null without one, and transparency applies if either sequence has it.
	 * Secondary layers are not drawn here.
	 */
	public static final void drawPair(Model model, AnimationFrame first, AnimationFrame second) {
		if (first.hasActiveFrame((short)255) && second.hasActiveFrame((short)255)) {
			ModelDefinition firstSequence = first.sequence;
			ModelDefinition secondSequence = second.sequence;
			model.drawSpritePair(first.primaryTracker.primaryNode, 1859290521 * first.primaryTracker.primaryKey, first.primaryTracker.secondaryNode, first.primaryTracker.secondaryKey * 1744035565, 1735415239 * first.frameProgress, firstSequence.ids[first.frameIndex * 1160756703], second.primaryTracker.primaryNode, 1859290521 * second.primaryTracker.primaryKey, second.primaryTracker.secondaryNode, second.primaryTracker.secondaryKey * 1744035565, second.frameProgress * 1735415239, secondSequence.ids[second.frameIndex * 1160756703], null != firstSequence.config ? firstSequence.config.enabledArray : null, firstSequence.hasTransparency | secondSequence.hasTransparency);
		}

	}

	/**
	 * Identical to drawPair.
	 */
	public static final void drawPairAlt(Model model, AnimationFrame first, AnimationFrame second) {
		if (first.hasActiveFrame((short)255) && second.hasActiveFrame((short)255)) {
			ModelDefinition firstSequence = first.sequence;
			ModelDefinition secondSequence = second.sequence;
			model.drawSpritePair(first.primaryTracker.primaryNode, 1859290521 * first.primaryTracker.primaryKey, first.primaryTracker.secondaryNode, first.primaryTracker.secondaryKey * 1744035565, 1735415239 * first.frameProgress, firstSequence.ids[first.frameIndex * 1160756703], second.primaryTracker.primaryNode, 1859290521 * second.primaryTracker.primaryKey, second.primaryTracker.secondaryNode, second.primaryTracker.secondaryKey * 1744035565, second.frameProgress * 1735415239, secondSequence.ids[second.frameIndex * 1160756703], null != firstSequence.config ? firstSequence.config.enabledArray : null, firstSequence.hasTransparency | secondSequence.hasTransparency);
		}

	}

	/**
	 * Same mask as getActiveMask.
	 */
	public final int getLayerBits() {
		if (this.hasActiveFrame((short)255)) {
			int mask = 0;
			if (this.hasActiveFrame((short)255)) {
				mask |= 2032717887 * this.primaryTracker.flags;
				if (this.hasSecondary && null != this.sequence.extras) {
					mask |= 2032717887 * this.secondaryTracker.flags;
				}
			}

			return mask;
		} else {
			return 0;
		}
	}

	/**
	 * Id from the definition's flags field, or -1 with none; -1 is also the id that applySequence
	 * treats as stop.
	 */
	public final int getSequenceId() {
		return null != this.sequence ? 656389813 * this.sequence.flags : -1;
	}

	public static void setSequenceLoader(CacheLoader cacheLoader) {
		sequenceLoader = cacheLoader;
	}

	/**
	 * Writes the same static field as setSequenceLoader, so the later of the two calls decides the
	 * loader for every instance.
	 */
	public static void setSharedLoader(CacheLoader cacheLoader) {
		sequenceLoader = cacheLoader;
	}

	/**
	 * Copies position, delay, loop count, finished and hasSecondary and shares the same definition
	 * object, then calls syncLayers. playMode and restartOnEnd keep this instance's values, and
	 * the trackers themselves are not copied.
	 */
	public final void copyFrom(AnimationFrame other, byte padding) {
		this.sequence = other.sequence;
		this.finished = other.finished;
		this.hasSecondary = other.hasSecondary;
		this.pauseTicks = 1 * other.pauseTicks;
		this.loopCount = 1 * other.loopCount;
		this.frameIndex = 1 * other.frameIndex;
		this.nextFrameSlot = 1 * other.nextFrameSlot;
		this.frameProgress = 1 * other.frameProgress;
		this.syncLayers((byte)0);
	}

	/**
	 * Same copy as copyFrom.
	 */
	public final void cloneFrom(AnimationFrame other) {
		this.sequence = other.sequence;
		this.finished = other.finished;
		this.hasSecondary = other.hasSecondary;
		this.pauseTicks = 1 * other.pauseTicks;
		this.loopCount = 1 * other.loopCount;
		this.frameIndex = 1 * other.frameIndex;
		this.nextFrameSlot = 1 * other.nextFrameSlot;
		this.frameProgress = 1 * other.frameProgress;
		this.syncLayers((byte)0);
	}

	/**
	 * Same steps as applySequence.
	 */
	final void applySequenceAlt(int sequenceId, int delay, int mode, boolean randomStart, boolean restartOnEnd) {
		if (sequenceId != this.getSequenceIdChecked(-1058820062)) {
			if (-1 != sequenceId) {
				if (null != this.sequence && this.sequence.flags * 656389813 == sequenceId) {
					if (-1369817025 * this.sequence.zOffset == 0) {
						return;
					}
				} else {
					this.sequence = sequenceLoader.getSequenceDefinition(sequenceId, 856977121);
				}

				this.loopCount = 0;
				this.pauseTicks = delay * -970124375;
				this.playMode = mode * 1987815487;
				this.restartOnEnd = restartOnEnd;
				if (randomStart) {
					this.frameIndex = (int)(Math.random() * (double)this.sequence.modelIds.length) * 1615085087;
					this.frameProgress = (int)(Math.random() * (double)this.sequence.ids[this.frameIndex * 1160756703]) * -1394287625;
				} else {
					this.frameIndex = 0;
					this.frameProgress = 0;
				}

				this.nextFrameSlot = this.frameIndex * -1490942623 + 1211114687;
				if (this.nextFrameSlot * 945638207 < 0 || 945638207 * this.nextFrameSlot >= this.sequence.modelIds.length) {
					this.nextFrameSlot = -1211114687;
				}

				if (this.pauseTicks * -1877131111 == 0) {
					this.onFrameSelected(this.sequence, this.frameIndex * 1160756703, -1366355525);
				}

				this.finished = false;
			} else {
				this.sequence = null;
			}

			this.syncLayers((byte)0);
		}
	}

	/**
	 * Same steps as applySequence.
	 */
	final void applySequenceCopy(int sequenceId, int delay, int mode, boolean randomStart, boolean restartOnEnd) {
		if (sequenceId != this.getSequenceIdChecked(-1596043619)) {
			if (-1 != sequenceId) {
				if (null != this.sequence && this.sequence.flags * 656389813 == sequenceId) {
					if (-1369817025 * this.sequence.zOffset == 0) {
						return;
					}
				} else {
					this.sequence = sequenceLoader.getSequenceDefinition(sequenceId, 856977121);
				}

				this.loopCount = 0;
				this.pauseTicks = delay * -970124375;
				this.playMode = mode * 1987815487;
				this.restartOnEnd = restartOnEnd;
				if (randomStart) {
					this.frameIndex = (int)(Math.random() * (double)this.sequence.modelIds.length) * 1615085087;
					this.frameProgress = (int)(Math.random() * (double)this.sequence.ids[this.frameIndex * 1160756703]) * -1394287625;
				} else {
					this.frameIndex = 0;
					this.frameProgress = 0;
				}

				this.nextFrameSlot = this.frameIndex * -1490942623 + 1211114687;
				if (this.nextFrameSlot * 945638207 < 0 || 945638207 * this.nextFrameSlot >= this.sequence.modelIds.length) {
					this.nextFrameSlot = -1211114687;
				}

				if (this.pauseTicks * -1877131111 == 0) {
					this.onFrameSelected(this.sequence, this.frameIndex * 1160756703, -125657222);
				}

				this.finished = false;
			} else {
				this.sequence = null;
			}

			this.syncLayers((byte)0);
		}
	}

	/**
	 * Same resolution as hasActiveFrame.
	 */
	final boolean hasActiveFrameAlt() {
		if (this.sequence != null) {
			boolean resolved = this.primaryTracker.resolveWithFlags(sequenceLoader, this.sequence, 1160756703 * this.frameIndex, 945638207 * this.nextFrameSlot, this.sequence.modelIds, 1145857520);
			if (resolved && this.hasSecondary && null != this.sequence.extras) {
				this.secondaryTracker.resolveWithFlags(sequenceLoader, this.sequence, 1160756703 * this.frameIndex, this.nextFrameSlot * 945638207, this.sequence.extras, 789937406);
			}

			return resolved;
		} else {
			return false;
		}
	}

	/**
	 * Draws through drawSpriteAt with progress and frame length but no mode or extra array; with
	 * no sequence it returns without drawing.
	 */
	public final void drawFrame(Model model, int flags) {
		if (null == this.sequence) {
			;
		} else {
			if (this.sequence.modelIds != null && this.hasActiveFrame((short)255)) {
				model.drawSpriteAt(this.primaryTracker.primaryNode, 1859290521 * this.primaryTracker.primaryKey, this.primaryTracker.secondaryNode, 1744035565 * this.primaryTracker.secondaryKey, this.frameProgress * 1735415239, this.sequence.ids[this.frameIndex * 1160756703], flags, this.sequence.hasTransparency);
				if (this.hasSecondary && null != this.sequence.extras && this.secondaryTracker.resolved) {
					model.drawSpriteAt(this.secondaryTracker.primaryNode, 1859290521 * this.secondaryTracker.primaryKey, this.secondaryTracker.secondaryNode, 1744035565 * this.secondaryTracker.secondaryKey, 1735415239 * this.frameProgress, this.sequence.ids[this.frameIndex * 1160756703], flags, this.sequence.hasTransparency);
				}
			}

		}
	}

	public final ModelDefinition getSequenceAlt(int padding) {
		return this.sequence;
	}

	/**
	 * Lets the sequence run its full offsetY passes again without moving the frame.
	 */
	public final void clearLoopCount(int padding) {
		this.loopCount = 0;
	}

	/**
	 * Same as collectSprites.
	 */
	public final void collectSpritesAlt(Model model) {
		if (this.sequence.modelIds != null && this.hasActiveFrame((short)255)) {
			model.collectSprite(this.primaryTracker.primaryNode, 1859290521 * this.primaryTracker.primaryKey);
			if (this.hasSecondary && this.sequence.extras != null && this.secondaryTracker.resolved) {
				model.collectSprite(this.secondaryTracker.primaryNode, 1859290521 * this.secondaryTracker.primaryKey);
			}
		}

	}

	/**
	 * Same as getSequenceId; the apply methods compare against it to skip an id that is already
	 * playing.
	 */
	public final int getSequenceIdChecked(int padding) {
		return null != this.sequence ? 656389813 * this.sequence.flags : -1;
	}

	public final boolean isSequenceSet() {
		return null != this.sequence;
	}

	/**
	 * Same as setDelay.
	 */
	public final void setPauseTicks(int delay) {
		this.pauseTicks = -970124375 * delay;
	}

	/**
	 * Same as drawFrame.
	 */
	public final void drawAt(Model model, int flags, int padding) {
		if (null == this.sequence) {
			;
		} else {
			if (this.sequence.modelIds != null && this.hasActiveFrame((short)255)) {
				model.drawSpriteAt(this.primaryTracker.primaryNode, 1859290521 * this.primaryTracker.primaryKey, this.primaryTracker.secondaryNode, this.primaryTracker.secondaryKey * 1744035565, this.frameProgress * 1735415239, this.sequence.ids[this.frameIndex * 1160756703], flags, this.sequence.hasTransparency);
				if (this.hasSecondary && null != this.sequence.extras && this.secondaryTracker.resolved) {
					model.drawSpriteAt(this.secondaryTracker.primaryNode, 1859290521 * this.secondaryTracker.primaryKey, this.secondaryTracker.secondaryNode, this.secondaryTracker.secondaryKey * 1744035565, 1735415239 * this.frameProgress, this.sequence.ids[this.frameIndex * 1160756703], flags, this.sequence.hasTransparency);
				}
			}

		}
	}

	/**
	 * Same mask as getActiveMask.
	 */
	public final int getLayerFlags() {
		if (this.hasActiveFrame((short)255)) {
			int mask = 0;
			if (this.hasActiveFrame((short)255)) {
				mask |= 2032717887 * this.primaryTracker.flags;
				if (this.hasSecondary && null != this.sequence.extras) {
					mask |= 2032717887 * this.secondaryTracker.flags;
				}
			}

			return mask;
		} else {
			return 0;
		}
	}

	/**
	 * Same algorithm as advanceTicks. Example with xOffset -1, 3 frames of length 4, frame 2,
	 * progress 2 and 5 ticks: 7 overruns, the index reaches 3 with nothing to jump back to, so
	 * finished is set and 3 ticks stay as progress.
	 */
	public final boolean stepTicks(int ticks) {
		if (null != this.sequence && 0 != ticks) {
			if (this.pauseTicks * -1877131111 > 0) {
				if (this.pauseTicks * -1877131111 > ticks) {
					this.pauseTicks -= -970124375 * ticks;
					return false;
				}

				ticks -= -1877131111 * this.pauseTicks;
				this.pauseTicks = 0;
				this.onFrameSelected(this.sequence, 1160756703 * this.frameIndex, -920363951);
			}

			int progress = ticks + 1735415239 * this.frameProgress;
			boolean changed = this.sequence.isFlat | ModelDefinition.enabled;
			if (progress > 100 && -1160908769 * this.sequence.xOffset > 0) {
				int loopStart = this.sequence.modelIds.length - -1160908769 * this.sequence.xOffset;

				while(1160756703 * this.frameIndex < loopStart && progress > this.sequence.ids[1160756703 * this.frameIndex]) {
					progress -= this.sequence.ids[1160756703 * this.frameIndex];
					this.frameIndex += 1615085087;
				}

				if (1160756703 * this.frameIndex >= loopStart) {
					int loopLength = 0;

					for(int index = loopStart; index < this.sequence.modelIds.length; ++index) {
						loopLength += this.sequence.ids[index];
					}

					if (-856930369 * this.playMode == 0) {
						this.loopCount += 836801571 * (progress / loopLength);
					}

					progress %= loopLength;
				}

				this.nextFrameSlot = -1490942623 * this.frameIndex + 1211114687;
				if (this.nextFrameSlot * 945638207 >= this.sequence.modelIds.length) {
					if (-1160908769 * this.sequence.xOffset == -1 && this.restartOnEnd) {
						this.nextFrameSlot = 0;
					} else {
						this.nextFrameSlot -= 322601761 * this.sequence.xOffset;
					}

					if (this.nextFrameSlot * 945638207 < 0 || this.nextFrameSlot * 945638207 >= this.sequence.modelIds.length) {
						this.nextFrameSlot = -1211114687;
					}
				}

				changed = true;
			}

			while(progress > this.sequence.ids[1160756703 * this.frameIndex]) {
				changed = true;
				progress -= this.sequence.ids[(this.frameIndex += 1615085087) * 1160756703 - 1];
				if (this.frameIndex * 1160756703 >= this.sequence.modelIds.length) {
					if (this.sequence.xOffset * -1160908769 != -1 && 2 != -856930369 * this.playMode) {
						this.frameIndex -= this.sequence.xOffset * -413952575;
						if (0 == this.playMode * -856930369) {
							this.loopCount += 836801571;
						}
					}

					if (1046395787 * this.loopCount >= -1103653935 * this.sequence.offsetY || this.frameIndex * 1160756703 < 0 || 1160756703 * this.frameIndex >= this.sequence.modelIds.length) {
						this.finished = true;
						break;
					}
				}

				this.onFrameSelected(this.sequence, 1160756703 * this.frameIndex, -687742042);
				this.nextFrameSlot = 1211114687 + this.frameIndex * -1490942623;
				if (this.nextFrameSlot * 945638207 >= this.sequence.modelIds.length) {
					if (this.sequence.xOffset * -1160908769 == -1 && this.restartOnEnd) {
						this.nextFrameSlot = 0;
					} else {
						this.nextFrameSlot -= 322601761 * this.sequence.xOffset;
					}

					if (945638207 * this.nextFrameSlot < 0 || 945638207 * this.nextFrameSlot >= this.sequence.modelIds.length) {
						this.nextFrameSlot = -1211114687;
					}
				}
			}

			this.frameProgress = -1394287625 * progress;
			if (changed) {
				this.syncLayers((byte)0);
			}

			return changed;
		} else {
			return false;
		}
	}

	/**
	 * Same as resetSequence.
	 */
	public final void restart() {
		this.reset(0, -1748622852);
	}

	/**
	 * Same as drawSprites.
	 */
	public final void drawSpritesAlt(Model model, int flags, int mode) {
		if (this.sequence.modelIds != null && this.hasActiveFrame((short)255)) {
			model.drawSprite(this.primaryTracker.primaryNode, 1859290521 * this.primaryTracker.primaryKey, this.primaryTracker.secondaryNode, 1744035565 * this.primaryTracker.secondaryKey, 1735415239 * this.frameProgress, this.sequence.ids[this.frameIndex * 1160756703], flags, mode, this.sequence.hasTransparency, null);
			if (this.hasSecondary && null != this.sequence.extras && this.secondaryTracker.resolved) {
				model.drawSprite(this.secondaryTracker.primaryNode, 1859290521 * this.secondaryTracker.primaryKey, this.secondaryTracker.secondaryNode, 1744035565 * this.secondaryTracker.secondaryKey, 1735415239 * this.frameProgress, this.sequence.ids[this.frameIndex * 1160756703], flags, mode, this.sequence.hasTransparency, null);
			}
		}

	}

	/**
	 * Same algorithm as advanceTicks. With playMode 2 and xOffset 2 over 4 frames, overrunning
	 * frame 3 leaves the index at 4 with no jump back, so the sequence finishes instead of
	 * looping.
	 */
	public final boolean stepTicksAlt(int ticks) {
		if (null != this.sequence && 0 != ticks) {
			if (this.pauseTicks * -1877131111 > 0) {
				if (this.pauseTicks * -1877131111 > ticks) {
					this.pauseTicks -= -970124375 * ticks;
					return false;
				}

				ticks -= -1877131111 * this.pauseTicks;
				this.pauseTicks = 0;
				this.onFrameSelected(this.sequence, 1160756703 * this.frameIndex, -753135301);
			}

			int progress = ticks + 1735415239 * this.frameProgress;
			boolean changed = this.sequence.isFlat | ModelDefinition.enabled;
			if (progress > 100 && -1160908769 * this.sequence.xOffset > 0) {
				int loopStart = this.sequence.modelIds.length - -1160908769 * this.sequence.xOffset;

				while(1160756703 * this.frameIndex < loopStart && progress > this.sequence.ids[1160756703 * this.frameIndex]) {
					progress -= this.sequence.ids[1160756703 * this.frameIndex];
					this.frameIndex += 1615085087;
				}

				if (1160756703 * this.frameIndex >= loopStart) {
					int loopLength = 0;

					for(int index = loopStart; index < this.sequence.modelIds.length; ++index) {
						loopLength += this.sequence.ids[index];
					}

					if (-856930369 * this.playMode == 0) {
						this.loopCount += 836801571 * (progress / loopLength);
					}

					progress %= loopLength;
				}

				this.nextFrameSlot = -1490942623 * this.frameIndex + 1211114687;
				if (this.nextFrameSlot * 945638207 >= this.sequence.modelIds.length) {
					if (-1160908769 * this.sequence.xOffset == -1 && this.restartOnEnd) {
						this.nextFrameSlot = 0;
					} else {
						this.nextFrameSlot -= 322601761 * this.sequence.xOffset;
					}

					if (this.nextFrameSlot * 945638207 < 0 || this.nextFrameSlot * 945638207 >= this.sequence.modelIds.length) {
						this.nextFrameSlot = -1211114687;
					}
				}

				changed = true;
			}

			while(progress > this.sequence.ids[1160756703 * this.frameIndex]) {
				changed = true;
				progress -= this.sequence.ids[(this.frameIndex += 1615085087) * 1160756703 - 1];
				if (this.frameIndex * 1160756703 >= this.sequence.modelIds.length) {
					if (this.sequence.xOffset * -1160908769 != -1 && 2 != -856930369 * this.playMode) {
						this.frameIndex -= this.sequence.xOffset * -413952575;
						if (0 == this.playMode * -856930369) {
							this.loopCount += 836801571;
						}
					}

					if (1046395787 * this.loopCount >= -1103653935 * this.sequence.offsetY || this.frameIndex * 1160756703 < 0 || 1160756703 * this.frameIndex >= this.sequence.modelIds.length) {
						this.finished = true;
						break;
					}
				}

				this.onFrameSelected(this.sequence, 1160756703 * this.frameIndex, -1955009991);
				this.nextFrameSlot = 1211114687 + this.frameIndex * -1490942623;
				if (this.nextFrameSlot * 945638207 >= this.sequence.modelIds.length) {
					if (this.sequence.xOffset * -1160908769 == -1 && this.restartOnEnd) {
						this.nextFrameSlot = 0;
					} else {
						this.nextFrameSlot -= 322601761 * this.sequence.xOffset;
					}

					if (945638207 * this.nextFrameSlot < 0 || 945638207 * this.nextFrameSlot >= this.sequence.modelIds.length) {
						this.nextFrameSlot = -1211114687;
					}
				}
			}

			this.frameProgress = -1394287625 * progress;
			if (changed) {
				this.syncLayers((byte)0);
			}

			return changed;
		} else {
			return false;
		}
	}

	/**
	 * Same rewind as reset with the given start delay; the hook still fires at once.
	 */
	public final void restartWithDelay(int delay) {
		this.frameIndex = 0;
		this.nextFrameSlot = 1211114687 * (this.sequence.modelIds.length > 1 ? 1 : -1);
		this.frameProgress = 0;
		this.finished = false;
		this.pauseTicks = delay * -970124375;
		this.loopCount = 0;
		if (((this.sequence != null ? 1 : 0) & (this.sequence.modelIds != null ? 1 : 0)) != 0) {
			this.onFrameSelected(this.sequence, 1160756703 * this.frameIndex, -1706349724);
			this.syncLayers((byte)0);
		}

	}

	/**
	 * Same algorithm as advanceTicks. A delay larger than ticks only shrinks: delay 10 and 4 ticks
	 * leave 6 and return false.
	 */
	public final boolean stepTicksCopy(int ticks) {
		if (null != this.sequence && 0 != ticks) {
			if (this.pauseTicks * -1877131111 > 0) {
				if (this.pauseTicks * -1877131111 > ticks) {
					this.pauseTicks -= -970124375 * ticks;
					return false;
				}

				ticks -= -1877131111 * this.pauseTicks;
				this.pauseTicks = 0;
				this.onFrameSelected(this.sequence, 1160756703 * this.frameIndex, -1953392500);
			}

			int progress = ticks + 1735415239 * this.frameProgress;
			boolean changed = this.sequence.isFlat | ModelDefinition.enabled;
			if (progress > 100 && -1160908769 * this.sequence.xOffset > 0) {
				int loopStart = this.sequence.modelIds.length - -1160908769 * this.sequence.xOffset;

				while(1160756703 * this.frameIndex < loopStart && progress > this.sequence.ids[1160756703 * this.frameIndex]) {
					progress -= this.sequence.ids[1160756703 * this.frameIndex];
					this.frameIndex += 1615085087;
				}

				if (1160756703 * this.frameIndex >= loopStart) {
					int loopLength = 0;

					for(int index = loopStart; index < this.sequence.modelIds.length; ++index) {
						loopLength += this.sequence.ids[index];
					}

					if (-856930369 * this.playMode == 0) {
						this.loopCount += 836801571 * (progress / loopLength);
					}

					progress %= loopLength;
				}

				this.nextFrameSlot = -1490942623 * this.frameIndex + 1211114687;
				if (this.nextFrameSlot * 945638207 >= this.sequence.modelIds.length) {
					if (-1160908769 * this.sequence.xOffset == -1 && this.restartOnEnd) {
						this.nextFrameSlot = 0;
					} else {
						this.nextFrameSlot -= 322601761 * this.sequence.xOffset;
					}

					if (this.nextFrameSlot * 945638207 < 0 || this.nextFrameSlot * 945638207 >= this.sequence.modelIds.length) {
						this.nextFrameSlot = -1211114687;
					}
				}

				changed = true;
			}

			while(progress > this.sequence.ids[1160756703 * this.frameIndex]) {
				changed = true;
				progress -= this.sequence.ids[(this.frameIndex += 1615085087) * 1160756703 - 1];
				if (this.frameIndex * 1160756703 >= this.sequence.modelIds.length) {
					if (this.sequence.xOffset * -1160908769 != -1 && 2 != -856930369 * this.playMode) {
						this.frameIndex -= this.sequence.xOffset * -413952575;
						if (0 == this.playMode * -856930369) {
							this.loopCount += 836801571;
						}
					}

					if (1046395787 * this.loopCount >= -1103653935 * this.sequence.offsetY || this.frameIndex * 1160756703 < 0 || 1160756703 * this.frameIndex >= this.sequence.modelIds.length) {
						this.finished = true;
						break;
					}
				}

				this.onFrameSelected(this.sequence, 1160756703 * this.frameIndex, -651346396);
				this.nextFrameSlot = 1211114687 + this.frameIndex * -1490942623;
				if (this.nextFrameSlot * 945638207 >= this.sequence.modelIds.length) {
					if (this.sequence.xOffset * -1160908769 == -1 && this.restartOnEnd) {
						this.nextFrameSlot = 0;
					} else {
						this.nextFrameSlot -= 322601761 * this.sequence.xOffset;
					}

					if (945638207 * this.nextFrameSlot < 0 || 945638207 * this.nextFrameSlot >= this.sequence.modelIds.length) {
						this.nextFrameSlot = -1211114687;
					}
				}
			}

			this.frameProgress = -1394287625 * progress;
			if (changed) {
				this.syncLayers((byte)0);
			}

			return changed;
		} else {
			return false;
		}
	}

	/**
	 * Same algorithm as advanceTicks; zero ticks or no sequence returns false at once, without
	 * counting down any delay.
	 */
	public final boolean stepTicksExt(int ticks) {
		if (null != this.sequence && 0 != ticks) {
			if (this.pauseTicks * -1877131111 > 0) {
				if (this.pauseTicks * -1877131111 > ticks) {
					this.pauseTicks -= -970124375 * ticks;
					return false;
				}

				ticks -= -1877131111 * this.pauseTicks;
				this.pauseTicks = 0;
				this.onFrameSelected(this.sequence, 1160756703 * this.frameIndex, -2120198413);
			}

			int progress = ticks + 1735415239 * this.frameProgress;
			boolean changed = this.sequence.isFlat | ModelDefinition.enabled;
			if (progress > 100 && -1160908769 * this.sequence.xOffset > 0) {
				int loopStart = this.sequence.modelIds.length - -1160908769 * this.sequence.xOffset;

				while(1160756703 * this.frameIndex < loopStart && progress > this.sequence.ids[1160756703 * this.frameIndex]) {
					progress -= this.sequence.ids[1160756703 * this.frameIndex];
					this.frameIndex += 1615085087;
				}

				if (1160756703 * this.frameIndex >= loopStart) {
					int loopLength = 0;

					for(int index = loopStart; index < this.sequence.modelIds.length; ++index) {
						loopLength += this.sequence.ids[index];
					}

					if (-856930369 * this.playMode == 0) {
						this.loopCount += 836801571 * (progress / loopLength);
					}

					progress %= loopLength;
				}

				this.nextFrameSlot = -1490942623 * this.frameIndex + 1211114687;
				if (this.nextFrameSlot * 945638207 >= this.sequence.modelIds.length) {
					if (-1160908769 * this.sequence.xOffset == -1 && this.restartOnEnd) {
						this.nextFrameSlot = 0;
					} else {
						this.nextFrameSlot -= 322601761 * this.sequence.xOffset;
					}

					if (this.nextFrameSlot * 945638207 < 0 || this.nextFrameSlot * 945638207 >= this.sequence.modelIds.length) {
						this.nextFrameSlot = -1211114687;
					}
				}

				changed = true;
			}

			while(progress > this.sequence.ids[1160756703 * this.frameIndex]) {
				changed = true;
				progress -= this.sequence.ids[(this.frameIndex += 1615085087) * 1160756703 - 1];
				if (this.frameIndex * 1160756703 >= this.sequence.modelIds.length) {
					if (this.sequence.xOffset * -1160908769 != -1 && 2 != -856930369 * this.playMode) {
						this.frameIndex -= this.sequence.xOffset * -413952575;
						if (0 == this.playMode * -856930369) {
							this.loopCount += 836801571;
						}
					}

					if (1046395787 * this.loopCount >= -1103653935 * this.sequence.offsetY || this.frameIndex * 1160756703 < 0 || 1160756703 * this.frameIndex >= this.sequence.modelIds.length) {
						this.finished = true;
						break;
					}
				}

				this.onFrameSelected(this.sequence, 1160756703 * this.frameIndex, -1572395983);
				this.nextFrameSlot = 1211114687 + this.frameIndex * -1490942623;
				if (this.nextFrameSlot * 945638207 >= this.sequence.modelIds.length) {
					if (this.sequence.xOffset * -1160908769 == -1 && this.restartOnEnd) {
						this.nextFrameSlot = 0;
					} else {
						this.nextFrameSlot -= 322601761 * this.sequence.xOffset;
					}

					if (945638207 * this.nextFrameSlot < 0 || 945638207 * this.nextFrameSlot >= this.sequence.modelIds.length) {
						this.nextFrameSlot = -1211114687;
					}
				}
			}

			this.frameProgress = -1394287625 * progress;
			if (changed) {
				this.syncLayers((byte)0);
			}

			return changed;
		} else {
			return false;
		}
	}

	public final boolean isDone() {
		return this.finished;
	}

	/**
	 * Same as drawFrame.
	 */
	public final void drawAtAlt(Model model, int flags) {
		if (null == this.sequence) {
			;
		} else {
			if (this.sequence.modelIds != null && this.hasActiveFrame((short)255)) {
				model.drawSpriteAt(this.primaryTracker.primaryNode, 1859290521 * this.primaryTracker.primaryKey, this.primaryTracker.secondaryNode, this.primaryTracker.secondaryKey * 1744035565, this.frameProgress * 1735415239, this.sequence.ids[this.frameIndex * 1160756703], flags, this.sequence.hasTransparency);
				if (this.hasSecondary && null != this.sequence.extras && this.secondaryTracker.resolved) {
					model.drawSpriteAt(this.secondaryTracker.primaryNode, 1859290521 * this.secondaryTracker.primaryKey, this.secondaryTracker.secondaryNode, this.secondaryTracker.secondaryKey * 1744035565, 1735415239 * this.frameProgress, this.sequence.ids[this.frameIndex * 1160756703], flags, this.sequence.hasTransparency);
				}
			}

		}
	}

	/**
	 * Same as resetSequence.
	 */
	public final void resetToStart() {
		this.reset(0, -1748622852);
	}

	/**
	 * Remaining start delay in ticks, 0 when none.
	 */
	public final int getPauseTicks() {
		return this.pauseTicks * -1877131111;
	}

	/**
	 * Same prediction as needsAdvance. A delay of 3 with 3 ticks leaves 0, so even a flat sequence
	 * answers false.
	 */
	public final boolean hasPendingFrame(int ticks) {
		if (((this.sequence == null ? 1 : 0) | ((ticks -= -1877131111 * this.pauseTicks) <= 0 ? 1 : 0)) != 0) {
			return false;
		} else {
			return this.sequence.isFlat | this.frameProgress * 1735415239 + ticks > this.sequence.ids[1160756703 * this.frameIndex];
		}
	}

	public final boolean isEnded() {
		return this.finished;
	}

	/**
	 * Same value as getPauseTicks.
	 */
	public final int getWaitTicks() {
		return this.pauseTicks * -1877131111;
	}

	/**
	 * Same value as getPauseTicks.
	 */
	public final int getRemainingDelay() {
		return this.pauseTicks * -1877131111;
	}

	/**
	 * Same test as isDelayed.
	 */
	public final boolean isWaiting() {
		return -1877131111 * this.pauseTicks != 0;
	}

	/**
	 * Same as collectSprites.
	 */
	public final void collectSpritesAltAlt(Model model) {
		if (this.sequence.modelIds != null && this.hasActiveFrame((short)255)) {
			model.collectSprite(this.primaryTracker.primaryNode, 1859290521 * this.primaryTracker.primaryKey);
			if (this.hasSecondary && this.sequence.extras != null && this.secondaryTracker.resolved) {
				model.collectSprite(this.secondaryTracker.primaryNode, 1859290521 * this.secondaryTracker.primaryKey);
			}
		}

	}

	/**
	 * Same value as getPauseTicks.
	 */
	public final int getDelay(int padding) {
		return this.pauseTicks * -1877131111;
	}

	/**
	 * Same test as isDelayed.
	 */
	public final boolean hasRemainingDelay() {
		return -1877131111 * this.pauseTicks != 0;
	}

	/**
	 * Same test as isDelayed.
	 */
	public final boolean isPaused() {
		return -1877131111 * this.pauseTicks != 0;
	}

	/**
	 * Same mask as getActiveMask.
	 */
	public final int getLayerMask(byte padding) {
		if (this.hasActiveFrame((short)255)) {
			int mask = 0;
			if (this.hasActiveFrame((short)255)) {
				mask |= 2032717887 * this.primaryTracker.flags;
				if (this.hasSecondary && null != this.sequence.extras) {
					mask |= 2032717887 * this.secondaryTracker.flags;
				}
			}

			return mask;
		} else {
			return 0;
		}
	}

	/**
	 * Same as drawSprites.
	 */
	public final void drawSpritesCopy(Model model, int flags, int mode) {
		if (this.sequence.modelIds != null && this.hasActiveFrame((short)255)) {
			model.drawSprite(this.primaryTracker.primaryNode, 1859290521 * this.primaryTracker.primaryKey, this.primaryTracker.secondaryNode, 1744035565 * this.primaryTracker.secondaryKey, 1735415239 * this.frameProgress, this.sequence.ids[this.frameIndex * 1160756703], flags, mode, this.sequence.hasTransparency, null);
			if (this.hasSecondary && null != this.sequence.extras && this.secondaryTracker.resolved) {
				model.drawSprite(this.secondaryTracker.primaryNode, 1859290521 * this.secondaryTracker.primaryKey, this.secondaryTracker.secondaryNode, 1744035565 * this.secondaryTracker.secondaryKey, 1735415239 * this.frameProgress, this.sequence.ids[this.frameIndex * 1160756703], flags, mode, this.sequence.hasTransparency, null);
			}
		}

	}

	/**
	 * Same as clearLoopCount.
	 */
	public final void resetLoopCount() {
		this.loopCount = 0;
	}

	public final boolean isFinishedAlt(byte padding) {
		return this.finished;
	}

	/**
	 * Same prediction as needsAdvance.
	 */
	public final boolean needsAdvanceAlt(int ticks) {
		if (((this.sequence == null ? 1 : 0) | ((ticks -= -1877131111 * this.pauseTicks) <= 0 ? 1 : 0)) != 0) {
			return false;
		} else {
			return this.sequence.isFlat | this.frameProgress * 1735415239 + ticks > this.sequence.ids[1160756703 * this.frameIndex];
		}
	}


	public final boolean isDefault(int padding) {
		throw new IllegalStateException("AnimationFrame.isDefault: what it does is not in the tree");
	}
}
