/**
 * Holds one set of scene rendering parameters: colours, fog values, an offset vector, a canvas
 * texture, an overlay model, several scalar factors and up to three weighted slots. A state gets
 * its values in one of three ways: it is reset to fixed defaults, decoded from a PacketBuffer
 * whose leading flag byte says which fields follow, or patched from an ActorMotionState that
 * overrides only the values it sets. interpolate and interpolateUnindexed blend two states into
 * this one by a factor t, copyFrom copies one state into another, and isEqualTo compares two
 * states field by field. The first four decoded values are only kept when a settings value equals
 * 1 and the data file's feature level is above zero. The static methods at the end operate on a
 * ScriptState stack and touch no instance fields.
 */
public class FrameState {
    /**
     * Blended linearly by interpolate and reset to 1.0F; nothing in this class reads it from a
     * buffer.
     */
    float tint;
    /**
     * May be null, for example in a state built by the buffer constructor before an overlay read;
     * interpolate checks for null before calling blendAlpha.
     */
    ModelInstance overlay;
    float fogStart;
    Vector3 offset;
    float fogDensity;
    int fogColour;
    float fogEnd;
    /**
     * Taken from tileScene.getTexture or SceneRegion.skyTexture, and produced by
     * renderContext.interpolate when two states with different canvases are blended.
     */
    InterpolatedValue canvas;
    float scale;
    /**
     * Kept in a scaled int form: writers multiply by -2011947231, and interpolate and isEqualTo
     * multiply by 66069729 before using or comparing it, so any new writer must use the same
     * multiplier.
     */
    int rotation;
    float alpha;
    /**
     * Scaled int like rotation: stored after multiplying by -1934901885 and read back through
     * 1093089579 in interpolate and isEqualTo.
     */
    int colour;
    /**
     * This initializer matters for the buffer constructor, because decodeFull never assigns
     * extraScale or extraOffset.
     */
    float extraScale = 1.0F;
    float extraOffset = 0.0F;
    float fogRange;
    float bias;
    float weightScale;
    /**
     * Three parallel slots: slotIndices[k] pairs with slotWeights[k], and -1 marks an empty slot
     * whose weight is kept at 0.0F. Both arrays are created with length 3 in each constructor and
     * are only written in place afterwards.
     */
    int[] slotIndices;
    float[] slotWeights;
    // Read by SceneRegion (applyFog, applyTileTint); no file in the tree sets them.
    float fogRed;
    float fogGreen;
    float fogBlue;
    float tintRed;
    float tintGreen;
    float tintBlue;
    public static long sharedTimestamp;

    public ModelInstance getOverlay() {
        return overlay;
    }

    /**
     * Copies every field that isEqualTo compares, plus the offset. Scaled ints are copied
     * unchanged, because both states use the same scaled form. The fogRed to tintBlue fields are
     * not copied.
     */
    void copyFrom(final FrameState other) {
        colour =  other.colour * 1;
        fogRange = other.fogRange;
        fogStart = other.fogStart;
        fogEnd = other.fogEnd;
        // Writes through setFrom on this state's own offset rather than assigning the reference,
        // so offset must already be non-null; both constructors make sure of this.
        offset.setFrom(other.offset);

        fogColour = other.fogColour * 1;
        rotation =  (1) * other.rotation;
        // canvas and overlay are plain reference assignments, so after the copy both states point
        // to the same objects.
        canvas = other.canvas;
        scale = other.scale;
        fogDensity = other.fogDensity;
        alpha = other.alpha;
        overlay = other.overlay;
        extraScale = other.extraScale;
        extraOffset = other.extraOffset;
        tint = other.tint;
        bias = other.bias;
        weightScale = other.weightScale;

        // The slots are copied element by element, so each state keeps its own arrays and later
        // in-place slot writes on one state do not show up in the other.
        slotIndices[0] = other.slotIndices[0];
        slotIndices[1] = other.slotIndices[1];
        slotIndices[2] = other.slotIndices[2];
        slotWeights[0] = other.slotWeights[0];
        slotWeights[1] = other.slotWeights[1];
        slotWeights[2] = other.slotWeights[2];
    }

    /**
     * Decodes in a fixed wire order: a flag byte, then an optional int and three optional unsigned
     * shorts, three optional signed shorts for the offset, an optional int, an optional unsigned
     * short, and an optional unsigned short canvas id. Each optional value is present only when
     * its flag bit is set. The int parameter is not read.
     */
    public void decodeFull(final PacketBuffer buffer, final SceneRegion tileScene, final int i) {
        // Each MotionStateFlag mask, multiplied by 1477701409, selects one bit of this byte; a
        // clear bit means the field is absent from the buffer and gets its default.
        int flags = buffer.readUnsignedByte((byte) -128);
        // Only when this setting is 1 and the feature level is positive are the first four values
        // kept; otherwise the else branch still reads them.
        if (ClientState.settings.skills.getValueFor(-151759480) == 1 && LinkList.dataFile.getFeatureLevel() > 0) {
            if (0 != (flags & (1477701409 * MotionStateFlag.OWNER_ID.mask))) {
                colour = buffer.readInt(1691668860) * -1934901885;
            } else {
                colour = -162250115;
            }

            if ((0 != (flags & (1477701409 * MotionStateFlag.START_X.mask)))) {
                // The unsigned short (0 to 65535) becomes a float in steps of 1/256, so a raw 512
                // gives 2.0F and a raw 128 gives 0.5F.
                fogRange = buffer.readUnsignedShort(-892203073) / 256.0F;
            } else {
                fogRange = 1.1523438F;
            }

            if ((0 != (flags & (1477701409 * MotionStateFlag.START_Y.mask)))) {
                fogStart = buffer.readUnsignedShort(-853125480) / 256.0F;
            } else {
                fogStart = 0.69921875F;
            }

            if ((flags & (1477701409 * MotionStateFlag.SPEED.mask)) != 0) {
                fogEnd = buffer.readUnsignedShort(-2141645388) / 256.0F;
            } else {
                fogEnd = 1.2F;
            }
        } else {
            if (0 != (flags & (1477701409 * MotionStateFlag.OWNER_ID.mask))) {
                buffer.readInt(1498570552);
            }

            if (0 != (flags & (1477701409 * MotionStateFlag.START_X.mask))) {
                buffer.readUnsignedShort(-1219746700);
            }

            if ((flags & (1477701409 * MotionStateFlag.START_Y.mask)) != 0) {
                buffer.readUnsignedShort(-1030080027);
            }

            if ((flags & (1477701409 * MotionStateFlag.SPEED.mask)) != 0) {
                buffer.readUnsignedShort(-1463535165);
            }

            // The same defaults that resetDefaults assigns, so a gated-off decode leaves these
            // four fields as a freshly reset state would.
            colour = -162250115;
            fogEnd = 1.2F;
            fogStart = 0.69921875F;
            fogRange = 1.1523438F;
        }
        if ((flags & (1477701409 * MotionStateFlag.POSITION.mask)) != 0) {
        // Java evaluates arguments left to right, so the three signed shorts become x, y and z in
        // the order they appear in the buffer. A new vector replaces the old offset reference.
        offset = Vector3.obtainFromComponents(buffer.readShortSignedE(-398189042), buffer.readShortSignedE(-398189042), buffer.readShortSignedE(-398189042));
        } else {
            offset = Vector3.obtainFromComponents(-50.0F, -60.0F, -50.0F);
        }
        
        if ((0 != (flags & (1477701409 * MotionStateFlag.ORIENTATION.mask)))) {
            // The raw int is stored in the scaled form that getFogColour undoes with -532734689.
            fogColour = buffer.readInt(350285707) * 753147615;
        } else {
            fogColour = -1424784808;
        }

        if ((0 != (flags & (1477701409 * MotionStateFlag.ANIMATION_FRAME.mask)))) {
            rotation = buffer.readUnsignedShort(-993168540) * -2011947231;
        } else {
            rotation = 0;
        }

        // The canvas id is an unsigned short looked up in tileScene. Without the flag the shared
        // SceneRegion.skyTexture is used.
        if ((flags & (1477701409 * MotionStateFlag.SIZE_ID.mask)) != 0) {
            canvas = tileScene.getTexture(buffer.readUnsignedShort(-1624848049), -1972229294);
        } else {
            canvas = SceneRegion.skyTexture;
        }
    }

    /**
     * Same field-by-field copy as copyFrom; the byte argument is not read.
     */
    void copyFromFlagged(final FrameState other, byte ignored) {
        colour =  other.colour * 1;
        fogRange = other.fogRange;
        fogStart = other.fogStart;
        fogEnd = other.fogEnd;
        offset.setFrom(other.offset);

        fogColour = other.fogColour * 1;
        rotation =  (1) * other.rotation;
        canvas = other.canvas;
        scale = other.scale;
        fogDensity = other.fogDensity;
        alpha = other.alpha;
        overlay = other.overlay;
        extraScale = other.extraScale;
        extraOffset = other.extraOffset;
        tint = other.tint;
        bias = other.bias;
        weightScale = other.weightScale;

        slotIndices[0] = other.slotIndices[0];
        slotIndices[1] = other.slotIndices[1];
        slotIndices[2] = other.slotIndices[2];
        slotWeights[0] = other.slotWeights[0];
        slotWeights[1] = other.slotWeights[1];
        slotWeights[2] = other.slotWeights[2];
    }

    /**
     * Writes into this state a blend of from and to by factor t. For linear fields, t = 0 yields
     * from and t = 1 yields to. t is not clamped, so values outside that range extrapolate. The
     * int parameter is not read.
     */
    void interpolate(final RenderToolkit renderContext, final FrameState from, final FrameState to, final float t, int unused) {
        // Colours are blended through Tier.scaleFloatToInt, with t rescaled to a 0..255 range, so
        // t = 0.5 passes 127.5F. The result is re-stored in the scaled form.
        colour = Tier.scaleFloatToInt((1093089579 * (from.colour)), (1093089579 * (to.colour)), t * 255.0F, 1865030546) * -1934901885;
        // Plain linear blend: fogStart 0.5F to 1.5F at t = 0.25 gives 0.5 + 0.25 * 1.0 = 0.75F.
        fogStart = from.fogStart + t * (to.fogStart - from.fogStart);
        fogEnd = (to.fogEnd - from.fogEnd) * t + from.fogEnd;
        fogRange = from.fogRange + (to.fogRange - from.fogRange) * t;
        alpha = from.alpha + t * (to.alpha - from.alpha);
        scale = from.scale + t * (to.scale - from.scale);
        fogDensity = t * (to.fogDensity - from.fogDensity) + from.fogDensity;
        fogColour = Tier.scaleFloatToInt((-532734689 * (from.fogColour)), (-532734689 * (to.fogColour)), t * 255.0F, 1585349176) * 753147615;
        // The unscaled rotations are blended as floats and the (int) cast truncates toward zero;
        // from 0 to 100 at t = 0.333 gives 33.3, stored as 33 before rescaling.
        rotation = (int) ((to.rotation * 66069729 - from.rotation * 66069729) * t + 66069729 * from.rotation) * -2011947231;
        // When both states share the same canvas, this field is left as it was rather than set
        // from either side; otherwise the toolkit produces the blend, and this state's current
        // canvas is passed in too.
        if (to.canvas != from.canvas) {
            canvas = renderContext.interpolate(from.canvas, to.canvas, t, canvas);
        }

        // When the overlays differ, only one model is kept and its blend is set through blendAlpha
        // with t scaled to 0..255. A null from takes to's model with 0 as the second value.
        // Otherwise from's model is kept with 255 as the second value. For example, t = 0.5 passes
        // (int) 127.5 = 127. When the overlays are the same object, this field is not touched.
        if (from.overlay != to.overlay) {
            if (from.overlay == null) {
                overlay = to.overlay;
                if (overlay != null) {
                    overlay.blendAlpha((int) (255.0F * t), (0), -517839568);
                }
            } else {
                overlay = from.overlay;
                if (null != overlay) {
                    overlay.blendAlpha((int) (t * 255.0F), (255), -895239281);
                }
            }
        }

        extraScale = t * (to.extraScale - from.extraScale) + from.extraScale;
        extraOffset = from.extraOffset + t * (to.extraOffset - from.extraOffset);
        tint = from.tint + t * (to.tint - from.tint);
        bias = from.bias + (to.bias - from.bias) * t;
        weightScale = (to.weightScale - from.weightScale) * t + from.weightScale;
        // The from total is used to test whether the blended total weight, from the total plus t
        // times the difference, comes out exactly zero.
        float totalWeight = from.slotWeights[0] + from.slotWeights[1] + from.slotWeights[2];
        // A zero blended total, for example both sides empty, or t = 1 with an empty to, clears
        // all three slots to -1 and 0.0F.
        if (t * (to.slotWeights[1] + to.slotWeights[0] + to.slotWeights[2] - totalWeight) + totalWeight == 0.0F) {
            int[] slotIndices = this.slotIndices;
            int[] slotIndicesAlias = this.slotIndices;
            this.slotIndices[2] = -1;
            slotIndicesAlias[1] = -1;
            slotIndices[0] = -1;
            float[] slotWeights = this.slotWeights;
            float[] slotWeightsAlias = this.slotWeights;
            this.slotWeights[2] = 0.0F;
            slotWeightsAlias[1] = 0.0F;
            slotWeights[0] = 0.0F;
        } else if (-1 == from.slotIndices[0] && -1 == from.slotIndices[1] && -1 == from.slotIndices[2]) {
            for (int slot = 0; slot < 3; slot++) {
                this.slotIndices[slot] = to.slotIndices[slot];
                if (this.slotIndices[slot] == -1) {
                    this.slotWeights[slot] = 0.0F;
                } else {
                    this.slotWeights[slot] = t * to.slotWeights[slot];
                }
            }
        } else if (to.slotIndices[0] == -1 && to.slotIndices[1] == -1 && to.slotIndices[2] == -1) {
            for (int slot = 0; slot < 3; slot++) {
                this.slotIndices[slot] = from.slotIndices[slot];
                if (this.slotIndices[slot] == -1) {
                    this.slotWeights[slot] = 0.0F;
                } else {
                    this.slotWeights[slot] = from.slotWeights[slot] * (1.0F - t);
                }
            }
        } else {
            // General case: up to three from entries and three to entries are merged into
            // six-entry scratch arrays, and entries that share an index add their weights.
            float inverse = 1.0F - t;
            int count = 0;
            int[] indices = {-1, -1, -1, -1, -1, -1};
            float[] weights = {0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
            // From entries with an index above -1 are packed to the front with weight times (1 -
            // t), so count ends between 0 and 3.
            for (int a = 0; a < 3; a++) {
                if (from.slotIndices[a] > -1) {
                    indices[count] = from.slotIndices[a];
                    weights[count++] = from.slotWeights[a] * inverse;
                }
            }
            int fromCount = count;
            for (int b = 0; b < 3; b++) {
                if (to.slotIndices[b] > -1) {
                    float w = t * to.slotWeights[b];
                    // Example with t = 0.5: from {3: 0.6, 5: 0.4} packs to {3: 0.3, 5: 0.2}. To
                    // index 5 with weight 0.5 adds 0.25 to the matching entry, giving 0.45. To
                    // index 7 with weight 0.3 matches nothing and is appended as 0.15.
                    for (int c = 0; c < fromCount; c++) {
                        if (to.slotIndices[b] == indices[c]) {
                            weights[c] += w;
                            break;
                        }
                        // A to entry is appended only when the scan reaches the last from entry
                        // without a match; only the first fromCount entries are searched, so to
                        // entries appended earlier are never merged with each other.
                        if (c == fromCount - 1) {
                            indices[count] = to.slotIndices[b];
                            weights[count++] = w;
                        }
                    }
                }
            }
            // More than three slots: keep the first three after sorting and rescale them to the full total weight.
            if (count > 3) {
                float sum = 0.0F;
                float keptSum = 0.0F;
                for (int b = 0; b < count; b++) {
                    sum += weights[b];
                }
                ActorMotionState.quickSortParallel(weights, indices, 0, count - 1, 270509817);
                for (int b = 0; b < 3; b++) {
                    keptSum += weights[b];
                }
                // ratio makes the kept weights add up to the full sum; if the kept three total 0.9
                // out of 1.0, each is multiplied by about 1.111.
                float ratio = sum / keptSum;
                for (int b = 0; b < 3; b++) {
                    weights[b] *= ratio;
                }
            }
            // Only the first three scratch entries are written back; when fewer than three were
            // filled, the rest keep their initial -1 and 0.0F, so the empty-slot rule still holds.
            for (int b = 0; b < 3; b++) {
                this.slotIndices[b] = indices[b];
                this.slotWeights[b] = weights[b];
            }
        }
    }

    /**
     * Always fills slot 0 through readBoneEntry; slots 1 and 2 are untouched.
     */
    public void readBoneZero(final PacketBuffer buffer) {
        readBoneEntry(buffer, 0, -1189936606);
    }

    /**
     * Same blending rules as interpolate, including the overlay fade, the canvas handling and the
     * slot merge, without the unused int argument; any change to one should be mirrored in the
     * other so both blend alike.
     */
    void interpolateUnindexed(final RenderToolkit renderContext, final FrameState from, final FrameState to, final float t) {
        colour = Tier.scaleFloatToInt((1093089579 * (from.colour)), (1093089579 * (to.colour)), t * 255.0F, 1320318560) * -1934901885;
        fogStart = from.fogStart + t * (to.fogStart - from.fogStart);
        fogEnd = (to.fogEnd - from.fogEnd) * t + from.fogEnd;
        fogRange = from.fogRange + (to.fogRange - from.fogRange) * t;
        alpha = from.alpha + t * (to.alpha - from.alpha);
        scale = from.scale + t * (to.scale - from.scale);
        fogDensity = t * (to.fogDensity - from.fogDensity) + from.fogDensity;
        fogColour = Tier.scaleFloatToInt((-532734689 * (from.fogColour)), (-532734689 * (to.fogColour)), t * 255.0F, 674367639) * 753147615;
        // Same truncating rotation blend as interpolate: from 10 to 20 at t = 0.95 gives 19.5,
        // stored as 19.
        rotation = (int) ((to.rotation * 66069729 - from.rotation * 66069729) * t + 66069729 * from.rotation) * -2011947231;
        if (to.canvas != from.canvas) {
            canvas = renderContext.interpolate(from.canvas, to.canvas, t, canvas);
        }

        if (from.overlay != to.overlay) {
            if (from.overlay == null) {
                overlay = to.overlay;
                if (overlay != null) {
                    overlay.blendAlpha((int) (255.0F * t), (0), 1713189488);
                }
            } else {
                overlay = from.overlay;
                if (null != overlay) {
                    overlay.blendAlpha((int) (t * 255.0F), (255), -1758430217);
                }
            }
        }

        extraScale = t * (to.extraScale - from.extraScale) + from.extraScale;
        extraOffset = from.extraOffset + t * (to.extraOffset - from.extraOffset);
        tint = from.tint + t * (to.tint - from.tint);
        bias = from.bias + (to.bias - from.bias) * t;
        weightScale = (to.weightScale - from.weightScale) * t + from.weightScale;
        float totalWeight = from.slotWeights[0] + from.slotWeights[1] + from.slotWeights[2];
        // A blended total of zero clears every slot, whatever indices the two sides held.
        if (t * (to.slotWeights[1] + to.slotWeights[0] + to.slotWeights[2] - totalWeight) + totalWeight == 0.0F) {
            int[] slotIndices = this.slotIndices;
            int[] slotIndicesAlias = this.slotIndices;
            this.slotIndices[2] = -1;
            slotIndicesAlias[1] = -1;
            slotIndices[0] = -1;
            float[] slotWeights = this.slotWeights;
            float[] slotWeightsAlias = this.slotWeights;
            this.slotWeights[2] = 0.0F;
            slotWeightsAlias[1] = 0.0F;
            slotWeights[0] = 0.0F;
        } else if (-1 == from.slotIndices[0] && -1 == from.slotIndices[1] && -1 == from.slotIndices[2]) {
            for (int i = 0; i < 3; i++) {
                this.slotIndices[i] = to.slotIndices[i];
                if (this.slotIndices[i] == -1) {
                    this.slotWeights[i] = 0.0F;
                } else {
                    this.slotWeights[i] = t * to.slotWeights[i];
                }
            }
        } else if (to.slotIndices[0] == -1 && to.slotIndices[1] == -1 && to.slotIndices[2] == -1) {
            for (int i = 0; i < 3; i++) {
                this.slotIndices[i] = from.slotIndices[i];
                if (this.slotIndices[i] == -1) {
                    this.slotWeights[i] = 0.0F;
                } else {
                    this.slotWeights[i] = from.slotWeights[i] * (1.0F - t);
                }
            }
        } else {
            float inverse = 1.0F - t;
            int i = 0;
            int[] indices = {-1, -1, -1, -1, -1, -1};
            float[] weights = {0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
            for (int i1 = 0; i1 < 3; i1++) {
                if (from.slotIndices[i1] > -1) {
                    indices[i] = from.slotIndices[i1];
                    weights[i++] = from.slotWeights[i1] * inverse;
                }
            }
            int i1 = i;
            for (int i2 = 0; i2 < 3; i2++) {
                if (to.slotIndices[i2] > -1) {
                    float w = t * to.slotWeights[i2];
                    for (int i3 = 0; i3 < i1; i3++) {
                        if (to.slotIndices[i2] == indices[i3]) {
                            weights[i3] += w;
                            break;
                        }
                        // As in interpolate, a to index that matches none of the from entries is
                        // appended at position i, which can reach 5 when all six candidates are
                        // distinct.
                        if (i3 == i1 - 1) {
                            indices[i] = to.slotIndices[i2];
                            weights[i++] = w;
                        }
                    }
                }
            }
            // More than three slots: keep the first three after sorting and rescale them to the full total weight.
            if (i > 3) {
                float sum = 0.0F;
                float keptSum = 0.0F;
                for (int i2 = 0; i2 < i; i2++) {
                    sum += weights[i2];
                }
                ActorMotionState.quickSortParallel(weights, indices, 0, i - 1, 1612738171);
                for (int i2 = 0; i2 < 3; i2++) {
                    keptSum += weights[i2];
                }
                float ratio = sum / keptSum;
                for (int i2 = 0; i2 < 3; i2++) {
                    weights[i2] *= ratio;
                }
            }
            for (int i2 = 0; i2 < 3; i2++) {
                this.slotIndices[i2] = indices[i2];
                this.slotWeights[i2] = weights[i2];
            }
        }
    }

    /**
     * Reads into slot 0 only; the byte argument is not read.
     */
    public void readBoneZeroFlagged(final PacketBuffer buffer, byte ignored) {
        readBoneEntry(buffer, 0, -1387700116);
    }

    public void readBoneZeroPlain(final PacketBuffer buffer) {
        readBoneEntry(buffer, 0, -1217103732);
    }

    /**
     * Reads an unsigned short id, three signed shorts and one more unsigned short in that order,
     * then replaces the overlay with the model tileScene returns for the id and coordinates. The
     * int parameter is not read.
     */
    public void readOverlay(final PacketBuffer buffer, final SceneRegion tileScene, final int i) {
        int textureId = buffer.readUnsignedShort(-1252150342);
        int x = buffer.readShortSignedE(-398189042);
        int y = buffer.readShortSignedE(-398189042);
        int z = buffer.readShortSignedE(-398189042);
        // The last short goes into the static MarkupTextRenderer.sharedCounter, which every caller
        // shares, and is set before getOverlay runs.
        MarkupTextRenderer.sharedCounter = 1523426253 * buffer.readUnsignedShort(-2095513208);
        overlay = tileScene.getOverlay(textureId, x, y, z, (byte) 93);
    }

    /**
     * Returns true only when every compared field matches. Scaled ints are compared after the same
     * multiplier, floats with ==, so a NaN value never compares equal; canvas and overlay are
     * compared by identity. The offset and the fogRed to tintBlue fields are not among the
     * compared fields. The int parameter is not read.
     */
    boolean isEqualTo(final FrameState other, final int i) {
        if (other.colour * (1093089579) != 1093089579 * colour) {
            return false;
        }
        if (other.fogRange == fogRange) {
            if (other.fogStart == fogStart) {
                if (fogEnd == other.fogEnd) {
                    if (fogDensity == other.fogDensity) {
                        if (other.scale == scale) {
                            if (other.alpha == alpha) {
                                if ((-532734689 * (fogColour)) == (other.fogColour * -532734689)) {
                                    if ((other.rotation * 66069729) == 66069729 * rotation) {
                                        if (canvas == other.canvas) {
                                            if (overlay == other.overlay) {
                                                if (other.extraScale == extraScale) {
                                                    if (other.extraOffset == extraOffset) {
                                                        if (tint == other.tint) {
                                                            if (bias == other.bias) {
                                                                if (weightScale == other.weightScale) {
                                                                    if (slotIndices[0] == other.slotIndices[0]) {
                                                                        if (other.slotIndices[1] == slotIndices[1]) {
                                                                            if (slotIndices[2] == other.slotIndices[2]) {
                                                                                if (other.slotWeights[0] == slotWeights[0]) {
                                                                                    if (slotWeights[1] == other.slotWeights[1]) {
                                                                                        if (other.slotWeights[2] == slotWeights[2]) {
                                                                                            return (true);
                                                                                        }
                                                                                        return (false);
                                                                                    }
                                                                                    return (false);
                                                                                }
                                                                                return (false);
                                                                            }
                                                                            return (false);
                                                                        }
                                                                        return (false);
                                                                    }
                                                                    return (false);
                                                                }
                                                                return (false);
                                                            }
                                                            return (false);
                                                        }
                                                        return (false);
                                                    }
                                                    return (false);
                                                }
                                                return (false);
                                            }
                                            return (false);
                                        }
                                        return (false);
                                    }
                                    return (false);
                                }
                                return (false);
                            }
                            return (false);
                        }
                        return (false);
                    }
                    return (false);
                }
                return (false);
            }
            return (false);
        }
        return (false);
    }

    /**
     * Overrides only the fields for which motionState returns a set value. Each getter result is
     * checked against its sentinel, -1, -1.0F or null, and the getter is then called again to read
     * the value, so a field whose getter returns the sentinel keeps its current value.
     */
    void applyDelta(final SceneRegion tileScene, final ActorMotionState motionState, byte ignored) {
        // The same gate as decodeFull: the first four fields are only patched when the setting is
        // 1 and the feature level is positive.
        if (ClientState.settings.skills.getValueFor(-1313417786) == 1 && LinkList.dataFile.getFeatureLevel() > 0) {
            if (motionState.getOwnerId(677412239) != -1) {
                colour = motionState.getOwnerId(677412239) * -1934901885;
            }

            if (motionState.getStartXD(-2036449813) != -1.0F) {
                fogRange = motionState.getStartXD(-1702927278);
            }

            if (motionState.getStartY(2122431489) != -1.0F) {
                fogStart = motionState.getStartY(2034330579);
            }

            if (motionState.getSpeed((byte) -21) != -1.0F) {
                fogEnd = motionState.getSpeed((byte) -42);
            }
        }

        // The position is copied into the existing offset through setFrom, so offset must be
        // non-null.
        if (motionState.getPositionB(1243131897) != null) {
            offset.setFrom(motionState.getPositionB(317982691));
        }

        if (motionState.getOrientationC(-1815544586) != -1) {
            fogColour = motionState.getOrientationC(543779306) * 753147615;
        }

        if (motionState.getAnimationFrameB((byte) 10) != -1) {
            rotation = motionState.getAnimationFrameB((byte) 116) * -2011947231;
        }

        if (motionState.getOpacityC(1507250257) != -1.0F) {
            fogDensity = motionState.getOpacityC(1616531458);
        }

        if (motionState.getAlphaB((byte) -17) != -1.0F) {
            alpha = motionState.getAlphaB((byte) -49);
        }

        if (motionState.getScale(1204611361) != -1.0F) {
            scale = motionState.getScale(681713297);
        }

        // A set size id is resolved to a canvas through tileScene.getTexture, just as the canvas
        // id is in decodeFull.
        if (motionState.getSizeIdB((byte) -13) != -1) {
            canvas = tileScene.getTexture(motionState.getSizeIdB((byte) 117), -896806647);
        }

        // A clip-left value other than -1 triggers a full overlay replacement built from four clip
        // values, and the clip width is written into the shared static counter before getOverlay
        // runs.
        if (motionState.getClipLeft(2015759281) != -1) {
            int clipLeft = motionState.getClipLeft(-1757000565);
            int clipTop = motionState.getClipTop((byte) -117);
            int clipRight = motionState.getClipRight((byte) -92);
            int clipBottom = motionState.getClipBottomB(1241736361);
            MarkupTextRenderer.sharedCounter = 1523426253 * motionState.getClipWidth(360270404);
            overlay = tileScene.getOverlay(clipLeft, clipTop, clipRight, clipBottom, (byte) 41);
        }

        // Each slot is patched only when its index is set, and its weight is copied with it so the
        // pair stays consistent.
        if (motionState.getSlotIndex((0), -936860724) != -1) {
            slotIndices[0] = motionState.getSlotIndex((0), -82904373);
            slotWeights[0] = motionState.getSlotWeight((0), 1059605506);
        }

        if (motionState.getSlotIndex((1), -796581542) != -1) {
            slotIndices[1] = motionState.getSlotIndex((1), 58159431);
            slotWeights[1] = motionState.getSlotWeight((1), -1392773763);
        }

        if (motionState.getSlotIndex((2), -1001825663) != -1) {
            slotIndices[2] = motionState.getSlotIndex(2, -1198938666);
            slotWeights[2] = motionState.getSlotWeight(2, 1922291492);
        }
    }

    public ModelInstance getOverlayAt(final int i) {
        return overlay;
    }

    /**
     * index must be 0, 1 or 2, since the slot arrays have length 3; any other value throws
     * ArrayIndexOutOfBoundsException. The unsigned short index is read before the float weight, so
     * the buffer must hold them in that order. The int parameter is not read.
     */
    void readBoneEntry(final PacketBuffer buffer, final int index, final int i) {
        slotIndices[index] = buffer.readUnsignedShort(-1500473461);
        slotWeights[index] = buffer.readFloat((short) -19898);
    }

    /**
     * Restores every field to its default. offset gets a new vector from obtainFromComponents,
     * while the slot arrays are cleared in place rather than replaced.
     */
    void resetValues() {
        colour = -162250115;
        offset = Vector3.obtainFromComponents(-50.0F, -60.0F, -50.0F);
        fogRange = 1.1523438F;
        fogStart = 0.69921875F;
        fogEnd = 1.2F;
        fogColour = -1424784808;
        rotation = 0;
        canvas = SceneRegion.skyTexture;
        scale = 1.0F;
        fogDensity = 0.25F;
        alpha = 1.0F;
        overlay = SceneRegion.defaultOverlay;
        extraScale = 1.0F;
        extraOffset = 0.0F;
        tint = 1.0F;
        bias = 0.0F;
        weightScale = 1.0F;

        {
            // Both local names refer to this.slotIndices, so the three writes clear slots 2, 1 and
            // 0 of the same array; the weights block works the same way.
            int[] slotIndices = this.slotIndices;
            int[] slotIndicesAlias = this.slotIndices;
            this.slotIndices[2] = -1;
            slotIndicesAlias[1] = -1;
            slotIndices[0] = -1;
            float[] slotWeights = this.slotWeights;
            float[] slotWeightsAlias = this.slotWeights;
            this.slotWeights[2] = 0.0F;
            slotWeightsAlias[1] = 0.0F;
            slotWeights[0] = 0.0F;
        }
    }

    /**
     * Assigns exactly the same defaults as resetValues, field for field.
     */
    void resetState() {
        colour = -162250115;
        offset = Vector3.obtainFromComponents(-50.0F, -60.0F, -50.0F);
        fogRange = 1.1523438F;
        fogStart = 0.69921875F;
        fogEnd = 1.2F;
        fogColour = -1424784808;
        rotation = 0;
        canvas = SceneRegion.skyTexture;
        scale = 1.0F;
        fogDensity = 0.25F;
        alpha = 1.0F;
        overlay = SceneRegion.defaultOverlay;
        extraScale = 1.0F;
        extraOffset = 0.0F;
        tint = 1.0F;
        bias = 0.0F;
        weightScale = 1.0F;

        {
            int[] slotIndices = this.slotIndices;
            int[] slotIndicesAlias = this.slotIndices;
            this.slotIndices[2] = -1;
            slotIndicesAlias[1] = -1;
            slotIndices[0] = -1;
            float[] slotWeights = this.slotWeights;
            float[] slotWeightsAlias = this.slotWeights;
            this.slotWeights[2] = 0.0F;
            slotWeightsAlias[1] = 0.0F;
            slotWeights[0] = 0.0F;
        }
    }

    /**
     * Returns fogColour multiplied by -532734689, the same unscaled form that interpolate passes
     * to Tier.scaleFloatToInt. The int parameter is not read.
     */
    public int getFogColour(final int i) {
        return fogColour * -532734689;
    }

    /**
     * The slot arrays must exist before decodeFull. decodeFull never assigns scale, fogDensity,
     * alpha, overlay, extraScale or extraOffset, so these keep 0, 0, 0, null, 1.0F and 0.0F until
     * readLightValues or an overlay read sets them.
     */
    public FrameState(final PacketBuffer buffer, final SceneRegion tileScene) {
        tint = 1.0F;
        bias = 0.0F;
        weightScale = 1.0F;
        slotIndices = new int[]{-1, -1, -1};
        slotWeights = new float[]{0.0F, 0.0F, 0.0F};
        decodeFull(buffer, tileScene, 1260658709);
    }

    /**
     * Another copy of the reset defaults; it needs the slot arrays to exist, as in every reset.
     */
    void resetFields() {
        colour = -162250115;
        offset = Vector3.obtainFromComponents(-50.0F, -60.0F, -50.0F);
        fogRange = 1.1523438F;
        fogStart = 0.69921875F;
        fogEnd = 1.2F;
        fogColour = -1424784808;
        rotation = 0;
        canvas = SceneRegion.skyTexture;
        scale = 1.0F;
        fogDensity = 0.25F;
        alpha = 1.0F;
        overlay = SceneRegion.defaultOverlay;
        extraScale = 1.0F;
        extraOffset = 0.0F;
        tint = 1.0F;
        bias = 0.0F;
        weightScale = 1.0F;

        {
            int[] slotIndices = this.slotIndices;
            int[] slotIndicesAlias = this.slotIndices;
            this.slotIndices[2] = -1;
            slotIndicesAlias[1] = -1;
            slotIndices[0] = -1;
            float[] slotWeights = this.slotWeights;
            float[] slotWeightsAlias = this.slotWeights;
            this.slotWeights[2] = 0.0F;
            slotWeightsAlias[1] = 0.0F;
            slotWeights[0] = 0.0F;
        }
    }

    /**
     * The slot arrays are allocated before resetDefaults runs, because the reset writes into them
     * in place and would throw on null arrays.
     */
    public FrameState() {
        tint = 1.0F;
        bias = 0.0F;
        weightScale = 1.0F;
        slotIndices = new int[]{-1, -1, -1};
        slotWeights = new float[]{0.0F, 0.0F, 0.0F};
        resetDefaults((byte) 0);
    }

    /**
     * Identical to copyFrom, including the setFrom call that requires a non-null offset here.
     */
    void copyFromDirect(final FrameState other) {
        colour =  other.colour * 1;
        fogRange = other.fogRange;
        fogStart = other.fogStart;
        fogEnd = other.fogEnd;
        offset.setFrom(other.offset);

        fogColour = other.fogColour * 1;
        rotation =  (1) * other.rotation;
        canvas = other.canvas;
        scale = other.scale;
        fogDensity = other.fogDensity;
        alpha = other.alpha;
        overlay = other.overlay;
        extraScale = other.extraScale;
        extraOffset = other.extraOffset;
        tint = other.tint;
        bias = other.bias;
        weightScale = other.weightScale;

        slotIndices[0] = other.slotIndices[0];
        slotIndices[1] = other.slotIndices[1];
        slotIndices[2] = other.slotIndices[2];
        slotWeights[0] = other.slotWeights[0];
        slotWeights[1] = other.slotWeights[1];
        slotWeights[2] = other.slotWeights[2];
    }

    /**
     * Same unscaling as getFogColour, without the unused parameter.
     */
    public int getFogColourValue() {
        return fogColour * -532734689;
    }

    /**
     * Same wire layout, gating and defaults as decodeFull, including consuming the ignored values,
     * but without the unused int parameter.
     */
    public void decodeFullAlt(final PacketBuffer buffer, final SceneRegion tileScene) {
        int flags = buffer.readUnsignedByte((byte) -121);
        if (ClientState.settings.skills.getValueFor(-857132430) == 1 && LinkList.dataFile.getFeatureLevel() > 0) {
            if (0 != (flags & (1477701409 * MotionStateFlag.OWNER_ID.mask))) {
                colour = buffer.readInt(1798845445) * -1934901885;
            } else {
                colour = -162250115;
            }

            if ((0 != (flags & (1477701409 * MotionStateFlag.START_X.mask)))) {
                fogRange = buffer.readUnsignedShort(-1035165670) / 256.0F;
            } else {
                fogRange = 1.1523438F;
            }

            if ((0 != (flags & (1477701409 * MotionStateFlag.START_Y.mask)))) {
                fogStart = buffer.readUnsignedShort(-1649129893) / 256.0F;
            } else {
                fogStart = 0.69921875F;
            }

            if ((flags & (1477701409 * MotionStateFlag.SPEED.mask)) != 0) {
                fogEnd = buffer.readUnsignedShort(-2008090617) / 256.0F;
            } else {
                fogEnd = 1.2F;
            }
        } else {
            if (0 != (flags & (1477701409 * MotionStateFlag.OWNER_ID.mask))) {
                buffer.readInt(429274711);
            }

            if (0 != (flags & (1477701409 * MotionStateFlag.START_X.mask))) {
                buffer.readUnsignedShort(-1753946809);
            }

            if ((flags & (1477701409 * MotionStateFlag.START_Y.mask)) != 0) {
                buffer.readUnsignedShort(-1884109755);
            }

            if ((flags & (1477701409 * MotionStateFlag.SPEED.mask)) != 0) {
                buffer.readUnsignedShort(-1830518687);
            }

            colour = -162250115;
            fogEnd = 1.2F;
            fogStart = 0.69921875F;
            fogRange = 1.1523438F;
        }
        if ((flags & (1477701409 * MotionStateFlag.POSITION.mask)) != 0) {
        offset = Vector3.obtainFromComponents(buffer.readShortSignedE(-398189042), buffer.readShortSignedE(-398189042), buffer.readShortSignedE(-398189042));
        } else {
            offset = Vector3.obtainFromComponents(-50.0F, -60.0F, -50.0F);
        }
        
        if ((0 != (flags & (1477701409 * MotionStateFlag.ORIENTATION.mask)))) {
            fogColour = buffer.readInt(1234449150) * 753147615;
        } else {
            fogColour = -1424784808;
        }

        if ((0 != (flags & (1477701409 * MotionStateFlag.ANIMATION_FRAME.mask)))) {
            rotation = buffer.readUnsignedShort(-2087538086) * -2011947231;
        } else {
            rotation = 0;
        }

        if ((flags & (1477701409 * MotionStateFlag.SIZE_ID.mask)) != 0) {
            canvas = tileScene.getTexture(buffer.readUnsignedShort(-1965790166), -1094936984);
        } else {
            canvas = SceneRegion.skyTexture;
        }
    }

    /**
     * Fills slot 0 only, like readBoneZero.
     */
    public void readBoneZeroTwo(final PacketBuffer buffer) {
        readBoneEntry(buffer, 0, -1067884441);
    }

    /**
     * Despite resetting only slots in name, this restores every field to the defaults, not just
     * the slot arrays.
     */
    void resetSlots() {
        colour = -162250115;
        offset = Vector3.obtainFromComponents(-50.0F, -60.0F, -50.0F);
        fogRange = 1.1523438F;
        fogStart = 0.69921875F;
        fogEnd = 1.2F;
        fogColour = -1424784808;
        rotation = 0;
        canvas = SceneRegion.skyTexture;
        scale = 1.0F;
        fogDensity = 0.25F;
        alpha = 1.0F;
        overlay = SceneRegion.defaultOverlay;
        extraScale = 1.0F;
        extraOffset = 0.0F;
        tint = 1.0F;
        bias = 0.0F;
        weightScale = 1.0F;

        {
            int[] slotIndices = this.slotIndices;
            int[] slotIndicesAlias = this.slotIndices;
            this.slotIndices[2] = -1;
            slotIndicesAlias[1] = -1;
            slotIndices[0] = -1;
            float[] slotWeights = this.slotWeights;
            float[] slotWeightsAlias = this.slotWeights;
            this.slotWeights[2] = 0.0F;
            slotWeightsAlias[1] = 0.0F;
            slotWeights[0] = 0.0F;
        }
    }

    /**
     * Slot 0 only, like the other readBoneZero variants.
     */
    public void readBoneZeroThree(final PacketBuffer buffer) {
        readBoneEntry(buffer, 0, -1431387946);
    }

    /**
     * Reads three floats in a fixed order, scale then fogDensity then alpha; the buffer must hold
     * them in that order. The int parameter is not read.
     */
    public void readLightValues(final PacketBuffer buffer, final int i) {
        scale = buffer.readFloat((short) -5387);
        fogDensity = buffer.readFloat((short) -21654);
        alpha = buffer.readFloat((short) -825);
    }

    public void readBoneZeroFour(final PacketBuffer buffer) {
        readBoneEntry(buffer, 0, -1755110004);
    }

    /**
     * Same read as readBoneEntry: index must be 0 to 2.
     */
    void readBoneEntryAt(final PacketBuffer buffer, final int index) {
        slotIndices[index] = buffer.readUnsignedShort(-2093999605);
        slotWeights[index] = buffer.readFloat((short) -32490);
    }

    /**
     * Same read order and shared counter update as readOverlay.
     */
    public void readOverlayWithId(final PacketBuffer buffer, final SceneRegion tileScene) {
        int textureId = buffer.readUnsignedShort(-1241335632);
        int x = buffer.readShortSignedE(-398189042);
        int y = buffer.readShortSignedE(-398189042);
        int z = buffer.readShortSignedE(-398189042);
        MarkupTextRenderer.sharedCounter = 1523426253 * buffer.readUnsignedShort(-1859002770);
        overlay = tileScene.getOverlay(textureId, x, y, z, (byte) -13);
    }

    /**
     * Same layout as readOverlayWithId; only the byte passed to getOverlay differs.
     */
    public void readOverlayWithIdAlt(final PacketBuffer buffer, final SceneRegion tileScene) {
        int textureId = buffer.readUnsignedShort(-2018183902);
        int x = buffer.readShortSignedE(-398189042);
        int y = buffer.readShortSignedE(-398189042);
        int z = buffer.readShortSignedE(-398189042);
        MarkupTextRenderer.sharedCounter = 1523426253 * buffer.readUnsignedShort(-1837703295);
        overlay = tileScene.getOverlay(textureId, x, y, z, (byte) -47);
    }

    /**
     * Same sentinel-driven patching and feature gate as applyDelta, without the ignored byte
     * argument.
     */
    void applyDeltaChecked(final SceneRegion tileScene, final ActorMotionState motionState) {
        if (ClientState.settings.skills.getValueFor(-53832031) == 1 && LinkList.dataFile.getFeatureLevel() > 0) {
            if (motionState.getOwnerId(677412239) != -1) {
                colour = motionState.getOwnerId(677412239) * -1934901885;
            }

            if (motionState.getStartXD(-827023470) != -1.0F) {
                fogRange = motionState.getStartXD(-2008283136);
            }

            if (motionState.getStartY(1271780851) != -1.0F) {
                fogStart = motionState.getStartY(1226657823);
            }

            if (motionState.getSpeed((byte) -95) != -1.0F) {
                fogEnd = motionState.getSpeed((byte) -122);
            }
        }

        if (motionState.getPositionB(-49265117) != null) {
            offset.setFrom(motionState.getPositionB(483287388));
        }

        if (motionState.getOrientationC(-1573036495) != -1) {
            fogColour = motionState.getOrientationC(114961385) * 753147615;
        }

        if (motionState.getAnimationFrameB((byte) 97) != -1) {
            rotation = motionState.getAnimationFrameB((byte) 90) * -2011947231;
        }

        if (motionState.getOpacityC(-1155113880) != -1.0F) {
            fogDensity = motionState.getOpacityC(767058352);
        }

        if (motionState.getAlphaB((byte) -54) != -1.0F) {
            alpha = motionState.getAlphaB((byte) -72);
        }

        if (motionState.getScale(1745759948) != -1.0F) {
            scale = motionState.getScale(1343480866);
        }

        if (motionState.getSizeIdB((byte) 35) != -1) {
            canvas = tileScene.getTexture(motionState.getSizeIdB((byte) -6), -1685165788);
        }

        if (motionState.getClipLeft(1052473033) != -1) {
            int clipLeft = motionState.getClipLeft(367396841);
            int clipTop = motionState.getClipTop((byte) -6);
            int clipRight = motionState.getClipRight((byte) -111);
            int clipBottom = motionState.getClipBottomB(1241736361);
            MarkupTextRenderer.sharedCounter = 1523426253 * motionState.getClipWidth(-635489258);
            overlay = tileScene.getOverlay(clipLeft, clipTop, clipRight, clipBottom, (byte) 10);
        }

        if (motionState.getSlotIndex((0), -1571557542) != -1) {
            slotIndices[0] = motionState.getSlotIndex((0), -654291533);
            slotWeights[0] = motionState.getSlotWeight((0), 801037090);
        }

        if (motionState.getSlotIndex((1), -863963686) != -1) {
            slotIndices[1] = motionState.getSlotIndex((1), -469676946);
            slotWeights[1] = motionState.getSlotWeight((1), 735161508);
        }

        if (motionState.getSlotIndex((2), -1262360663) != -1) {
            slotIndices[2] = motionState.getSlotIndex(2, -812904021);
            slotWeights[2] = motionState.getSlotWeight(2, 1440016853);
        }
    }

    /**
     * Same defaults as resetValues.
     */
    void resetAll() {
        colour = -162250115;
        offset = Vector3.obtainFromComponents(-50.0F, -60.0F, -50.0F);
        fogRange = 1.1523438F;
        fogStart = 0.69921875F;
        fogEnd = 1.2F;
        fogColour = -1424784808;
        rotation = 0;
        canvas = SceneRegion.skyTexture;
        scale = 1.0F;
        fogDensity = 0.25F;
        alpha = 1.0F;
        overlay = SceneRegion.defaultOverlay;
        extraScale = 1.0F;
        extraOffset = 0.0F;
        tint = 1.0F;
        bias = 0.0F;
        weightScale = 1.0F;

        {
            int[] slotIndices = this.slotIndices;
            int[] slotIndicesAlias = this.slotIndices;
            this.slotIndices[2] = -1;
            slotIndicesAlias[1] = -1;
            slotIndices[0] = -1;
            float[] slotWeights = this.slotWeights;
            float[] slotWeightsAlias = this.slotWeights;
            this.slotWeights[2] = 0.0F;
            slotWeightsAlias[1] = 0.0F;
            slotWeights[0] = 0.0F;
        }
    }

    /**
     * Used by the no-arg constructor; the byte argument is not read.
     */
    void resetDefaults(byte ignored) {
        colour = -162250115;
        offset = Vector3.obtainFromComponents(-50.0F, -60.0F, -50.0F);
        fogRange = 1.1523438F;
        fogStart = 0.69921875F;
        fogEnd = 1.2F;
        fogColour = -1424784808;
        rotation = 0;
        canvas = SceneRegion.skyTexture;
        scale = 1.0F;
        fogDensity = 0.25F;
        alpha = 1.0F;
        overlay = SceneRegion.defaultOverlay;
        extraScale = 1.0F;
        extraOffset = 0.0F;
        tint = 1.0F;
        bias = 0.0F;
        weightScale = 1.0F;

        {
            int[] slotIndices = this.slotIndices;
            int[] slotIndicesAlias = this.slotIndices;
            this.slotIndices[2] = -1;
            slotIndicesAlias[1] = -1;
            slotIndices[0] = -1;
            float[] slotWeights = this.slotWeights;
            float[] slotWeightsAlias = this.slotWeights;
            this.slotWeights[2] = 0.0F;
            slotWeightsAlias[1] = 0.0F;
            slotWeights[0] = 0.0F;
        }
    }

    /**
     * Returns the overlay field itself, like getOverlay.
     */
    public ModelInstance getOverlayCopy() {
        return overlay;
    }

    /**
     * Same field as getOverlay and getOverlayCopy.
     */
    public ModelInstance getOverlayRef() {
        return overlay;
    }

    /**
     * Moves the int stack pointer back, then reads a type at the new position and a param id one
     * slot above it. The param definition decides the result type: a string param is pushed onto
     * the object stack and an int param is written back onto the int stack, each falling back to
     * the definition's default value.
     */
    static final void pushLookupValue(ScriptState state, int unused) {
        state.intStackPointer -= -1814194914;
        int type = state.intStack[state.intStackPointer * 699208815];
        int id = state.intStack[1 + state.intStackPointer * 699208815];
        ParamEntry entry = ClientStateController.paramEntryLoader.getParamDefinition(id, -1120634351);
        if (entry.isString((byte) 12)) {
            // The object stack pointer is advanced before the index is computed, so the string
            // goes into the newly claimed top slot.
            state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = ConnectionPacketQueue.languageConfigs.getEntryAt(type, (byte) -101).getStringParam(id, entry.defaultString, 1316061832);
        } else {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ConnectionPacketQueue.languageConfigs.getEntryAt(type, (byte) -101).getIntParamWithDefault(id, 365918219 * entry.defaultValue, 372823499);
        }
    }

    /**
     * Only moves the int stack pointer; no stack value is read or cleared.
     */
    static final void popStackSlot(ScriptState state, int unused) {
        state.intStackPointer -= -907097457;
    }

    /**
     * Reads a type, an enum id and a key from three consecutive int stack slots, then writes 1
     * back if the enum contains the key and 0 if it does not.
     */
    static final void testEntryContains(ScriptState state, int unused) {
        state.intStackPointer -= 1573674925;
        int type = state.intStack[699208815 * state.intStackPointer];
        int id = state.intStack[699208815 * state.intStackPointer + 1];
        int key = state.intStack[state.intStackPointer * 699208815 + 2];
        // An id of -1 is rejected with a RuntimeException before any lookup.
        if (-1 == id) {
            throw new RuntimeException();
        }
        ScriptRunner runner = LoadingScreen.objectDefinitionLoader.getEnumDefinition(id, -570185595);
        // The enum's keyType must equal the requested type, or a RuntimeException is thrown and
        // nothing is written back to the stack.
        if (runner.keyType != type) {
            throw new RuntimeException();
        }
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = runner.contains(Integer.valueOf(key), 7901644) ? 1 : 0;
    }
}
