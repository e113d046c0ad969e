/**
 * Moves a point along a chain of spline segments and reports the point, spline parameter or mapped
 * length at the distance reached on the segment at segmentIndex. Segments are loaded from a
 * PacketBuffer by addModel, removeModel or bindModel, which reset progress and velocity and then
 * pass per-segment keys to the subclass, or are appended one at a time by the add methods, which
 * grow three parallel arrays. Each frame, drawOverlay, drawFloor or drawTerrain first spends time
 * on the segment's wait duration, then advances in slices sized 1 over the frame delay, asking the
 * subclass's evaluateSegment for a velocity that is added to the clamped progress. When a segment
 * ends and the next segment's wait has run out, the index moves on and onSegmentAdvance fires. The
 * getters index segments, so they need the non-null state that isVisible and isReady test; the
 * static countMatches and the two script-stack helpers use none of this state.
 */
public abstract class SplineMovement extends Movement {
    SplinePath[] segments;
    /**
     * Wait time before each segment starts moving; the frame methods decrement these entries in
     * place, so a played chain keeps zeroed waits until it is reloaded.
     */
    float[] segmentDurations;
    /**
     * Read only after being multiplied by 918944321, both when indexing and when compared with
     * segments.length.
     */
    int segmentIndex = 0;
    /**
     * Distance along the segment at segmentIndex; advanceTime keeps it at or below that segment's
     * total length.
     */
    float segmentProgress = 0.0F;
    /**
     * Carried between slices as the previous result of evaluateSegment and reset to zero whenever
     * a segment starts or the chain is reloaded.
     */
    float velocity = 0.0F;
    /**
     * Parallel to segments and filled only by the add methods; the buffer readers leave it
     * unchanged.
     */
    int[] segmentIds;

    /**
     * Converts the stored distance into a spline parameter via distanceToParameter; fails if no
     * segments are loaded.
     */
    public float getCurrentValue() {
        return this.segments[segmentIndex * 918944321].distanceToParameter(this.segmentProgress);
    }

    /**
     * Each call allocates arrays one longer and copies the old entries, so appending n segments
     * copies on the order of n squared elements; flags is not read. With two segments stored, the
     * new arrays have length 3, the old entries fill slots 0 and 1, and the new values go into
     * slot 2.
     */
    public void addSegment(SplinePath segment, int id, float duration, int flags) {
        if (this.segments == null) {
            this.segments = new SplinePath[]{segment};
            this.segmentDurations = new float[]{duration};
            this.segmentIds = new int[]{id};
        } else {
            SplinePath[] newSegments = new SplinePath[1 + this.segments.length];
            float[] newDurations = new float[this.segments.length + 1];
            int[] newIds = new int[this.segments.length + 1];
            // The three arrays are kept the same length, so segments.length serves as the copy
            // length for all of them.
            System.arraycopy(this.segments, 0, newSegments, 0, this.segments.length);
            System.arraycopy(this.segmentDurations, 0, newDurations, 0, this.segments.length);
            System.arraycopy(this.segmentIds, 0, newIds, 0, this.segments.length);
            this.segments = newSegments;
            this.segmentDurations = newDurations;
            this.segmentIds = newIds;
            // These writes must come after the fields are swapped, since length - 1 must refer to
            // the new, longer arrays.
            this.segments[this.segments.length - 1] = segment;
            this.segmentDurations[this.segmentDurations.length - 1] = duration;
            this.segmentIds[this.segmentIds.length - 1] = id;
        }
    }

    @Override
    public void addModel(PacketBuffer buffer) {
        // Progress, velocity and index are reset first, so a reload always restarts at the
        // beginning of the first segment.
        this.segmentProgress = 0.0F;
        this.velocity = 0.0F;
        this.segmentIndex = 0;
        // An unsigned byte, so a record holds 0 to 255 segments.
        int count = buffer.readUnsignedByte((byte) -46);
        this.segments = new SplinePath[count];
        this.segmentDurations = new float[count];
        for (int i = 0; i < count; i++) {
            // Each SplinePath is read directly from the buffer, followed by its float wait, so the
            // reads must stay in this order to match the record layout.
            this.segments[i] = new SplinePath(buffer);
            this.segmentDurations[i] = buffer.readFloat((short) -12797);
        }
        // Keys for all segments are read by the subclass after every path, consuming the rest of
        // the record.
        this.readSegmentKeys(buffer, count, (byte) 16);
    }

    /**
     * Adds delta and clamps only from above, so a negative delta can take progress below zero;
     * flags is ignored.
     */
    void advanceTime(float delta, float limit, int flags) {
        this.segmentProgress += delta;
        if (this.segmentProgress > limit) {
            this.segmentProgress = limit;
        }
    }

    @Override
    public float getFogDepth() {
        // Returns the segment's mapDistanceToLength at the stored distance.
        return this.segments[segmentIndex * 918944321].mapDistanceToLength(this.segmentProgress);
    }

    /**
     * Called after segmentIndex has moved to the next segment, but before progress and velocity
     * are reset, so the hook still sees the old segment's end values.
     */
    abstract void onSegmentAdvance(short flags);

    @Override
    public boolean isVisible(byte flags) {
        if (this.segments != null) {
            return true;
        }
        return false;
    }

    @Override
    public void removeModel(PacketBuffer buffer) {
        this.segmentProgress = 0.0F;
        this.velocity = 0.0F;
        this.segmentIndex = 0;
        int count = buffer.readUnsignedByte((byte) -74);
        this.segments = new SplinePath[count];
        this.segmentDurations = new float[count];
        for (int i = 0; i < count; i++) {
            this.segments[i] = new SplinePath(buffer);
            this.segmentDurations[i] = buffer.readFloat((short) -14088);
        }
        this.readSegmentKeys(buffer, count, (byte) 16);
    }

    @Override
    public double[] getVertexColors(short flags) {
        return this.segments[segmentIndex * 918944321].pointAtDistance(this.segmentProgress);
    }

    /**
     * The index argument is ignored; the point comes from getTileTable and the first PackedCoord
     * argument is always 0.
     */
    @Override
    public PackedCoord getLightAt(int index) {
        // The point on the path is truncated to whole units for the PackedCoord.
        Vector3 vector = this.getTileTable(-1054360817);
        return new PackedCoord(0, (int) vector.x, (int) vector.y, (int) vector.z);
    }

    /**
     * Same computation as getCurrentValue; flags is not read.
     */
    public float getCurrentSlope(byte flags) {
        return this.segments[segmentIndex * 918944321].distanceToParameter(this.segmentProgress);
    }

    @Override
    public float getHeightAt(int index) {
        return this.segments[segmentIndex * 918944321].mapDistanceToLength(this.segmentProgress);
    }

    /**
     * Truncates the point to ints, subtracts offsetX from x and offsetY from z, negates y, and
     * stores each result times a fixed multiplier; offsetZ is not used. For the point (130.7,
     * 40.2, 90.9) with offsets 128 and 64, the values before scaling are 2, -40 and 26.
     */
    @Override
    public void applyLocation(Coordinate worldState, int offsetX, int offsetY, int offsetZ) {
        Vector3 vector = this.getTileTable(-1617155512);
        worldState.coordX = ((int) vector.x - offsetX) * -803389817;
        worldState.coordY = ((int) -(vector.y)) * -1833923109;
        worldState.coordZ = ((int) vector.z - offsetY) * -614486767;
    }

    abstract void onReset();

    /**
     * The count parameter is ignored; the segment count comes from the buffer, as in addModel.
     */
    @Override
    public void bindModel(PacketBuffer buffer, int count) {
        this.segmentProgress = 0.0F;
        this.velocity = 0.0F;
        this.segmentIndex = 0;
        int segmentCount = buffer.readUnsignedByte((byte) -38);
        this.segments = new SplinePath[segmentCount];
        this.segmentDurations = new float[segmentCount];
        for (int i = 0; i < segmentCount; i++) {
            this.segments[i] = new SplinePath(buffer);
            this.segmentDurations[i] = buffer.readFloat((short) -8355);
        }
        this.readSegmentKeys(buffer, segmentCount, (byte) 16);
    }

    abstract float evaluateEaseIn(float duration, float start, float end);

    /**
     * Takes a vector from Vector3.obtainZero and fills it from the first three elements of
     * pointAtDistance, narrowed to float, so the returned array must hold at least three values;
     * index is ignored.
     */
    @Override
    public Vector3 getTileTable(int index) {
        Vector3 vector = Vector3.obtainZero();
        double[] coords = this.segments[segmentIndex * 918944321].pointAtDistance(this.segmentProgress);
        vector.x = (float) coords[0];
        vector.y = (float) coords[1];
        vector.z = (float) coords[2];
        return vector;
    }

    abstract float evaluateEaseOut(float duration, float start, float end);

    /**
     * Segments stay null until a loader or add method runs, so isReady reports false until then.
     */
    SplineMovement(CameraBase cameraController) {
        super(cameraController);
    }

    abstract void onRewind();

    abstract void readSegmentValues(PacketBuffer buffer, int count);

    /**
     * If the wait covers the whole delta, the wait shrinks and nothing moves. With a wait of 0.5,
     * a delta of 0.2 leaves a wait of 0.3, while a delta of 0.8 clears the wait and carries 0.3
     * into movement; heights, tileFlags, x and y are not read.
     */
    @Override
    public void drawOverlay(float delta, int[][][] heights, TileFlagMap tileFlags, int x, int y) {
        SplinePath segment = this.segments[segmentIndex * 918944321];
        if (this.segmentDurations[segmentIndex * 918944321] > 0.0F) {
            if (this.segmentDurations[segmentIndex * 918944321] >= delta) {
                this.segmentDurations[segmentIndex * 918944321] -= delta;
                return;
            }
            delta -= this.segmentDurations[segmentIndex * 918944321];
            this.segmentDurations[segmentIndex * 918944321] = 0.0F;
        }
        // Slice length in the same time units as delta; with a frame delay of 50, step is 0.02.
        float step = 1.0F / TileFlagMap.getFrameDelay(-165555215);
        while (delta > 0.0F) {
            float length = segment.getTotalLength();
            // Reaching the total length is detectable because advanceTime clamps progress exactly
            // to length.
            if (this.segmentProgress >= length) {
                // On the last segment, the leftover delta is dropped and progress stays at the
                // end.
                if (this.segments.length == segmentIndex * 918944321 + 1) {
                    return;
                }
                // The next segment's wait absorbs the remaining time while progress stays at the
                // end of the finished segment; later calls keep decrementing that wait until it is
                // shorter than delta.
                if (this.segmentDurations[segmentIndex * 918944321 + 1] >= delta) {
                    this.segmentDurations[1 + segmentIndex * 918944321] -= delta;
                    return;
                }
                // After this increment, the reads below refer to the next segment, so its wait is
                // subtracted from delta and then zeroed.
                this.segmentIndex += 1668748737;
                delta -= this.segmentDurations[segmentIndex * 918944321];
                this.segmentDurations[segmentIndex * 918944321] = 0.0F;
                this.onSegmentAdvance((short) 12676);
                this.segmentProgress = 0.0F;
                this.velocity = 0.0F;
                segment = this.segments[segmentIndex * 918944321];
                length = segment.getTotalLength();
            }
            // Each slice passes at most step seconds, but delta always drops by a full step, so it
            // can end slightly negative. With step 0.02 and delta 0.05, the slices are 0.02, 0.02
            // and 0.01, leaving delta at -0.01, which ends the outer loop.
            while (delta > 0.0F && this.segmentProgress < length) {
                this.velocity = this.evaluateSegment(length, this.velocity, Math.min(delta, step), -4163271);
                delta -= step;
                // The new velocity is used directly as the distance to add for this slice.
                advanceTime(this.velocity, length, -132423808);
            }
        }
    }

    /**
     * Same wait-then-slice stepping as drawOverlay; requires loaded segments and an in-range
     * index, because the segment is read before any check.
     */
    @Override
    public void drawFloor(float delta, int[][][] heights, TileFlagMap tileFlags, int x, int y) {
        SplinePath segment = this.segments[segmentIndex * 918944321];
        if (this.segmentDurations[segmentIndex * 918944321] > 0.0F) {
            if (this.segmentDurations[segmentIndex * 918944321] >= delta) {
                this.segmentDurations[segmentIndex * 918944321] -= delta;
                return;
            }
            delta -= this.segmentDurations[segmentIndex * 918944321];
            this.segmentDurations[segmentIndex * 918944321] = 0.0F;
        }
        float step = 1.0F / TileFlagMap.getFrameDelay(-982265936);
        while (delta > 0.0F) {
            float length = segment.getTotalLength();
            if (this.segmentProgress >= length) {
                if (this.segments.length == segmentIndex * 918944321 + 1) {
                    return;
                }
                if (this.segmentDurations[segmentIndex * 918944321 + 1] >= delta) {
                    this.segmentDurations[1 + segmentIndex * 918944321] -= delta;
                    return;
                }
                this.segmentIndex += 1668748737;
                delta -= this.segmentDurations[segmentIndex * 918944321];
                this.segmentDurations[segmentIndex * 918944321] = 0.0F;
                this.onSegmentAdvance((short) 14380);
                this.segmentProgress = 0.0F;
                this.velocity = 0.0F;
                segment = this.segments[segmentIndex * 918944321];
                length = segment.getTotalLength();
            }
            while (delta > 0.0F && this.segmentProgress < length) {
                this.velocity = this.evaluateSegment(length, this.velocity, Math.min(delta, step), -1670029093);
                delta -= step;
                advanceTime(this.velocity, length, 650445027);
            }
        }
    }

    /**
     * Same point as getTileTable, built from a freshly obtained Vector3.
     */
    @Override
    public Vector3 getWallTable() {
        Vector3 vector = Vector3.obtainZero();
        double[] coords = this.segments[segmentIndex * 918944321].pointAtDistance(this.segmentProgress);
        vector.x = (float) coords[0];
        vector.y = (float) coords[1];
        vector.z = (float) coords[2];
        return vector;
    }

    /**
     * Same point as getTileTable, built from a freshly obtained Vector3.
     */
    @Override
    public Vector3 getTileData() {
        Vector3 vector = Vector3.obtainZero();
        double[] coords = this.segments[segmentIndex * 918944321].pointAtDistance(this.segmentProgress);
        vector.x = (float) coords[0];
        vector.y = (float) coords[1];
        vector.z = (float) coords[2];
        return vector;
    }

    abstract void readSegmentKeys(PacketBuffer buffer, int count, byte flags);

    /**
     * Same mapping as applyLocation: offsetX applies to x, offsetY to z, and y is negated before
     * scaling.
     */
    @Override
    public void placeLocation(Coordinate worldState, int offsetX, int offsetY) {
        Vector3 vector = this.getTileTable(586842464);
        worldState.coordX = ((int) vector.x - offsetX) * -803389817;
        worldState.coordY = ((int) -(vector.y)) * -1833923109;
        worldState.coordZ = ((int) vector.z - offsetY) * -614486767;
    }

    /**
     * Same stepping as drawOverlay; the terrain arguments and flags are not read.
     */
    @Override
    public void drawTerrain(float delta, int[][][] heights, TileFlagMap tileFlags, int x, int y, byte flags) {
        SplinePath segment = this.segments[segmentIndex * 918944321];
        if (this.segmentDurations[segmentIndex * 918944321] > 0.0F) {
            if (this.segmentDurations[segmentIndex * 918944321] >= delta) {
                this.segmentDurations[segmentIndex * 918944321] -= delta;
                return;
            }
            delta -= this.segmentDurations[segmentIndex * 918944321];
            this.segmentDurations[segmentIndex * 918944321] = 0.0F;
        }
        float step = 1.0F / TileFlagMap.getFrameDelay(-1597349726);
        while (delta > 0.0F) {
            float length = segment.getTotalLength();
            if (this.segmentProgress >= length) {
                if (this.segments.length == segmentIndex * 918944321 + 1) {
                    return;
                }
                if (this.segmentDurations[segmentIndex * 918944321 + 1] >= delta) {
                    this.segmentDurations[1 + segmentIndex * 918944321] -= delta;
                    return;
                }
                this.segmentIndex += 1668748737;
                delta -= this.segmentDurations[segmentIndex * 918944321];
                this.segmentDurations[segmentIndex * 918944321] = 0.0F;
                this.onSegmentAdvance((short) 3981);
                this.segmentProgress = 0.0F;
                this.velocity = 0.0F;
                segment = this.segments[segmentIndex * 918944321];
                length = segment.getTotalLength();
            }
            while (delta > 0.0F && this.segmentProgress < length) {
                this.velocity = this.evaluateSegment(length, this.velocity, Math.min(delta, step), -1130540590);
                delta -= step;
                advanceTime(this.velocity, length, 285602702);
            }
        }
    }

    /**
     * Returns the array that pointAtDistance produces, without narrowing it to float.
     */
    @Override
    public double[] getNormals() {
        return this.segments[segmentIndex * 918944321].pointAtDistance(this.segmentProgress);
    }

    /**
     * Receives the segment length, the current velocity through the parameter named progress, and
     * a time slice no longer than step; its result becomes both the new velocity and the distance
     * added.
     */
    abstract float evaluateSegment(float length, float progress, float step, int flags);

    /**
     * Uses the same null test as isVisible.
     */
    @Override
    public boolean isReady() {
        if (this.segments != null) {
            return true;
        }
        return false;
    }

    abstract float evaluateEaseOutAlt(float duration, float start, float end);

    @Override
    public double[] getMatrixValues() {
        return this.segments[segmentIndex * 918944321].pointAtDistance(this.segmentProgress);
    }

    @Override
    public double[] getVertexData() {
        return this.segments[segmentIndex * 918944321].pointAtDistance(this.segmentProgress);
    }

    /**
     * Applies the same upper clamp as advanceTime; the frame methods call advanceTime rather than
     * this method.
     */
    void advanceClamped(float delta, float limit) {
        this.segmentProgress += delta;
        if (this.segmentProgress > limit) {
            this.segmentProgress = limit;
        }
    }

    void advanceClampedB(float delta, float limit) {
        this.segmentProgress += delta;
        if (this.segmentProgress > limit) {
            this.segmentProgress = limit;
        }
    }

    void advanceClampedC(float delta, float limit) {
        this.segmentProgress += delta;
        if (this.segmentProgress > limit) {
            this.segmentProgress = limit;
        }
    }

    /**
     * Same result as getCurrentValue.
     */
    public float getCurrentSlopeAlt() {
        return this.segments[segmentIndex * 918944321].distanceToParameter(this.segmentProgress);
    }

    /**
     * Same conversion as getLightAt: truncates the point to ints with a leading 0.
     */
    @Override
    public PackedCoord getLightSource() {
        Vector3 vector = this.getTileTable(-127455986);
        return new PackedCoord(0, (int) vector.x, (int) vector.y, (int) vector.z);
    }

    /**
     * Same append-by-copy growth as addSegment, without the flags argument.
     */
    public void addSegmentAlt(SplinePath segment, int id, float duration) {
        if (this.segments == null) {
            this.segments = new SplinePath[]{segment};
            this.segmentDurations = new float[]{duration};
            this.segmentIds = new int[]{id};
        } else {
            SplinePath[] newSegments = new SplinePath[1 + this.segments.length];
            float[] newDurations = new float[this.segments.length + 1];
            int[] newIds = new int[this.segments.length + 1];
            System.arraycopy(this.segments, 0, newSegments, 0, this.segments.length);
            System.arraycopy(this.segmentDurations, 0, newDurations, 0, this.segments.length);
            System.arraycopy(this.segmentIds, 0, newIds, 0, this.segments.length);
            this.segments = newSegments;
            this.segmentDurations = newDurations;
            this.segmentIds = newIds;
            this.segments[this.segments.length - 1] = segment;
            this.segmentDurations[this.segmentDurations.length - 1] = duration;
            this.segmentIds[this.segmentIds.length - 1] = id;
        }
    }

    /**
     * Appends by the same growth steps as addSegment; the given SplinePath reference is stored in
     * the array as it is.
     */
    public void addSegmentCopy(SplinePath segment, int id, float duration) {
        if (this.segments == null) {
            this.segments = new SplinePath[]{segment};
            this.segmentDurations = new float[]{duration};
            this.segmentIds = new int[]{id};
        } else {
            SplinePath[] newSegments = new SplinePath[1 + this.segments.length];
            float[] newDurations = new float[this.segments.length + 1];
            int[] newIds = new int[this.segments.length + 1];
            System.arraycopy(this.segments, 0, newSegments, 0, this.segments.length);
            System.arraycopy(this.segmentDurations, 0, newDurations, 0, this.segments.length);
            System.arraycopy(this.segmentIds, 0, newIds, 0, this.segments.length);
            this.segments = newSegments;
            this.segmentDurations = newDurations;
            this.segmentIds = newIds;
            this.segments[this.segments.length - 1] = segment;
            this.segmentDurations[this.segmentDurations.length - 1] = duration;
            this.segmentIds[this.segmentIds.length - 1] = id;
        }
    }

    /**
     * Looks up a cached ItemContainer by id and flag and returns 0 if there is none. Otherwise it
     * sums IntConstants.getSubValue for each slot whose item id is non-negative and whose
     * definition category, times a fixed multiplier, equals value; flags is unused. For itemIds
     * {5, -1, 9} with both items matching, the result is the sub-values of slots 0 and 2.
     */
    public static int countMatches(int id, int value, boolean flag, int flags) {
        int count = 0;
        ItemContainer entry = TooltipRenderer.getCachedEntry(id, flag, -1025875949);
        if (entry == null) {
            return 0;
        }
        for (int i = 0; i < entry.itemIds.length; i++) {
            if (entry.itemIds[i] >= 0 && ArchiveCache.sharedPool.getItemDefinition(entry.itemIds[i], (byte) -23).category * 2114040579 == value) {
                count += IntConstants.getSubValue(id, i, flag, 166170482);
            }
        }
        return count;
    }

    /**
     * Takes a string from the object stack and two ints from adjacent int-stack slots, uses them
     * as the character and start index for String.indexOf, and writes the result back onto the int
     * stack. A result of -1 means not found; a negative start is treated as 0, per String.indexOf.
     */
    static final void indexOfString(ScriptState state, byte flags) {
        String string = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
        state.intStackPointer -= -1814194914;
        int needle = state.intStack[state.intStackPointer * 699208815];
        int from = state.intStack[1 + state.intStackPointer * 699208815];
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = string.indexOf(needle, from);
    }

    /**
     * The four ints come from consecutive stack slots starting at the adjusted pointer; flags is
     * not read.
     */
    static final void drawSprite(ScriptState state, int flags) {
        // Reads four ints from the int stack and plays the sound through the sound manager
        // (IndexedCache.curveOwner) with a fixed volume of 256.
        state.intStackPointer -= 666577468;
        int x = state.intStack[state.intStackPointer * 699208815];
        int y = state.intStack[1 + state.intStackPointer * 699208815];
        int width = state.intStack[state.intStackPointer * 699208815 + 2];
        int height = state.intStack[state.intStackPointer * 699208815 + 3];
        int size = 256;
        // Only the four stack values change between calls; the kind, the mask, TargetMode.NONE,
        // the zero floats and the null argument are fixed.
        IndexedCache.curveOwner.spawnEffectAt(CameraResetter.kind1600, x, y, height,
                SlotKind.KIND_THREE.getMaskChecked(2052081837), TargetMode.NONE, 0.0F, 0.0F, null, 0,
                size, width, 885995795);
    }
}
