/**
 * Drives one placed location's animation and model. It resolves the location definition, switching
 * to a varp-selected child when one is listed, then picks and plays animation sequences, advances
 * them by elapsed client cycles and builds the model to draw. computeModel and its twins run the
 * per-draw path: they re-pick the sequence when the resolved definition changed, advance it, then
 * build an animated model or reuse or rebuild a cached static one, optionally registering a
 * RenderBatch with the tile region. releaseHandle undoes that registration. lastLocId, lastCycle,
 * dirty, pendingReset and cachedModel carry state between calls, while the static helpers serve
 * script handlers reading a ScriptState int stack.
 */
public class LocAnimator {
    /**
     * Created by drawModel through EntityTracker.obtain when none exists, or when its dirty flag
     * is set and the drawn model has bounding boxes or textures; stays null until then.
     */
    EntityTracker entityTracker;
    /**
     * Tile level index, narrowed to a byte in the constructor; picks region.tileLayers[layer] as
     * ground, and unless secondaryLayer is set, levels below 3 also use the next level up.
     */
    byte layer;
    AnimatedEntity entity;
    /**
     * Fixed at construction: true only when the render context was ready, the definition supports
     * animation and secondaryLayer is false. computeModel batches only while it is set.
     */
    boolean simple;
    /**
     * sizeX and sizeY are multiplied by one constant when stored and by another when read in
     * computeModel, where they are passed to the definition's model builders.
     */
    int sizeX;
    int sizeY;
    /**
     * When true, the upper layer used for building is region.tileLayersAlt[0] instead of the next
     * tile level, and simple is forced false.
     */
    boolean secondaryLayer = false;
    /**
     * Definition id of the last model build, stored through a multiplier. This starting value is
     * written back when the varp child resolves to null, and comparisons against it decide whether
     * the definition changed since the last build.
     */
    int lastLocId = -382780857;
    /**
     * Sequence currently driving the model; replaced by pendingAnimation once that one is no
     * longer delayed.
     */
    AnimationFrame animation;
    /**
     * Set after a batch is added to the region. Cleared by applySequence, by the definition-change
     * step and the batched path of computeModel, and by advanceSequence when the config value
     * there is 2; while it is set, computeModel does not batch.
     */
    boolean dirty;
    /**
     * Client cycle of the last sequence start or advance, stored as currentCycle times 1858747085;
     * advanceSequence subtracts lastCycle times 1182024197 from client.currentCycle to get the
     * ticks to advance.
     */
    int lastCycle;
    /**
     * Four-entry flag array passed with the batch to addActorBlocks and drawTileLayers; allocated
     * only on the batched animated path and nulled whenever the batch is dropped or replaced by a
     * static one.
     */
    boolean[] tileFlags;
    LocDefinitionLoader loader;
    /**
     * When true, computeModel does not re-pick a sequence after the resolved definition changes,
     * so an explicitly requested sequence keeps playing; cleared when the main animation finishes.
     */
    boolean pendingReset;
    /**
     * Batch last passed to addActorBlocks; releaseHandle and failed builds drop the reference.
     */
    RenderBatch cachedBatch;
    /**
     * Sequence queued by playSequence with a positive first frame; it advances alongside the main
     * animation and replaces it in advanceSequence once isDelayed returns false.
     */
    AnimationFrame pendingAnimation;

    boolean isSimple() {
        return this.simple;
    }

    /**
     * Starts sequenceId at once, or queues it when firstFrame is positive. A queued sequence runs
     * in a fresh AnimationFrameImpl on the same entity and only takes over in advanceSequence. The
     * immediate path goes through applySequence with start frame 0 and sets pendingReset, so
     * computeModel keeps it when the definition changes. Any earlier queued sequence is dropped
     * first.
     */
    public void playSequence(int sequenceId, int firstFrame, int duration) {
        this.pendingAnimation = null;
        if (firstFrame > 0) {
            this.pendingAnimation = new AnimationFrameImpl(this.entity, false);
            this.pendingAnimation.playSequence(sequenceId, firstFrame, 1, false, (byte) 55);
        } else {
            this.pendingReset = true;
            applySequence(false, sequenceId, 1, 0, (byte) 1);
        }
    }

    /**
     * Size of the last built model, stored as getSize() times 837203941 and reset to 0 when a
     * build returns nothing; getFrame and its negated variants read it.
     */
    int frame = 0;

    /**
     * Returns the stored size times 1081781741; the byte argument is not read.
     */
    int getFrame(byte aByte) {
        return this.frame * 1081781741;
    }

    /**
     * Last static model built by computeModel. It is reused while its flags cover the request and
     * the definition is unchanged, and nulled by any sequence change, animated build or frame2
     * change.
     */
    Model cachedModel;
    /**
     * Replacing frame2 drops the cached static model so the next computeModel rebuilds with it;
     * the animated path never caches and reads frame2 on each build.
     */
    void setFrame2(Frame2 frame2, int unused) {
        this.frame2 = frame2;
        this.cachedModel = null;
    }
    /**
     * Definition id, written from def.definitionId in the constructor and read through 1412296797
     * for every loader lookup.
     */
    int locId;

    /**
     * Runs computeModelAlt in batch-only mode with flag 262144 for its side effect on the region
     * batch; the returned model is discarded, and nothing is built unless simple, a clear dirty
     * flag and the config value allow batching.
     */
    void updateModel(RenderContext2 renderContext3) {
        this.computeModelAlt(renderContext3, 262144, true, true, (byte) -101);
    }

    /**
     * Returns the base definition from the loader, without the varp child resolution that
     * computeModel applies.
     */
    LocationDefinition getLocDefinition(int unused) {
        return this.loader.getDefinitionE(this.locId * 1412296797, (byte) 1);
    }

    Frame2 frame2;
    /**
     * Same effect as setFrame2.
     */
    void setOverlayMap(Frame2 frame2) {
        this.frame2 = frame2;
        this.cachedModel = null;
    }

    /**
     * Same steps as applySequence, with no byte argument.
     */
    void setSequence(boolean keepCurrent, int sequenceId, int mode, int startFrame) {
        int sequence = sequenceId;
        boolean resetFrame = false;
        if (-1 == sequence) {
            LocationDefinition def = this.loader.getDefinitionE(1412296797 * this.locId, (byte) 1);
            LocationDefinition baseDef = def;
            if (null != def.varpChildIds) {
                def = def.getVarpChild(VarpContext.playerVarps, (client.gameState2 * -940094867 == 3 ? ScenePreloader.varpProvider : VarpContext.playerVarps), -748379948);
            }
            if (null == def) {
                return;
            }
            if (def == baseDef) {
                baseDef = null;
            }
            if (def.hasModels(843956701)) {
                if (!def.multiVarp || ClientState.settings.varpSettings.getVarpValue(988570581) == 1) {
                    if (keepCurrent && this.animation.hasSequence((byte) 97) && def.containsModelIdB(this.animation.getSequenceIdChecked(-1576943750), (byte) -7)) {
                        return;
                    }
                    if (1351594121 * this.lastLocId != 1843835829 * def.definitionId) {
                        resetFrame = def.shouldResetFrame;
                    }
                    sequence = def.pickRandomModel(-1094409586);
                    if (def.hasMultipleModelsB(496268388)) {
                        mode = 0;
                    } else {
                        mode = 1;
                    }
                }
            } else if (baseDef != null && baseDef.hasModels(843956701) && (!baseDef.multiVarp || ClientState.settings.varpSettings.getVarpValue(-1712814204) == 1)) {
                if (keepCurrent && this.animation.hasSequence((byte) 5) && baseDef.containsModelIdB(this.animation.getSequenceIdChecked(-1342565192), (byte) -43)) {
                    return;
                }
                if (1351594121 * this.lastLocId != def.definitionId * 1843835829) {
                    resetFrame = baseDef.shouldResetFrame;
                }
                sequence = baseDef.pickRandomModel(385893822);
                if (baseDef.hasMultipleModelsB(-1719842421)) {
                    mode = 0;
                } else {
                    mode = 1;
                }
            }
        }
        if (sequence == -1) {
            this.animation.startSequenceLooped(-1, false, -1273704699);
            return;
        }
        this.animation.playSequence(sequence, startFrame, mode, resetFrame, (byte) 127);
        this.lastCycle = 1858747085 * client.currentCycle;
        this.dirty = false;
        this.cachedModel = null;
    }

    boolean isSimpleCached(byte aByte) {
        return this.simple;
    }

    /**
     * Same call as updateModel.
     */
    void updateModelSixth(RenderContext2 renderContext3, int aByte) {
        this.computeModelAlt(renderContext3, 262144, true, true, (byte) -123);
    }

    /**
     * Withdraws the registered batch, if any, by passing it with the current position and
     * tileFlags to the region's drawTileLayers, then forgets both so a later build starts a new
     * batch. With no batch held it does nothing.
     */
    void releaseHandle(RenderContext2 ctx, int aByte) {
        if (null != this.cachedBatch) {
            Vector3 position = this.entity.getMotion().position;
            client.sceneManager.getRegion((byte) -1).drawTileLayers(this.cachedBatch, this.layer, (int) position.x, (int) position.y, this.tileFlags, 176673414);
            this.tileFlags = null;
            this.cachedBatch = null;
        }
    }

    void advanceSequence(AnimatedEntity animatedEntity, int unused) {
        // A queued sequence advances by the same elapsed cycles as the main one; while it is still
        // delayed, control falls through and the main animation keeps playing.
        if (this.pendingAnimation != null && this.pendingAnimation.hasSequence((byte) 17)) {
            this.pendingAnimation.advanceTicks(client.currentCycle - this.lastCycle * 1182024197, 242598776);
            if (!this.pendingAnimation.isDelayed(-728134926)) {
                // Once the queued sequence is live it becomes the main animation. pendingReset
                // keeps computeModel from replacing it, and returning here skips advancing the
                // main animation in this call.
                this.animation = this.pendingAnimation;
                this.pendingAnimation = null;
                this.pendingReset = true;
                this.lastCycle = client.currentCycle * 1858747085;
                return;
            }
        }
        if (this.animation.hasSequence((byte) 49)) {
            // advanceTicks gets the cycles since lastCycle: if currentCycle is 1050 and lastCycle
            // * 1182024197 gives 1000, it advances by 50. The branch runs only when it returns
            // true.
            if (this.animation.advanceTicks(client.currentCycle - 1182024197 * this.lastCycle, -838707335)) {
                // With config value 2, every advancing tick clears dirty, so the next batched
                // computeModel call builds the batch again.
                if (ClientState.settings.configValues.getConfigValue(946065337) == 2) {
                    this.dirty = false;
                }
                // A finished sequence is stopped and pendingReset cleared, so applySequence with
                // -1 falls back to a sequence picked from the definition.
                if (this.animation.isFinishedAlt((byte) -63)) {
                    this.animation.startSequence(-1, 2074412535);
                    this.pendingReset = false;
                    this.applySequence(false, -1, 0, 0, (byte) 1);
                }
            }
        } else {
            // With no sequence playing, a definition-picked sequence is tried on every call; if
            // the definition offers none, applySequence leaves the animation stopped.
            this.applySequence(false, -1, 0, 0, (byte) 1);
        }
        // Recording the cycle last makes the next call's elapsed count start here; the pending
        // takeover above records it itself before returning.
        this.lastCycle = client.currentCycle * 1858747085;
    }

    /**
     * Same steps as releaseHandle.
     */
    void releaseHandleAlt(RenderContext2 ctx) {
        if (null != this.cachedBatch) {
            Vector3 position = this.entity.getMotion().position;
            client.sceneManager.getRegion((byte) -1).drawTileLayers(this.cachedBatch, this.layer, (int) position.x, (int) position.y, this.tileFlags, 176673414);
            this.tileFlags = null;
            this.cachedBatch = null;
        }
    }

    /**
     * Same as playSequence, taking no duration argument.
     */
    public void playSequenceAlt(int sequenceId, int firstFrame) {
        this.pendingAnimation = null;
        if (firstFrame > 0) {
            this.pendingAnimation = new AnimationFrameImpl(this.entity, false);
            this.pendingAnimation.playSequence(sequenceId, firstFrame, 1, false, (byte) 52);
        } else {
            this.pendingReset = true;
            applySequence(false, sequenceId, 1, 0, (byte) 1);
        }
    }

    /**
     * Same as playSequence, taking no duration argument.
     */
    public void playSequenceSecond(int sequenceId, int firstFrame) {
        this.pendingAnimation = null;
        if (firstFrame > 0) {
            this.pendingAnimation = new AnimationFrameImpl(this.entity, false);
            this.pendingAnimation.playSequence(sequenceId, firstFrame, 1, false, (byte) 111);
        } else {
            this.pendingReset = true;
            applySequence(false, sequenceId, 1, 0, (byte) 1);
        }
    }

    /**
     * Same as playSequence, taking no duration argument.
     */
    public void playSequenceThird(int sequenceId, int firstFrame) {
        this.pendingAnimation = null;
        if (firstFrame > 0) {
            this.pendingAnimation = new AnimationFrameImpl(this.entity, false);
            this.pendingAnimation.playSequence(sequenceId, firstFrame, 1, false, (byte) 5);
        } else {
            this.pendingReset = true;
            applySequence(false, sequenceId, 1, 0, (byte) 1);
        }
    }

    /**
     * Same value as getFrame.
     */
    int getFrameCount() {
        return this.frame * 1081781741;
    }

    /**
     * Negation of getFrame.
     */
    int getNegatedFrame(byte aByte) {
        return -this.getFrame((byte) -5);
    }

    /**
     * Builds the animator for one location instance and starts its first sequence; layer is
     * narrowed to a byte, so it is expected to fit one.
     */
    LocAnimator(RenderContext2 renderContext3, LocDefinitionLoader locDefinitionLoader, LocationDefinition def, int sizeX, int sizeY, int layer, AnimatedEntity entity, boolean secondaryLayer, int sequence, int frame) {
        this.pendingReset = false;
        this.dirty = false;
        this.loader = locDefinitionLoader;
        this.locId = def.definitionId * 1291189049;
        this.sizeX = sizeX * -585537341;
        this.sizeY = sizeY * 198369521;
        this.entity = entity;
        // A sequence other than -1 counts as explicitly requested: pendingReset then keeps
        // computeModel from replacing it, and only then is the frame argument used as the start
        // frame.
        this.pendingReset = sequence != -1;
        this.layer = (byte) layer;
        this.secondaryLayer = secondaryLayer;
        this.simple = renderContext3.isReady() && def.supportsAnimation && !this.secondaryLayer;
        // The main animation must exist before applySequence runs, since that method reads and
        // starts it.
        this.animation = new AnimationFrameImpl(entity, false);
        // With sequence -1 this picks from the definition, the same way a later re-pick does.
        this.applySequence(false, sequence, 1, this.pendingReset ? frame : 0, (byte) 1);
    }

    /**
     * Negation of getFrame, like getNegatedFrame.
     */
    int getNegatedFrameAlt() {
        return -this.getFrame((byte) -13);
    }

    int getNegatedFrameSecond() {
        return -this.getFrame((byte) -41);
    }

    int getNegatedFrameThird() {
        return -this.getFrame((byte) -100);
    }

    int getNegatedFrameFourth() {
        return -this.getFrame((byte) 53);
    }

    /**
     * Same lookup as getLocDefinition.
     */
    LocationDefinition getLocDefinitionAlt() {
        return this.loader.getDefinitionE(this.locId * 1412296797, (byte) 1);
    }

    /**
     * Same steps as applySequence, with no byte argument.
     */
    void setSequenceAlt(boolean keepCurrent, int sequenceId, int mode, int startFrame) {
        int sequence = sequenceId;
        boolean resetFrame = false;
        if (-1 == sequence) {
            LocationDefinition def = this.loader.getDefinitionE(1412296797 * this.locId, (byte) 1);
            LocationDefinition baseDef = def;
            if (null != def.varpChildIds) {
                def = def.getVarpChild(VarpContext.playerVarps, (client.gameState2 * -940094867 == 3 ? ScenePreloader.varpProvider : VarpContext.playerVarps), 545821999);
            }
            if (null == def) {
                return;
            }
            if (def == baseDef) {
                baseDef = null;
            }
            if (def.hasModels(843956701)) {
                if (!def.multiVarp || ClientState.settings.varpSettings.getVarpValue(-1132362747) == 1) {
                    if (keepCurrent && this.animation.hasSequence((byte) 46) && def.containsModelIdB(this.animation.getSequenceIdChecked(-1082365515), (byte) -88)) {
                        return;
                    }
                    if (1351594121 * this.lastLocId != 1843835829 * def.definitionId) {
                        resetFrame = def.shouldResetFrame;
                    }
                    sequence = def.pickRandomModel(-4880124);
                    if (def.hasMultipleModelsB(-622812400)) {
                        mode = 0;
                    } else {
                        mode = 1;
                    }
                }
            } else if (baseDef != null && baseDef.hasModels(843956701) && (!baseDef.multiVarp || ClientState.settings.varpSettings.getVarpValue(-1674429529) == 1)) {
                if (keepCurrent && this.animation.hasSequence((byte) 39) && baseDef.containsModelIdB(this.animation.getSequenceIdChecked(-682178371), (byte) 36)) {
                    return;
                }
                if (1351594121 * this.lastLocId != def.definitionId * 1843835829) {
                    resetFrame = baseDef.shouldResetFrame;
                }
                sequence = baseDef.pickRandomModel(1478906115);
                if (baseDef.hasMultipleModelsB(-317899097)) {
                    mode = 0;
                } else {
                    mode = 1;
                }
            }
        }
        if (sequence == -1) {
            this.animation.startSequenceLooped(-1, false, 338977948);
            return;
        }
        this.animation.playSequence(sequence, startFrame, mode, resetFrame, (byte) 36);
        this.lastCycle = 1858747085 * client.currentCycle;
        this.dirty = false;
        this.cachedModel = null;
    }

    /**
     * Same lookup as getLocDefinition.
     */
    LocationDefinition getLocDefinitionSecond() {
        return this.loader.getDefinitionE(this.locId * 1412296797, (byte) 1);
    }

    LocationDefinition getLocDefinitionThird() {
        return this.loader.getDefinitionE(this.locId * 1412296797, (byte) 1);
    }

    /**
     * Resolves the current definition, keeps the sequence in step with it, advances the animation
     * and builds the model to draw. Returns null when no varp child applies, when requireVisible
     * is set but batching is not allowed, or when the build fails; flags pass through to the model
     * builders.
     */
    final Model computeModel(RenderContext2 ctx, int flags, boolean requireVisible, boolean useBatch) {
        LocationDefinition def = this.loader.getDefinitionE(this.locId * 1412296797, (byte) 1);
        // A definition listing varpChildIds is swapped for the child its varps select. The source
        // is ScenePreloader.varpProvider when gameState2 times -940094867 is 3, otherwise
        // playerVarps.
        if (def.varpChildIds != null) {
            def = def.getVarpChild(VarpContext.playerVarps, (3 == client.gameState2 * -940094867 ? ScenePreloader.varpProvider : VarpContext.playerVarps), 580039474);
        }
        // No child for the current varps: the batch is withdrawn and lastLocId set back to its
        // starting value, and nothing is drawn.
        if (null == def) {
            releaseHandle(ctx, -1659447311);
            this.lastLocId = -382780857;
            return null;
        } else {
            // When the resolved definition differs from the last build and no explicit sequence is
            // pinned, re-pick with keepCurrent true, which keeps the running sequence if the new
            // definition also lists it; the cached model is dropped either way.
            if (!this.pendingReset && this.lastLocId * 1351594121 != 1843835829 * def.definitionId) {
                this.applySequence(true, -1, 0, 0, (byte) 1);
                this.dirty = false;
                this.cachedModel = null;
            }
            // Advancing before building makes the model show this cycle's frame.
            advanceSequence(this.entity, -779659795);
            if (useBatch) {
                // Batching survives only when simple is set, dirty is clear and the client config
                // value is not 0; the non-short-circuit operators evaluate all three.
                useBatch &= this.simple & !this.dirty & (ClientState.settings.configValues.getConfigValue(946065337) != 0);
            }
            // In batch-only mode a disallowed batch returns null, but lastLocId is still updated,
            // so the same definition is not handled as a change on the next call.
            if (requireVisible && !useBatch) {
                this.lastLocId = -2062407987 * def.definitionId;
                return null;
            } else {
                Vector3 position = this.entity.getMotion().position;
                TileLayerRegion region = client.sceneManager.getRegion((byte) -1);
                if (useBatch) {
                    // The old batch goes to drawTileLayers before a new one is built, and dirty is
                    // cleared; a successful batched build below sets it again.
                    region.drawTileLayers(this.cachedBatch, this.layer, (int) position.x, (int) position.y, this.tileFlags, 176673414);
                    this.dirty = false;
                }
                TileLayer ground = region.tileLayers[this.layer];
                TileLayer above;
                if (this.secondaryLayer) {
                    above = region.tileLayersAlt[0];
                } else {
                    // Level 3 has no level above it: layer 2 uses tileLayers[3], layer 3 gets
                    // null.
                    above = this.layer < 3 ? region.tileLayers[1 + this.layer] : null;
                }
                Model model = null;
                // Animated path: the model is built fresh from the current animation frame on each
                // call and never cached.
                if (this.animation.hasSequence((byte) 48)) {
                    if (useBatch) {
                        flags |= 262144;
                    }
                    // When sizeX * 133859307 is 11, 10 is passed and 4 is added to sizeY *
                    // -1745874927, so 11 and 2 become 10 and 6; other values pass unchanged.
                    // Ground height is sampled at the entity's x and y.
                    model = def.getCombinedModelC(ctx, flags, (this.sizeX * 133859307 != 11 ? this.sizeX * 133859307 : 10), (this.sizeX * 133859307 == 11 ? 4 + -1745874927 * this.sizeY : -1745874927 * this.sizeY), ground, above, (int) position.x, ground.sampleHeight((int) position.x, (int) position.y, (short) 17422), (int) position.y, this.animation, this.frame2, 1305189849);
                    if (null != model) {
                        if (useBatch) {
                            // tileFlags is allocated once and reused; updateCache receives the
                            // previous batch, which it may refresh instead of replacing.
                            if (this.tileFlags == null) {
                                this.tileFlags = new boolean[4];
                            }
                            this.cachedBatch = model.updateCache(this.cachedBatch);
                            region.addActorBlocks(this.cachedBatch, this.layer, (int) position.x, (int) position.y, this.tileFlags, -238438674);
                            this.dirty = true;
                        }
                        // frame records the built model's size; release() runs before the same
                        // object is returned to the caller.
                        this.frame = model.getSize() * 837203941;
                        model.release();
                    } else {
                        // A failed build drops the batch reference without calling drawTileLayers;
                        // when batching, the old batch was already passed there above.
                        this.tileFlags = null;
                        this.cachedBatch = null;
                        this.frame = 0;
                    }
                    this.cachedModel = null;
                } else if (this.cachedModel != null && (this.cachedModel.getFlags() & flags) == flags && def.definitionId * 1843835829 == this.lastLocId * 1351594121) {
                    model = this.cachedModel;
                } else {
                    if (null != this.cachedModel) {
                        // A rebuild asks for the union of old and new flags, so the replacement
                        // still covers what the previous model was built for: old 0b0101 plus
                        // request 0b0011 asks for 0b0111.
                        flags |= this.cachedModel.getFlags();
                    }
                    ObjectPair pair = def.getRenderModelC(ctx, flags, (this.sizeX * 133859307 != 11 ? this.sizeX * 133859307 : 10), (11 == 133859307 * this.sizeX ? 4 + -1745874927 * this.sizeY : this.sizeY * -1745874927), ground, above, (int) position.x, ground.sampleHeight((int) position.x, (int) position.y, (short) 14786), (int) position.y, useBatch, this.frame2, -1433047263);
                    if (null != pair) {
                        // Only the static path stores cachedModel. When batching, the builder's
                        // batch replaces cachedBatch and tileFlags is cleared, so addActorBlocks
                        // receives null flags.
                        this.cachedModel = model = (Model) pair.model;
                        if (useBatch) {
                            this.cachedBatch = (RenderBatch) pair.batch;
                            this.tileFlags = null;
                            region.addActorBlocks(this.cachedBatch, this.layer, (int) position.x, (int) position.y, null, -238438674);
                            this.dirty = true;
                        }
                        this.frame = model.getSize() * 837203941;
                        model.release();
                    } else {
                        // A failed static build clears every cached reference and the stored size.
                        this.tileFlags = null;
                        this.cachedBatch = null;
                        this.cachedModel = null;
                        this.frame = 0;
                    }
                }
                // Recorded on every path that reaches here, so the change check at the top
                // compares against this build.
                this.lastLocId = def.definitionId * -2062407987;
                return model;
            }
        }
    }

    /**
     * Keeps an EntityTracker in step with a drawn model's bounding boxes and textures. A tracker
     * is obtained only when none exists or the current one is dirty, the model has boxes or
     * textures, and the resolved definition is not null. Any tracker then gets the model
     * transformed by matrix, either a refresh or just the current time, and the layer with the
     * four offsets.
     */
    void drawModel(RenderContext2 ctx, Model model, Matrix matrix, int offset1, int offset2, int offset3, int offset4, boolean refresh, int unused) {
        Box[] boundingBoxes = model.getBoundingBoxes();
        EffectDefinition[] effects = model.getTextures();
        if ((null == this.entityTracker || this.entityTracker.dirty) && (boundingBoxes != null || effects != null)) {
            LocationDefinition def = this.loader.getDefinitionE(this.locId * 1412296797, (byte) 1);
            if (null != def.varpChildIds) {
                def = def.getVarpChild(VarpContext.playerVarps, (client.gameState2 * -940094867 == 3 ? ScenePreloader.varpProvider : VarpContext.playerVarps), 56162107);
            }
            if (def != null) {
                this.entityTracker = EntityTracker.obtain(client.currentCycle, true);
            }
        }
        if (null != this.entityTracker) {
            model.applyTransform(matrix);
            // refresh rebuilds the tracker from this model's boxes and textures at the current
            // cycle; otherwise only its time moves forward.
            if (refresh) {
                this.entityTracker.refresh(ctx, client.currentCycle, boundingBoxes, effects, false);
            } else {
                this.entityTracker.setCurrentTime(client.currentCycle);
            }
            this.entityTracker.setOffsets(this.layer, offset1, offset2, offset3, offset4);
        }
    }

    /**
     * Same steps as drawModel, with no trailing int argument.
     */
    void drawModelAlt(RenderContext2 ctx, Model model, Matrix matrix, int offset1, int offset2, int offset3, int offset4, boolean refresh) {
        Box[] boundingBoxes = model.getBoundingBoxes();
        EffectDefinition[] effects = model.getTextures();
        if ((null == this.entityTracker || this.entityTracker.dirty) && (boundingBoxes != null || effects != null)) {
            LocationDefinition def = this.loader.getDefinitionE(this.locId * 1412296797, (byte) 1);
            if (null != def.varpChildIds) {
                def = def.getVarpChild(VarpContext.playerVarps, (client.gameState2 * -940094867 == 3 ? ScenePreloader.varpProvider : VarpContext.playerVarps), -380142620);
            }
            if (def != null) {
                this.entityTracker = EntityTracker.obtain(client.currentCycle, true);
            }
        }
        if (null != this.entityTracker) {
            model.applyTransform(matrix);
            if (refresh) {
                this.entityTracker.refresh(ctx, client.currentCycle, boundingBoxes, effects, false);
            } else {
                this.entityTracker.setCurrentTime(client.currentCycle);
            }
            this.entityTracker.setOffsets(this.layer, offset1, offset2, offset3, offset4);
        }
    }

    /**
     * Same steps as drawModel, with no trailing int argument.
     */
    void drawModelSecond(RenderContext2 ctx, Model model, Matrix matrix, int offset1, int offset2, int offset3, int offset4, boolean refresh) {
        Box[] boundingBoxes = model.getBoundingBoxes();
        EffectDefinition[] effects = model.getTextures();
        if ((null == this.entityTracker || this.entityTracker.dirty) && (boundingBoxes != null || effects != null)) {
            LocationDefinition def = this.loader.getDefinitionE(this.locId * 1412296797, (byte) 1);
            if (null != def.varpChildIds) {
                def = def.getVarpChild(VarpContext.playerVarps, (client.gameState2 * -940094867 == 3 ? ScenePreloader.varpProvider : VarpContext.playerVarps), 2046777723);
            }
            if (def != null) {
                this.entityTracker = EntityTracker.obtain(client.currentCycle, true);
            }
        }
        if (null != this.entityTracker) {
            model.applyTransform(matrix);
            if (refresh) {
                this.entityTracker.refresh(ctx, client.currentCycle, boundingBoxes, effects, false);
            } else {
                this.entityTracker.setCurrentTime(client.currentCycle);
            }
            this.entityTracker.setOffsets(this.layer, offset1, offset2, offset3, offset4);
        }
    }

    boolean isSimpleSecond() {
        return this.simple;
    }

    boolean isSimpleThird() {
        return this.simple;
    }

    boolean isSimpleFourth() {
        return this.simple;
    }

    boolean isSimpleFifth() {
        return this.simple;
    }

    /**
     * Sets the main animation. An explicit sequenceId plays as given with the supplied mode and
     * start frame; -1 means pick one from the resolved definition, in which case mode is
     * recomputed and keepCurrent may leave the running sequence alone. Every sequence start stamps
     * lastCycle and clears dirty and cachedModel so the next computeModel rebuilds.
     */
    void applySequence(boolean keepCurrent, int sequenceId, int mode, int startFrame, byte aByte) {
        int sequence = sequenceId;
        boolean resetFrame = false;
        if (-1 == sequence) {
            LocationDefinition def = this.loader.getDefinitionE(1412296797 * this.locId, (byte) 1);
            LocationDefinition baseDef = def;
            if (null != def.varpChildIds) {
                def = def.getVarpChild(VarpContext.playerVarps, (client.gameState2 * -940094867 == 3 ? ScenePreloader.varpProvider : VarpContext.playerVarps), 59436120);
            }
            // No varp child: return without touching the animation.
            if (null == def) {
                return;
            }
            // baseDef is kept only when the varp child differs from it, as a fallback source of
            // sequences when the child lists none.
            if (def == baseDef) {
                baseDef = null;
            }
            if (def.hasModels(843956701)) {
                // A definition gated by multiVarp contributes sequences only while the varp value
                // read here is 1; otherwise sequence stays -1 and the animation is stopped below.
                if (!def.multiVarp || ClientState.settings.varpSettings.getVarpValue(534706838) == 1) {
                    // With keepCurrent, a running sequence that the definition also lists is left
                    // playing, so a swap between variants sharing that sequence does not restart
                    // it.
                    if (keepCurrent && this.animation.hasSequence((byte) 123) && def.containsModelIdB(this.animation.getSequenceIdChecked(-1318146624), (byte) -31)) {
                        return;
                    }
                    // resetFrame follows shouldResetFrame only when the definition differs from
                    // the last build; replaying for the same definition never resets the frame.
                    if (1351594121 * this.lastLocId != 1843835829 * def.definitionId) {
                        resetFrame = def.shouldResetFrame;
                    }
                    // One sequence is chosen by pickRandomModel; mode becomes 0 when the
                    // definition lists several, else 1.
                    sequence = def.pickRandomModel(1626654060);
                    if (def.hasMultipleModelsB(-1314671104)) {
                        mode = 0;
                    } else {
                        mode = 1;
                    }
                }
            } else if (baseDef != null && baseDef.hasModels(843956701) && (!baseDef.multiVarp || ClientState.settings.varpSettings.getVarpValue(-1839043865) == 1)) {
                if (keepCurrent && this.animation.hasSequence((byte) 47) && baseDef.containsModelIdB(this.animation.getSequenceIdChecked(-1056524459), (byte) 33)) {
                    return;
                }
                if (1351594121 * this.lastLocId != def.definitionId * 1843835829) {
                    resetFrame = baseDef.shouldResetFrame;
                }
                sequence = baseDef.pickRandomModel(133150322);
                if (baseDef.hasMultipleModelsB(797451215)) {
                    mode = 0;
                } else {
                    mode = 1;
                }
            }
        }
        // No sequence found: the animation is stopped with -1, leaving lastCycle, dirty and
        // cachedModel as they were.
        if (sequence == -1) {
            this.animation.startSequenceLooped(-1, false, -53797385);
            return;
        }
        // startFrame is used as given; the constructor passes its frame only for explicit
        // sequences.
        this.animation.playSequence(sequence, startFrame, mode, resetFrame, (byte) 68);
        this.lastCycle = 1858747085 * client.currentCycle;
        this.dirty = false;
        this.cachedModel = null;
    }

    boolean isSimpleSixth() {
        return this.simple;
    }

    /**
     * Same call as updateModel.
     */
    void updateModelAlt(RenderContext2 renderContext3) {
        this.computeModelAlt(renderContext3, 262144, true, true, (byte) -75);
    }

    /**
     * Same call as updateModel.
     */
    void updateModelSecond(RenderContext2 renderContext3) {
        this.computeModelAlt(renderContext3, 262144, true, true, (byte) -25);
    }

    /**
     * Same effect as setFrame2.
     */
    void setOverlayMapAlt(Frame2 frame2) {
        this.frame2 = frame2;
        this.cachedModel = null;
    }

    /**
     * Same call as updateModel.
     */
    void updateModelThird(RenderContext2 renderContext3) {
        this.computeModelAlt(renderContext3, 262144, true, true, (byte) -75);
    }

    /**
     * Same steps as advanceSequence.
     */
    void advanceSequenceAlt(AnimatedEntity animatedEntity) {
        if (this.pendingAnimation != null && this.pendingAnimation.hasSequence((byte) 1)) {
            this.pendingAnimation.advanceTicks(client.currentCycle - this.lastCycle * 1182024197, -1403662658);
            if (!this.pendingAnimation.isDelayed(-728134926)) {
                this.animation = this.pendingAnimation;
                this.pendingAnimation = null;
                this.pendingReset = true;
                this.lastCycle = client.currentCycle * 1858747085;
                return;
            }
        }
        if (this.animation.hasSequence((byte) 10)) {
            if (this.animation.advanceTicks(client.currentCycle - 1182024197 * this.lastCycle, -1974866396)) {
                if (ClientState.settings.configValues.getConfigValue(946065337) == 2) {
                    this.dirty = false;
                }
                if (this.animation.isFinishedAlt((byte) -47)) {
                    this.animation.startSequence(-1, -362530519);
                    this.pendingReset = false;
                    this.applySequence(false, -1, 0, 0, (byte) 1);
                }
            }
        } else {
            this.applySequence(false, -1, 0, 0, (byte) 1);
        }
        this.lastCycle = client.currentCycle * 1858747085;
    }

    /**
     * Same call as updateModel.
     */
    void updateModelFourth(RenderContext2 renderContext3) {
        this.computeModelAlt(renderContext3, 262144, true, true, (byte) -85);
    }

    /**
     * Same lookup as getLocDefinition.
     */
    LocationDefinition getLocDefinitionFourth() {
        return this.loader.getDefinitionE(this.locId * 1412296797, (byte) 1);
    }

    /**
     * Same call as updateModel.
     */
    void updateModelFifth(RenderContext2 renderContext3) {
        this.computeModelAlt(renderContext3, 262144, true, true, (byte) -33);
    }

    /**
     * Same steps as computeModel, taking an extra byte argument; the updateModel methods call this
     * one.
     */
    final Model computeModelAlt(RenderContext2 ctx, int flags, boolean requireVisible, boolean useBatch, byte aByte) {
        LocationDefinition def = this.loader.getDefinitionE(this.locId * 1412296797, (byte) 1);
        if (def.varpChildIds != null) {
            def = def.getVarpChild(VarpContext.playerVarps, (3 == client.gameState2 * -940094867 ? ScenePreloader.varpProvider : VarpContext.playerVarps), 1604731537);
        }
        if (null == def) {
            releaseHandle(ctx, 381451326);
            this.lastLocId = -382780857;
            return null;
        } else {
            if (!this.pendingReset && this.lastLocId * 1351594121 != 1843835829 * def.definitionId) {
                this.applySequence(true, -1, 0, 0, (byte) 1);
                this.dirty = false;
                this.cachedModel = null;
            }
            advanceSequence(this.entity, -779659795);
            if (useBatch) {
                useBatch &= this.simple & !this.dirty & (ClientState.settings.configValues.getConfigValue(946065337) != 0);
            }
            if (requireVisible && !useBatch) {
                this.lastLocId = -2062407987 * def.definitionId;
                return null;
            } else {
                Vector3 position = this.entity.getMotion().position;
                TileLayerRegion region = client.sceneManager.getRegion((byte) -1);
                if (useBatch) {
                    region.drawTileLayers(this.cachedBatch, this.layer, (int) position.x, (int) position.y, this.tileFlags, 176673414);
                    this.dirty = false;
                }
                TileLayer ground = region.tileLayers[this.layer];
                TileLayer above;
                if (this.secondaryLayer) {
                    above = region.tileLayersAlt[0];
                } else {
                    above = this.layer < 3 ? region.tileLayers[1 + this.layer] : null;
                }
                Model model = null;
                if (this.animation.hasSequence((byte) 25)) {
                    if (useBatch) {
                        flags |= 262144;
                    }
                    model = def.getCombinedModelC(ctx, flags, (this.sizeX * 133859307 != 11 ? this.sizeX * 133859307 : 10), (this.sizeX * 133859307 == 11 ? 4 + -1745874927 * this.sizeY : -1745874927 * this.sizeY), ground, above, (int) position.x, ground.sampleHeight((int) position.x, (int) position.y, (short) 6924), (int) position.y, this.animation, this.frame2, 1305189849);
                    if (null != model) {
                        if (useBatch) {
                            if (this.tileFlags == null) {
                                this.tileFlags = new boolean[4];
                            }
                            this.cachedBatch = model.updateCache(this.cachedBatch);
                            region.addActorBlocks(this.cachedBatch, this.layer, (int) position.x, (int) position.y, this.tileFlags, -238438674);
                            this.dirty = true;
                        }
                        this.frame = model.getSize() * 837203941;
                        model.release();
                    } else {
                        this.tileFlags = null;
                        this.cachedBatch = null;
                        this.frame = 0;
                    }
                    this.cachedModel = null;
                } else if (this.cachedModel != null && (this.cachedModel.getFlags() & flags) == flags && def.definitionId * 1843835829 == this.lastLocId * 1351594121) {
                    model = this.cachedModel;
                } else {
                    if (null != this.cachedModel) {
                        flags |= this.cachedModel.getFlags();
                    }
                    ObjectPair pair = def.getRenderModelC(ctx, flags, (this.sizeX * 133859307 != 11 ? this.sizeX * 133859307 : 10), (11 == 133859307 * this.sizeX ? 4 + -1745874927 * this.sizeY : this.sizeY * -1745874927), ground, above, (int) position.x, ground.sampleHeight((int) position.x, (int) position.y, (short) -17960), (int) position.y, useBatch, this.frame2, 948158832);
                    if (null != pair) {
                        this.cachedModel = model = (Model) pair.model;
                        if (useBatch) {
                            this.cachedBatch = (RenderBatch) pair.batch;
                            this.tileFlags = null;
                            region.addActorBlocks(this.cachedBatch, this.layer, (int) position.x, (int) position.y, null, -238438674);
                            this.dirty = true;
                        }
                        this.frame = model.getSize() * 837203941;
                        model.release();
                    } else {
                        this.tileFlags = null;
                        this.cachedBatch = null;
                        this.cachedModel = null;
                        this.frame = 0;
                    }
                }
                this.lastLocId = def.definitionId * -2062407987;
                return model;
            }
        }
    }

    /**
     * Same steps as applySequence, with no byte argument.
     */
    void setSequenceSecond(boolean keepCurrent, int sequenceId, int mode, int startFrame) {
        int sequence = sequenceId;
        boolean resetFrame = false;
        if (-1 == sequence) {
            LocationDefinition def = this.loader.getDefinitionE(1412296797 * this.locId, (byte) 1);
            LocationDefinition baseDef = def;
            if (null != def.varpChildIds) {
                def = def.getVarpChild(VarpContext.playerVarps, (client.gameState2 * -940094867 == 3 ? ScenePreloader.varpProvider : VarpContext.playerVarps), -279890751);
            }
            if (null == def) {
                return;
            }
            if (def == baseDef) {
                baseDef = null;
            }
            if (def.hasModels(843956701)) {
                if (!def.multiVarp || ClientState.settings.varpSettings.getVarpValue(-404830732) == 1) {
                    if (keepCurrent && this.animation.hasSequence((byte) 41) && def.containsModelIdB(this.animation.getSequenceIdChecked(-201561221), (byte) 33)) {
                        return;
                    }
                    if (1351594121 * this.lastLocId != 1843835829 * def.definitionId) {
                        resetFrame = def.shouldResetFrame;
                    }
                    sequence = def.pickRandomModel(1091711890);
                    if (def.hasMultipleModelsB(751448151)) {
                        mode = 0;
                    } else {
                        mode = 1;
                    }
                }
            } else if (baseDef != null && baseDef.hasModels(843956701) && (!baseDef.multiVarp || ClientState.settings.varpSettings.getVarpValue(-1205074431) == 1)) {
                if (keepCurrent && this.animation.hasSequence((byte) 41) && baseDef.containsModelIdB(this.animation.getSequenceIdChecked(-1632837918), (byte) 11)) {
                    return;
                }
                if (1351594121 * this.lastLocId != def.definitionId * 1843835829) {
                    resetFrame = baseDef.shouldResetFrame;
                }
                sequence = baseDef.pickRandomModel(213362846);
                if (baseDef.hasMultipleModelsB(-510423601)) {
                    mode = 0;
                } else {
                    mode = 1;
                }
            }
        }
        if (sequence == -1) {
            this.animation.startSequenceLooped(-1, false, -1438210133);
            return;
        }
        this.animation.playSequence(sequence, startFrame, mode, resetFrame, (byte) 97);
        this.lastCycle = 1858747085 * client.currentCycle;
        this.dirty = false;
        this.cachedModel = null;
    }

    /**
     * Same steps as applySequence, with no byte argument.
     */
    void setSequenceThird(boolean keepCurrent, int sequenceId, int mode, int startFrame) {
        int sequence = sequenceId;
        boolean resetFrame = false;
        if (-1 == sequence) {
            LocationDefinition def = this.loader.getDefinitionE(1412296797 * this.locId, (byte) 1);
            LocationDefinition baseDef = def;
            if (null != def.varpChildIds) {
                def = def.getVarpChild(VarpContext.playerVarps, (client.gameState2 * -940094867 == 3 ? ScenePreloader.varpProvider : VarpContext.playerVarps), -121298564);
            }
            if (null == def) {
                return;
            }
            if (def == baseDef) {
                baseDef = null;
            }
            if (def.hasModels(843956701)) {
                if (!def.multiVarp || ClientState.settings.varpSettings.getVarpValue(1082675490) == 1) {
                    if (keepCurrent && this.animation.hasSequence((byte) 121) && def.containsModelIdB(this.animation.getSequenceIdChecked(-1723310421), (byte) 82)) {
                        return;
                    }
                    if (1351594121 * this.lastLocId != 1843835829 * def.definitionId) {
                        resetFrame = def.shouldResetFrame;
                    }
                    sequence = def.pickRandomModel(-966903709);
                    if (def.hasMultipleModelsB(350093690)) {
                        mode = 0;
                    } else {
                        mode = 1;
                    }
                }
            } else if (baseDef != null && baseDef.hasModels(843956701) && (!baseDef.multiVarp || ClientState.settings.varpSettings.getVarpValue(-194325001) == 1)) {
                if (keepCurrent && this.animation.hasSequence((byte) 6) && baseDef.containsModelIdB(this.animation.getSequenceIdChecked(-1247107464), (byte) 45)) {
                    return;
                }
                if (1351594121 * this.lastLocId != def.definitionId * 1843835829) {
                    resetFrame = baseDef.shouldResetFrame;
                }
                sequence = baseDef.pickRandomModel(-420154496);
                if (baseDef.hasMultipleModelsB(-1032052263)) {
                    mode = 0;
                } else {
                    mode = 1;
                }
            }
        }
        if (sequence == -1) {
            this.animation.startSequenceLooped(-1, false, -388540698);
            return;
        }
        this.animation.playSequence(sequence, startFrame, mode, resetFrame, (byte) 70);
        this.lastCycle = 1858747085 * client.currentCycle;
        this.dirty = false;
        this.cachedModel = null;
    }

    /**
     * Same steps as computeModel.
     */
    final Model computeModelSecond(RenderContext2 ctx, int flags, boolean requireVisible, boolean useBatch) {
        LocationDefinition def = this.loader.getDefinitionE(this.locId * 1412296797, (byte) 1);
        if (def.varpChildIds != null) {
            def = def.getVarpChild(VarpContext.playerVarps, (3 == client.gameState2 * -940094867 ? ScenePreloader.varpProvider : VarpContext.playerVarps), -716552606);
        }
        if (null == def) {
            releaseHandle(ctx, 1521410004);
            this.lastLocId = -382780857;
            return null;
        } else {
            if (!this.pendingReset && this.lastLocId * 1351594121 != 1843835829 * def.definitionId) {
                this.applySequence(true, -1, 0, 0, (byte) 1);
                this.dirty = false;
                this.cachedModel = null;
            }
            advanceSequence(this.entity, -779659795);
            if (useBatch) {
                useBatch &= this.simple & !this.dirty & (ClientState.settings.configValues.getConfigValue(946065337) != 0);
            }
            if (requireVisible && !useBatch) {
                this.lastLocId = -2062407987 * def.definitionId;
                return null;
            } else {
                Vector3 position = this.entity.getMotion().position;
                TileLayerRegion region = client.sceneManager.getRegion((byte) -1);
                if (useBatch) {
                    region.drawTileLayers(this.cachedBatch, this.layer, (int) position.x, (int) position.y, this.tileFlags, 176673414);
                    this.dirty = false;
                }
                TileLayer ground = region.tileLayers[this.layer];
                TileLayer above;
                if (this.secondaryLayer) {
                    above = region.tileLayersAlt[0];
                } else {
                    above = this.layer < 3 ? region.tileLayers[1 + this.layer] : null;
                }
                Model model = null;
                if (this.animation.hasSequence((byte) 42)) {
                    if (useBatch) {
                        flags |= 262144;
                    }
                    model = def.getCombinedModelC(ctx, flags, (this.sizeX * 133859307 != 11 ? this.sizeX * 133859307 : 10), (this.sizeX * 133859307 == 11 ? 4 + -1745874927 * this.sizeY : -1745874927 * this.sizeY), ground, above, (int) position.x, ground.sampleHeight((int) position.x, (int) position.y, (short) 17624), (int) position.y, this.animation, this.frame2, 1305189849);
                    if (null != model) {
                        if (useBatch) {
                            if (this.tileFlags == null) {
                                this.tileFlags = new boolean[4];
                            }
                            this.cachedBatch = model.updateCache(this.cachedBatch);
                            region.addActorBlocks(this.cachedBatch, this.layer, (int) position.x, (int) position.y, this.tileFlags, -238438674);
                            this.dirty = true;
                        }
                        this.frame = model.getSize() * 837203941;
                        model.release();
                    } else {
                        this.tileFlags = null;
                        this.cachedBatch = null;
                        this.frame = 0;
                    }
                    this.cachedModel = null;
                } else if (this.cachedModel != null && (this.cachedModel.getFlags() & flags) == flags && def.definitionId * 1843835829 == this.lastLocId * 1351594121) {
                    model = this.cachedModel;
                } else {
                    if (null != this.cachedModel) {
                        flags |= this.cachedModel.getFlags();
                    }
                    ObjectPair pair = def.getRenderModelC(ctx, flags, (this.sizeX * 133859307 != 11 ? this.sizeX * 133859307 : 10), (11 == 133859307 * this.sizeX ? 4 + -1745874927 * this.sizeY : this.sizeY * -1745874927), ground, above, (int) position.x, ground.sampleHeight((int) position.x, (int) position.y, (short) 7319), (int) position.y, useBatch, this.frame2, 885398889);
                    if (null != pair) {
                        this.cachedModel = model = (Model) pair.model;
                        if (useBatch) {
                            this.cachedBatch = (RenderBatch) pair.batch;
                            this.tileFlags = null;
                            region.addActorBlocks(this.cachedBatch, this.layer, (int) position.x, (int) position.y, null, -238438674);
                            this.dirty = true;
                        }
                        this.frame = model.getSize() * 837203941;
                        model.release();
                    } else {
                        this.tileFlags = null;
                        this.cachedBatch = null;
                        this.cachedModel = null;
                        this.frame = 0;
                    }
                }
                this.lastLocId = def.definitionId * -2062407987;
                return model;
            }
        }
    }

    /**
     * Same steps as releaseHandle.
     */
    void releaseHandleSecond(RenderContext2 ctx) {
        if (null != this.cachedBatch) {
            Vector3 position = this.entity.getMotion().position;
            client.sceneManager.getRegion((byte) -1).drawTileLayers(this.cachedBatch, this.layer, (int) position.x, (int) position.y, this.tileFlags, 176673414);
            this.tileFlags = null;
            this.cachedBatch = null;
        }
    }

    /**
     * Script handler reading the two top int-stack slots: the lower one keys PacketQueueSub.table
     * and the top one picks a row of the entry's values. Element 1 of that row is written over the
     * lower slot, then intStackPointer is adjusted by its fixed step; both operands are read
     * before the pointer changes.
     */
    static void pushLocDefinitionIndex(ScriptState state, byte aByte) {
        state.intStack[state.intStackPointer * 699208815 - 2] = PacketQueueSub.table.lookup(state.intStack[699208815 * state.intStackPointer - 2], (byte) 96).values[state.intStack[state.intStackPointer * 699208815 - 1]][1];
        state.intStackPointer -= -907097457;
    }

    static final void pushLocOption(ScriptState state, byte aByte) {
        // The pointer is adjusted before indexing, so the int read is the one at the new pointer.
        // The whole value selects the widget and its upper 16 bits select the command, so
        // 0x00050003 picks commands[5].
        int packed = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        RoutePath.runStringCommand(AbstractInterfaceOverlay.getWidgetForId(packed, -343206120), CommandTable.commands[packed >> 16], state, (byte) 1);
    }

    static final void pushLocAction(ScriptState state, byte aByte) {
        // Reads one int the same way and hands the widget it names, with the script state, to
        // WidgetData.setWidgetDataValue.
        WidgetData.setWidgetDataValue(AbstractInterfaceOverlay.getWidgetForId(state.intStack[(state.intStackPointer -= -907097457) * 699208815], 361388485), state, -1097689136);
    }

    static final void pushLocMenu(ScriptState state, int aByte) {
        // Same unpacking as pushLocOption, dispatched to LocVariants.handleStateFive.
        int packed = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        LocVariants.handleStateFive(AbstractInterfaceOverlay.getWidgetForId(packed, -715220446), CommandTable.commands[packed >> 16], state, 1510923325);
    }

    static final void pushLocAnimation(WidgetComponent widget, ScriptState state, byte aByte) {
        // The widget comes from the caller rather than the stack; the one int read is passed with
        // it and the constant 10 to ErrorFormatter.handleStateSix.
        ErrorFormatter.handleStateSix(widget, 10, state.intStack[(state.intStackPointer -= -907097457) * 699208815], state, -126387461);
    }
}
