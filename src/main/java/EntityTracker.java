/*
 * Keeps a set of particle emitters and effect position nodes for one owner in step with the
 * bounding boxes and keyed slot refs passed on each update. It advances emission by elapsed time
 * and gathers billboard quads into one shared RenderHelper for drawing. Trackers come from acquire
 * or obtain, which either take one from the pool ring in MapRegionUtil.entityTrackers or build a
 * new one. Both paths run activate, which registers the tracker in LocalEntityRegistry.entityList
 * and sets both clocks. Update, sync and refresh record the input time. Tick and advance then emit
 * from the gap since the last emission, and tear the tracker down once input has gone more than
 * 750 behind. The static used-flag arrays are scratch shared by every tracker and are cleared at
 * the start of each reconcile pass.
 */
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class EntityTracker {

    /**
     * Read position in the pool ring; its product with 1839049331 is the slot index read from
     * MapRegionUtil.entityTrackers, and it is written back divided out by the matching multiplier.
     */
    static int poolHead;
    static int pendingTotal;
    /**
     * ParticleEmitter objects, one per matched bounding box; their number is held to the 64 slots
     * of entryUsed.
     */
    List entries;

    /**
     * EffectPositionNode objects, one per matched slot ref; their number is held to the 16 slots
     * of linkUsed.
     */
    List links;

    /**
     * Shared render output: the scene methods clear its canvas and refill it, then return this
     * same object, so each fill replaces what an earlier caller was handed.
     */
    RenderHelper camera;

    /**
     * Time of the latest input, set after each reconcile and by the setTime family; new emitters
     * start from it and tick compares it with currentTime.
     */
    long time;

    /**
     * Time that emission was last advanced to; tick measures elapsed from here and then moves it
     * forward.
     */
    long currentTime;

    /**
     * Only the first argument of setBase, setShift, setLevel, setBase2 and setOrigin lands here;
     * their other four are ignored.
     */
    int anchor;

    /**
     * Recomputed at the start of every tick, so setting it between ticks has no lasting effect;
     * emitters receive its negation.
     */
    boolean timeJump;

    /**
     * Set by every teardown method; once true, update, sync and refresh return without doing
     * anything.
     */
    public boolean disposed = false;

    /**
     * Kept equal to the size of entries by hand, so that the add loop can stop at 64 without
     * calling size().
     */
    int entryCount;

    /**
     * Kept equal to the size of links by hand; the add loop stops when it reaches 16.
     */
    int linkCount;

    /**
     * 8192 quad slots; teardown releases and nulls each occupied slot, and the scene builders take
     * only the slots whose quad has an emitter.
     */
    BillboardQuad[] models;

    int counter;

    /**
     * When true, the next tick first emits each emitter's initial bursts and then clears it.
     */
    boolean needsInit;

    boolean visible;

    /**
     * Scratch flags indexed by box position. They are shared by all trackers, and their length of
     * 64 caps both the box index and the emitter count.
     */
    static boolean[] entryUsed = new boolean[64];

    /**
     * Scratch flags indexed by slot-ref position; their length of 16 caps both the index and the
     * node count.
     */
    static boolean[] linkUsed = new boolean[16];

    /**
     * Builds empty lists and the quad array before activate runs, because activate publishes this
     * tracker to the global entity list.
     */
    EntityTracker(int i, boolean b)
    {
        this.timeJump = false;
        this.counter = 0;
        this.entries = new LinkedList();
        this.entryCount = 0;
        this.links = new LinkedList();
        this.linkCount = 0;
        this.needsInit = false;
        this.visible = false;
        this.camera = new RenderHelper();
        this.models = new BillboardQuad[8192];
        this.activate(i, b);
    }

    /**
     * Returns a tracker that has already been activated with i as its start time and b as its
     * visibility, taken from the pool when the ring holds one.
     */
    public static EntityTracker acquire(int i, boolean b)
    {
        // reuse a pooled tracker while the ring buffer is not empty
        if (LocalEntityRegistry.writeIndex * 1961407297 != EntityTracker.poolHead * 1839049331) {
            EntityTracker tracker = MapRegionUtil.entityTrackers[EntityTracker.poolHead * 1839049331];
            // Moves the head forward by one and wraps it with the mask looked up from bitMasks;
            // for a mask of 63, head 63 becomes 64 & 63 = 0.
            EntityTracker.poolHead = (EntityTracker.poolHead * 1839049331 + 1
                    & CipheredBitBuffer.bitMasks[LocalEntityRegistry.indexBitsSeed * -1220097127]) * -1088156997;
            tracker.activate(i, b);
            return tracker;
        }
        // The pool is empty, and the constructor runs activate itself.
        return new EntityTracker(i, b);
    }

    /**
     * Same steps as acquire: pops from the pool ring when writeIndex differs from the head, and
     * otherwise constructs a new tracker.
     */
    public static EntityTracker obtain(int i, boolean b)
    {
        // reuse a pooled tracker while the ring buffer is not empty
        if (LocalEntityRegistry.writeIndex * 1961407297 != EntityTracker.poolHead * 1839049331) {
            EntityTracker tracker = MapRegionUtil.entityTrackers[EntityTracker.poolHead * 1839049331];
            EntityTracker.poolHead = (EntityTracker.poolHead * 1839049331 + 1
                    & CipheredBitBuffer.bitMasks[LocalEntityRegistry.indexBitsSeed * -1220097127]) * -1088156997;
            tracker.activate(i, b);
            return tracker;
        }
        return new EntityTracker(i, b);
    }

    /**
     * Clears the canvas, then appends in index order every quad slot that holds a quad with an
     * emitter, so the canvas ends up reflecting the models array at the moment of the call.
     */
    public RenderHelper collectScene()
    {
        this.camera.canvas.clearNodes(940571002);

        // Scans all 8192 slots on every call, whatever number of them is occupied.
        for (int i = 0; i < this.models.length; i++) {
            if (this.models[i] != null && this.models[i].emitter != null) {
                this.camera.canvas.addTail(this.models[i], (byte) 100);
            }
        }

        return this.camera;
    }

    /**
     * Only i is stored into anchor; i1 to i4 are not used.
     */
    public void setShift(int i, int i1, int i2, int i3, int i4)
    {
        this.anchor = i;
    }

    public void setLevel(int i, int i1, int i2, int i3, int i4)
    {
        this.anchor = i;
    }

    public void setBase2(int i, int i1, int i2, int i3, int i4)
    {
        this.anchor = i;
    }

    /**
     * Has no lasting effect, because the next tick overwrites timeJump by comparing time with
     * currentTime.
     */
    public void forceTimeJump()
    {
        this.timeJump = true;
    }

    public void flagTimeJump()
    {
        this.timeJump = true;
    }

    public void requestTimeJump()
    {
        this.timeJump = true;
    }

    public void setTimeJump()
    {
        this.timeJump = true;
    }

    public void markTimeJump()
    {
        this.timeJump = true;
    }

    /**
     * Makes the next tick emit the initial bursts again.
     */
    public void flagInit()
    {
        this.needsInit = true;
    }

    public void markInit()
    {
        this.needsInit = true;
    }

    public void requestInit()
    {
        this.needsInit = true;
    }

    public void queueInit()
    {
        this.needsInit = true;
    }

    /**
     * Adds this tracker to the global entity list on every call. It sets both clocks to i so that
     * the first tick sees no time jump, and it asks for initial bursts.
     */
    void start(int i, boolean b)
    {
        LocalEntityRegistry.entityList.add(this);
        this.time = (long) i;
        this.currentTime = (long) i;
        this.needsInit = true;
        this.visible = b;
    }

    void enable(int i, boolean b)
    {
        LocalEntityRegistry.entityList.add(this);
        this.time = (long) i;
        this.currentTime = (long) i;
        this.needsInit = true;
        this.visible = b;
    }

    /**
     * Run by the constructor and by both pool paths; it resets the clocks and flags but leaves the
     * lists and models as they are.
     */
    void activate(int i, boolean b)
    {
        LocalEntityRegistry.entityList.add(this);
        this.time = (long) i;
        this.currentTime = (long) i;
        this.needsInit = true;
        this.visible = b;
    }

    /**
     * Reconciles the emitter list with boxes. Emitters whose box or its next is in the array are
     * kept and refreshed, and unmatched ones are dropped or disabled unless flag is set. Any box
     * left unclaimed gets a new emitter.
     */
    void syncEntries(RenderToolkit context, BoundingBox[] boxes, boolean flag)
    {
        // mark all entries as not being used
        for (int i = 0; i < EntityTracker.entryUsed.length; i++) {
            EntityTracker.entryUsed[i] = false;
        }

        // remove unused
        Iterator iter = this.entries.iterator();

        // The outer loop body runs exactly once and returns.
        while (true) {
            while (iter.hasNext()) {
                ParticleEmitter emitter = (ParticleEmitter) iter.next();

                boolean found = false;

                if (boxes != null) {
                    for (int i = 0; i < boxes.length; i++) {
                        // An emitter matches either the box itself or that box's next, and the
                        // first such index claims it.
                        if (emitter.box == boxes[i] || emitter.box == boxes[i].next) {
                            // Claims this box index so that the add pass does not create a second
                            // emitter for it.
                            EntityTracker.entryUsed[i] = true;
                            emitter.refreshState(223221711);
                            emitter.disabled = false;
                            found = true;
                            break;
                        }
                    }
                }

                // When flag is true, unmatched emitters are left exactly as they were. Otherwise
                // an emitter with no live particles is removed, and one that still has particles
                // is only disabled so that those particles stay in the list.
                if (!found && !flag) {
                    if (emitter.particleCount * -657000245 == 0) {
                        iter.remove();
                        this.entryCount--;
                    } else {
                        emitter.disabled = true;
                    }
                }
            }

            // add new
            if (boxes != null) {
                // Stops at the first of three limits: the end of boxes, box index 64, or 64
                // emitters held. With 70 boxes, indexes 64 to 69 never get an emitter.
                for (int i = 0; i < boxes.length && i != EntityTracker.entryUsed.length && this.entryCount != EntityTracker.entryUsed.length; ++i) {
                    if (!EntityTracker.entryUsed[i]) {
                        // Starts from this.time, which update has not yet overwritten, so a new
                        // emitter begins at the previous input time.
                        ParticleEmitter emitter = new ParticleEmitter(context, boxes[i], this, this.time);
                        this.entries.add(emitter);
                        ++this.entryCount;
                        EntityTracker.entryUsed[i] = true;
                    }
                }
            }

            return;
        }
    }

    /**
     * Reconciles the node list with links in the same way syncEntries handles boxes. The cap is
     * 16, and unmatched nodes are always unlinked and removed unless flag is set.
     */
    void syncLinks(KeyedSlotRef[] links, boolean flag)
    {
        for (int i = 0; i < EntityTracker.linkUsed.length; i++) {
            EntityTracker.linkUsed[i] = false;
        }

        Iterator iter = this.links.iterator();

        while (true) {
            while (iter.hasNext()) {
                EffectPositionNode link = (EffectPositionNode) iter.next();

                boolean found = false;

                if (links != null) {
                    for (int i = 0; i < links.length; ++i) {
                        // A node matches either the slot ref itself or its parent.
                        if (link.effect == links[i] || link.effect == (links[i].parent)) {
                            EntityTracker.linkUsed[i] = true;
                            link.initPosition(372481216);
                            found = true;
                            break;
                        }
                    }
                }

                // Unlinks the node and drops it. If it still reports itself as linked after that,
                // it is unlinked a second time and the global pending total is moved back by the
                // reverse of the step applied at creation.
                if (!found && !flag) {
                    link.unlink((byte) 70);
                    iter.remove();
                    this.linkCount--;

                    if (link.isLinked((short) -11520)) {
                        link.unlink((byte) -5);
                        LocalEntityRegistry.pendingTotal -= -1140052517;
                    }
                }
            }

            if (links != null) {
                for (int i = 0; i < links.length && i != EntityTracker.linkUsed.length && this.linkCount != EntityTracker.linkUsed.length; ++i) {
                    if (!EntityTracker.linkUsed[i]) {
                        EffectPositionNode link = null;

                        // A registered node is created only when the key's render flag reads 1 and
                        // the global pending total reads under 32. It is stored in
                        // LocalEntityRegistry.cacheTable under the ref's key id.
                        if (links[i].lookupKeyChecked(1520350146).renderFlag * -432948153 == 1
                                && LocalEntityRegistry.pendingTotal * -955382189 < 32) {
                            link = new EffectPositionNode(links[i], this);
                            LocalEntityRegistry.cacheTable.putNode(link, links[i].keyId * 566672981);
                            // Counts the registered node; the step at removal applies the opposite
                            // constant, so the two cancel.
                            LocalEntityRegistry.pendingTotal -= 1140052517;
                        }

                        // Below the limit or for other render flags, a plain node is made and it
                        // is not put into cacheTable.
                        if (link == null) {
                            link = new EffectPositionNode(links[i], this);
                        }

                        this.links.add(link);
                        ++this.linkCount;
                        EntityTracker.linkUsed[i] = true;
                    }
                }
            }

            return;
        }
    }

    /**
     * Runs the entry pass first and the link pass second, and records the new time last, so that
     * emitters created in this call start from the old time.
     */
    public void update(RenderToolkit context, long time, BoundingBox[] boxes, KeyedSlotRef[] links, boolean flag)
    {
        if (this.disposed) {
            return;
        }

        this.syncEntries(context, boxes, flag);
        this.syncLinks(links, flag);
        this.time = time;
    }

    /**
     * Marks the tracker disposed and unlinks each node whose particle render flag reads 1. It
     * releases and nulls every quad, then replaces both lists with fresh empty ones and zeroes the
     * counts.
     */
    void clearAll()
    {
        this.disposed = true;
        Iterator linksIter = this.links.iterator();
        EffectPositionNode link;

        while (linksIter.hasNext()) {
            link = (EffectPositionNode) linksIter.next();
            if (link.particle.renderFlag * -432948153 == 1) {
                link.unlink((byte) -42);
            }
        }

        for (int i = 0; i < this.models.length; i++) {
            if (this.models[i] != null) {
                this.models[i].release();
                this.models[i] = null;
            }
        }

        this.counter = 0;
        this.entries = new LinkedList();
        this.entryCount = 0;
        this.links = new LinkedList();
        this.linkCount = 0;
    }

    /**
     * Advances all emitters to currentTime and returns true. It returns false after tearing the
     * tracker down when the latest input is more than 750 behind.
     */
    boolean tick(RenderToolkit context, long currentTime)
    {
        // A time jump means the last input time differs from the emission clock, as it does after
        // update or setTime moves time.
        if (this.time != this.currentTime) {
            this.markTimeJump();
        } else {
            this.clearTimeJump();
        }

        // With time 1000 and currentTime 1800 the gap is 800, which is greater than 750, so
        // everything is cleared and no emission happens.
        if (currentTime - this.time > 750L) {
            this.clearAll();
            return false;
        }

        // The gap since the last emission, truncated to int when it is passed on.
        long elapsed = currentTime - this.currentTime;

        if (this.needsInit) {
            // emit the initial bursts once
            Iterator iter = this.entries.iterator();

            while (iter.hasNext()) {
                ParticleEmitter emitter = (ParticleEmitter) iter.next();

                // Each emitter gets as many single-step emissions as the scaled varpId of its
                // locType.
                for (int i = 0; i < emitter.locType.varpId * 410691897; ++i) {
                    emitter.emitParticlesIndexed(context, currentTime, 1, !this.timeJump, 204358621);
                }

            }

            this.needsInit = false;
        }

        Iterator iter = this.entries.iterator();

        while (iter.hasNext()) {
            ParticleEmitter emitter = (ParticleEmitter) iter.next();
            // One emission covering the whole elapsed gap, with the negated time-jump flag.
            emitter.emitParticlesIndexed(context, currentTime, (int) elapsed, !this.timeJump, -1463282718);
        }

        // Moved last so that the next call measures elapsed from this point.
        this.currentTime = currentTime;
        return true;
    }

    /**
     * Same steps as tick: time-jump check, 750 staleness teardown, initial bursts once, then
     * elapsed emission.
     */
    boolean advance(RenderToolkit context, long currentTime)
    {
        if (this.time != this.currentTime) {
            this.markTimeJump();
        } else {
            this.clearTimeJump();
        }

        if (currentTime - this.time > 750L) {
            this.clearAll();
            return false;
        }

        long elapsed = currentTime - this.currentTime;

        if (this.needsInit) {
            // emit the initial bursts once
            Iterator iter = this.entries.iterator();

            while (iter.hasNext()) {
                ParticleEmitter emitter = (ParticleEmitter) iter.next();

                for (int i = 0; i < emitter.locType.varpId * 410691897; ++i) {
                    emitter.emitParticlesIndexed(context, currentTime, 1, !this.timeJump, -840706384);
                }

            }

            this.needsInit = false;
        }

        Iterator iter = this.entries.iterator();

        while (iter.hasNext()) {
            ParticleEmitter emitter = (ParticleEmitter) iter.next();
            emitter.emitParticlesIndexed(context, currentTime, (int) elapsed, !this.timeJump, 1295382698);
        }

        this.currentTime = currentTime;
        return true;
    }

    /**
     * Clears the canvas, then has every emitter render into region at currentTime; unlike the
     * scene builders it does not scan models.
     */
    void renderAll(SceneRegion region, RenderToolkit context)
    {
        this.camera.canvas.clearNodes(2112129165);

        Iterator iter = this.entries.iterator();

        while (iter.hasNext()) {
            ParticleEmitter emitter = (ParticleEmitter) iter.next();
            emitter.renderParticles(region, context, this.currentTime);
        }
    }

    /**
     * Same teardown as clearAll.
     */
    void clearEverything()
    {
        this.disposed = true;
        Iterator linksIter = this.links.iterator();
        EffectPositionNode link;

        while (linksIter.hasNext()) {
            link = (EffectPositionNode) linksIter.next();
            if (link.particle.renderFlag * -432948153 == 1) {
                link.unlink((byte) 34);
            }
        }

        for (int i = 0; i < this.models.length; i++) {
            if (this.models[i] != null) {
                this.models[i].release();
                this.models[i] = null;
            }
        }

        this.counter = 0;
        this.entries = new LinkedList();
        this.entryCount = 0;
        this.links = new LinkedList();
        this.linkCount = 0;
    }

    /**
     * Same teardown as clearAll.
     */
    void resetAll()
    {
        this.disposed = true;
        Iterator linksIter = this.links.iterator();
        EffectPositionNode link;

        while (linksIter.hasNext()) {
            link = (EffectPositionNode) linksIter.next();
            if (link.particle.renderFlag * -432948153 == 1) {
                link.unlink((byte) 75);
            }
        }

        for (int i = 0; i < this.models.length; i++) {
            if (this.models[i] != null) {
                this.models[i].release();
                this.models[i] = null;
            }
        }

        this.counter = 0;
        this.entries = new LinkedList();
        this.entryCount = 0;
        this.links = new LinkedList();
        this.linkCount = 0;
    }

    /**
     * Same teardown as clearAll.
     */
    void releaseAll()
    {
        this.disposed = true;
        Iterator linksIter = this.links.iterator();
        EffectPositionNode link;

        while (linksIter.hasNext()) {
            link = (EffectPositionNode) linksIter.next();
            if (link.particle.renderFlag * -432948153 == 1) {
                link.unlink((byte) -39);
            }
        }

        for (int i = 0; i < this.models.length; i++) {
            if (this.models[i] != null) {
                this.models[i].release();
                this.models[i] = null;
            }
        }

        this.counter = 0;
        this.entries = new LinkedList();
        this.entryCount = 0;
        this.links = new LinkedList();
        this.linkCount = 0;
    }

    public void setBase(int i, int i1, int i2, int i3, int i4)
    {
        this.anchor = i;
    }

    /**
     * Moves only time, so the next tick sees a difference from currentTime and flags a time jump;
     * it also shifts the 750 staleness window.
     */
    public void setTime(long currentTime)
    {
        this.time = currentTime;
    }

    /**
     * Writes time, not currentTime, exactly as setTime does.
     */
    public void setCurrentTime(long currentTime)
    {
        this.time = currentTime;
    }

    public void setCurrentTimeValue(long currentTime)
    {
        this.time = currentTime;
    }

    /**
     * Returns the shared helper without rebuilding it, so its canvas holds whatever the last fill
     * put there.
     */
    public RenderHelper fetchModel()
    {
        return this.camera;
    }

    public RenderHelper getModel()
    {
        return this.camera;
    }

    /**
     * Same as update: ignored once disposed; entries, then links, then time.
     */
    public void sync(RenderToolkit context, long currentTime, BoundingBox[] boxes, KeyedSlotRef[] links, boolean flag)
    {
        if (this.disposed) {
            return;
        }

        this.syncEntries(context, boxes, flag);
        this.syncLinks(links, flag);
        this.time = currentTime;
    }

    /**
     * Same as update: ignored once disposed; entries, then links, then time.
     */
    public void refresh(RenderToolkit context, long currentTime, BoundingBox[] boxes, KeyedSlotRef[] links, boolean flag)
    {
        if (this.disposed) {
            return;
        }

        this.syncEntries(context, boxes, flag);
        this.syncLinks(links, flag);
        this.time = currentTime;
    }

    /**
     * Same rebuild as collectScene: clears the canvas and appends each occupied quad slot whose
     * quad has an emitter.
     */
    public RenderHelper rebuildScene()
    {
        this.camera.canvas.clearNodes(881103550);

        for (int i = 0; i < this.models.length; i++) {
            if (this.models[i] != null && this.models[i].emitter != null) {
                this.camera.canvas.addTail(this.models[i], (byte) 55);
            }
        }

        return this.camera;
    }

    public RenderHelper getModelView2()
    {
        return this.camera;
    }

    /**
     * Rebuilds the canvas from models before returning it, unlike getModelView2.
     */
    public RenderHelper getModelView()
    {
        this.camera.canvas.clearNodes(1321893056);

        for (int i = 0; i < this.models.length; i++) {
            if (this.models[i] != null && this.models[i].emitter != null) {
                this.camera.canvas.addTail(this.models[i], (byte) 15);
            }
        }

        return this.camera;
    }

    void renderEntries(SceneRegion region, RenderToolkit context)
    {
        this.camera.canvas.clearNodes(1770577469);

        Iterator iter = this.entries.iterator();

        while (iter.hasNext()) {
            ParticleEmitter emitter = (ParticleEmitter) iter.next();
            emitter.renderParticles(region, context, this.currentTime);
        }
    }

    /**
     * Walks the emitter list and renders each emitter, the same steps as renderAll.
     */
    void renderLinks(SceneRegion region, RenderToolkit context)
    {
        this.camera.canvas.clearNodes(1980755154);

        Iterator iter = this.entries.iterator();

        while (iter.hasNext()) {
            ParticleEmitter emitter = (ParticleEmitter) iter.next();
            emitter.renderParticles(region, context, this.currentTime);
        }
    }

    void drawAll(SceneRegion region, RenderToolkit context)
    {
        this.camera.canvas.clearNodes(2093222179);

        Iterator iter = this.entries.iterator();

        while (iter.hasNext()) {
            ParticleEmitter emitter = (ParticleEmitter) iter.next();
            emitter.renderParticles(region, context, this.currentTime);
        }
    }

    void paintAll(SceneRegion region, RenderToolkit context)
    {
        this.camera.canvas.clearNodes(1925141715);

        Iterator iter = this.entries.iterator();

        while (iter.hasNext()) {
            ParticleEmitter emitter = (ParticleEmitter) iter.next();
            emitter.renderParticles(region, context, this.currentTime);
        }
    }

    /**
     * Same reconciliation as syncLinks, with the 16-node cap and the cacheTable registration limit
     * of 32.
     */
    void rebuildLinks(KeyedSlotRef[] links, boolean flag)
    {
        for (int i = 0; i < EntityTracker.linkUsed.length; i++) {
            EntityTracker.linkUsed[i] = false;
        }

        Iterator iter = this.links.iterator();

        while (true) {
            while (iter.hasNext()) {
                EffectPositionNode link = (EffectPositionNode) iter.next();

                boolean found = false;

                if (links != null) {
                    for (int i = 0; i < links.length; ++i) {
                        if (link.effect == links[i] || link.effect == (links[i].parent)) {
                            EntityTracker.linkUsed[i] = true;
                            link.initPosition(372481216);
                            found = true;
                            break;
                        }
                    }
                }

                if (!found && !flag) {
                    link.unlink((byte) 43);
                    iter.remove();
                    this.linkCount--;

                    if (link.isLinked((short) -16716)) {
                        link.unlink((byte) -116);
                        LocalEntityRegistry.pendingTotal -= -1140052517;
                    }
                }
            }

            if (links != null) {
                for (int i = 0; i < links.length && i != EntityTracker.linkUsed.length && this.linkCount != EntityTracker.linkUsed.length; ++i) {
                    if (!EntityTracker.linkUsed[i]) {
                        EffectPositionNode link = null;

                        if (links[i].lookupKeyChecked(1507103434).renderFlag * -432948153 == 1
                                && LocalEntityRegistry.pendingTotal * -955382189 < 32) {
                            link = new EffectPositionNode(links[i], this);
                            LocalEntityRegistry.cacheTable.putNode(link, links[i].keyId * 566672981);
                            LocalEntityRegistry.pendingTotal -= 1140052517;
                        }

                        if (link == null) {
                            link = new EffectPositionNode(links[i], this);
                        }

                        this.links.add(link);
                        ++this.linkCount;
                        EntityTracker.linkUsed[i] = true;
                    }
                }
            }

            return;
        }
    }

    /**
     * Same reconciliation as syncLinks.
     */
    void refreshLinks(KeyedSlotRef[] links, boolean flag)
    {
        for (int i = 0; i < EntityTracker.linkUsed.length; i++) {
            EntityTracker.linkUsed[i] = false;
        }

        Iterator iter = this.links.iterator();

        while (true) {
            while (iter.hasNext()) {
                EffectPositionNode link = (EffectPositionNode) iter.next();

                boolean found = false;

                if (links != null) {
                    for (int i = 0; i < links.length; ++i) {
                        if (link.effect == links[i] || link.effect == (links[i].parent)) {
                            EntityTracker.linkUsed[i] = true;
                            link.initPosition(372481216);
                            found = true;
                            break;
                        }
                    }
                }

                if (!found && !flag) {
                    link.unlink((byte) -51);
                    iter.remove();
                    this.linkCount--;

                    if (link.isLinked((short) -6530)) {
                        link.unlink((byte) -41);
                        LocalEntityRegistry.pendingTotal -= -1140052517;
                    }
                }
            }

            if (links != null) {
                for (int i = 0; i < links.length && i != EntityTracker.linkUsed.length && this.linkCount != EntityTracker.linkUsed.length; ++i) {
                    if (!EntityTracker.linkUsed[i]) {
                        EffectPositionNode link = null;

                        if (links[i].lookupKeyChecked(2142292022).renderFlag * -432948153 == 1
                                && LocalEntityRegistry.pendingTotal * -955382189 < 32) {
                            link = new EffectPositionNode(links[i], this);
                            LocalEntityRegistry.cacheTable.putNode(link, links[i].keyId * 566672981);
                            LocalEntityRegistry.pendingTotal -= 1140052517;
                        }

                        if (link == null) {
                            link = new EffectPositionNode(links[i], this);
                        }

                        this.links.add(link);
                        ++this.linkCount;
                        EntityTracker.linkUsed[i] = true;
                    }
                }
            }

            return;
        }
    }

    /**
     * Same reconciliation as syncLinks.
     */
    void resyncLinks(KeyedSlotRef[] links, boolean flag)
    {
        for (int i = 0; i < EntityTracker.linkUsed.length; i++) {
            EntityTracker.linkUsed[i] = false;
        }

        Iterator iter = this.links.iterator();

        while (true) {
            while (iter.hasNext()) {
                EffectPositionNode link = (EffectPositionNode) iter.next();

                boolean found = false;

                if (links != null) {
                    for (int i = 0; i < links.length; ++i) {
                        if (link.effect == links[i] || link.effect == (links[i].parent)) {
                            EntityTracker.linkUsed[i] = true;
                            link.initPosition(372481216);
                            found = true;
                            break;
                        }
                    }
                }

                if (!found && !flag) {
                    link.unlink((byte) -2);
                    iter.remove();
                    this.linkCount--;

                    if (link.isLinked((short) -1166)) {
                        link.unlink((byte) -76);
                        LocalEntityRegistry.pendingTotal -= -1140052517;
                    }
                }
            }

            if (links != null) {
                for (int i = 0; i < links.length && i != EntityTracker.linkUsed.length && this.linkCount != EntityTracker.linkUsed.length; ++i) {
                    if (!EntityTracker.linkUsed[i]) {
                        EffectPositionNode link = null;

                        if (links[i].lookupKeyChecked(1933507186).renderFlag * -432948153 == 1
                                && LocalEntityRegistry.pendingTotal * -955382189 < 32) {
                            link = new EffectPositionNode(links[i], this);
                            LocalEntityRegistry.cacheTable.putNode(link, links[i].keyId * 566672981);
                            LocalEntityRegistry.pendingTotal -= 1140052517;
                        }

                        if (link == null) {
                            link = new EffectPositionNode(links[i], this);
                        }

                        this.links.add(link);
                        ++this.linkCount;
                        EntityTracker.linkUsed[i] = true;
                    }
                }
            }

            return;
        }
    }

    /**
     * Same reconciliation as syncEntries, with the 64-emitter cap and disable-or-remove for
     * unmatched emitters.
     */
    void rebuildEntries(RenderToolkit context, BoundingBox[] boxes, boolean flag)
    {
        // mark all entries as not being used
        for (int i = 0; i < EntityTracker.entryUsed.length; i++) {
            EntityTracker.entryUsed[i] = false;
        }

        // remove unused
        Iterator iter = this.entries.iterator();

        while (true) {
            while (iter.hasNext()) {
                ParticleEmitter emitter = (ParticleEmitter) iter.next();

                boolean found = false;

                if (boxes != null) {
                    for (int i = 0; i < boxes.length; i++) {
                        if (emitter.box == boxes[i] || emitter.box == boxes[i].next) {
                            EntityTracker.entryUsed[i] = true;
                            emitter.refreshState(223221711);
                            emitter.disabled = false;
                            found = true;
                            break;
                        }
                    }
                }

                if (!found && !flag) {
                    if (emitter.particleCount * -657000245 == 0) {
                        iter.remove();
                        this.entryCount--;
                    } else {
                        emitter.disabled = true;
                    }
                }
            }

            // add new
            if (boxes != null) {
                for (int i = 0; i < boxes.length && i != EntityTracker.entryUsed.length && this.entryCount != EntityTracker.entryUsed.length; ++i) {
                    if (!EntityTracker.entryUsed[i]) {
                        ParticleEmitter emitter = new ParticleEmitter(context, boxes[i], this, this.time);
                        this.entries.add(emitter);
                        ++this.entryCount;
                        EntityTracker.entryUsed[i] = true;
                    }
                }
            }

            return;
        }
    }

    /**
     * The next tick recomputes the flag, so clearing it here has no lasting effect.
     */
    void unmarkTimeJump()
    {
        this.timeJump = false;
    }

    void clearTimeJump()
    {
        this.timeJump = false;
    }

    void resetTimeJump()
    {
        this.timeJump = false;
    }

    public void setOrigin(int i, int i1, int i2, int i3, int i4)
    {
        this.anchor = i;
    }

}
