import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Mover {
	/**
	 * Supplies the tracks that this object loads.
	 * 
	 */
	CalendarSync manager;
	/**
	 * The scale passed to each track when it is loaded. Never negative.
	 * 
	 */
	float scale;
	/**
	 * The route handed to each track once it has been loaded.
	 * 
	 */
	FalloffEvaluator route;
	/**
	 * The target whose tracks are loaded.
	 * 
	 */
	ResourceHandle target;
	/**
	 * Extra data that can be attached to this object.
	 * 
	 */
	Object tag;
	/**
	 * Extra data that can be attached to this object.
	 * 
	 */
	Object payload;

	/**
	 * The tracks loaded by this object that are still active.
	 * 
	 */
	List activeOps;
	/**
	 * The volume that active tracks are faded toward.
	 * 
	 */
	float position;
	/**
	 * The fade ticks kept for the next loaded track when no track was active.
	 * While positive, a loaded track starts at volume 0.
	 * 
	 */
	int stallTicks;
	float baseSpeed;
	float currentSpeed;
	/**
	 * Counts down; a load is requested when it reaches zero.
	 * 
	 */
	int counter;
	/**
	 * While set, the counter does not count down.
	 * 
	 */
	boolean counterHold;
	/**
	 * The current stage of this object.
	 * 
	 */
	PlaybackState state;
	/**
	 * The delay passed to each track when it is loaded; -1 by default.
	 * 
	 */
	int delay;
	/**
	 * Flag passed to each track when it is loaded.
	 * 
	 */
	boolean locked;
	/**
	 * Value passed to each track when it is loaded.
	 * 
	 */
	int flags;
	Vector3 region;
	/**
	 * If true, a track load has been requested.
	 * 
	 */
	boolean pending;

	public Mover(CalendarSync manager) {
		try {
			// scale and delay are not set here, so until resetState or clearState runs they hold
			// 0, not 1 and -1.
			this.state = PlaybackState.IDLE;
			this.pending = false;
			this.stallTicks = 0;
			this.manager = manager;
			this.activeOps = new ArrayList();
		} catch (RuntimeException e) {
			// Runtime failures are rethrown wrapped with a label naming this method, as in every
			// wrapped method here.
			throw GameThread.wrap(e, new StringBuilder().append("od.<init>(").append(')').toString());
		}
	}

	/**
	 * Task: enter the waiting state and clear the suspension of every owned track.
	 * 
	 */
	public void cancelActive() {
		Iterator iterator = activeOps.iterator();
		// The state changes even when activeOps is empty. pending is left as it is, and foreign
		// tracks are neither removed nor touched.
		state = PlaybackState.REQUESTED;
		while (iterator.hasNext()) {
			MusicTrack op = (MusicTrack) iterator.next();

			if (op.getOwner((byte) -29) == this) {
				op.clearSuspended(14769703);
			}
		}
	}

	/**
	 * Task: reset all state variables to default values.
	 */
	void resetState(byte unused) {
		// Same reset as clearState. activeOps is cleared without stopping any track.
		try {
			target = null;
			state = PlaybackState.IDLE;
			pending = false;
			activeOps.clear();
			payload = null;
			region = null;
			// -1418464465 is -1 in the stored form, the same value setDelay(-1) would write.
			delay = -1418464465;
			locked = false;
			flags = 0;
			position = 0.0F;
			route = null;
			currentSpeed = 0.0F;
			baseSpeed = 0.0F;
			counter = 0;
			counterHold = false;
			tag = null;
			stallTicks = 0;
			scale = 1.0F;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("od.y(").append(')').toString());
		}
	}

	/**
	 * Stub.
	 */
	public void setVisibleFlag(boolean visible) {
	}

	/**
	 * Task: stop owned tracks, drop foreign ones, reset and enter the released state.
	 */
	public void stop(int unused) {
		try {
			// Any state other than STOPPED or FINISHED is first stopped at once, so owned tracks
			// get stopAsync before stopPlayback below.
			if (state != PlaybackState.STOPPED && PlaybackState.FINISHED != state) {
				beginMove(0, -1516325787);
			}
			Iterator iterator = activeOps.iterator();
			while (iterator.hasNext()) {
				MusicTrack op = (MusicTrack) iterator.next();
				if (op.getOwner((byte) -9) != this) {
					iterator.remove();
				} else {
					op.stopPlayback(-1515397074);
				}
			}
			// resetState clears activeOps without stopping anything, so tracks must be stopped
			// first. It also sets IDLE, so RELEASED has to be set afterwards.
			resetState((byte) 1);
			state = PlaybackState.RELEASED;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("od.b(").append(')').toString());
		}
	}

	/**
	 * Task: unless a load is pending, fall back to the waiting state when the
	 * state does not lie between the targeted and the stopped state.
	 */
	public void checkArrival(int unused) {
		try {
			// A pending load keeps the current state. BLOCKED, RELEASED, IDLE and FADING_OUT are also
			// left as they are.
			if (pending) {
				return;
			}
			if (PlaybackState.BLOCKED != state && state != PlaybackState.RELEASED && state != PlaybackState.IDLE && PlaybackState.FADING_OUT != state) {
				// Strictly between TARGETED and STOPPED nothing changes. TARGETED, STOPPED and
				// anything above fall back to WAITING without setting pending, so the next tick
				// reaches READY but loads nothing.
				if (state.order * -1043989417 > -1043989417 * PlaybackState.ATTACHED.order && state.order * -1043989417 < -1043989417 * PlaybackState.STOPPED.order) {
					return;
				} else {
					state = PlaybackState.REQUESTED;
					return;
				}
			}
			return;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("od.g(").append(')').toString());
		}
	}

	/**
	 * Task: request a track load, entering the waiting state first where needed.
	 */
	public void advance(byte unused) {
		try {
			// Requests are ignored in BLOCKED, RELEASED, IDLE and FADING_OUT.
			if (this.state != PlaybackState.BLOCKED && this.state != PlaybackState.RELEASED && this.state != PlaybackState.IDLE && PlaybackState.FADING_OUT != this.state) {
				// In WAITING or READY with nothing pending, only pending is set.
				if (PlaybackState.REQUESTED != this.state && PlaybackState.LOADED != this.state || pending) {
					// From WAITING up to STOPPED, with a load already pending or in any other
					// state such as PLAYING, the request is dropped. Otherwise the state returns
					// to WAITING with pending set, so the target is checked for readiness again.
					if (-1043989417 * this.state.order >= PlaybackState.REQUESTED.order * -1043989417
							&& this.state.order * -1043989417 < -1043989417 * PlaybackState.STOPPED.order) {
						return;
					} else {
						this.state = PlaybackState.REQUESTED;
						pending = true;
						return;
					}
				} else {
					pending = true;
					return;
				}
			}
			return;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("od.d(").append(')').toString());
		}
	}

	/**
	 * Task: stop at once, or fade the owned tracks out over the given ticks.
	 * @param fadeTicks ticks to fade over; 0 or less stops at once
	 */
	public void beginMove(int fadeTicks, int unused) {
		try {
			// Both sides read order through the same factor, so this compares the states' order.
			if (-1043989417 * state.order >= -1043989417 * PlaybackState.STOPPED.order) {
				return;
			}
			// Below PLAYING no track has been loaded by this object. Stopping only sets the state,
			// and clearing pending keeps the next tick from loading.
			if (-1043989417 * state.order < PlaybackState.PLAYING.order * -1043989417) {
				state = PlaybackState.STOPPED;
				pending = false;
				return;
			}
			// A fadeTicks of 0 or less stops owned tracks at once. A positive value enters FADING,
			// and the tick loop stops each track when its volume reaches 0.
			if (fadeTicks <= 0) {
				Iterator iterator = activeOps.iterator();
				while (iterator.hasNext()) {
					MusicTrack op = (MusicTrack) iterator.next();
					if (op.getOwner((byte) -124) != this) {
						iterator.remove();
					} else {
						op.stopLocked((byte) 3);
					}
				}
				state = PlaybackState.STOPPED;
				pending = false;
			} else {
				state = PlaybackState.FADING_OUT;
				Iterator iterator = activeOps.iterator();
				while (iterator.hasNext()) {
					MusicTrack op = (MusicTrack) iterator.next();
					if (op.getOwner((byte) -76) != this) {
						iterator.remove();
					} else {
						op.setVolumeFaded(0.0F, fadeTicks, 1481369929);
					}
				}
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("od.i(").append(')').toString());
		}
	}

	/**
	 * Task: set the current speed.
	 */
	public void setCurrentSpeed(float currentSpeed, short unused) {
		try {
			this.currentSpeed = currentSpeed;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("od.r(").append(')').toString());
		}
	}

	/**
	 * Task: enter the waiting state and clear the suspension of every owned track.
	 */
	public void cancelAll(int unused) {
		try {
			Iterator iterator = activeOps.iterator();
			state = PlaybackState.REQUESTED;
			while (iterator.hasNext()) {
				MusicTrack op = (MusicTrack) iterator.next();
				if (op.getOwner((byte) -13) == this) {
					op.clearSuspended(465238044);
				}
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("od.k(").append(')').toString());
		}
	}

	/**
	 * Task: set the route handed to loaded tracks.
	 */
	public void setRoute(FalloffEvaluator route, int unused) {
		try {
			this.route = route;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("od.p(").append(')').toString());
		}
	}

	/**
	 * Task: get the stored region.
	 */
	public Vector3 getRegion(int unused) {
		try {
			return region;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("od.w(").append(')').toString());
		}
	}

	/**
	 * Task: retrieve the current state.
	 */
	public PlaybackState getState(byte unused) {
		try {
			return state;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("od.l(").append(')').toString());
		}
	}

	/**
	 * Task: set a payload object to be stored within this object.
	 */
	public void setPayload(Object payload, int unused) {
		try {
			this.payload = payload;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("od.s(").append(')').toString());
		}
	}

	/**
	 * Task: get the stored payload object.
	 */
	public Object fetchPayload(byte unused) {
		try {
			return payload;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("od.q(").append(')').toString());
		}
	}

	/**
	 * Task: set an object tag to be stored within this object.
	 */
	public void setTag(Object tag, int unused) {
		try {
			this.tag = tag;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("od.m(").append(')').toString());
		}
	}

	/**
	 * Task: get the stored tag object.
	 */
	public Object readTag(int unused) {
		try {
			return tag;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("od.f(").append(')').toString());
		}
	}

	/**
	 * Task: retrieve the delay passed to loaded tracks.
	 */
	public int getDelay(byte unused) {
		try {
			// delay is stored multiplied by 1418464465; -1978938319 is its inverse modulo 2^32.
			// For example, setDelay(250) stores 250 × 1418464465, wrapped, and this returns 250.
			return delay * -1978938319;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("od.t(").append(')').toString());
		}
	}

	/**
	 * Task: set the delay passed to loaded tracks.
	 */
	public void setDelay(int delay, int unused) {
		try {
			// Every write to delay must use 1418464465, and every read -1978938319, or the value
			// passed to load is garbled.
			this.delay = delay * 1418464465;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("od.z(").append(')').toString());
		}
	}

	/**
	 * Stub.
	 */
	public void setAutoRun(boolean autoRun, byte unused) {
		try {
			return;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("od.u(").append(')').toString());
		}
	}

	/**
	 * Task: set the volume position and begin a fade toward that position.
	 * When no track is active, the ticks are kept for the next load.
	 */
	public void setPosition(float position, int ticks) {
		this.position = position;
		// This is a local count of owned tracks, not the counter field.
		int counter = 0;
		Iterator iterator = activeOps.iterator();
		while (iterator.hasNext()) {
			MusicTrack op = (MusicTrack) iterator.next();
			if (op.getOwner((byte) -44) != this) {
				iterator.remove();
			} else {
				op.setVolumeFaded(this.position, ticks, -662189272);
				counter++;
			}
		}
		// With no owned track, the ticks are kept so the next load fades in from 0 to position. If
		// a track is present, nothing is kept and stallTicks keeps its earlier value.
		if (0 == counter) {
			// stallTicks is stored multiplied by -1593856191 and read through -790306623, its
			// inverse modulo 2^32. For example, 20 ticks read back as 20.
			stallTicks = ticks * -1593856191;
		}
	}

	/**
	 * Task: set the base speed.
	 */
	public void setBaseSpeed(float baseSpeed, byte unused) {
		try {
			this.baseSpeed = baseSpeed;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("od.h(").append(')').toString());
		}
	}

	/**
	 * Task: set the delay value.
	 */
	public void setDelayTicks(int delay) {
		this.delay = delay * 1418464465;
	}

	/**
	 * Task: process one update for this object.
	 * <p>
	 * Loads a track once the target is ready and a load was requested, drops
	 * tracks that have finished, and enters the stopped or finished state when
	 * no track remains.
	 */
	public void tickMovement() {
		if (PlaybackState.REQUESTED == state) {
			IndexMode effect = target.getState((byte) 44);
			if (IndexMode.modeTwo == effect) {
				state = PlaybackState.LOADED;				
			}
		}
		if (state == PlaybackState.LOADED) {
			if (pending) {
				// A load is tried only in READY with pending set. If obtain returns null, or load
				// refuses without MODE_SEVEN, pending stays set and the load is retried on the
				// next tick.
				MusicTrack op = manager.acquireChannel(target.requestPriority((byte) 0), 1544147567);
				if (op != null) {
					boolean viaCallback = target.isComplete(-2067815587);
					ByteSource callback = new ArchiveByteLoader(this);
					// Exactly one of source and callback is passed, chosen by usesCallback. While
					// stallTicks is positive the track starts at volume 0 and the fade below
					// raises it to position over the kept ticks; for example, position 0.8 with 30
					// kept ticks fades from 0 to 0.8 in 30 ticks. With no kept ticks the track
					// starts at position.
					if (true == op.load((viaCallback ? null : target.readData(0, 2138037322)), (viaCallback ? callback : null),
							-1978938319 * delay, (-790306623 * stallTicks > 0 ? 0.0F : position), false, locked,
							947254539 * flags, scale, this, 1687398767)) {
						// pending is cleared only once the track is in activeOps. stallTicks is
						// not cleared here, so every later load also starts at 0 and fades in
						// until a reset.
						state = PlaybackState.PLAYING;
						op.setListener(route, (byte) 27);
						op.setVolumeFaded(position, -790306623 * stallTicks, -182985462);
						op.resume((short) 9455);
						activeOps.add(op);
						pending = false;
					} else {
						// A refused track is always stopped. Only MODE_SEVEN also moves this
						// object to FINISHED, which ends the retries because the state is no
						// longer READY.
						if (op.getState(1424633044) == ChatFlags.ignoreFlag) {
							state = PlaybackState.FINISHED;
						}
						op.stopPlayback(-2128915640);
					}
				}
			}
		}
		// Tracks now owned by another object are dropped without being stopped, here and in every
		// loop below that checks the owner.
		Iterator iterator = activeOps.iterator();
		boolean allDone = true;
		while (iterator.hasNext()) {
			MusicTrack op = (MusicTrack) iterator.next();
			if (op.getOwner((byte) -113) != this) {
				iterator.remove();
			} else {
				// While FADING, a track is stopped once its volume reaches 0. Until then it keeps
				// allDone false, so FADING cannot end early.
				if (PlaybackState.FADING_OUT == state) {
					if (op.getVolume((byte) 60) == 0.0F) {
						op.stopLocked((byte) 3);
					} else {
						allDone = false;
					}
				}
				// A track for which isActive or isStoppedChecked returns true is stopped and
				// removed; any other keeps allDone false.
				if (op.isActive(113639179) || op.isStopped(2019010125)) {
					op.stopPlayback(-820601703);
					iterator.remove();
				} else {
					allDone = false;
				}
			}
		}
		// allDone is also true when activeOps is empty. A state from PLAYING up to, but not
		// including, STOPPED therefore moves on as soon as no owned track is left: FADING goes to
		// STOPPED and any other goes to FINISHED.
		if (allDone) {
			if (-1043989417 * state.order >= -1043989417 * PlaybackState.PLAYING.order && -1043989417 * state.order  < PlaybackState.STOPPED.order * -1043989417) {
				if (state == PlaybackState.FADING_OUT) {
					state = PlaybackState.STOPPED;
				} else {			
					state = PlaybackState.FINISHED;				
				}
			}
		}
	}

	/**
	 * Task: get the base speed.
	 */
	public float getBaseSpeed(int unused) {
		try {
			return baseSpeed;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("od.a(").append(')').toString());
		}
	}

	/**
	 * Task: get the current target associated with this object.
	 */
	public ResourceHandle getTarget(byte unused) {
		try {
			return target;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("od.v(").append(')').toString());
		}
	}

	/**
	 * Task: get the current speed.
	 */
	public float getCurrentSpeed(int unused) {
		try {
			return currentSpeed;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("od.j(").append(')').toString());
		}
	}

	/**
	 * Task: set the scale passed to loaded tracks; negative values are ignored.
	 */
	public void setScale(float scale) {
		// Negative scales leave the current scale unchanged.
		if (scale < 0.0F) {
			return;
		}
		this.scale = scale;
	}

	/**
	 * Task: release the counter hold and check whether the counter is non-zero.
	 */
	public boolean isCounterActive(int unused) {
		try {
			counterHold = false;
			// Clearing the hold is a side effect of this query, so asking re-enables counting.
			return 0 != counter * -118314191;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("od.ah(").append(')').toString());
		}
	}

	/**
	 * Task: count the counter down unless held; request a load when it is zero.
	 */
	public void decrementCounter(byte unused) {
		try {
			// counter is stored multiplied by -796078639 and read through -118314191, its inverse
			// modulo 2^32. Subtracting -796078639 therefore lowers the read count by exactly one.
			// Counting runs only while the read value is 0 or more and no hold is set.
			if (-118314191 * counter > -1 && !counterHold) {
				counter -= -796078639;
			}
			// The load is requested on the tick the count reaches 0; the next tick takes it to -1,
			// where it rests. An unheld counter set to 0 is stepped to -1 before this test, so it
			// never requests. A held counter at 0 requests on every call.
			if (0 == counter * -118314191) {
				advance((byte) 126);
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("od.ap(").append(')').toString());
		}
	}

	/**
	 * Task: set the volume position and begin a fade toward that position.
	 * When no track is active, the ticks are kept for the next load.
	 */
	public void applyPosition(float position, int ticks, byte unused) {
		try {
			this.position = position;
			int counter = 0;
			Iterator iterator = activeOps.iterator();
			while (iterator.hasNext()) {
				MusicTrack op = (MusicTrack) iterator.next();
				if (op.getOwner((byte) -45) != this) {
					iterator.remove();
				} else {
					op.setVolumeFaded(this.position, ticks, -457143101);
					counter++;
				}
			}
			if (0 == counter) {
				stallTicks = ticks * -1593856191;
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("od.ad(").append(')').toString());
		}
	}

	/**
	 * Task: set a payload object to be stored within this object.
	 */
	public void assignPayload(Object payload) {
		this.payload = payload;
	}

	/**
	 * Task: set the scale passed to loaded tracks; negative values are ignored.
	 */
	public void setScaleChecked(float scale, int unused) {
		try {
			if (scale < 0.0F) {
				return;
			}
			this.scale = scale;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("od.as(").append(')').toString());
		}
	}

	/**
	 * Task: clear the current state of the object, resetting it to default values.
	 */
	void clearState() {
		target = null;
		state = PlaybackState.IDLE;
		pending = false;
		activeOps.clear();
		payload = null;
		region = null;
		delay = -1418464465;
		locked = false;
		flags = 0;
		position = 0.0F;
		route = null;
		currentSpeed = 0.0F;
		baseSpeed = 0.0F;
		counter = 0;
		counterHold = false;
		tag = null;
		stallTicks = 0;
		scale = 1.0F;
	}

	/**
	 * Task: synchronize the volume position across all active tracks.
	 * When no track is active, the ticks are kept for the next load.
	 */
	public void syncPosition(float position, int ticks) {
		this.position = position;
		int counter = 0;
		Iterator iterator = activeOps.iterator();
		while (iterator.hasNext()) {
			MusicTrack op = (MusicTrack) iterator.next();
			if (op.getOwner((byte) -36) != this) {
				iterator.remove();
			} else {
				op.setVolumeFaded(this.position, ticks, 656058446);
				counter++;
			}
		}
		if (0 == counter) {
			stallTicks = ticks * -1593856191;
		}
	}

	/**
	 * Task: set the target, reset the position and enter the targeted state.
	 */
	public void setTarget(ResourceHandle target) {
		this.target = target;
		// A new target resets position to 0, so a track loaded afterwards plays at volume 0 unless
		// a position is set first. pending and activeOps are kept.
		position = 0.0F;
		state = PlaybackState.ATTACHED;
	}

	/**
	 * Task: stop owned tracks, drop foreign ones, reset and enter the released state.
	 */
	public void haltAll() {
		// Same release sequence as stop: stop, drop foreign tracks, reset, then RELEASED. haltAll,
		// abortAll and clearAll repeat it unchanged.
		if (state != PlaybackState.STOPPED && PlaybackState.FINISHED != state) {
			beginMove(0, -1516325787);
		}
		Iterator iterator = activeOps.iterator();
		while (iterator.hasNext()) {
			MusicTrack op = (MusicTrack) iterator.next();
			if (op.getOwner((byte) -99) != this) {
				iterator.remove();
			} else {
				op.stopPlayback(-1516616882);
			}
		}
		resetState((byte) 1);
		state = PlaybackState.RELEASED;
	}

	/**
	 * Task: stop owned tracks, drop foreign ones, reset and enter the released state.
	 */
	public void abortAll() {
		if (state != PlaybackState.STOPPED && PlaybackState.FINISHED != state) {
			beginMove(0, -1516325787);
		}
		Iterator iterator = activeOps.iterator();
		while (iterator.hasNext()) {
			MusicTrack op = (MusicTrack) iterator.next();
			if (op.getOwner((byte) -4) != this) {
				iterator.remove();
			} else {
				op.stopPlayback(-1402587012);
			}
		}
		resetState((byte) 1);
		state = PlaybackState.RELEASED;
	}

	/**
	 * Task: stop owned tracks, drop foreign ones, reset and enter the released state.
	 */
	public void clearAll() {
		if (state != PlaybackState.STOPPED && PlaybackState.FINISHED != state) {
			beginMove(0, -1516325787);
		}
		Iterator iterator = activeOps.iterator();
		while (iterator.hasNext()) {
			MusicTrack op = (MusicTrack) iterator.next();
			if (op.getOwner((byte) -13) != this) {
				iterator.remove();
			} else {
				op.stopPlayback(401583013);
			}
		}
		resetState((byte) 1);
		state = PlaybackState.RELEASED;
	}

	/**
	 * Task: request a track load, entering the waiting state first where needed.
	 */
	public void markPending() {
		// Same rules as advance.
		if (state != PlaybackState.BLOCKED && state != PlaybackState.RELEASED && state != PlaybackState.IDLE && PlaybackState.FADING_OUT != state) {
			if (PlaybackState.REQUESTED != state && PlaybackState.LOADED != state || pending) {
				if (-1043989417 * state.order >= PlaybackState.REQUESTED.order * -1043989417
						&& state.order * -1043989417 < -1043989417 * PlaybackState.STOPPED.order) {
					return;
				} else {
					state = PlaybackState.REQUESTED;
					pending = true;
					return;
				}
			} else {
				pending = true;
				return;
			}
		}
	}

	/**
	 * Task: stop at once, or fade the owned tracks out over the given ticks.
	 * @param offset ticks to fade over; 0 or less stops at once
	 */
	public void moveAlongRoute(int offset) {
		if (-1043989417 * state.order >= -1043989417 * PlaybackState.STOPPED.order) {
			return;
		}
		if (-1043989417 * state.order < PlaybackState.PLAYING.order * -1043989417) {
			state = PlaybackState.STOPPED;
			pending = false;
			return;
		}
		if (offset <= 0) {
			Iterator iterator = activeOps.iterator();
			while (iterator.hasNext()) {
				MusicTrack op = (MusicTrack) iterator.next();
				if (op.getOwner((byte) -24) != this) {
					iterator.remove();
				} else {
					op.stopLocked((byte) 3);
				}
			}
			state = PlaybackState.STOPPED;
			pending = false;
		} else {
			state = PlaybackState.FADING_OUT;
			Iterator iterator = activeOps.iterator();
			while (iterator.hasNext()) {
				MusicTrack op = (MusicTrack) iterator.next();
				if (op.getOwner((byte) -26) != this) {
					iterator.remove();
				} else {
					op.setVolumeFaded(0.0F, offset, 25518608);
				}
			}
		}
	}

	/**
	 * Task: get the current speed.
	 */
	public float peekSpeed() {		
		return currentSpeed;		
	}

	/**
	 * Task: set the scale passed to loaded tracks; negative values are ignored.
	 */
	public void assignScale(float scale) {
		if (scale < 0.0F) {
			return;
		}
		this.scale = scale;
	}

	/**
	 * Task: set the route handed to loaded tracks.
	 */
	public void assignRoute(FalloffEvaluator route) {
		this.route = route;
	}

	/**
	 * Task: process one update for this object.
	 * <p>
	 * Loads a track once the target is ready and a load was requested, drops
	 * tracks that have finished, and enters the stopped or finished state when
	 * no track remains.
	 */
	public void tickMovementChecked(int unused) {
		try {
			// Same steps as tickMovement, with any runtime failure rethrown under this method's
			// label.
			if (PlaybackState.REQUESTED == state) {
				IndexMode effect = target.getState((byte) 88);
				if (IndexMode.modeTwo == effect) {
					state = PlaybackState.LOADED;				
				}
			}
			if (state == PlaybackState.LOADED) {
				if (pending) {
					MusicTrack op = manager.acquireChannel(target.requestPriority((byte) 0), 973144039);
					if (op != null) {
						boolean viaCallback = target.isComplete(-111521778);
						ByteSource callback = new ArchiveByteLoader(this);
						if (true == op.load((viaCallback ? null : target.readData(0, 1991280555)), (viaCallback ? callback : null),
								-1978938319 * delay, (-790306623 * stallTicks > 0 ? 0.0F : position), false, locked,
								947254539 * flags, scale, this, 830728866)) {
							state = PlaybackState.PLAYING;
							op.setListener(route, (byte) -64);
							op.setVolumeFaded(position, -790306623 * stallTicks, -33728508);
							op.resume((short) 28240);
							activeOps.add(op);
							pending = false;
						} else {
							if (op.getState(1424633044) == ChatFlags.ignoreFlag) {
								state = PlaybackState.FINISHED;
							}
							op.stopPlayback(-1377063691);
						}
					}
				}
			}
			Iterator iterator = activeOps.iterator();
			boolean allDone = true;
			while (iterator.hasNext()) {
				MusicTrack op = (MusicTrack) iterator.next();
				if (op.getOwner((byte) -40) != this) {
					iterator.remove();
				} else {
					if (PlaybackState.FADING_OUT == state) {
						if (op.getVolume((byte) 75) == 0.0F) {
							op.stopLocked((byte) 3);
						} else {
							allDone = false;
						}
					}
					if (op.isActive(-2113058792) || op.isStopped(407453648)) {
						op.stopPlayback(-1258727489);
						iterator.remove();
					} else {
						allDone = false;
					}
				}
			}
			if (allDone) {
				if (-1043989417 * state.order >= -1043989417 * PlaybackState.PLAYING.order && -1043989417 * state.order  < PlaybackState.STOPPED.order * -1043989417) {
					if (state == PlaybackState.FADING_OUT) {
						state = PlaybackState.STOPPED;
					} else {			
						state = PlaybackState.FINISHED;				
					}
				}
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("od.x(").append(')').toString());
		}
	}

	/**
	 * Task: set the stored region.
	 */
	public void setRegionAlt(Vector3 region, int unused) {
		try {
			this.region = region;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("od.o(").append(')').toString());
		}
	}

	/**
	 * Task: see state
	 */
	public PlaybackState peekState() {		
		return state;		
	}

	/**
	 * Task: see region
	 */
	public Vector3 peekRegion() {		
		return region;		
	}

	/**
	 * Task: see payload
	 */
	public Object getPayload() {
		return payload;
	}

	/**
	 * Task: see payload
	 */
	public Object peekPayload() {		
		return payload;		
	}

	/**
	 * Task: set the lock flag and the flags passed to loaded tracks.
	 */
	public void setFlags(boolean locked, int flags, int unused) {
		try {
			this.locked = locked;
			// flags is stored multiplied by 280440483 and read through 947254539 when passed to
			// load; both sides must change together.
			this.flags = flags * 280440483;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("od.aj(").append(')').toString());
		}
	}

	/**
	 * Task: add a tag
	 */
	public void storeTag(Object tag) {
		this.tag = tag;
	}

	/**
	 * Task: set the target, reset the position and enter the targeted state.
	 */
	public void attachTarget(ResourceHandle target, int unused) {
		try {
			this.target = target;
			position = 0.0F;
			state = PlaybackState.ATTACHED;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("od.c(").append(')').toString());
		}
	}

	/**
	 * Task: see tag
	 */
	public Object getTag() {
		return tag;
	}

	/**
	 * Task: set the counter and whether it is held.
	 */
	public void setCounter(int counter, boolean hold, int unused) {
		try {
			this.counterHold = hold;
			this.counter = counter * -796078639;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("od.e(").append(')').toString());
		}
	}

	/**
	 * Task: add a tag
	 */
	public void assignTag(Object tag) {
		this.tag = tag;
	}

	/**
	 * Task: add a delay
	 */
	public void assignDelay(int delay) {
		this.delay = delay * 1418464465;
	}

	/**
	 * Task: add a route
	 */
	public void storeRoute(FalloffEvaluator route) {
		this.route = route;
	}

	/**
	 * Task: add a region
	 */
	public void assignRegion(Vector3 region) {
		this.region = region;
	}

	/**
	 * Task: release the counter hold and see if the counter is set
	 */
	public boolean hasCounter() {		
		// Same as isCounterActive: the hold is cleared before the test.
		counterHold = false;
		return 0 != counter * -118314191;		
	}

	/**
	 * Task: see speed
	 */
	public float fetchSpeed() {		
		return currentSpeed;		
	}

	/**
	 * Task: see speed
	 */
	public float readSpeed() {		
		return currentSpeed;		
	}

	/**
	 * Task: enter the stopped state and suspend every owned track
	 */
	public void resetToIdle(byte unused) {
		try {
			Iterator iterator = activeOps.iterator();
			// Tracks are suspended but stay in activeOps, so cancelActive or cancelAll can clear
			// the suspension later.
			state = PlaybackState.STOPPED;
			while (iterator.hasNext()) {
				MusicTrack op = (MusicTrack) iterator.next();
				if (op.getOwner((byte) -40) == this) {
					op.clearSuspended2(1708156816);
				}
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("od.n(").append(')').toString());
		}
	}

	/**
	 * Task: see base speed
	 */
	public float peekBaseSpeed() {		
		return baseSpeed;		
	}

	/**
	 * Task: see base speed
	 */
	public float readBaseSpeed() {		
		return baseSpeed;		
	}

	/**
	 * Task: set speed
	 */
	public void assignSpeed(float currentSpeed) {
		this.currentSpeed = currentSpeed;
	}

	/**
	 * Task: add base speed
	 */
	public void assignBaseSpeed(float baseSpeed) {
		this.baseSpeed = baseSpeed;
	}

	/**
	 * Task: set the counter and whether it is held
	 */
	public void assignCounter(int counter, boolean hold) {
		this.counterHold = hold;
		this.counter = counter * -796078639;
	}

	/**
	 * Task: set the target, reset the position and enter the targeted state.
	 */
	public void assignTarget(ResourceHandle target) {
		this.target = target;
		position = 0.0F;
		state = PlaybackState.ATTACHED;
	}

	/**
	 * Task: see delay
	 */
	public int peekDelay() {		
		return delay * -1978938319;		
	}

	/**
	 * Task: release the counter hold and see if the counter is running
	 */
	public boolean counterRunning() {		
		counterHold = false;
		return 0 != counter * -118314191;		
	}

	/**
	 * Task: count the counter down unless held; request a load when it is zero
	 */
	public void tickCounter() {
		// Same countdown as decrementCounter; the four countdown variants differ only in the value
		// passed to advance.
		if (-118314191 * counter > -1 && !counterHold) {
			counter -= -796078639;
		}
		if (0 == counter * -118314191) {
			advance((byte) 32);
		}
	}

	/**
	 * Task: count the counter down unless held; request a load when it is zero
	 */
	public void stepCounter() {
		if (-118314191 * counter > -1 && !counterHold) {
			counter -= -796078639;
		}
		if (0 == counter * -118314191) {
			advance((byte) 98);
		}
	}

	/**
	 * Task: count the counter down unless held; request a load when it is zero
	 */
	public void countDown() {
		if (-118314191 * counter > -1 && !counterHold) {
			counter -= -796078639;
		}
		if (0 == counter * -118314191) {
			advance((byte) 47);
		}
	}

	/**
	 * Task: count the counter down unless held; request a load when it is zero
	 */
	public void updateCounter() {
		if (-118314191 * counter > -1 && !counterHold) {
			counter -= -796078639;
		}
		if (0 == counter * -118314191) {
			advance((byte) 29);
		}
	}

	/**
	 * Task: set the volume position and begin a fade toward that position.
	 * When no track is active, the ticks are kept for the next load.
	 */
	public void shiftPosition(float position, int ticks) {
		this.position = position;
		int counter = 0;
		Iterator iterator = activeOps.iterator();
		while (iterator.hasNext()) {
			MusicTrack op = (MusicTrack) iterator.next();
			if (op.getOwner((byte) -101) != this) {
				iterator.remove();
			} else {
				op.setVolumeFaded(this.position, ticks, -857531628);
				counter++;
			}
		}
		if (0 == counter) {
			stallTicks = ticks * -1593856191;
		}
	}

	/**
	 * Task: set the volume position and begin a fade toward that position.
	 * When no track is active, the ticks are kept for the next load.
	 */
	public void placePosition(float position, int ticks) {
		this.position = position;
		int counter = 0;
		Iterator iterator = activeOps.iterator();
		while (iterator.hasNext()) {
			MusicTrack op = (MusicTrack) iterator.next();
			if (op.getOwner((byte) -87) != this) {
				iterator.remove();
			} else {
				op.setVolumeFaded(this.position, ticks, 1108151189);
				counter++;
			}
		}
		if (0 == counter) {
			stallTicks = ticks * -1593856191;
		}
	}

	/**
	 * Task: get the current state.
	 */
	public PlaybackState getStateCopy() {
		return state;
	}

	/**
	 * Task: set the volume position and begin a fade toward that position.
	 * When no track is active, the ticks are kept for the next load.
	 */
	public void alignPosition(float position, int ticks) {
		this.position = position;
		int counter = 0;
		Iterator iterator = activeOps.iterator();
		while (iterator.hasNext()) {
			MusicTrack op = (MusicTrack) iterator.next();
			if (op.getOwner((byte) -85) != this) {
				iterator.remove();
			} else {
				op.setVolumeFaded(this.position, ticks, 835970241);
				counter++;
			}
		}
		if (0 == counter) {
			stallTicks = ticks * -1593856191;
		}
	}

	/**
	 * Task: see tag
	 */
	public Object peekTag() {		
		return tag;		
	}

	/**
	 * Task: set the lock flag and the flags passed to loaded tracks.
	 */
	public void storeFlags(boolean locked, int flags) {
		this.locked = locked;
		this.flags = flags * 280440483;
	}

	/**
	 * Task: set the lock flag and the flags passed to loaded tracks.
	 */
	public void assignFlags(boolean locked, int flags) {
		this.locked = locked;
		this.flags = flags * 280440483;
	}

	/**
	 * Task: process one update for this object.
	 * <p>
	 * Loads a track once the target is ready and a load was requested, drops
	 * tracks that have finished, and enters the stopped or finished state when
	 * no track remains.
	 */
	public void stepMovement() {
		// Same steps as tickMovement and tickMovementChecked; a change to one must be made to all
		// three.
		if (PlaybackState.REQUESTED == state) {
			IndexMode effect = target.getState((byte) 91);
			if (IndexMode.modeTwo == effect) {
				state = PlaybackState.LOADED;				
			}
		}
		if (state == PlaybackState.LOADED) {
			if (pending) {
				MusicTrack op = manager.acquireChannel(target.requestPriority((byte) 0), -169097947);
				if (op != null) {
					boolean viaCallback = target.isComplete(-1515646781);
					ByteSource callback = new ArchiveByteLoader(this);
					if (true == op.load((viaCallback ? null : target.readData(0, 2038551869)), (viaCallback ? callback : null),
							-1978938319 * delay, (-790306623 * stallTicks > 0 ? 0.0F : position), false, locked,
							947254539 * flags, scale, this, -288595369)) {
						state = PlaybackState.PLAYING;
						op.setListener(route, (byte) 40);
						op.setVolumeFaded(position, -790306623 * stallTicks, 393517582);
						op.resume((short) 26223);
						activeOps.add(op);
						pending = false;
					} else {
						if (op.getState(1424633044) == ChatFlags.ignoreFlag) {
							state = PlaybackState.FINISHED;
						}
						op.stopPlayback(308687138);
					}
				}
			}
		}
		Iterator iterator = activeOps.iterator();
		boolean allDone = true;
		while (iterator.hasNext()) {
			MusicTrack op = (MusicTrack) iterator.next();
			if (op.getOwner((byte) -116) != this) {
				iterator.remove();
			} else {
				if (PlaybackState.FADING_OUT == state) {
					if (op.getVolume((byte) 127) == 0.0F) {
						op.stopLocked((byte) 3);
					} else {
						allDone = false;
					}
				}
				if (op.isActive(758663783) || op.isStopped(-405763851)) {
					op.stopPlayback(-251884023);
					iterator.remove();
				} else {
					allDone = false;
				}
			}
		}
		if (allDone) {
			if (-1043989417 * state.order >= -1043989417 * PlaybackState.PLAYING.order && -1043989417 * state.order  < PlaybackState.STOPPED.order * -1043989417) {
				if (state == PlaybackState.FADING_OUT) {
					state = PlaybackState.STOPPED;
				} else {			
					state = PlaybackState.FINISHED;				
				}
			}
		}
	}

	/**
	 * Task: set the scale passed to loaded tracks; negative values are ignored.
	 */
	public void applyScale(float scale) {
		if (scale < 0.0F) {
			return;
		}
		this.scale = scale;
	}

	/**
	 * Task: release the counter hold and see if the counter is set
	 */
	public boolean counterPending() {		
		counterHold = false;
		return 0 != counter * -118314191;		
	}

	/**
	 * Pops four values from the frame's int stack into the widget: two base
	 * values and two modes clamped to 0..5, then updates its layout.
	 * @param entity The widget to update.
	 * @param state The context.
	 * @param frame The frame holding the values.
	 * @param unused Unused.
	 */
	static final void layoutEntity(ObjectDef entity, FrameSet state, ScriptState frame, byte unused) {
		try {
			int index;
			// Pops four entries. The reads below index from the new stack size, so the popped
			// values sit at offsets 0 to 3.
			frame.intStackPointer -= 666577468;
			entity.baseX = 21132649 * frame.intStack[(frame.intStackPointer * 699208815)];
			entity.baseY = -217575625 * frame.intStack[(1 + frame.intStackPointer * 699208815)];
			// Both modes are clamped to 0..5 before the byte cast; for example, 7 becomes 5 and -2
			// becomes 0.
			index = frame.intStack[(2 + frame.intStackPointer * 699208815)];
			if (0 > index) {
				index = 0;
			} else if (index > 5) {
				index = 5;
			}
			int modeB = frame.intStack[(frame.intStackPointer * 699208815 + 3)];
			if (0 > modeB) {
				modeB = 0;
			} else if (modeB > 5) {
				modeB = 5;
			}
			entity.xPositionMode = (byte) index;
			entity.yPositionMode = (byte) modeB;
			SlotTable.markVisibleWidget(entity, 1571147610);
			GzipDecompressor.openScene(state, entity, (byte) -127);
			// The refresh runs only for kind 0. The sound plays only when parentId reads -1 and
			// the context is not muted.
			if (0 == -235397643 * entity.widgetType) {
				LocationHelper.setTexturesFor(state, entity, false, (byte) 4);
			}
			if (entity.childIndex * -851493573 == -1 && !state.flag) {
				UpdateThread.refreshWidget(766496395 * entity.id, (byte) 18);
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("od.bc(").append(')').toString());
		}
	}

	/**
	 * Passes one of the frame's two targets on with the frame.
	 * @param frame The frame.
	 * @param unused Unused.
	 */
	static final void dispatchFrame(ScriptState frame, byte unused) {
		try {
			// useSecondTarget selects secondTarget; otherwise firstTarget is run.
			FrameCursor callTarget = (frame.paused ? frame.altCursor : frame.cursor);
			ClientReset.updateSpriteState(callTarget.currentObject, callTarget.frameSet, frame, 667268026);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("od.fr(").append(')').toString());
		}
	}
}
