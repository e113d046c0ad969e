/*
 * Runs one playback through PlaybackState. A source is attached, and a request marks the
 * controller REQUESTED. The update-style polls move it to LOADED once the source reports
 * IndexMode.modeTwo, then take a MusicTrack from the shared cacheIndex, load it and keep it in
 * soundTracks until it ends or fades out. Setters record the volume target, loop, hold time,
 * priority, scale and a countdown timer, and the timer ticks call the transition check when the
 * count reaches zero. Fade and teardown walks over soundTracks drop tracks whose owner is no
 * longer this controller, and two static helpers apply script stack values to a widget.
 */
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActorMotionController {

    // int fields hold encoded values; each read multiplies by the inverse of the write multiplier
    float speed;
    boolean timerPaused;
    /**
     * Several checks compare states by their decoded order field, so the relative order of the
     * PlaybackState constants decides the fade, restart and settle logic below.
     */
    PlaybackState state = PlaybackState.IDLE;
    /**
     * Set by the transition checks to ask the next poll to load a track. It is cleared when a load
     * succeeds, when a fade stops tracks at once, and by reset.
     */
    boolean transitionPending = false;
    /**
     * A raw list whose elements are cast to MusicTrack on every walk. A track whose getOwner no
     * longer returns this controller is removed by whichever pruning walk meets it, so the list
     * can briefly hold foreign tracks.
     */
    List soundTracks;
    Object payload;
    /**
     * Countdown held encoded. The tick methods lower the decoded value by one per call while it is
     * zero or more and not paused.
     */
    int timer;
    ResourceHandle source;
    PlaybackTarget target;
    int holdTime;
    float targetValue;
    FalloffEvaluator listener;
    boolean loop;
    /**
     * Encoded fade delay. It is saved when a volume change reached no owned track, so the next
     * successful load uses it; only the target-value setters and reset write it.
     */
    int lastDelay = 0;
    float progress;
    CalendarSync cacheIndex;
    Object attachment;
    /**
     * A freshly built controller decodes this to 0, while reset writes the encoded form of -1.
     */
    int priority;
    /**
     * The constructor leaves this at the Java default 0.0F. Only reset sets 1.0F, and the scale
     * setters accept any value that is not below zero.
     */
    float scale;

    /**
     * Sets REQUESTED before the walk, then clears the suspend flag of each owned track. Foreign
     * tracks are skipped, not removed. transitionPending is not set, so a later poll only advances
     * to LOADED until a transition check raises the flag.
     */
    public void resumeAll() {
        Iterator iterator = soundTracks.iterator();
        state = PlaybackState.REQUESTED;
        while (iterator.hasNext()) {
            MusicTrack track = (MusicTrack) iterator.next();
            if (track.getOwner((byte) -29) == this) {
                track.clearSuspendFlag(14769703);
            }
        }
    }

    /**
     * Returns every field except cacheIndex to its idle value and empties soundTracks without
     * ending any track. The stop variants therefore end owned tracks before calling it. The byte
     * argument is unused.
     */
    void reset(byte i) {
        source = null;
        state = PlaybackState.IDLE;
        transitionPending = false;
        soundTracks.clear();
        payload = null;
        target = null;
        priority = -1418464465;
        loop = false;
        holdTime = 0;
        targetValue = 0.0F;
        listener = null;
        progress = 0.0F;
        speed = 0.0F;
        timer = 0;
        timerPaused = false;
        attachment = null;
        lastDelay = 0;
        scale = 1.0F;
    }

    public void onFlagChanged(boolean flag) {
        /* empty */
    }

    /**
     * Teardown. Unless the state is already STOPPED or FINISHED, it fades out with zero duration
     * so owned tracks stop at once. It then ends playback of every owned track, resets all fields
     * and leaves the state RELEASED, which every transition check ignores until a source is
     * attached again.
     */
    public void stop(int i) {
        if (state != PlaybackState.STOPPED && PlaybackState.FINISHED != state) {
            beginFadeOut(0, -1516325787);
        }
        Iterator iterator = soundTracks.iterator();
        while (iterator.hasNext()) {
            MusicTrack track = (MusicTrack) iterator.next();
            // Foreign tracks are only dropped here; the reset that follows empties the list in any
            // case.
            if (track.getOwner((byte) -9) != this) {
                iterator.remove();
            } else {
                track.endPlayback(-1515397074);
            }
        }
        reset((byte) 1);
        state = PlaybackState.RELEASED;
    }

    /**
     * Requests a load only when nothing is pending, the state is none of BLOCKED, RELEASED, IDLE
     * or FADING_OUT, and its decoded order is at or before ATTACHED or at or after STOPPED. States
     * strictly between those two are left alone. Unlike updateTransition, it never sets
     * transitionPending.
     */
    public void tryStartIdle(int i) {
        if (!transitionPending && PlaybackState.BLOCKED != state && state != PlaybackState.RELEASED && state != PlaybackState.IDLE && PlaybackState.FADING_OUT != state && (state.order * -1043989417 <= -1043989417 * PlaybackState.ATTACHED.order || state.order * -1043989417 >= -1043989417 * PlaybackState.STOPPED.order)) {
            state = PlaybackState.REQUESTED;
        }
    }

    /**
     * Called by the timer ticks when the countdown reads zero. For REQUESTED or LOADED without a
     * pending flag, it only raises the flag. A state whose decoded order runs from REQUESTED up to
     * but not including STOPPED is left as is, and any other allowed state restarts at REQUESTED
     * with the flag raised. BLOCKED, RELEASED, IDLE and FADING_OUT are never changed.
     */
    public void updateTransition(byte i) {
        if (state != PlaybackState.BLOCKED && state != PlaybackState.RELEASED && state != PlaybackState.IDLE && PlaybackState.FADING_OUT != state) {
            if (PlaybackState.REQUESTED == state || PlaybackState.LOADED == state) {
                if (!transitionPending) {
                    transitionPending = true;
                    return;
                }
            }
            // Both orders are decoded with the same multiplier, so this acts as a plain ordinal
            // comparison.
            if (-1043989417 * state.order >= PlaybackState.REQUESTED.order * -1043989417) {
                if (state.order * -1043989417 < -1043989417 * PlaybackState.STOPPED.order) {
                    return;
                }
            }
            state = PlaybackState.REQUESTED;
            transitionPending = true;
        }
    }

    /**
     * Picks one of four outcomes by decoded order and duration i. At or past STOPPED nothing
     * happens. Before PLAYING the state jumps to STOPPED and no track is touched. With i zero or
     * below, owned tracks stop now and the state becomes STOPPED. Otherwise the state becomes
     * FADING_OUT and owned tracks fade to 0.0F over i. Example: beginFadeOut(30, x) while PLAYING
     * gives FADING_OUT with each owned track fading to silence over 30.
     */
    public void beginFadeOut(int i, int unused) {
        if (-1043989417 * state.order >= -1043989417 * PlaybackState.STOPPED.order) {
            /* empty */
        } else if (-1043989417 * state.order < PlaybackState.PLAYING.order * -1043989417) {
            state = PlaybackState.STOPPED;
            transitionPending = false;
        } else if (i <= 0) {
            for (Iterator iterator = soundTracks.iterator(); iterator.hasNext(); ) {
                MusicTrack track = (MusicTrack) iterator.next();
                if (track.getOwner((byte) -124) == this) {
                    track.stopIfRunningLocked((byte) 3);
                } else {
                    iterator.remove();
                }
            }
            state = PlaybackState.STOPPED;
            transitionPending = false;
        } else {
            // transitionPending is untouched on this path; the final STOPPED comes from a later
            // poll once every owned track reports volume 0.0F.
            state = PlaybackState.FADING_OUT;
            for (Iterator iterator = soundTracks.iterator(); iterator.hasNext(); ) {
                MusicTrack track = (MusicTrack) iterator.next();
                if (track.getOwner((byte) -76) == this) {
                    track.setVolumeFaded(0.0F, i, 1481369929);
                } else {
                    iterator.remove();
                }
            }
        }
    }

    public void setProgress(float f, short unused) {
        progress = f;
    }

    /**
     * Same effect as resumeAll; only the tag passed to clearSuspendFlag differs.
     */
    public void releaseAllEntries(int i) {
        Iterator iterator = soundTracks.iterator();
        state = PlaybackState.REQUESTED;
        while (iterator.hasNext()) {
            MusicTrack track = (MusicTrack) iterator.next();
            if (track.getOwner((byte) -13) == this) {
                track.clearSuspendFlag(465238044);
            }
        }
    }

    public void setListener(FalloffEvaluator listener, int i) {
        this.listener = listener;
    }

    public PlaybackTarget getTarget(int i) {
        return target;
    }

    public PlaybackState currentState(byte i) {
        return state;
    }

    public void setPayload(Object object, int i) {
        payload = object;
    }

    public Object getPayload(byte i) {
        return payload;
    }

    public void setAttachment(Object object, int i) {
        attachment = object;
    }

    public Object getAttachment(int i) {
        return attachment;
    }

    /**
     * Decodes the stored priority; after reset this returns -1, and on a new controller it returns
     * 0.
     */
    public int getPriority(byte i) {
        return priority * -1978938319;
    }

    /**
     * Stores i encoded and ignores the second argument. Example: setPriority(5, 0) followed by
     * getPriority returns 5.
     */
    public void setPriority(int i, int unused) {
        priority = i * 1418464465;
    }

    public void onLoopChanged(boolean enabled, byte i) {
        /* empty */
    }

    /**
     * Records the target and sends each owned track a fade to it over i, pruning foreign tracks on
     * the way. When no owned track took the change, i is kept encoded in lastDelay for the next
     * load. When any track did, lastDelay keeps its old value.
     */
    public void setTargetValue(float f, int i) {
        targetValue = f;
        int updated = 0;
        for (Iterator iterator = soundTracks.iterator(); iterator.hasNext(); ) {
            MusicTrack track = (MusicTrack) iterator.next();
            if (track.getOwner((byte) -44) != this) {
                iterator.remove();
            } else {
                track.setVolumeFaded(targetValue, i, -662189272);
                updated++;
            }
        }
        // Example: with an empty list, setTargetValue(0.8F, 40) stores 40 encoded. The next load
        // then starts the track at 0.0F and calls setVolumeFaded(0.8F, 40). With i of 0 the
        // decoded delay is not positive, so the load starts straight at 0.8F.
        if (updated == 0) {
            lastDelay = -1593856191 * i;
        }
    }

    public void setSpeed(float f, byte i) {
        speed = f;
    }

    public void setPriorityLevel(int i) {
        priority = i * 1418464465;
    }

    /**
     * Per-frame poll in three steps. A REQUESTED controller becomes LOADED once source.getState
     * reports IndexMode.modeTwo. A LOADED controller with a pending request then acquires a track
     * for the source id, and a null track just defers to the next poll. Last, it sweeps
     * soundTracks and settles the state. source is dereferenced whenever the state is REQUESTED or
     * LOADED.
     */
    public void update() {
        if (PlaybackState.REQUESTED == state) {
            IndexMode status = source.getState((byte) 44);
            if (IndexMode.modeTwo == status) {
                state = PlaybackState.LOADED;
            }
        }
        if (state == PlaybackState.LOADED && transitionPending) {
            MusicTrack track = cacheIndex.acquire(source.getId((byte) 0), 1544147567);
            if (track != null) {
                boolean streaming = source.isStreamed(-2067815587);
                StreamFeeder feeder = new StreamFeeder(this);
                // A streamed source passes a StreamFeeder bound to this controller and no data;
                // any other source passes the bytes from readData and no feeder. The start level
                // is 0.0F when the decoded lastDelay is positive, else targetValue, and priority
                // and holdTime are passed decoded.
                boolean loaded = track.load(streaming ? null : source.readData(0, 2138037322), streaming ? feeder : null, -1978938319 * priority, -790306623 * lastDelay > 0 ? 0.0F : targetValue, false, loop, 947254539 * holdTime, scale, this, 1687398767);
                // On success the track joins soundTracks and the flag clears, so later polls skip
                // this branch.
                if (loaded) {
                    state = PlaybackState.PLAYING;
                    track.setListener(listener, (byte) 27);
                    // Uses the same decoded lastDelay that chose the start level, so a track
                    // started at 0.0F is moved to targetValue over that delay.
                    track.setVolumeFaded(targetValue, lastDelay * -790306623, -182985462);
                    track.resume((short) 9455);
                    soundTracks.add(track);
                    transitionPending = false;
                } else {
                    // A load failure with ChatFlags.FAILED settles the controller as FINISHED. Any
                    // other failure leaves it LOADED with the flag still set, so the next poll
                    // retries. The track is ended in both cases.
                    if (track.getState(1424633044) == ChatFlags.FAILED) {
                        state = PlaybackState.FINISHED;
                    }
                    track.endPlayback(-2128915640);
                }
            }
        }
        // allDone starts true, so an empty list counts as done.
        Iterator iterator = soundTracks.iterator();
        boolean allDone = true;
        while (iterator.hasNext()) {
            MusicTrack track = (MusicTrack) iterator.next();
            if (track.getOwner((byte) -113) != this) {
                iterator.remove();
            } else {
                // While fading, tracks at exactly 0.0F are stopped, and any track still above that
                // holds off completion.
                if (PlaybackState.FADING_OUT == state) {
                    if (track.getVolume((byte) 60) == 0.0F) {
                        track.stopIfRunningLocked((byte) 3);
                    } else {
                        allDone = false;
                    }
                }
                // A track for which neither isActive nor isStopped is true keeps the controller
                // busy. One for which either is true is ended and removed here.
                if (!(track.isActive(113639179) || track.isStopped(2019010125))) {
                    allDone = false;
                } else {
                    track.endPlayback(-820601703);
                    iterator.remove();
                }
            }
        }
        // Only states from PLAYING up to but not including STOPPED settle: a fade ends as STOPPED,
        // anything else as FINISHED. Example: PLAYING whose only track was removed in this sweep
        // becomes FINISHED.
        if (allDone && (-1043989417 * state.order >= -1043989417 * PlaybackState.PLAYING.order && -1043989417 * state.order < PlaybackState.STOPPED.order * -1043989417)) {
            if (state == PlaybackState.FADING_OUT) {
                state = PlaybackState.STOPPED;
            } else {
                state = PlaybackState.FINISHED;
            }
        }
    }

    public float getSpeed(int i) {
        return speed;
    }

    public ResourceHandle getSource(byte i) {
        return source;
    }

    public float getProgress(int i) {
        return progress;
    }

    public void setScale(float f) {
        // Rejects negatives but lets NaN through, since any comparison with NaN is false. A
        // rejected value leaves scale unchanged.
        if (!(f < 0.0F)) {
            scale = f;
        }
    }

    /**
     * Also clears timerPaused as a side effect, so the next tick counts down again. Returns true
     * for any nonzero decoded value, including the resting -1.
     */
    public boolean isTimerActive(int i) {
        timerPaused = false;
        if (timer * -118314191 != 0) {
            return true;
        }
        return false;
    }

    /**
     * Lowers the decoded timer by one when it is zero or more and not paused, then calls
     * updateTransition if it reads zero. Example: 2 goes to 1, the next tick reaches 0 and fires,
     * and the tick after drops it to -1, where it rests silently. A timer paused at 0 fires on
     * every tick.
     */
    public void tickTimer(byte i) {
        if (-118314191 * timer > -1 && !timerPaused) {
            timer -= -796078639;
        }
        if (timer * -118314191 == 0) {
            updateTransition((byte) 126);
        }
    }

    /**
     * Same steps as setTargetValue; the trailing byte is unused.
     */
    public void applyTargetValue(float f, int i, byte unused) {
        targetValue = f;
        int updated = 0;
        for (Iterator iterator = soundTracks.iterator(); iterator.hasNext(); ) {
            MusicTrack track = (MusicTrack) iterator.next();
            if (track.getOwner((byte) -45) != this) {
                iterator.remove();
            } else {
                track.setVolumeFaded(targetValue, i, -457143101);
                updated++;
            }
        }
        if (updated == 0) {
            lastDelay = -1593856191 * i;
        }
    }

    public void assignPayload(Object object) {
        payload = object;
    }

    public void applyScale(float f, int i) {
        if (!(f < 0.0F)) {
            scale = f;
        }
    }

    /**
     * Same field reset as reset(byte), without the argument.
     */
    void clearState() {
        source = null;
        state = PlaybackState.IDLE;
        transitionPending = false;
        soundTracks.clear();
        payload = null;
        target = null;
        priority = -1418464465;
        loop = false;
        holdTime = 0;
        targetValue = 0.0F;
        listener = null;
        progress = 0.0F;
        speed = 0.0F;
        timer = 0;
        timerPaused = false;
        attachment = null;
        lastDelay = 0;
        scale = 1.0F;
    }

    /**
     * Same steps as setTargetValue.
     */
    public void updateTargetValue(float f, int i) {
        targetValue = f;
        int updated = 0;
        for (Iterator iterator = soundTracks.iterator(); iterator.hasNext(); ) {
            MusicTrack track = (MusicTrack) iterator.next();
            if (track.getOwner((byte) -36) != this) {
                iterator.remove();
            } else {
                track.setVolumeFaded(targetValue, i, 656058446);
                updated++;
            }
        }
        if (updated == 0) {
            lastDelay = -1593856191 * i;
        }
    }

    /**
     * Points the controller at a new source, zeros targetValue and sets ATTACHED. Existing tracks,
     * the pending flag and lastDelay are left as they are.
     */
    public void attachSource(ResourceHandle source) {
        this.source = source;
        targetValue = 0.0F;
        state = PlaybackState.ATTACHED;
    }

    /**
     * Same teardown as stop; only the tag passed to endPlayback differs.
     */
    public void cancel() {
        if (state != PlaybackState.STOPPED && PlaybackState.FINISHED != state) {
            beginFadeOut(0, -1516325787);
        }
        Iterator iterator = soundTracks.iterator();
        while (iterator.hasNext()) {
            MusicTrack track = (MusicTrack) iterator.next();
            if (track.getOwner((byte) -99) != this) {
                iterator.remove();
            } else {
                track.endPlayback(-1516616882);
            }
        }
        reset((byte) 1);
        state = PlaybackState.RELEASED;
    }

    /**
     * Same teardown as stop, ending in RELEASED.
     */
    public void abort() {
        if (state != PlaybackState.STOPPED && PlaybackState.FINISHED != state) {
            beginFadeOut(0, -1516325787);
        }
        Iterator iterator = soundTracks.iterator();
        while (iterator.hasNext()) {
            MusicTrack track = (MusicTrack) iterator.next();
            if (track.getOwner((byte) -4) != this) {
                iterator.remove();
            } else {
                track.endPlayback(-1402587012);
            }
        }
        reset((byte) 1);
        state = PlaybackState.RELEASED;
    }

    /**
     * Same teardown as stop, ending in RELEASED.
     */
    public void finish() {
        if (state != PlaybackState.STOPPED && PlaybackState.FINISHED != state) {
            beginFadeOut(0, -1516325787);
        }
        Iterator iterator = soundTracks.iterator();
        while (iterator.hasNext()) {
            MusicTrack track = (MusicTrack) iterator.next();
            if (track.getOwner((byte) -13) != this) {
                iterator.remove();
            } else {
                track.endPlayback(401583013);
            }
        }
        reset((byte) 1);
        state = PlaybackState.RELEASED;
    }

    /**
     * Same decision steps as updateTransition, without the unused byte.
     */
    public void checkTransition() {
        if (state != PlaybackState.BLOCKED && state != PlaybackState.RELEASED && state != PlaybackState.IDLE && PlaybackState.FADING_OUT != state) {
            if (PlaybackState.REQUESTED == state || PlaybackState.LOADED == state) {
                if (!transitionPending) {
                    transitionPending = true;
                    return;
                }
            }
            if (-1043989417 * state.order >= PlaybackState.REQUESTED.order * -1043989417) {
                if (state.order * -1043989417 < -1043989417 * PlaybackState.STOPPED.order) {
                    return;
                }
            }
            state = PlaybackState.REQUESTED;
            transitionPending = true;
        }
    }

    /**
     * Same four-way choice as beginFadeOut, taking only the duration.
     */
    public void beginFadeOutAlt(int i) {
        if (-1043989417 * state.order >= -1043989417 * PlaybackState.STOPPED.order) {
            /* empty */
        } else if (-1043989417 * state.order < PlaybackState.PLAYING.order * -1043989417) {
            state = PlaybackState.STOPPED;
            transitionPending = false;
        } else if (i <= 0) {
            for (Iterator iterator = soundTracks.iterator(); iterator.hasNext(); ) {
                MusicTrack track = (MusicTrack) iterator.next();
                if (track.getOwner((byte) -24) == this) {
                    track.stopIfRunningLocked((byte) 3);
                } else {
                    iterator.remove();
                }
            }
            state = PlaybackState.STOPPED;
            transitionPending = false;
        } else {
            state = PlaybackState.FADING_OUT;
            for (Iterator iterator = soundTracks.iterator(); iterator.hasNext(); ) {
                MusicTrack track = (MusicTrack) iterator.next();
                if (track.getOwner((byte) -26) == this) {
                    track.setVolumeFaded(0.0F, i, 25518608);
                } else {
                    iterator.remove();
                }
            }
        }
    }

    public float getProgressValue() {
        return progress;
    }

    public void setScaleValue(float f) {
        if (!(f < 0.0F)) {
            scale = f;
        }
    }

    public void assignListener(FalloffEvaluator listener) {
        this.listener = listener;
    }

    /**
     * Same three steps as update; the int argument is unused.
     */
    public void refresh(int i) {
        if (PlaybackState.REQUESTED == state) {
            IndexMode status = source.getState((byte) 88);
            if (IndexMode.modeTwo == status) {
                state = PlaybackState.LOADED;
            }
        }
        if (state == PlaybackState.LOADED && transitionPending) {
            MusicTrack track = cacheIndex.acquire(source.getId((byte) 0), 973144039);
            if (track != null) {
                boolean streaming = source.isStreamed(-111521778);
                StreamFeeder feeder = new StreamFeeder(this);
                boolean loaded = track.load(streaming ? null : source.readData(0, 1991280555), streaming ? feeder : null, -1978938319 * priority, -790306623 * lastDelay > 0 ? 0.0F : targetValue, false, loop, 947254539 * holdTime, scale, this, 830728866);
                if (loaded) {
                    state = PlaybackState.PLAYING;
                    track.setListener(listener, (byte) -64);
                    track.setVolumeFaded(targetValue, lastDelay * -790306623, -33728508);
                    track.resume((short) 28240);
                    soundTracks.add(track);
                    transitionPending = false;
                } else {
                    if (track.getState(1424633044) == ChatFlags.FAILED) {
                        state = PlaybackState.FINISHED;
                    }
                    track.endPlayback(-1377063691);
                }
            }
        }
        Iterator iterator = soundTracks.iterator();
        boolean allDone = true;
        while (iterator.hasNext()) {
            MusicTrack track = (MusicTrack) iterator.next();
            if (track.getOwner((byte) -40) != this) {
                iterator.remove();
            } else {
                if (PlaybackState.FADING_OUT == state) {
                    if (track.getVolume((byte) 75) == 0.0F) {
                        track.stopIfRunningLocked((byte) 3);
                    } else {
                        allDone = false;
                    }
                }
                if (!(track.isActive(-2113058792) || track.isStopped(407453648))) {
                    allDone = false;
                } else {
                    track.endPlayback(-1258727489);
                    iterator.remove();
                }
            }
        }
        if (allDone && (-1043989417 * state.order >= -1043989417 * PlaybackState.PLAYING.order && -1043989417 * state.order < PlaybackState.STOPPED.order * -1043989417)) {
            if (state == PlaybackState.FADING_OUT) {
                state = PlaybackState.STOPPED;
            } else {
                state = PlaybackState.FINISHED;
            }
        }
    }

    public void setTarget(PlaybackTarget target, int i) {
        this.target = target;
    }

    /**
     * Only cacheIndex and an empty list are set here. state starts IDLE from its initializer,
     * while priority, timer and scale keep Java defaults, including scale 0.0F, until reset runs.
     */
    public ActorMotionController(CalendarSync pool) {
        cacheIndex = pool;
        soundTracks = new ArrayList();
    }

    public PlaybackState getStateValue() {
        return state;
    }

    public PlaybackTarget getTargetRef() {
        return target;
    }

    public Object getPayloadRef() {
        return payload;
    }

    public Object getPayloadValue() {
        return payload;
    }

    /**
     * Stores the loop flag and the hold count encoded; update passes both, decoded, to
     * MusicTrack.load. The third argument is unused.
     */
    public void setLoop(boolean loop, int holdFrames, int unused) {
        this.loop = loop;
        holdTime = holdFrames * 280440483;
    }

    public void assignAttachment(Object attachment) {
        this.attachment = attachment;
    }

    public void bindSource(ResourceHandle source, int i) {
        this.source = source;
        targetValue = 0.0F;
        state = PlaybackState.ATTACHED;
    }

    public Object getAttachmentRef() {
        return attachment;
    }

    /**
     * Sets the pause flag and the encoded countdown. A negative value never reaches zero through
     * ticks, since a tick only lowers values of zero or more.
     */
    public void setTimer(int value, boolean pause, int i) {
        timerPaused = pause;
        timer = -796078639 * value;
    }

    public void storeAttachment(Object attachment) {
        this.attachment = attachment;
    }

    public void setPriorityValue(int i) {
        priority = i * 1418464465;
    }

    public void storeListener(FalloffEvaluator listener) {
        this.listener = listener;
    }

    public void assignTarget(PlaybackTarget target) {
        this.target = target;
    }

    /**
     * Same as isTimerActive, including clearing timerPaused.
     */
    public boolean isTimerRunning() {
        timerPaused = false;
        if (timer * -118314191 != 0) {
            return true;
        }
        return false;
    }

    public float getProgressLevel() {
        return progress;
    }

    public float getProgressRaw() {
        return progress;
    }

    /**
     * Sets STOPPED before the walk, then calls clearSuspended2 on owned tracks. Foreign tracks are
     * skipped, not removed.
     */
    public void activateEntries(byte i) {
        Iterator iterator = soundTracks.iterator();
        state = PlaybackState.STOPPED;
        while (iterator.hasNext()) {
            MusicTrack track = (MusicTrack) iterator.next();
            if (track.getOwner((byte) -40) == this) {
                track.clearSuspended2(1708156816);
            }
        }
    }

    public float getSpeedValue() {
        return speed;
    }

    public float getSpeedRaw() {
        return speed;
    }

    public void setProgressRaw(float f) {
        progress = f;
    }

    public void setSpeedValue(float f) {
        speed = f;
    }

    /**
     * Same as setTimer, without the unused argument.
     */
    public void setTimerValue(int value, boolean pause) {
        timerPaused = pause;
        timer = -796078639 * value;
    }

    /**
     * Same as attachSource.
     */
    public void linkSource(ResourceHandle source) {
        this.source = source;
        targetValue = 0.0F;
        state = PlaybackState.ATTACHED;
    }

    public int getPriorityValue() {
        return priority * -1978938319;
    }

    public boolean hasTimer() {
        timerPaused = false;
        if (timer * -118314191 != 0) {
            return true;
        }
        return false;
    }

    /**
     * Same countdown step as tickTimer; only the byte passed to updateTransition differs.
     */
    public void tick() {
        if (-118314191 * timer > -1 && !timerPaused) {
            timer -= -796078639;
        }
        if (timer * -118314191 == 0) {
            updateTransition((byte) 32);
        }
    }

    /**
     * Same countdown step as tickTimer.
     */
    public void advance() {
        if (-118314191 * timer > -1 && !timerPaused) {
            timer -= -796078639;
        }
        if (timer * -118314191 == 0) {
            updateTransition((byte) 98);
        }
    }

    /**
     * Same countdown step as tickTimer.
     */
    public void step() {
        if (-118314191 * timer > -1 && !timerPaused) {
            timer -= -796078639;
        }
        if (timer * -118314191 == 0) {
            updateTransition((byte) 47);
        }
    }

    /**
     * Same countdown step as tickTimer.
     */
    public void countDown() {
        if (-118314191 * timer > -1 && !timerPaused) {
            timer -= -796078639;
        }
        if (timer * -118314191 == 0) {
            updateTransition((byte) 29);
        }
    }

    /**
     * Same steps as setTargetValue.
     */
    public void pushTargetValue(float f, int i) {
        targetValue = f;
        int updated = 0;
        for (Iterator iterator = soundTracks.iterator(); iterator.hasNext(); ) {
            MusicTrack track = (MusicTrack) iterator.next();
            if (track.getOwner((byte) -101) != this) {
                iterator.remove();
            } else {
                track.setVolumeFaded(targetValue, i, -857531628);
                updated++;
            }
        }
        if (updated == 0) {
            lastDelay = -1593856191 * i;
        }
    }

    /**
     * Same steps as setTargetValue.
     */
    public void commitTargetValue(float f, int i) {
        targetValue = f;
        int updated = 0;
        for (Iterator iterator = soundTracks.iterator(); iterator.hasNext(); ) {
            MusicTrack track = (MusicTrack) iterator.next();
            if (track.getOwner((byte) -87) != this) {
                iterator.remove();
            } else {
                track.setVolumeFaded(targetValue, i, 1108151189);
                updated++;
            }
        }
        if (updated == 0) {
            lastDelay = -1593856191 * i;
        }
    }

    public PlaybackState getState() {
        return state;
    }

    /**
     * Same steps as setTargetValue.
     */
    public void assignTargetValue(float f, int i) {
        targetValue = f;
        int updated = 0;
        for (Iterator iterator = soundTracks.iterator(); iterator.hasNext(); ) {
            MusicTrack track = (MusicTrack) iterator.next();
            if (track.getOwner((byte) -85) != this) {
                iterator.remove();
            } else {
                track.setVolumeFaded(targetValue, i, 835970241);
                updated++;
            }
        }
        if (updated == 0) {
            lastDelay = -1593856191 * i;
        }
    }

    public Object getAttachmentValue() {
        return attachment;
    }

    /**
     * Same as setLoop, without the unused argument.
     */
    public void setLoopMode(boolean loop, int holdFrames) {
        this.loop = loop;
        holdTime = holdFrames * 280440483;
    }

    /**
     * Same as setLoop, without the unused argument.
     */
    public void setLoopFlag(boolean loop, int holdFrames) {
        this.loop = loop;
        holdTime = holdFrames * 280440483;
    }

    /**
     * Same three steps as update.
     */
    public void refreshState() {
        if (PlaybackState.REQUESTED == state) {
            IndexMode status = source.getState((byte) 91);
            if (IndexMode.modeTwo == status) {
                state = PlaybackState.LOADED;
            }
        }
        if (state == PlaybackState.LOADED && transitionPending) {
            MusicTrack track = cacheIndex.acquire(source.getId((byte) 0), -169097947);
            if (track != null) {
                boolean streaming = source.isStreamed(-1515646781);
                StreamFeeder feeder = new StreamFeeder(this);
                boolean loaded = track.load(streaming ? null : source.readData(0, 2038551869), streaming ? feeder : null, -1978938319 * priority, -790306623 * lastDelay > 0 ? 0.0F : targetValue, false, loop, 947254539 * holdTime, scale, this, -288595369);
                if (loaded) {
                    state = PlaybackState.PLAYING;
                    track.setListener(listener, (byte) 40);
                    track.setVolumeFaded(targetValue, lastDelay * -790306623, 393517582);
                    track.resume((short) 26223);
                    soundTracks.add(track);
                    transitionPending = false;
                } else {
                    if (track.getState(1424633044) == ChatFlags.FAILED) {
                        state = PlaybackState.FINISHED;
                    }
                    track.endPlayback(308687138);
                }
            }
        }
        Iterator iterator = soundTracks.iterator();
        boolean allDone = true;
        while (iterator.hasNext()) {
            MusicTrack track = (MusicTrack) iterator.next();
            if (track.getOwner((byte) -116) != this) {
                iterator.remove();
            } else {
                if (PlaybackState.FADING_OUT == state) {
                    if (track.getVolume((byte) 127) == 0.0F) {
                        track.stopIfRunningLocked((byte) 3);
                    } else {
                        allDone = false;
                    }
                }
                if (!(track.isActive(758663783) || track.isStopped(-405763851))) {
                    allDone = false;
                } else {
                    track.endPlayback(-251884023);
                    iterator.remove();
                }
            }
        }
        if (allDone && (-1043989417 * state.order >= -1043989417 * PlaybackState.PLAYING.order && -1043989417 * state.order < PlaybackState.STOPPED.order * -1043989417)) {
            if (state == PlaybackState.FADING_OUT) {
                state = PlaybackState.STOPPED;
            } else {
                state = PlaybackState.FINISHED;
            }
        }
    }

    public void setScaleLevel(float f) {
        // Same negative check as setScale.
        if (!(f < 0.0F)) {
            scale = f;
        }
    }

    /**
     * Same as isTimerActive, including clearing timerPaused.
     */
    public boolean timerActive() {
        timerPaused = false;
        if (timer * -118314191 != 0) {
            return true;
        }
        return false;
    }

    /**
     * Applies width, height, width mode and height mode taken from the script's int stack to
     * widget, then refreshes its layout within group. The byte argument is unused.
     */
    static final void applyStackPosition(Widget widget, WidgetGroup group, ScriptState script, byte i) {
        // Lowers the stack pointer first. The reads that follow use offsets 0 to 3 from the new
        // position, so they consume the values just popped.
        script.intStackPointer -= 666577468;
        // Both sizes are written to the widget encoded, each with its own multiplier.
        widget.sizeWidth = 21132649 * (script.intStack[script.intStackPointer * 699208815]);
        widget.sizeHeight = (-217575625 * script.intStack[script.intStackPointer * 699208815 + 1]);
        int widthMode = script.intStack[2 + script.intStackPointer * 699208815];
        // Clamps so only 0 through 5 reach the byte field; 7 becomes 5 and -2 becomes 0. The
        // height mode below gets the same clamp.
        if (widthMode < 0) {
            widthMode = 0;
        } else if (widthMode > 5) {
            widthMode = 5;
        }
        int heightMode = script.intStack[script.intStackPointer * 699208815 + 3];
        if (heightMode < 0) {
            heightMode = 0;
        } else if (heightMode > 5) {
            heightMode = 5;
        }
        widget.widthMode = (byte) widthMode;
        widget.heightMode = (byte) heightMode;
        // Marking, then positioning against group, run on every call before the conditional steps.
        WidgetMarker.markVisibleWidget(widget, 1571147610);
        WidgetLayout.positionComponent(group, widget, (byte) -127);
        // Children are resized only when the decoded defType is 0.
        if ((-235397643 * widget.defType) == 0) {
            WidgetResizer.resizeChildren(group, widget, false, (byte) 4);
        }
        // Invalidation by the decoded hashId happens only when the decoded rawHash is -1 and the
        // group's suppressInvalidate is false.
        if (widget.rawHash * -851493573 == -1) {
            if (!(group.suppressInvalidate)) {
                WidgetInvalidator.invalidate(widget.hashId * 766496395, (byte) 18);
            }
        }
    }

    /**
     * Chooses primaryContext or secondaryContext by script.usePrimaryContext, then hands that
     * context's widget and group, with the script, to WidgetScriptOps.updateSpriteState. The byte
     * is unused.
     */
    static final void runStackOperation(ScriptState script, byte i) {
        FrameCursor context = (script.usePrimaryContext
                ? script.primaryContext : script.secondaryContext);
        Widget widget = context.widget;
        WidgetGroup group = context.group;
        WidgetScriptOps.updateSpriteState(widget, group, script, 667268026);
    }
}
