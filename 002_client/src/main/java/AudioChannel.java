/*
 * Drives playback of one SoundSource through the PlaybackState machine and keeps the MusicTrack
 * channels it started in a list. A caller attaches a source, requests a start through fadeOut or
 * requestFadeIn, and then calls update, playStep or playStepAlt repeatedly. Each of those calls
 * moves REQUESTED to LOADED once the source is READY and acquires a channel from calendarSync. It
 * then starts that channel, releases finished channels, and ends in STOPPED or FINISHED. Volume,
 * fade, hold and stop calls work on the same list and state, and every pass removes channels whose
 * getOwner is no longer this instance. Most scalar fields are stored multiplied by a constant and
 * read back through a different constant, so any new access must reuse the multipliers already
 * paired with that field.
 */
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Owns a playback state in PlaybackState plus the SoundChannels it started. A channel whose
 * getSource no longer returns this object is dropped from the list on every pass, so the list only
 * holds channels this instance still drives.
 */
public class AudioChannel {
	/**
	 * Holds MusicTrack entries, cast on every read. Channels are added only in the start branch of
	 * update, playStep and playStepAlt, and are removed when released or when their getOwner
	 * differs.
	 */
	List channels;
	SoundSource source;
	/**
	 * Current step of the playback state machine. Several checks compare the states' order values,
	 * each multiplied by -1043989417, instead of testing equality.
	 */
	PlaybackState state = PlaybackState.IDLE;
	/**
	 * Start request flag. update moves a LOADED instance to PLAYING only while this is true, and
	 * clears it once a channel has loaded.
	 */
	boolean fadeOutPending = false;
	/**
	 * Source of new channels. acquireChannel may return null, and the start is then retried on the
	 * next update.
	 */
	CalendarSync calendarSync;
	float speed;
	float fadeLevel;
	Object userData;
	boolean looping;
	/**
	 * Fade-in length for the next channel started. It is written only when a volume change reaches
	 * no live channel, and is read with -790306623.
	 */
	int delayTicks = 0;
	Vector3 position;
	/**
	 * Countdown that tickHold lowers by -796078639 per unheld tick. setHold writes it as
	 * -796078639 times the tick count, so it lands exactly on 0 after that many ticks.
	 */
	int holdTimer;
	float volume;
	SoundListener listener;
	Object attachment;
	int priority;
	/**
	 * While true, tickHold does not decrement holdTimer. consumeHold clears it.
	 */
	boolean holdPending;
	/**
	 * Written as the given id times 1418464465 and read back as the stored value times
	 * -1978938319, which is also the value passed to MusicTrack.load.
	 */
	int id;
	float pitch;

	/**
	 * Hard stop followed by a full reset. Afterwards the state is RELEASED, which fadeOut,
	 * requestFadeIn and checkRecover ignore until a beginWithSource call reattaches a source.
	 */
	public void stop(int dummy) {
		// Stops owned channels at once through a zero-delay fade, unless playback has already
		// ended.
		if (this.state != PlaybackState.STOPPED && PlaybackState.FINISHED != this.state) {
			this.beginFadeOut(0, -1516325787);
		}

		Iterator iterator = this.channels.iterator();

		MusicTrack channel;
		while (iterator.hasNext()) {
			channel = (MusicTrack) iterator.next();
			// A channel whose owner changed belongs to someone else now, so it is only dropped
			// from the list and not released.
			if (channel.getOwner((byte) -9) != this) {
				iterator.remove();
			} else {
				channel.release(-1515397074);
			}
		}

		// reset clears the list, which also drops the released channels, and sets IDLE. The state
		// is then overwritten with RELEASED.
		this.reset((byte) 1);
		this.state = PlaybackState.RELEASED;
	}

	/**
	 * Returns every field to its starting value: no source, IDLE, empty channel list, zero volume,
	 * pitch and fade, speed 1.0. It does not release channels, so callers release them first, as
	 * stop does.
	 */
	void reset(byte dummy) {
		this.source = null;
		this.state = PlaybackState.IDLE;
		this.fadeOutPending = false;
		this.channels.clear();
		this.attachment = null;
		this.position = null;
		// -1418464465 is 1418464465 times -1, so reset leaves id as setId(-1) would store it.
		this.id = -1418464465;
		this.looping = false;
		this.priority = 0;
		this.volume = 0.0F;
		this.listener = null;
		this.pitch = 0.0F;
		this.fadeLevel = 0.0F;
		this.holdTimer = 0;
		this.holdPending = false;
		this.userData = null;
		this.delayTicks = 0;
		this.speed = 1.0F;
	}

	/**
	 * Performs the same assignments as reset.
	 */
	void resetState() {
		this.source = null;
		this.state = PlaybackState.IDLE;
		this.fadeOutPending = false;
		this.channels.clear();
		this.attachment = null;
		this.position = null;
		this.id = -1418464465;
		this.looping = false;
		this.priority = 0;
		this.volume = 0.0F;
		this.listener = null;
		this.pitch = 0.0F;
		this.fadeLevel = 0.0F;
		this.holdTimer = 0;
		this.holdPending = false;
		this.userData = null;
		this.delayTicks = 0;
		this.speed = 1.0F;
	}

	public void setFadeLevel(float fadeLevel, byte dummy) {
		this.fadeLevel = fadeLevel;
	}

	/**
	 * Applies a new volume to each owned channel as a fade over delay. If no owned channel exists,
	 * the delay is kept in delayTicks instead, so the next channel started by update begins at 0
	 * and fades up to this volume.
	 */
	public void setVolume(float volume, int delay) {
		this.volume = volume;
		int updated = 0;

		Iterator iterator = this.channels.iterator();
		while (iterator.hasNext()) {
			MusicTrack channel = (MusicTrack) iterator.next();
			if (channel.getOwner((byte) -44) != this) {
				iterator.remove();
			} else {
				channel.setVolumeFaded(this.volume, delay, -662189272);
				++updated;
			}
		}

		// When channels were updated, delayTicks keeps its previous value.
		if (0 == updated) {
			this.delayTicks = delay * -1593856191;
		}

	}

	/**
	 * Negative speeds are ignored, so the stored speed is only ever changed to a value of 0 or
	 * more. The value is passed to MusicTrack.load when a channel starts.
	 */
	public void setSpeed(float speed) {
		if (speed < 0.0F) {
			return;
		}

		this.speed = speed;
	}

	public PlaybackState getState(byte dummy) {
		return this.state;
	}

	/**
	 * One tick of the state machine, with three stages that run in order: check loading, start a
	 * channel if requested, then sweep the channel list and possibly settle the final state.
	 */
	public void update() {
		DefaultMenuSprite loadState;
		// REQUESTED becomes LOADED only when the source reports READY. Otherwise the instance
		// waits and this is re-checked on each call.
		if (PlaybackState.REQUESTED == this.state) {
			loadState = this.source.getLoadState((byte) 44);
			if (DefaultMenuSprite.READY == loadState) {
				this.state = PlaybackState.LOADED;
			}
		}

		if (this.state == PlaybackState.LOADED && this.fadeOutPending == true) {
			// Asks for a channel of the source's channel type. On null, nothing changes and the
			// start is retried on the next call.
			MusicTrack newChannel = this.calendarSync.acquireChannel(this.source.getChannelType((byte) 0), 1544147567);
			// SourceStream wraps this instance and is handed over only for streamed sources.
			// Non-streamed sources pass the sound from getSound instead, and the other argument is
			// null.
			if (newChannel != null) {
				boolean streamed = this.source.isStreamed(-2067815587);
				SourceStream stream = new SourceStream(this);
				// If a fade-in delay is pending, the channel starts at volume 0 and setVolumeFaded
				// below raises it to volume over delayTicks. Otherwise it starts directly at
				// volume.
				if (true == newChannel.load(streamed ? null : this.source.getSound(0, 2138037322), streamed ? stream : null, -1978938319 * this.id, -790306623 * this.delayTicks > 0 ? 0.0F : this.volume, false, this.looping, 947254539 * this.priority, this.speed, this, 1687398767)) {
					this.state = PlaybackState.PLAYING;
					newChannel.setListener(this.listener, (byte) 27);
					newChannel.setVolumeFaded(this.volume, this.delayTicks * -790306623, -182985462);
					newChannel.playSynchronized((short) 9455);
					this.channels.add(newChannel);
					this.fadeOutPending = false;
				} else {
					if (newChannel.getState(1424633044) == ChatFlags.FAILED) {
						this.state = PlaybackState.FINISHED;
					}

					newChannel.release(-2128915640);
				}
			}
		}

		// allDone starts true, so an empty list counts as done. For example, PLAYING with no
		// channels left becomes FINISHED below.
		Iterator iterator = this.channels.iterator();
		boolean allDone = true;

		while (iterator.hasNext()) {
			MusicTrack channel = (MusicTrack) iterator.next();
			if (channel.getOwner((byte) -113) != this) {
				iterator.remove();
			} else {
				// During FADING_OUT, a channel whose volume has reached 0 is stopped. A channel
				// still audible keeps the fade from finishing this pass.
				if (PlaybackState.FADING_OUT == this.state) {
					if (channel.getVolume((byte) 60) == 0.0F) {
						channel.stopLocked((byte) 3);
					} else {
						allDone = false;
					}
				}

				// A channel for which isStopped or isActive returns true is released and removed.
				// Any other channel keeps allDone false.
				if (channel.isStopped(113639179) || channel.isActive(2019010125)) {
					channel.release(-820601703);
					iterator.remove();
				} else {
					allDone = false;
				}
			}
		}

		// Settles the state only for states whose scaled order is at least PLAYING and below
		// STOPPED. A finished fade-out ends as STOPPED, and anything else in that range ends as
		// FINISHED.
		if (allDone && -1043989417 * this.state.order >= -1043989417 * PlaybackState.PLAYING.order && -1043989417 * this.state.order < PlaybackState.STOPPED.order * -1043989417) {
			if (this.state == PlaybackState.FADING_OUT) {
				this.state = PlaybackState.STOPPED;
			} else {
				this.state = PlaybackState.FINISHED;
			}

		}
	}

	/**
	 * Stores id scaled by 1418464465, the same as setId and setIdValue.
	 */
	public void setIdOnly(int id) {
		this.id = id * 1418464465;
	}

	public void setId(int id, int dummy) {
		this.id = id * 1418464465;
	}

	/**
	 * Ends playback. States at or past STOPPED in the scaled order are left alone. States before
	 * PLAYING just become STOPPED and drop a pending start. Otherwise owned channels are stopped
	 * now or faded out over delay.
	 */
	public void beginFadeOut(int delay, int dummy) {
		if (-1043989417 * this.state.order >= -1043989417 * PlaybackState.STOPPED.order) {
			return;
		}

		// Nothing has been started yet, so clearing the flag is enough to cancel the pending
		// start.
		if (-1043989417 * this.state.order < PlaybackState.PLAYING.order * -1043989417) {
			this.state = PlaybackState.STOPPED;
			this.fadeOutPending = false;
			return;
		}

		// With delay 0 or less, every owned channel is stopped at once and the state jumps
		// straight to STOPPED.
		if (delay <= 0) {
			Iterator iterator = this.channels.iterator();

			while (iterator.hasNext()) {
				MusicTrack channel = (MusicTrack) iterator.next();
				if (channel.getOwner((byte) -124) != this) {
					iterator.remove();
				} else {
					channel.stopLocked((byte) 3);
				}
			}

			this.state = PlaybackState.STOPPED;
			this.fadeOutPending = false;
		} else {
			// With a positive delay, owned channels fade to 0. update then stops each silent
			// channel and moves FADING_OUT to STOPPED once the list is empty.
			this.state = PlaybackState.FADING_OUT;
			Iterator iterator = this.channels.iterator();

			while (iterator.hasNext()) {
				MusicTrack channel = (MusicTrack) iterator.next();
				if (channel.getOwner((byte) -76) != this) {
					iterator.remove();
				} else {
					channel.setVolumeFaded(0.0F, delay, 1481369929);
				}
			}

		}
	}

	public Object getAttachment(byte dummy) {
		return this.attachment;
	}

	/**
	 * Requests a start, in spite of its name. BLOCKED, RELEASED, IDLE and FADING_OUT are ignored.
	 * REQUESTED or LOADED without the flag just get the flag set. States between REQUESTED and
	 * STOPPED in the scaled order return unchanged. Any other state, such as ATTACHED, is reset to
	 * REQUESTED with the flag set so update loads and starts the source.
	 */
	public void fadeOut(byte dummy) {
		if (this.state != PlaybackState.BLOCKED && this.state != PlaybackState.RELEASED && this.state != PlaybackState.IDLE && PlaybackState.FADING_OUT != this.state) {
			// This branch is taken when the state is neither REQUESTED nor LOADED, or when the
			// flag is already set.
			if (PlaybackState.REQUESTED != this.state && PlaybackState.LOADED != this.state || this.fadeOutPending) {
				// A flagged REQUESTED or LOADED instance, or one already PLAYING, falls in this
				// range and returns here. This keeps an in-progress start from being restarted.
				if (-1043989417 * this.state.order >= PlaybackState.REQUESTED.order * -1043989417 && this.state.order * -1043989417 < -1043989417 * PlaybackState.STOPPED.order) {
					return;
				}

				this.state = PlaybackState.REQUESTED;
				this.fadeOutPending = true;
			} else {
				this.fadeOutPending = true;
			}

		}
	}

	public void onEnabledChanged(boolean enabled, byte dummy) {
	}

	/**
	 * Sends the state back to REQUESTED without setting the start flag. update will reload the
	 * source but will not start a channel until fadeOut or requestFadeIn sets the flag. Nothing
	 * happens while a start is already pending.
	 */
	public void checkRecover(int dummy) {
		if (this.fadeOutPending) {
			return;
		}

		if (PlaybackState.BLOCKED != this.state && this.state != PlaybackState.RELEASED && this.state != PlaybackState.IDLE && PlaybackState.FADING_OUT != this.state) {
			// States strictly between ATTACHED and STOPPED in the scaled order are left as they
			// are. So, among non-excluded states, only ATTACHED and those at or after STOPPED
			// reach the reset.
			if (this.state.order * -1043989417 > -1043989417 * PlaybackState.ATTACHED.order && this.state.order * -1043989417 < -1043989417 * PlaybackState.STOPPED.order) {
				return;
			}

			this.state = PlaybackState.REQUESTED;
		}
	}

	/**
	 * Starts with an empty channel list and IDLE state. No source is set until a beginWithSource
	 * call.
	 */
	public AudioChannel(CalendarSync calendarSync) {
		this.calendarSync = calendarSync;
		this.channels = new ArrayList();
	}

	/**
	 * Worked case: setHold(3, false) stores -796078639 times 3. Three tickHold calls each subtract
	 * -796078639, leaving exactly 0, and tickHold then calls fadeOut.
	 */
	public void setHold(int ticks, boolean holdPending, int dummy) {
		this.holdPending = holdPending;
		this.holdTimer = -796078639 * ticks;
	}

	public void setHold(int ticks, boolean holdPending) {
		this.holdPending = holdPending;
		this.holdTimer = -796078639 * ticks;
	}

	/**
	 * Attaches a source in ATTACHED state with volume 0. It does not touch the channel list or the
	 * start flag.
	 */
	public void beginWithSourceAlt(SoundSource source) {
		this.source = source;
		this.volume = 0.0F;
		this.state = PlaybackState.ATTACHED;
	}

	/**
	 * Returns the id through the same read multiplier that update passes to MusicTrack.load.
	 */
	public int getIdValue() {
		return this.id * -1978938319;
	}

	public void setFadeLevelValue(float fadeLevel) {
		this.fadeLevel = fadeLevel;
	}

	public void setVolumeAndDelayA(float volume, int delay) {
		this.volume = volume;
		int updated = 0;

		Iterator iterator = this.channels.iterator();
		while (iterator.hasNext()) {
			MusicTrack channel = (MusicTrack) iterator.next();
			if (channel.getOwner((byte) -101) != this) {
				iterator.remove();
			} else {
				channel.setVolumeFaded(this.volume, delay, -857531628);
				++updated;
			}
		}

		if (0 == updated) {
			this.delayTicks = delay * -1593856191;
		}

	}

	/**
	 * Decrements holdTimer one step when its scaled value is above -1 and no hold is pending. Once
	 * the stored value is 0, fadeOut is called, and again on every later tick that still reads 0.
	 * fadeOut's own state checks keep those repeat calls from restarting an active start.
	 */
	public void tickHold(byte dummy) {
		if (-118314191 * this.holdTimer > -1 && !this.holdPending) {
			this.holdTimer -= -796078639;
		}

		// This check runs even while holdPending is true, so a hold set with a timer already at 0
		// still triggers fadeOut.
		if (0 == this.holdTimer * -118314191) {
			this.fadeOut((byte) 126);
		}
	}

	public void tickHoldA() {
		if (-118314191 * this.holdTimer > -1 && !this.holdPending) {
			this.holdTimer -= -796078639;
		}

		if (0 == this.holdTimer * -118314191) {
			this.fadeOut((byte) 32);
		}
	}

	public void setAttachment(Object attachment, int dummy) {
		this.attachment = attachment;
	}

	public void touch(boolean flag) {
	}

	public void setAttachmentOnly(Object attachment) {
		this.attachment = attachment;
	}

	public void setUserData(Object userData, int dummy) {
		this.userData = userData;
	}

	public Object getUserData(int dummy) {
		return this.userData;
	}

	public Object getUserDataAlt() {
		return this.userData;
	}

	public Object getUserDataValue() {
		return this.userData;
	}

	/**
	 * Same logic as fadeOut: it requests a start by setting REQUESTED and the flag, or just the
	 * flag, under the same state rules.
	 */
	public void requestFadeIn() {
		if (this.state != PlaybackState.BLOCKED && this.state != PlaybackState.RELEASED && this.state != PlaybackState.IDLE && PlaybackState.FADING_OUT != this.state) {
			if (PlaybackState.REQUESTED != this.state && PlaybackState.LOADED != this.state || this.fadeOutPending) {
				if (-1043989417 * this.state.order >= PlaybackState.REQUESTED.order * -1043989417 && this.state.order * -1043989417 < -1043989417 * PlaybackState.STOPPED.order) {
					return;
				}

				this.state = PlaybackState.REQUESTED;
				this.fadeOutPending = true;
			} else {
				this.fadeOutPending = true;
			}

		}
	}

	public void setUserDataOnly(Object userData) {
		this.userData = userData;
	}

	public void setEffectTypeOnly(Vector3 position) {
		this.position = position;
	}

	public void setEffectTypeValue(Vector3 position, int dummy) {
		this.position = position;
	}

	public PlaybackState getStateAlt() {
		return this.state;
	}

	public PlaybackState getStateValue() {
		return this.state;
	}

	public Vector3 getEffectTypeValue() {
		return this.position;
	}

	/**
	 * Sets REQUESTED without the start flag and calls clearPaused on owned channels. Foreign
	 * channels are skipped but stay in the list until the next pruning pass.
	 */
	public void releaseAll(int dummy) {
		Iterator iterator = this.channels.iterator();
		this.state = PlaybackState.REQUESTED;

		while (iterator.hasNext()) {
			MusicTrack channel = (MusicTrack) iterator.next();
			if (channel.getOwner((byte) -13) == this) {
				channel.clearPaused(465238044);
			}
		}

	}

	public void setPitch(float pitch, short dummy) {
		this.pitch = pitch;
	}

	/**
	 * Same sequence as stop: immediate stop, release of owned channels, reset, and finally
	 * RELEASED.
	 */
	public void silence() {
		if (this.state != PlaybackState.STOPPED && PlaybackState.FINISHED != this.state) {
			this.beginFadeOut(0, -1516325787);
		}

		Iterator iterator = this.channels.iterator();

		MusicTrack channel;
		while (iterator.hasNext()) {
			channel = (MusicTrack) iterator.next();
			if (channel.getOwner((byte) -13) != this) {
				iterator.remove();
			} else {
				channel.release(401583013);
			}
		}

		this.reset((byte) 1);
		this.state = PlaybackState.RELEASED;
	}

	public float getFadeLevelAlt2() {
		return this.fadeLevel;
	}

	/**
	 * Runs the same three stages as update: promote on READY, start a channel when LOADED and
	 * flagged, then sweep and settle.
	 */
	public void playStep(int dummy) {
		DefaultMenuSprite loadState;
		if (PlaybackState.REQUESTED == this.state) {
			loadState = this.source.getLoadState((byte) 88);
			if (DefaultMenuSprite.READY == loadState) {
				this.state = PlaybackState.LOADED;
			}
		}

		if (this.state == PlaybackState.LOADED && this.fadeOutPending == true) {
			MusicTrack newChannel = this.calendarSync.acquireChannel(this.source.getChannelType((byte) 0), 973144039);
			if (newChannel != null) {
				boolean streamed = this.source.isStreamed(-111521778);
				SourceStream stream = new SourceStream(this);
				if (true == newChannel.load(streamed ? null : this.source.getSound(0, 1991280555), streamed ? stream : null, -1978938319 * this.id, -790306623 * this.delayTicks > 0 ? 0.0F : this.volume, false, this.looping, 947254539 * this.priority, this.speed, this, 830728866)) {
					this.state = PlaybackState.PLAYING;
					newChannel.setListener(this.listener, (byte) -64);
					newChannel.setVolumeFaded(this.volume, this.delayTicks * -790306623, -33728508);
					newChannel.playSynchronized((short) 28240);
					this.channels.add(newChannel);
					this.fadeOutPending = false;
				} else {
					if (newChannel.getState(1424633044) == ChatFlags.FAILED) {
						this.state = PlaybackState.FINISHED;
					}

					newChannel.release(-1377063691);
				}
			}
		}

		Iterator iterator = this.channels.iterator();
		boolean allDone = true;

		while (iterator.hasNext()) {
			MusicTrack channel = (MusicTrack) iterator.next();
			if (channel.getOwner((byte) -40) != this) {
				iterator.remove();
			} else {
				if (PlaybackState.FADING_OUT == this.state) {
					if (channel.getVolume((byte) 75) == 0.0F) {
						channel.stopLocked((byte) 3);
					} else {
						allDone = false;
					}
				}

				if (channel.isStopped(-2113058792) || channel.isActive(407453648)) {
					channel.release(-1258727489);
					iterator.remove();
				} else {
					allDone = false;
				}
			}
		}

		if (allDone && -1043989417 * this.state.order >= -1043989417 * PlaybackState.PLAYING.order && -1043989417 * this.state.order < PlaybackState.STOPPED.order * -1043989417) {
			if (this.state == PlaybackState.FADING_OUT) {
				this.state = PlaybackState.STOPPED;
			} else {
				this.state = PlaybackState.FINISHED;
			}

		}
	}

	public void setSpeedChecked(float speed, int dummy) {
		if (speed < 0.0F) {
			return;
		}

		this.speed = speed;
	}

	public Vector3 getEffectType(int dummy) {
		return this.position;
	}

	public void setIdValue(int id) {
		this.id = id * 1418464465;
	}

	public Object getAttachmentAlt() {
		return this.attachment;
	}

	public void setVolumeAndDelayB(float volume, int delay) {
		this.volume = volume;
		int updated = 0;

		Iterator iterator = this.channels.iterator();
		while (iterator.hasNext()) {
			MusicTrack channel = (MusicTrack) iterator.next();
			if (channel.getOwner((byte) -87) != this) {
				iterator.remove();
			} else {
				channel.setVolumeFaded(this.volume, delay, 1108151189);
				++updated;
			}
		}

		if (0 == updated) {
			this.delayTicks = delay * -1593856191;
		}

	}

	public float getPitchAlt() {
		return this.pitch;
	}

	public void tickHoldB() {
		if (-118314191 * this.holdTimer > -1 && !this.holdPending) {
			this.holdTimer -= -796078639;
		}

		if (0 == this.holdTimer * -118314191) {
			this.fadeOut((byte) 98);
		}
	}

	public float getPitchRaw() {
		return this.pitch;
	}

	public void tickHoldC() {
		if (-118314191 * this.holdTimer > -1 && !this.holdPending) {
			this.holdTimer -= -796078639;
		}

		if (0 == this.holdTimer * -118314191) {
			this.fadeOut((byte) 47);
		}
	}

	public float getFadeLevelAlt() {
		return this.fadeLevel;
	}

	/**
	 * Clears the hold and reports whether the stored timer is still nonzero. A timer already
	 * counted down to 0 returns false.
	 */
	public boolean consumeHoldAlt2() {
		this.holdPending = false;
		return 0 != this.holdTimer * -118314191;
	}

	public float getFadeLevel(int dummy) {
		return this.fadeLevel;
	}

	public float getPitchAlt2() {
		return this.pitch;
	}

	public boolean consumeHoldAlt3() {
		this.holdPending = false;
		return 0 != this.holdTimer * -118314191;
	}

	public void setUserDataAlt(Object userData) {
		this.userData = userData;
	}

	public void setPitchValue(float pitch) {
		this.pitch = pitch;
	}

	public void tickHoldD() {
		if (-118314191 * this.holdTimer > -1 && !this.holdPending) {
			this.holdTimer -= -796078639;
		}

		if (0 == this.holdTimer * -118314191) {
			this.fadeOut((byte) 29);
		}
	}

	/**
	 * Same behaviour as beginFadeOut: no effect at or past STOPPED, a cancelled start before
	 * PLAYING, otherwise an immediate stop or a fade to 0 over delay.
	 */
	public void beginFade(int delay) {
		if (-1043989417 * this.state.order >= -1043989417 * PlaybackState.STOPPED.order) {
			return;
		}

		if (-1043989417 * this.state.order < PlaybackState.PLAYING.order * -1043989417) {
			this.state = PlaybackState.STOPPED;
			this.fadeOutPending = false;
			return;
		}

		if (delay <= 0) {
			Iterator iterator = this.channels.iterator();

			while (iterator.hasNext()) {
				MusicTrack channel = (MusicTrack) iterator.next();
				if (channel.getOwner((byte) -24) != this) {
					iterator.remove();
				} else {
					channel.stopLocked((byte) 3);
				}
			}

			this.state = PlaybackState.STOPPED;
			this.fadeOutPending = false;
		} else {
			this.state = PlaybackState.FADING_OUT;
			Iterator iterator = this.channels.iterator();

			while (iterator.hasNext()) {
				MusicTrack channel = (MusicTrack) iterator.next();
				if (channel.getOwner((byte) -26) != this) {
					iterator.remove();
				} else {
					channel.setVolumeFaded(0.0F, delay, 25518608);
				}
			}

		}
	}

	public void setSpeedAlt(float speed) {
		if (speed < 0.0F) {
			return;
		}

		this.speed = speed;
	}

	/**
	 * Another copy of the update cycle. A channel is started only from LOADED with the flag set,
	 * and the sweep ends a drained PLAYING or FADING_OUT as FINISHED or STOPPED.
	 */
	public void playStepAlt() {
		DefaultMenuSprite loadState;
		if (PlaybackState.REQUESTED == this.state) {
			loadState = this.source.getLoadState((byte) 91);
			if (DefaultMenuSprite.READY == loadState) {
				this.state = PlaybackState.LOADED;
			}
		}

		if (this.state == PlaybackState.LOADED && this.fadeOutPending == true) {
			MusicTrack newChannel = this.calendarSync.acquireChannel(this.source.getChannelType((byte) 0), -169097947);
			if (newChannel != null) {
				boolean streamed = this.source.isStreamed(-1515646781);
				SourceStream stream = new SourceStream(this);
				if (true == newChannel.load(streamed ? null : this.source.getSound(0, 2038551869), streamed ? stream : null, -1978938319 * this.id, -790306623 * this.delayTicks > 0 ? 0.0F : this.volume, false, this.looping, 947254539 * this.priority, this.speed, this, -288595369)) {
					this.state = PlaybackState.PLAYING;
					newChannel.setListener(this.listener, (byte) 40);
					newChannel.setVolumeFaded(this.volume, this.delayTicks * -790306623, 393517582);
					newChannel.playSynchronized((short) 26223);
					this.channels.add(newChannel);
					this.fadeOutPending = false;
				} else {
					if (newChannel.getState(1424633044) == ChatFlags.FAILED) {
						this.state = PlaybackState.FINISHED;
					}

					newChannel.release(308687138);
				}
			}
		}

		Iterator iterator = this.channels.iterator();
		boolean allDone = true;

		while (iterator.hasNext()) {
			MusicTrack channel = (MusicTrack) iterator.next();
			if (channel.getOwner((byte) -116) != this) {
				iterator.remove();
			} else {
				if (PlaybackState.FADING_OUT == this.state) {
					if (channel.getVolume((byte) 127) == 0.0F) {
						channel.stopLocked((byte) 3);
					} else {
						allDone = false;
					}
				}

				if (channel.isStopped(758663783) || channel.isActive(-405763851)) {
					channel.release(-251884023);
					iterator.remove();
				} else {
					allDone = false;
				}
			}
		}

		if (allDone && -1043989417 * this.state.order >= -1043989417 * PlaybackState.PLAYING.order && -1043989417 * this.state.order < PlaybackState.STOPPED.order * -1043989417) {
			if (this.state == PlaybackState.FADING_OUT) {
				this.state = PlaybackState.STOPPED;
			} else {
				this.state = PlaybackState.FINISHED;
			}

		}
	}

	public void setListenerOnly(SoundListener listener) {
		this.listener = listener;
	}

	public void setSpeedValue(float speed) {
		if (speed < 0.0F) {
			return;
		}

		this.speed = speed;
	}

	/**
	 * Clears holdPending and returns true only while the scaled hold timer is not 0.
	 */
	public boolean consumeHold() {
		this.holdPending = false;
		return 0 != this.holdTimer * -118314191;
	}

	public Object getAttachmentValue() {
		return this.attachment;
	}

	/**
	 * Same as releaseAll: forces REQUESTED, leaves the start flag as it is, and clears the paused
	 * mark on owned channels only.
	 */
	public void detachAll() {
		Iterator iterator = this.channels.iterator();
		this.state = PlaybackState.REQUESTED;

		while (iterator.hasNext()) {
			MusicTrack channel = (MusicTrack) iterator.next();
			if (channel.getOwner((byte) -29) == this) {
				channel.clearPaused(14769703);
			}
		}

	}

	public void setVolumeAndDelayC(float volume, int delay) {
		this.volume = volume;
		int updated = 0;

		Iterator iterator = this.channels.iterator();
		while (iterator.hasNext()) {
			MusicTrack channel = (MusicTrack) iterator.next();
			if (channel.getOwner((byte) -85) != this) {
				iterator.remove();
			} else {
				channel.setVolumeFaded(this.volume, delay, 835970241);
				++updated;
			}
		}

		if (0 == updated) {
			this.delayTicks = delay * -1593856191;
		}

	}

	/**
	 * Same rule as setVolume: fade the owned channels over delay, or store delay for the next
	 * started channel when none was updated.
	 */
	public void applyVolume(float volume, int delay) {
		this.volume = volume;
		int updated = 0;

		Iterator iterator = this.channels.iterator();
		while (iterator.hasNext()) {
			MusicTrack channel = (MusicTrack) iterator.next();
			if (channel.getOwner((byte) -36) != this) {
				iterator.remove();
			} else {
				channel.setVolumeFaded(this.volume, delay, 656058446);
				++updated;
			}
		}

		if (0 == updated) {
			this.delayTicks = delay * -1593856191;
		}

	}

	public boolean consumeHold(int dummy) {
		this.holdPending = false;
		return 0 != this.holdTimer * -118314191;
	}

	/**
	 * Marks the instance STOPPED and calls clearSuspended2 on owned channels. Channels stay in the
	 * list, and the next sweep releases them once they report stopped or active.
	 */
	public void releaseOrdered(byte dummy) {
		Iterator iterator = this.channels.iterator();
		this.state = PlaybackState.STOPPED;

		while (iterator.hasNext()) {
			MusicTrack channel = (MusicTrack) iterator.next();
			if (channel.getOwner((byte) -40) == this) {
				channel.clearSuspended2(1708156816);
			}
		}

	}

	public void beginWithSourceB(SoundSource source) {
		this.source = source;
		this.volume = 0.0F;
		this.state = PlaybackState.ATTACHED;
	}

	public int getId(byte dummy) {
		return -1978938319 * this.id;
	}

	public SoundSource getSource(byte dummy) {
		return this.source;
	}

	public void setListenerValue(SoundListener listener) {
		this.listener = listener;
	}

	public void setListener(SoundListener listener, int dummy) {
		this.listener = listener;
	}

	public float getPitchValue(int dummy) {
		return this.pitch;
	}

	/**
	 * Stores the loop flag and the priority scaled by 280440483. update reads the priority back
	 * with 947254539 when loading a channel.
	 */
	public void setLooping(boolean looping, int priority, int dummy) {
		this.looping = looping;
		this.priority = priority * 280440483;
	}

	public void setLoopingValue(boolean looping, int priority) {
		this.looping = looping;
		this.priority = priority * 280440483;
	}

	public void setLoopingAlt(boolean looping, int priority) {
		this.looping = looping;
		this.priority = priority * 280440483;
	}

	public void setVolumeAndDelay(float volume, int delay, byte dummy) {
		this.volume = volume;
		int updated = 0;

		Iterator iterator = this.channels.iterator();
		while (iterator.hasNext()) {
			MusicTrack channel = (MusicTrack) iterator.next();
			if (channel.getOwner((byte) -45) != this) {
				iterator.remove();
			} else {
				channel.setVolumeFaded(this.volume, delay, -457143101);
				++updated;
			}
		}

		if (0 == updated) {
			this.delayTicks = delay * -1593856191;
		}

	}

	/**
	 * Attaches a new source with volume 0 and ATTACHED state. A start still needs fadeOut or
	 * requestFadeIn followed by update calls.
	 */
	public void beginWithSource(SoundSource source, int dummy) {
		this.source = source;
		this.volume = 0.0F;
		this.state = PlaybackState.ATTACHED;
	}

	/**
	 * Same as stop and stopAll: stop now unless already ended, release owned channels, reset all
	 * fields, leave RELEASED.
	 */
	public void halt() {
		if (this.state != PlaybackState.STOPPED && PlaybackState.FINISHED != this.state) {
			this.beginFadeOut(0, -1516325787);
		}

		Iterator iterator = this.channels.iterator();

		MusicTrack channel;
		while (iterator.hasNext()) {
			channel = (MusicTrack) iterator.next();
			if (channel.getOwner((byte) -4) != this) {
				iterator.remove();
			} else {
				channel.release(-1402587012);
			}
		}

		this.reset((byte) 1);
		this.state = PlaybackState.RELEASED;
	}

	/**
	 * Same teardown as stop. Calling it again on a RELEASED instance runs beginFadeOut again,
	 * because RELEASED is neither STOPPED nor FINISHED.
	 */
	public void stopAll() {
		if (this.state != PlaybackState.STOPPED && PlaybackState.FINISHED != this.state) {
			this.beginFadeOut(0, -1516325787);
		}

		Iterator iterator = this.channels.iterator();

		MusicTrack channel;
		while (iterator.hasNext()) {
			channel = (MusicTrack) iterator.next();
			if (channel.getOwner((byte) -99) != this) {
				iterator.remove();
			} else {
				channel.release(-1516616882);
			}
		}

		this.reset((byte) 1);
		this.state = PlaybackState.RELEASED;
	}

	// Pops two coordinates and two modes (clamped to 0..5) from the script's int stack and applies them to the widget.
	static final void applyPosition(Widget widget, WidgetGroup group, ScriptState scriptState, byte dummy) {
		// Moves the stack pointer back past the four arguments. They are then read from the new
		// base index and base index + 1 to + 3, in push order.
		scriptState.intStackPointer -= 666577468;
		widget.baseX = 21132649 * scriptState.intStack[scriptState.intStackPointer * 699208815];
		widget.baseY = -217575625 * scriptState.intStack[scriptState.intStackPointer * 699208815 + 1];
		// Each mode is clamped to the range 0 to 5. For example, 7 becomes 5 and -2 becomes 0, so
		// the byte casts below keep the value exactly.
		int xMode = scriptState.intStack[2 + scriptState.intStackPointer * 699208815];
		if (xMode < 0) {
			xMode = 0;
		} else if (xMode > 5) {
			xMode = 5;
		}

		int yMode = scriptState.intStack[scriptState.intStackPointer * 699208815 + 3];
		if (yMode < 0) {
			yMode = 0;
		} else if (yMode > 5) {
			yMode = 5;
		}

		// The widget is marked dirty and repositioned only after both modes are set, so the
		// position update sees the new base and modes together.
		widget.xMode = (byte) xMode;
		widget.yMode = (byte) yMode;
		WidgetUpdates.markDirty(widget, 1571147610);
		WidgetPositioner.updatePosition(group, widget, (byte) -127);
		// Children are laid out again only when the scaled widget type is 0.
		if (0 == -235397643 * widget.type) {
			WidgetChildren.layoutChildren(group, widget, false, (byte) 4);
		}

		// A change notification goes out only for a widget whose scaled parentId is -1 and only
		// when the group is not inactive.
		if (widget.parentId * -851493573 == -1 && !group.inactive) {
			WidgetEvents.notifyChanged(widget.id * 766496395, (byte) 18);
		}
	}

	/**
	 * Picks altCursor while the script is paused and cursor otherwise. It then hands that cursor's
	 * current object and frame set to WidgetPositionOps.setPosition together with the script
	 * state.
	 */
	static final void applyTargetPosition(ScriptState scriptState, byte dummy) {
		FrameCursor target = scriptState.paused ? scriptState.altCursor : scriptState.cursor;
		WidgetPositionOps.setPosition(target.currentObject, target.frameSet, scriptState, 667268026);
	}
}
