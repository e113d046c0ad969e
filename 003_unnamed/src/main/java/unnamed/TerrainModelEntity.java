/**
 * Draws an entity made of up to three models: a base model always loaded from baseModelId, plus
 * secondary and primary models that are skipped when their ids read as -1. Each render method
 * works out a vertical offset from the tile's link node and height info. Only when that offset is
 * zero does it tilt and lift the context matrix to the terrain under a footprint sized by the
 * previous render's extent. Models are drawn through the static scratchMatrix, recording whether
 * any is animating and the largest extent. The pick methods hit-test the same models, and the
 * bound-height methods return the tallest.
 */
public class TerrainModelEntity extends WorldEntity {

    /**
     * Third prepareInstance argument for the model loaded from primaryModelId, read through the
     * multiplier -169848043 in both the render and pick paths.
     */
    public int attachmentOffset;
    /**
     * Largest model extent from the latest render, stored scaled: writes multiply by 1542191027
     * and reads by 1865518971. The next render uses it to size the terrain footprint, so the tilt
     * always lags one render behind the models actually drawn.
     */
    int extent;
    /**
     * Third prepareInstance argument for the base model, read through the multiplier 13273919 when
     * rendering and picking.
     */
    public int hullModelSlot;
    /**
     * Secondary model id, read through 1752047907; a read value of -1 makes every render, pick and
     * bound-height method skip the secondary model.
     */
    public int secondaryModelId;
    /**
     * Third prepareInstance argument for the secondary model, read through the multiplier
     * -577889755.
     */
    public int secondaryOffset;
    /**
     * Primary model id, read through 1485691949; a read value of -1 means there is no primary
     * model, and each method then skips it.
     */
    public int primaryModelId;
    /**
     * Static and shared by every instance: each model copies its own transform (or identity) into
     * it and multiplies in the entity matrix just before its render or pick call, so its contents
     * only hold until the next model is set up.
     */
    static Matrix scratchMatrix = new Matrix();
    /**
     * Local transform for the model loaded from baseModelId, despite the name; null stands for
     * identity.
     */
    public Matrix primaryModel;
    /**
     * Local transform for the secondary model; null stands for identity.
     */
    public Matrix secondaryModel;
    /**
     * Local transform for the model loaded from primaryModelId; null stands for identity.
     */
    public Matrix primaryOverlay;
    /**
     * Vertical offset chosen from the link node and height info, stored scaled: reads multiply by
     * -996237723 and writes by -1538792595. Only a read value of 0 lets the render methods fit the
     * matrix to the terrain.
     */
    public int heightOffset;
    /**
     * Set when any model drawn in the latest render reported isAnimating; isDrawn, wasDrawn and
     * isDrawnWithArg all return it.
     */
    boolean drawnFlag;
    /**
     * Base model id, read through -1056422905. Unlike the other two ids it is loaded with no -1
     * check in every method, so it must name a loadable model.
     */
    public int baseModelId;
    /**
     * Width argument for the render instances, written as a value in 32..35 times 2136315865 and
     * read back through 688879721; the pick methods pass 0 instead.
     */
    int widthSeed;
    /**
     * Depth argument for the render instances, a value in 3..4 stored times -247138717 and read
     * through 1440824139.
     */
    int depthSeed;
    /**
     * Height argument for the render instances, a value in 16..18 stored times 114995783 and read
     * through 196564855.
     */
    int heightSeed;
    /**
     * Spread argument for the render instances, 0..9 or 0..19 depending on the settings roll,
     * stored times 1870122917 and read through -2058977235.
     */
    int spread;

    /**
     * Renders the entity and returns a new RenderResult. The same sequence appears in
     * renderWithHeight and renderVariantA to F, so a change here usually needs the same change in
     * all eight methods. A RuntimeException is rethrown through GameThread.wrap with a method tag.
     */
    @Override
    RenderResult prepareRender(RenderContext2 context, int check) {
        try {
            // pos is the working position; its y may be shifted below before it is handed to
            // adjustPosition, and its x and z select the tile.
            Vector3 pos = Vector3.obtainCopy(this.getLocation().position);
            // Shifting right by 9 floors the world coordinate to a tile index of 512 units: x =
            // 1300 selects tile 2, and x = -1 selects tile -1 because the shift is arithmetic.
            LinkNode linkNode = this.worldMap.getLinkNode(this.plane, (int) pos.x >> 9, (int) pos.z >> 9, (short) -4826);
            HeightInfo heightInfo = this.worldMap.getHeightInfo(this.plane, (int) pos.x >> 9, (int) pos.z >> 9, 132941107);
            // offsetY ends as the lower of the link model's offset and the negated tile height.
            // With a link offset of -10 and a height of 30, -30 < -10, so offsetY becomes -30;
            // with neither present it stays 0.
            int offsetY = 0;
            // The link node's model is cast to AreaEntity only when a node exists; its offset
            // counts only while active is true.
            if(null != linkNode && ((AreaEntity)linkNode.model).active) {
                offsetY = linkNode.model.getOffsetY(775717737);
            }

            if(heightInfo != null && heightInfo.height > -offsetY) {
                offsetY = -heightInfo.height;
            }

            // Only a change of offset moves the entity. pos.y shifts by the difference (from a
            // stored 0 to -30 adds -30), adjustPosition receives the shifted pos, and the new
            // offset is stored so the next call with the same value does nothing.
            if(offsetY != this.heightOffset * -996237723) {
                pos.y += (float)(offsetY - -996237723 * this.heightOffset);
                this.adjustPosition(pos);
                this.heightOffset = -1538792595 * offsetY;
            }

            // The context matrix is reset and rebuilt on every render; the pick methods later
            // build on the same context matrix without resetting it.
            Matrix matrix = context.getMatrix();
            matrix.setIdentity();
            // on flat ground, tilt the model to follow the terrain under its four corners
            if(0 == -996237723 * this.heightOffset) {
                int unusedX = 0;
                int unusedY = 0;
                int unusedZ = 0;
                // The grid is chosen by level, while the link node and height lookups above use
                // plane.
                TileGrid grid = this.worldMap.tileGrids[this.level];
                // sizeX is twice the extent stored by the previous render, so each corner lies
                // extent units from pos on both axes; extent 64 puts the corners at ±64. Right
                // after construction extent is 0, all four samples hit pos itself and both
                // rotations are skipped.
                int sizeX = 1865518971 * this.extent << 1;
                int sizeZ = sizeX;
                int offX00 = -sizeX / 2;
                int offZ00 = -sizeZ / 2;
                // Corner naming: h00 is at (-x, -z), h10 at (+x, -z), h01 at (-x, +z) and h11 at
                // (+x, +z) relative to pos.
                int h00 = grid.getHeight((int) pos.x + offX00, (int) pos.z + offZ00, (short) -9859);
                int offX10 = sizeX / 2;
                int offZ10 = -sizeZ / 2;
                int h10 = grid.getHeight((int) pos.x + offX10, offZ10 + (int) pos.z, (short) 18373);
                int offX01 = -sizeX / 2;
                int offZ01 = sizeZ / 2;
                int h01 = grid.getHeight(offX01 + (int) pos.x, (int) pos.z + offZ01, (short) 8282);
                int offX11 = sizeX / 2;
                int offZ11 = sizeZ / 2;
                int h11 = grid.getHeight(offX11 + (int) pos.x, offZ11 + (int) pos.z, (short) 10072);
                // Each edge keeps its lower corner: minNear for the -z edge, minFar for +z,
                // minRight for +x and minLeft for -x. A single raised corner therefore leaves the
                // edge minimum, and the tilt, unchanged.
                int minNear = h00 < h10?h00:h10;
                int minFar = h01 < h11?h01:h11;
                int minRight = h10 < h11?h10:h11;
                int minLeft = h00 < h01?h00:h01;
                int angle;
                if(sizeZ != 0) {
                    // atan2 of the edge difference over the footprint size is scaled and masked
                    // into 0..16383. For heights 200 and 100 over size 100, atan2(100, 100) scales
                    // to 2048; swapped heights give -2048, which the mask wraps to 14336. Equal
                    // edges give 0 and no rotation.
                    angle = (int)(Math.atan2(minNear - minFar, sizeZ) * 2607.5945876176133D) & 16383;
                    if(angle != 0) {
                        matrix.rotate(1.0F, 0.0F, 0.0F, TrigTable.lookup(angle));
                    }
                }

                if(0 != sizeX) {
                    // The z-axis tilt compares the -x and +x edges and passes the negated angle to
                    // TrigTable.lookup, so its sign runs opposite to the x-axis tilt for the same
                    // height difference.
                    angle = (int)(Math.atan2(minLeft - minRight, sizeX) * 2607.5945876176133D) & 16383;
                    if(0 != angle) {
                        matrix.rotate(0.0F, 0.0F, 1.0F, TrigTable.lookup(-angle));
                    }
                }

                // heightSum is the lower of the two diagonal sums, and half of it is the rest
                // height. With h00 = 100, h11 = 120, h10 = 110 and h01 = 90 the sums are 220 and
                // 200, so 200 >> 1 = 100, and for pos.y = 96 the lift is 4.
                int heightSum = h11 + h00;
                if(h01 + h10 < heightSum) {
                    heightSum = h10 + h01;
                }

                int lift = (heightSum >> 1) - (int) pos.y;
                if(0 != lift) {
                    matrix.translate(0.0F, lift, 0.0F);
                }
            }

            pos.normalize();
            Vector3 origin = this.getLocation().position;
            // The location translation comes after the tilt and lift and subtracts 10 from y, the
            // same 10 that getOffsetY, getMinY and getSelectOffset return and that the pick
            // methods subtract.
            matrix.translate(origin.x, origin.y - 10.0F, origin.z);
            RenderResult result = RenderFactory.create(true, -1412526552);
            // drawnFlag and extent are cleared here and rebuilt from the models drawn below. If no
            // instance is prepared both stay cleared, and the next render samples the terrain at
            // pos only.
            this.drawnFlag = false;
            this.extent = 0;
            ModelInstance instance;
            // The primary model is drawn first, using primaryOverlay as its local transform and
            // animIds[2].
            if(-1 != primaryModelId * 1485691949) {
                instance = ArchiveCache.sharedPool.loadModelWithFlags(primaryModelId * 1485691949, (byte) -7).prepareInstance(context,
                 526336,
                    -169848043 * attachmentOffset,
                    null, null, 688879721 * widthSeed,
                    depthSeed * 1440824139,
                    196564855 * heightSeed, -2058977235 * spread, 2004493599);
                if(instance != null) {
                    if(this.primaryOverlay == null) {
                        scratchMatrix.setIdentity();
                    } else {
                        scratchMatrix.copyFrom(this.primaryOverlay);
                    }

                    // scratchMatrix holds the model's own transform combined with the entity
                    // matrix. Because it is static, it must be set up again right before each
                    // render call.
                    scratchMatrix.multiply(matrix);
                    instance.render(scratchMatrix, animIds[2], 0);
                    this.drawnFlag |= instance.isAnimating();
                    // The primary model assigns extent outright; this equals taking the maximum
                    // only because extent was zeroed just above, and the later models only ever
                    // raise it.
                    this.extent = instance.getExtent() * 1542191027;
                }
            }

            // The secondary model uses secondaryModel as its transform and animIds[1].
            if(-1 != 1752047907 * this.secondaryModelId) {
                instance = ArchiveCache.sharedPool.loadModelWithFlags(this.secondaryModelId * 1752047907,
                 (byte) -27).prepareInstance(context, 526336,
                    -577889755 * this.secondaryOffset, null, null, widthSeed * 688879721, depthSeed * 1440824139, 196564855 * heightSeed, spread * -2058977235, 1979303788);
                if(instance != null) {
                    if(this.secondaryModel == null) {
                        scratchMatrix.setIdentity();
                    } else {
                        scratchMatrix.copyFrom(this.secondaryModel);
                    }

                    scratchMatrix.multiply(matrix);
                    instance.render(scratchMatrix, animIds[1], 0);
                    this.drawnFlag |= instance.isAnimating();
                    // The comparison reads extent through 1865518971 while the store writes
                    // through 1542191027, so the two sides are compared in unscaled form.
                    if(instance.getExtent() > this.extent * 1865518971) {
                        this.extent = instance.getExtent() * 1542191027;
                    }
                }
            }

            // The base model is drawn last, with no id check, using the matrix named primaryModel
            // and animIds[0].
            instance = ArchiveCache.sharedPool.loadModelWithFlags(baseModelId * -1056422905, (byte) -13).prepareInstance(context,
             526336, hullModelSlot * 13273919,
              null, null, 688879721 * widthSeed,
               depthSeed * 1440824139,
                196564855 * heightSeed, spread * -2058977235,
                 1950203324);
            if(instance != null) {
                if(null == this.primaryModel) {
                    scratchMatrix.setIdentity();
                } else {
                    scratchMatrix.copyFrom(this.primaryModel);
                }

                scratchMatrix.multiply(matrix);
                instance.render(scratchMatrix, animIds[0], 0);
                this.drawnFlag |= instance.isAnimating();
                if(instance.getExtent() > 1865518971 * this.extent) {
                    this.extent = instance.getExtent() * 1542191027;
                }
            }

            // result is created before any model is drawn and is returned unchanged by this
            // method.
            return result;
        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "aod.fb(" + ')');
        }
    }

    /**
     * Returns heightOffset minus getOffsetY, that is heightOffset plus 10; a stored offset of -30
     * gives -20. getDrawOffset and getDrawOffsetAlt compute the same value.
     */
    @Override
    public int getDrawHeight(int check) {
        try {
            return this.heightOffset * -996237723 - this.getOffsetY(775717737);
        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "aod.br(" + ')');
        }
    }

    /**
     * Reports false for every call; the body cannot throw, so the wrapping never applies.
     */
    @Override
    boolean canPass(byte check) {
        try {
            return false;
        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "aod.bh(" + ')');
        }
    }

    /**
     * Also false, so the entity answers false to both this check and canPass.
     */
    @Override
    boolean isBlocking() {
        return false;
    }

    /**
     * This entity has no secondary renderable.
     */
    @Override
    public Renderable getSecondaryRender(RenderContext2 context, byte check) {
        try {
            return null;
        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "aod.fj(" + ')');
        }
    }

    /**
     * No shadow renderable is produced.
     */
    @Override
    public Renderable getShadowRender(RenderContext2 context) {
        return null;
    }

    /**
     * Same sequence as prepareRender without the exception wrapping: work out the height offset,
     * fit the matrix to the terrain, then draw the primary, secondary and base models.
     */
    @Override
    RenderResult renderWithHeight(RenderContext2 context) {
        // pos.x = 1024 maps to tile 2 and pos.x = 1023 to tile 1 in the shifts below.
        Vector3 pos = Vector3.obtainCopy(this.getLocation().position);
        LinkNode linkNode = this.worldMap.getLinkNode(this.plane, (int) pos.x >> 9, (int) pos.z >> 9, (short) 4002);
        HeightInfo heightInfo = this.worldMap.getHeightInfo(this.plane, (int) pos.x >> 9, (int) pos.z >> 9, -749756427);
        int offsetY = 0;
        if(null != linkNode && ((AreaEntity)linkNode.model).active) {
            offsetY = linkNode.model.getOffsetY(775717737);
        }

        // Height info can only lower offsetY further: height 5 against a link offset of -10 leaves
        // -10, since 5 > 10 is false.
        if(heightInfo != null && heightInfo.height > -offsetY) {
            offsetY = -heightInfo.height;
        }

        // With an unchanged offset neither pos nor the stored position is touched.
        if(offsetY != this.heightOffset * -996237723) {
            pos.y += (float)(offsetY - -996237723 * this.heightOffset);
            this.adjustPosition(pos);
            this.heightOffset = -1538792595 * offsetY;
        }

        Matrix matrix = context.getMatrix();
        matrix.setIdentity();
        // A nonzero offset skips the terrain fit entirely, so an entity lifted by a link model or
        // height info gets neither tilt nor lift.
        if(0 == -996237723 * this.heightOffset) {
            int unusedX = 0;
            int unusedY = 0;
            int unusedZ = 0;
            TileGrid grid = this.worldMap.tileGrids[this.level];
            // A stored extent of 50 gives sizeX 100 and corner offsets of ±50.
            int sizeX = 1865518971 * this.extent << 1;
            int sizeZ = sizeX;
            int offX00 = -sizeX / 2;
            int offZ00 = -sizeZ / 2;
            int h00 = grid.getHeight((int) pos.x + offX00, (int) pos.z + offZ00, (short) 23083);
            int offX10 = sizeX / 2;
            int offZ10 = -sizeZ / 2;
            int h10 = grid.getHeight((int) pos.x + offX10, offZ10 + (int) pos.z, (short) 10278);
            int offX01 = -sizeX / 2;
            int offZ01 = sizeZ / 2;
            int h01 = grid.getHeight(offX01 + (int) pos.x, (int) pos.z + offZ01, (short) 14162);
            int offX11 = sizeX / 2;
            int offZ11 = sizeZ / 2;
            int h11 = grid.getHeight(offX11 + (int) pos.x, offZ11 + (int) pos.z, (short) 7598);
            int minNear = h00 < h10?h00:h10;
            int minFar = h01 < h11?h01:h11;
            int minRight = h10 < h11?h10:h11;
            int minLeft = h00 < h01?h00:h01;
            int angle;
            if(sizeZ != 0) {
                angle = (int)(Math.atan2(minNear - minFar, sizeZ) * 2607.5945876176133D) & 16383;
                if(angle != 0) {
                    matrix.rotate(1.0F, 0.0F, 0.0F, TrigTable.lookup(angle));
                }
            }

            if(0 != sizeX) {
                angle = (int)(Math.atan2(minLeft - minRight, sizeX) * 2607.5945876176133D) & 16383;
                if(0 != angle) {
                    matrix.rotate(0.0F, 0.0F, 1.0F, TrigTable.lookup(-angle));
                }
            }

            int heightSum = h11 + h00;
            if(h01 + h10 < heightSum) {
                heightSum = h10 + h01;
            }

            // Both heightSum >> 1 and the cast of pos.y round toward lower values for negatives in
            // different ways: >> 1 floors (-201 gives -101) while the cast truncates (-3.7 gives
            // -3).
            int lift = (heightSum >> 1) - (int) pos.y;
            if(0 != lift) {
                matrix.translate(0.0F, lift, 0.0F);
            }
        }

        pos.normalize();
        Vector3 origin = this.getLocation().position;
        matrix.translate(origin.x, origin.y - 10.0F, origin.z);
        RenderResult result = RenderFactory.create(true, -1146590607);
        this.drawnFlag = false;
        // The extent used for the footprint above is already consumed, so clearing it now affects
        // only the next render.
        this.extent = 0;
        ModelInstance instance;
        if(-1 != this.primaryModelId * 1485691949) {
            instance = ArchiveCache.sharedPool.loadModelWithFlags(this.primaryModelId * 1485691949, (byte) -88).prepareInstance(context,
             526336, -169848043 * this.attachmentOffset, null,
              null, widthSeed * 688879721, depthSeed * 1440824139,
               196564855 * this.heightSeed, spread * -2058977235,
                1975599034);
            if(instance != null) {
                if(this.primaryOverlay == null) {
                    scratchMatrix.setIdentity();
                } else {
                    scratchMatrix.copyFrom(this.primaryOverlay);
                }

                scratchMatrix.multiply(matrix);
                // animIds[2] goes with the primary model in every render method; the slot order is
                // 2, 1, 0 for primary, secondary and base.
                instance.render(scratchMatrix, this.animIds[2], 0);
                this.drawnFlag |= instance.isAnimating();
                this.extent = instance.getExtent() * 1542191027;
            }
        }

        if(-1 != 1752047907 * this.secondaryModelId) {
            instance = ArchiveCache.sharedPool.loadModelWithFlags(this.secondaryModelId * 1752047907, (byte) -59).prepareInstance(context, 526336, -577889755 * this.secondaryOffset, null, null, widthSeed * 688879721, depthSeed * 1440824139, 196564855 * this.heightSeed, spread * -2058977235, 1904737772);
            if(instance != null) {
                if(this.secondaryModel == null) {
                    scratchMatrix.setIdentity();
                } else {
                    scratchMatrix.copyFrom(this.secondaryModel);
                }

                scratchMatrix.multiply(matrix);
                instance.render(scratchMatrix, this.animIds[1], 0);
                this.drawnFlag |= instance.isAnimating();
                if(instance.getExtent() > this.extent * 1865518971) {
                    this.extent = instance.getExtent() * 1542191027;
                }
            }
        }

        // The base instance is prepared even when both optional ids are -1, so an entity with only
        // a base model still draws and sets extent.
        instance = ArchiveCache.sharedPool.loadModelWithFlags(baseModelId * -1056422905, (byte) -89).prepareInstance(context, 526336, hullModelSlot * 13273919, null, null, widthSeed * 688879721, depthSeed * 1440824139, 196564855 * heightSeed, spread * -2058977235, 2123890739);
        if(instance != null) {
            if(this.primaryModel == null) {
                scratchMatrix.setIdentity();
            } else {
                scratchMatrix.copyFrom(this.primaryModel);
            }

            scratchMatrix.multiply(matrix);
            instance.render(scratchMatrix, this.animIds[0], 0);
            this.drawnFlag |= instance.isAnimating();
            if(instance.getExtent() > 1865518971 * this.extent) {
                this.extent = instance.getExtent() * 1542191027;
            }
        }

        return result;
    }

    /**
     * No per-update work; the body is empty inside the wrapping try.
     */
    @Override
    void onUpdate(RenderContext2 context, byte check) {
        try {
        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "aod.ff(" + ')');
        }
    }

    /**
     * Returns the largest boundHeight among the base model and whichever secondary and primary ids
     * do not read as -1. With base 100, secondary 150 and no primary it returns 150.
     * measureHeight, computeHeight, computeMaxHeightBounds, getMaxModelHeight and
     * getMaxBoundHeight repeat this body.
     */
    @Override
    int getBoundsHeight(byte check) {
        try {
            // boundHeight is read through -2086834849 at every use, in the comparisons as well as
            // the assignments.
            int maxHeight = -2086834849 * ArchiveCache.sharedPool.loadModelWithFlags(baseModelId * -1056422905, (byte) -56).boundHeight;
            ItemDef def;
            if(-1 != this.secondaryModelId * 1752047907) {
                def = ArchiveCache.sharedPool.loadModelWithFlags(this.secondaryModelId * 1752047907, (byte) -8);
                if(def.boundHeight * -2086834849 > maxHeight) {
                    maxHeight = def.boundHeight * -2086834849;
                }
            }

            // The primary is checked after the secondary; a tie keeps the earlier value, though
            // the result is the same number.
            if(-1 != 1485691949 * this.primaryModelId) {
                def = ArchiveCache.sharedPool.loadModelWithFlags(this.primaryModelId * 1485691949, (byte) -13);
                if(-2086834849 * def.boundHeight > maxHeight) {
                    maxHeight = -2086834849 * def.boundHeight;
                }
            }

            return maxHeight;
        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "aod.gx(" + ')');
        }
    }

    /**
     * Hit-tests the models at screen point x, y and returns true at the first hit. It tests base,
     * then secondary, then primary, the reverse of render order. No terrain tilt is applied, and
     * each instance is prepared with a different flag value and zero size arguments.
     */
    @Override
    boolean pick(RenderContext2 context, int x, int y, short check) {
        try {
            // The context matrix is not reset here; the location is multiplied into whatever it
            // holds, then y is shifted by -10 to match the render path.
            Matrix matrix = context.getMatrix();
            matrix.multiply(this.getLocation());
            matrix.translate(0.0F, -10.0F, 0.0F);
            // A null instance skips that model rather than failing the pick.
            ModelInstance base = ArchiveCache.sharedPool.loadModelWithFlags(baseModelId * -1056422905, (byte) -78).prepareInstance(context, 131072, 13273919 * hullModelSlot, null, null, 0, 0, 0, 0, 1704188042);
            if(base != null) {
                if(null == this.primaryModel) {
                    scratchMatrix.setIdentity();
                } else {
                    scratchMatrix.copyFrom(this.primaryModel);
                }

                scratchMatrix.multiply(matrix);
                // An early true leaves the remaining models untested, so a base hit hides any
                // overlapping secondary or primary model.
                if(base.pickAt(x, y, scratchMatrix, true, 0)) {
                    return true;
                }
            }

            ModelInstance other;
            if(this.secondaryModelId * 1752047907 != -1) {
                other = ArchiveCache.sharedPool.loadModelWithFlags(this.secondaryModelId * 1752047907, (byte) -102).prepareInstance(context, 131072, this.secondaryOffset * -577889755, null, null, 0, 0, 0, 0, 1979195116);
                if(null != other) {
                    if(this.secondaryModel == null) {
                        scratchMatrix.setIdentity();
                    } else {
                        scratchMatrix.copyFrom(this.secondaryModel);
                    }

                    scratchMatrix.multiply(matrix);
                    if(other.pickAt(x, y, scratchMatrix, true, 0)) {
                        return true;
                    }
                }
            }

            if(-1 != 1485691949 * this.primaryModelId) {
                other = ArchiveCache.sharedPool.loadModelWithFlags(this.primaryModelId * 1485691949, (byte) -55).prepareInstance(context, 131072, -169848043 * this.attachmentOffset, null, null, 0, 0, 0, 0, 2124907856);
                if(other != null) {
                    if(this.primaryOverlay == null) {
                        scratchMatrix.setIdentity();
                    } else {
                        scratchMatrix.copyFrom(this.primaryOverlay);
                    }

                    scratchMatrix.multiply(matrix);
                    if(other.pickAt(x, y, scratchMatrix, true, 0)) {
                        return true;
                    }
                }
            }

            // false only after every present model missed or could not be prepared.
            return false;
        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "aod.fd(" + ')');
        }
    }

    /**
     * Same maximum-of-boundHeight calculation as getBoundsHeight, without the exception wrapping;
     * each call loads the definitions again from ArchiveCache.sharedPool.
     */
    @Override
    int measureHeight() {
        int maxHeight = -2086834849 * ArchiveCache.sharedPool.loadModelWithFlags(baseModelId * -1056422905, (byte) -40).boundHeight;
        ItemDef def;
        if(-1 != this.secondaryModelId * 1752047907) {
            def = ArchiveCache.sharedPool.loadModelWithFlags(this.secondaryModelId * 1752047907, (byte) -107);
            if(def.boundHeight * -2086834849 > maxHeight) {
                maxHeight = def.boundHeight * -2086834849;
            }
        }

        if(-1 != 1485691949 * this.primaryModelId) {
            def = ArchiveCache.sharedPool.loadModelWithFlags(this.primaryModelId * 1485691949, (byte) -98);
            if(-2086834849 * def.boundHeight > maxHeight) {
                maxHeight = -2086834849 * def.boundHeight;
            }
        }

        return maxHeight;
    }

    /**
     * Same render sequence as prepareRender; only the constant arguments to the calls differ.
     */
    @Override
    RenderResult renderVariantA(RenderContext2 context) {
        Vector3 pos = Vector3.obtainCopy(this.getLocation().position);
        LinkNode linkNode = this.worldMap.getLinkNode(this.plane, (int) pos.x >> 9, (int) pos.z >> 9, (short) -355);
        HeightInfo heightInfo = this.worldMap.getHeightInfo(this.plane, (int) pos.x >> 9, (int) pos.z >> 9, 1613925144);
        int offsetY = 0;
        if(null != linkNode && ((AreaEntity)linkNode.model).active) {
            offsetY = linkNode.model.getOffsetY(775717737);
        }

        // Link offset 0 and height 12: 12 > 0 holds, so offsetY becomes -12.
        if(heightInfo != null && heightInfo.height > -offsetY) {
            offsetY = -heightInfo.height;
        }

        if(offsetY != this.heightOffset * -996237723) {
            pos.y += (float)(offsetY - -996237723 * this.heightOffset);
            this.adjustPosition(pos);
            this.heightOffset = -1538792595 * offsetY;
        }

        Matrix matrix = context.getMatrix();
        matrix.setIdentity();
        // A zero offset is the only case in which the four terrain corners are sampled.
        if(0 == -996237723 * this.heightOffset) {
            int unusedX = 0;
            int unusedY = 0;
            int unusedZ = 0;
            TileGrid grid = this.worldMap.tileGrids[this.level];
            int sizeX = 1865518971 * this.extent << 1;
            int sizeZ = sizeX;
            int offX00 = -sizeX / 2;
            int offZ00 = -sizeZ / 2;
            int h00 = grid.getHeight((int) pos.x + offX00, (int) pos.z + offZ00, (short) 4051);
            int offX10 = sizeX / 2;
            int offZ10 = -sizeZ / 2;
            int h10 = grid.getHeight((int) pos.x + offX10, offZ10 + (int) pos.z, (short) -22572);
            int offX01 = -sizeX / 2;
            int offZ01 = sizeZ / 2;
            int h01 = grid.getHeight(offX01 + (int) pos.x, (int) pos.z + offZ01, (short) 7980);
            int offX11 = sizeX / 2;
            int offZ11 = sizeZ / 2;
            int h11 = grid.getHeight(offX11 + (int) pos.x, offZ11 + (int) pos.z, (short) 10292);
            int minNear = h00 < h10?h00:h10;
            int minFar = h01 < h11?h01:h11;
            int minRight = h10 < h11?h10:h11;
            int minLeft = h00 < h01?h00:h01;
            int angle;
            if(sizeZ != 0) {
                angle = (int)(Math.atan2(minNear - minFar, sizeZ) * 2607.5945876176133D) & 16383;
                if(angle != 0) {
                    matrix.rotate(1.0F, 0.0F, 0.0F, TrigTable.lookup(angle));
                }
            }

            if(0 != sizeX) {
                angle = (int)(Math.atan2(minLeft - minRight, sizeX) * 2607.5945876176133D) & 16383;
                if(0 != angle) {
                    matrix.rotate(0.0F, 0.0F, 1.0F, TrigTable.lookup(-angle));
                }
            }

            int heightSum = h11 + h00;
            if(h01 + h10 < heightSum) {
                heightSum = h10 + h01;
            }

            // With the lower diagonal summing to 199, 199 >> 1 = 99; for pos.y = 110 the lift is
            // -11, so the model is shifted the other way.
            int lift = (heightSum >> 1) - (int) pos.y;
            if(0 != lift) {
                matrix.translate(0.0F, lift, 0.0F);
            }
        }

        pos.normalize();
        Vector3 origin = this.getLocation().position;
        matrix.translate(origin.x, origin.y - 10.0F, origin.z);
        RenderResult result = RenderFactory.create(true, -578384213);
        this.drawnFlag = false;
        // Reset before drawing so that a model missing from this render cannot keep a stale
        // extent.
        this.extent = 0;
        ModelInstance instance;
        if(-1 != this.primaryModelId * 1485691949) {
            instance = ArchiveCache.sharedPool.loadModelWithFlags(this.primaryModelId * 1485691949, (byte) -120).prepareInstance(context,
                526336, -169848043 * this.attachmentOffset, null,
                null, widthSeed * 688879721, depthSeed * 1440824139,
                196564855 * this.heightSeed, spread * -2058977235,
                1915708103);
            if(instance != null) {
                if(this.primaryOverlay == null) {
                    scratchMatrix.setIdentity();
                } else {
                    scratchMatrix.copyFrom(this.primaryOverlay);
                }

                scratchMatrix.multiply(matrix);
                instance.render(scratchMatrix, this.animIds[2], 0);
                this.drawnFlag |= instance.isAnimating();
                this.extent = instance.getExtent() * 1542191027;
            }
        }

        if(-1 != 1752047907 * this.secondaryModelId) {
            instance = ArchiveCache.sharedPool.loadModelWithFlags(this.secondaryModelId * 1752047907, (byte) -62).prepareInstance(context, 526336, -577889755 * this.secondaryOffset, null, null, widthSeed * 688879721, depthSeed * 1440824139, 196564855 * this.heightSeed, spread * -2058977235, 1767698680);
            if(instance != null) {
                if(this.secondaryModel == null) {
                    scratchMatrix.setIdentity();
                } else {
                    scratchMatrix.copyFrom(this.secondaryModel);
                }

                scratchMatrix.multiply(matrix);
                instance.render(scratchMatrix, this.animIds[1], 0);
                this.drawnFlag |= instance.isAnimating();
                if(instance.getExtent() > this.extent * 1865518971) {
                    this.extent = instance.getExtent() * 1542191027;
                }
            }
        }

        // Base model last; its extent counts only when larger than the primary's or secondary's.
        instance = ArchiveCache.sharedPool.loadModelWithFlags(baseModelId * -1056422905, (byte) -128).prepareInstance(context, 526336, hullModelSlot * 13273919, null, null, widthSeed * 688879721, depthSeed * 1440824139, 196564855 * heightSeed, spread * -2058977235, 2109721965);
        if(instance != null) {
            if(this.primaryModel == null) {
                scratchMatrix.setIdentity();
            } else {
                scratchMatrix.copyFrom(this.primaryModel);
            }

            scratchMatrix.multiply(matrix);
            instance.render(scratchMatrix, this.animIds[0], 0);
            this.drawnFlag |= instance.isAnimating();
            if(instance.getExtent() > 1865518971 * this.extent) {
                this.extent = instance.getExtent() * 1542191027;
            }
        }

        return result;
    }

    /**
     * Constant -10, matching the y shift applied to the entity matrix when rendering and picking
     * and feeding getDrawHeight and its twins.
     */
    @Override
    public int getOffsetY(int check) {
        try {
            return -10;
        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "aod.bx(" + ')');
        }
    }

    /**
     * Reports false for this entity.
     */
    @Override
    boolean isFlat() {
        return false;
    }

    /**
     * True when any model drawn by the latest render was animating; before the first render it is
     * false from the constructor.
     */
    @Override
    boolean isDrawn() {
        return this.drawnFlag;
    }

    /**
     * Same flag as isDrawn.
     */
    @Override
    boolean wasDrawn() {
        return this.drawnFlag;
    }

    /**
     * Constant -10, like getOffsetY.
     */
    @Override
    public int getMinY() {
        return -10;
    }

    /**
     * Constant -10, the same offset used in the pick transforms.
     */
    @Override
    public int getSelectOffset() {
        return -10;
    }

    /**
     * Passes the collision flags and coordinates to WorldEntity, then clears the matrices, offset,
     * extent and flag and sets both optional model ids to starting constants in their scaled form.
     * initState runs before resetSizes, which draws the random size arguments; baseModelId and the
     * slot and offset fields are not set here.
     */
    public TerrainModelEntity(CollisionFlags collision, int plane, int level, int x, int y, int z) {
        super(collision, plane, level, x, y, z);

        try {
            // These values are stored scaled: reads multiply them by 1752047907 and 1485691949
            // respectively before comparing with -1.
            this.secondaryModelId = 1435953525;
            this.primaryModelId = 679947355;
            this.primaryModel = null;
            this.secondaryModel = null;
            this.primaryOverlay = null;
            // heightOffset starts at 0, so the first render fits to the terrain unless a link node
            // or height info supplies an offset; with extent 0 that first fit samples only pos.
            this.heightOffset = 0;
            this.extent = 0;
            this.drawnFlag = false;
            this.initState(3, 1652463216);
            this.resetSizes(-758933030);
        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "aod.<init>(" + ')');
        }
    }

    /**
     * The entity has none of the three extra renderables; A, B and C each return null.
     */
    @Override
    public Renderable getExtraRenderA(RenderContext2 context) {
        return null;
    }

    @Override
    public Renderable getExtraRenderB(RenderContext2 context) {
        return null;
    }

    @Override
    public Renderable getExtraRenderC(RenderContext2 context) {
        return null;
    }

    /**
     * Same value as getDrawHeight: heightOffset plus 10.
     */
    @Override
    public int getDrawOffset() {
        return this.heightOffset * -996237723 - this.getOffsetY(775717737);
    }

    /**
     * Same value again; a stored offset of 0 gives 10.
     */
    @Override
    public int getDrawOffsetAlt() {
        return this.heightOffset * -996237723 - this.getOffsetY(775717737);
    }

    /**
     * Same bound-height maximum as getBoundsHeight; base 80 with secondary 60 and primary 90
     * returns 90.
     */
    @Override
    int computeHeight() {
        int maxHeight = -2086834849 * ArchiveCache.sharedPool.loadModelWithFlags(baseModelId * -1056422905, (byte) -106).boundHeight;
        ItemDef def;
        if(-1 != this.secondaryModelId * 1752047907) {
            def = ArchiveCache.sharedPool.loadModelWithFlags(this.secondaryModelId * 1752047907, (byte) -4);
            if(def.boundHeight * -2086834849 > maxHeight) {
                maxHeight = def.boundHeight * -2086834849;
            }
        }

        if(-1 != 1485691949 * this.primaryModelId) {
            def = ArchiveCache.sharedPool.loadModelWithFlags(this.primaryModelId * 1485691949, (byte) -98);
            if(-2086834849 * def.boundHeight > maxHeight) {
                maxHeight = -2086834849 * def.boundHeight;
            }
        }

        return maxHeight;
    }

    /**
     * Same render sequence as prepareRender, including the one-render lag between extent and the
     * terrain footprint.
     */
    @Override
    RenderResult renderVariantB(RenderContext2 context) {
        Vector3 pos = Vector3.obtainCopy(this.getLocation().position);
        LinkNode linkNode = this.worldMap.getLinkNode(this.plane, (int) pos.x >> 9, (int) pos.z >> 9, (short) 6629);
        HeightInfo heightInfo = this.worldMap.getHeightInfo(this.plane, (int) pos.x >> 9, (int) pos.z >> 9, -1782932198);
        int offsetY = 0;
        if(null != linkNode && ((AreaEntity)linkNode.model).active) {
            offsetY = linkNode.model.getOffsetY(775717737);
        }

        if(heightInfo != null && heightInfo.height > -offsetY) {
            // Taking -height makes offsetY the lower of the two sources; height 0 never replaces a
            // link offset of 0.
            offsetY = -heightInfo.height;
        }

        if(offsetY != this.heightOffset * -996237723) {
            pos.y += (float)(offsetY - -996237723 * this.heightOffset);
            this.adjustPosition(pos);
            this.heightOffset = -1538792595 * offsetY;
        }

        Matrix matrix = context.getMatrix();
        matrix.setIdentity();
        if(0 == -996237723 * this.heightOffset) {
            int unusedX = 0;
            int unusedY = 0;
            int unusedZ = 0;
            TileGrid grid = this.worldMap.tileGrids[this.level];
            // On the first render extent is 0, so sizeX is 0 and both sizeZ != 0 and sizeX != 0
            // fail; only the lift is applied.
            int sizeX = 1865518971 * this.extent << 1;
            int sizeZ = sizeX;
            int offX00 = -sizeX / 2;
            int offZ00 = -sizeZ / 2;
            int h00 = grid.getHeight((int) pos.x + offX00, (int) pos.z + offZ00, (short) 23809);
            int offX10 = sizeX / 2;
            int offZ10 = -sizeZ / 2;
            int h10 = grid.getHeight((int) pos.x + offX10, offZ10 + (int) pos.z, (short) 12169);
            int offX01 = -sizeX / 2;
            int offZ01 = sizeZ / 2;
            int h01 = grid.getHeight(offX01 + (int) pos.x, (int) pos.z + offZ01, (short) 1361);
            int offX11 = sizeX / 2;
            int offZ11 = sizeZ / 2;
            int h11 = grid.getHeight(offX11 + (int) pos.x, offZ11 + (int) pos.z, (short) 4174);
            int minNear = h00 < h10?h00:h10;
            int minFar = h01 < h11?h01:h11;
            int minRight = h10 < h11?h10:h11;
            int minLeft = h00 < h01?h00:h01;
            int angle;
            if(sizeZ != 0) {
                angle = (int)(Math.atan2(minNear - minFar, sizeZ) * 2607.5945876176133D) & 16383;
                if(angle != 0) {
                    matrix.rotate(1.0F, 0.0F, 0.0F, TrigTable.lookup(angle));
                }
            }

            if(0 != sizeX) {
                angle = (int)(Math.atan2(minLeft - minRight, sizeX) * 2607.5945876176133D) & 16383;
                if(0 != angle) {
                    matrix.rotate(0.0F, 0.0F, 1.0F, TrigTable.lookup(-angle));
                }
            }

            int heightSum = h11 + h00;
            if(h01 + h10 < heightSum) {
                heightSum = h10 + h01;
            }

            int lift = (heightSum >> 1) - (int) pos.y;
            if(0 != lift) {
                matrix.translate(0.0F, lift, 0.0F);
            }
        }

        pos.normalize();
        Vector3 origin = this.getLocation().position;
        matrix.translate(origin.x, origin.y - 10.0F, origin.z);
        RenderResult result = RenderFactory.create(true, 1669469919);
        // The flag is recomputed from scratch each render; a model that stops animating clears it
        // on the next call.
        this.drawnFlag = false;
        this.extent = 0;
        ModelInstance instance;
        if(-1 != this.primaryModelId * 1485691949) {
            instance = ArchiveCache.sharedPool.loadModelWithFlags(this.primaryModelId * 1485691949, (byte) -45).prepareInstance(context,
             526336, -169848043 * this.attachmentOffset,
              null, null, widthSeed * 688879721,
               depthSeed * 1440824139, 196564855 * this.heightSeed,
                spread * -2058977235, 1614156509);
            if(instance != null) {
                if(this.primaryOverlay == null) {
                    scratchMatrix.setIdentity();
                } else {
                    scratchMatrix.copyFrom(this.primaryOverlay);
                }

                scratchMatrix.multiply(matrix);
                instance.render(scratchMatrix, this.animIds[2], 0);
                this.drawnFlag |= instance.isAnimating();
                this.extent = instance.getExtent() * 1542191027;
            }
        }

        if(-1 != 1752047907 * this.secondaryModelId) {
            instance = ArchiveCache.sharedPool.loadModelWithFlags(this.secondaryModelId * 1752047907, (byte) -109).prepareInstance(context, 526336, -577889755 * this.secondaryOffset, null, null, widthSeed * 688879721, depthSeed * 1440824139, 196564855 * this.heightSeed, spread * -2058977235, 2021269552);
            if(instance != null) {
                if(this.secondaryModel == null) {
                    scratchMatrix.setIdentity();
                } else {
                    scratchMatrix.copyFrom(this.secondaryModel);
                }

                scratchMatrix.multiply(matrix);
                instance.render(scratchMatrix, this.animIds[1], 0);
                this.drawnFlag |= instance.isAnimating();
                if(instance.getExtent() > this.extent * 1865518971) {
                    this.extent = instance.getExtent() * 1542191027;
                }
            }
        }

        // Here the size arguments come from the random seeds; the pick methods pass zeros for the
        // same positions.
        instance = ArchiveCache.sharedPool.loadModelWithFlags(baseModelId * -1056422905, (byte) -112).prepareInstance(context, 526336, hullModelSlot * 13273919, null, null, widthSeed * 688879721, depthSeed * 1440824139, 196564855 * heightSeed, spread * -2058977235, 1734814849);
        if(instance != null) {
            if(this.primaryModel == null) {
                scratchMatrix.setIdentity();
            } else {
                scratchMatrix.copyFrom(this.primaryModel);
            }

            scratchMatrix.multiply(matrix);
            instance.render(scratchMatrix, this.animIds[0], 0);
            this.drawnFlag |= instance.isAnimating();
            if(instance.getExtent() > 1865518971 * this.extent) {
                this.extent = instance.getExtent() * 1542191027;
            }
        }

        return result;
    }

    /**
     * Same render sequence as prepareRender.
     */
    @Override
    RenderResult renderVariantC(RenderContext2 context) {
        Vector3 pos = Vector3.obtainCopy(this.getLocation().position);
        LinkNode linkNode = this.worldMap.getLinkNode(this.plane, (int) pos.x >> 9, (int) pos.z >> 9, (short) 3618);
        HeightInfo heightInfo = this.worldMap.getHeightInfo(this.plane, (int) pos.x >> 9, (int) pos.z >> 9, 2061790751);
        int offsetY = 0;
        if(null != linkNode && ((AreaEntity)linkNode.model).active) {
            offsetY = linkNode.model.getOffsetY(775717737);
        }

        if(heightInfo != null && heightInfo.height > -offsetY) {
            offsetY = -heightInfo.height;
        }

        if(offsetY != this.heightOffset * -996237723) {
            pos.y += (float)(offsetY - -996237723 * this.heightOffset);
            this.adjustPosition(pos);
            this.heightOffset = -1538792595 * offsetY;
        }

        Matrix matrix = context.getMatrix();
        matrix.setIdentity();
        if(0 == -996237723 * this.heightOffset) {
            int unusedX = 0;
            int unusedY = 0;
            int unusedZ = 0;
            TileGrid grid = this.worldMap.tileGrids[this.level];
            int sizeX = 1865518971 * this.extent << 1;
            int sizeZ = sizeX;
            int offX00 = -sizeX / 2;
            int offZ00 = -sizeZ / 2;
            // With all four corners equal, for example 64 each, both edge differences are 0, both
            // angles are 0 and no rotation is applied.
            int h00 = grid.getHeight((int) pos.x + offX00, (int) pos.z + offZ00, (short) 4903);
            int offX10 = sizeX / 2;
            int offZ10 = -sizeZ / 2;
            int h10 = grid.getHeight((int) pos.x + offX10, offZ10 + (int) pos.z, (short) -3171);
            int offX01 = -sizeX / 2;
            int offZ01 = sizeZ / 2;
            int h01 = grid.getHeight(offX01 + (int) pos.x, (int) pos.z + offZ01, (short) 21735);
            int offX11 = sizeX / 2;
            int offZ11 = sizeZ / 2;
            int h11 = grid.getHeight(offX11 + (int) pos.x, offZ11 + (int) pos.z, (short) 22103);
            int minNear = h00 < h10?h00:h10;
            int minFar = h01 < h11?h01:h11;
            int minRight = h10 < h11?h10:h11;
            int minLeft = h00 < h01?h00:h01;
            int angle;
            if(sizeZ != 0) {
                angle = (int)(Math.atan2(minNear - minFar, sizeZ) * 2607.5945876176133D) & 16383;
                if(angle != 0) {
                    matrix.rotate(1.0F, 0.0F, 0.0F, TrigTable.lookup(angle));
                }
            }

            if(0 != sizeX) {
                angle = (int)(Math.atan2(minLeft - minRight, sizeX) * 2607.5945876176133D) & 16383;
                if(0 != angle) {
                    matrix.rotate(0.0F, 0.0F, 1.0F, TrigTable.lookup(-angle));
                }
            }

            int heightSum = h11 + h00;
            if(h01 + h10 < heightSum) {
                heightSum = h10 + h01;
            }

            // Lift compares the terrain rest height against the possibly shifted pos.y, which is
            // why the offset step runs first.
            int lift = (heightSum >> 1) - (int) pos.y;
            if(0 != lift) {
                matrix.translate(0.0F, lift, 0.0F);
            }
        }

        pos.normalize();
        Vector3 origin = this.getLocation().position;
        matrix.translate(origin.x, origin.y - 10.0F, origin.z);
        RenderResult result = RenderFactory.create(true, 1621201965);
        this.drawnFlag = false;
        // extent is written by the models drawn next.
        this.extent = 0;
        ModelInstance instance;
        if(-1 != this.primaryModelId * 1485691949) {
            instance = ArchiveCache.sharedPool.loadModelWithFlags(this.primaryModelId * 1485691949, (byte) -94).prepareInstance(context,
                526336, -169848043 * attachmentOffset, null, null, widthSeed * 688879721, depthSeed * 1440824139, 196564855 * heightSeed, -2058977235 * spread, 1741732389);
            if(instance != null) {
                if(this.primaryOverlay == null) {
                    scratchMatrix.setIdentity();
                } else {
                    scratchMatrix.copyFrom(this.primaryOverlay);
                }

                scratchMatrix.multiply(matrix);
                instance.render(scratchMatrix, this.animIds[2], 0);
                this.drawnFlag |= instance.isAnimating();
                this.extent = instance.getExtent() * 1542191027;
            }
        }

        if(-1 != 1752047907 * this.secondaryModelId) {
            instance = ArchiveCache.sharedPool.loadModelWithFlags(this.secondaryModelId * 1752047907, (byte) -78).prepareInstance(context, 526336, -577889755 * this.secondaryOffset, null, null, widthSeed * 688879721, depthSeed * 1440824139, 196564855 * this.heightSeed, spread * -2058977235, 1977939276);
            if(instance != null) {
                if(this.secondaryModel == null) {
                    scratchMatrix.setIdentity();
                } else {
                    scratchMatrix.copyFrom(this.secondaryModel);
                }

                scratchMatrix.multiply(matrix);
                instance.render(scratchMatrix, this.animIds[1], 0);
                this.drawnFlag |= instance.isAnimating();
                if(instance.getExtent() > this.extent * 1865518971) {
                    this.extent = instance.getExtent() * 1542191027;
                }
            }
        }

        // A null base instance leaves extent at whatever the optional models set.
        instance = ArchiveCache.sharedPool.loadModelWithFlags(baseModelId * -1056422905, (byte) -81).prepareInstance(context, 526336, hullModelSlot * 13273919, null, null, widthSeed * 688879721, depthSeed * 1440824139, 196564855 * heightSeed, spread * -2058977235, 2115963277);
        if(instance != null) {
            if(this.primaryModel == null) {
                scratchMatrix.setIdentity();
            } else {
                scratchMatrix.copyFrom(this.primaryModel);
            }

            scratchMatrix.multiply(matrix);
            instance.render(scratchMatrix, this.animIds[0], 0);
            this.drawnFlag |= instance.isAnimating();
            if(instance.getExtent() > 1865518971 * this.extent) {
                this.extent = instance.getExtent() * 1542191027;
            }
        }

        return result;
    }

    /**
     * Same render sequence as prepareRender.
     */
    @Override
    RenderResult renderVariantD(RenderContext2 context) {
        Vector3 pos = Vector3.obtainCopy(this.getLocation().position);
        LinkNode linkNode = this.worldMap.getLinkNode(this.plane, (int) pos.x >> 9, (int) pos.z >> 9, (short) -7280);
        HeightInfo heightInfo = this.worldMap.getHeightInfo(this.plane, (int) pos.x >> 9, (int) pos.z >> 9, -222909054);
        int offsetY = 0;
        if(null != linkNode && ((AreaEntity)linkNode.model).active) {
            offsetY = linkNode.model.getOffsetY(775717737);
        }

        // Negative heights never win: height -4 > 0 is false, so offsetY stays 0.
        if(heightInfo != null && heightInfo.height > -offsetY) {
            offsetY = -heightInfo.height;
        }

        if(offsetY != this.heightOffset * -996237723) {
            pos.y += (float)(offsetY - -996237723 * this.heightOffset);
            this.adjustPosition(pos);
            this.heightOffset = -1538792595 * offsetY;
        }

        Matrix matrix = context.getMatrix();
        matrix.setIdentity();
        if(0 == -996237723 * this.heightOffset) {
            int unusedX = 0;
            int unusedY = 0;
            int unusedZ = 0;
            TileGrid grid = this.worldMap.tileGrids[this.level];
            int sizeX = 1865518971 * this.extent << 1;
            int sizeZ = sizeX;
            int offX00 = -sizeX / 2;
            int offZ00 = -sizeZ / 2;
            int h00 = grid.getHeight((int) pos.x + offX00, (int) pos.z + offZ00, (short) -2725);
            int offX10 = sizeX / 2;
            int offZ10 = -sizeZ / 2;
            int h10 = grid.getHeight((int) pos.x + offX10, offZ10 + (int) pos.z, (short) -651);
            int offX01 = -sizeX / 2;
            int offZ01 = sizeZ / 2;
            int h01 = grid.getHeight(offX01 + (int) pos.x, (int) pos.z + offZ01, (short) -1952);
            int offX11 = sizeX / 2;
            int offZ11 = sizeZ / 2;
            int h11 = grid.getHeight(offX11 + (int) pos.x, offZ11 + (int) pos.z, (short) 5061);
            int minNear = h00 < h10?h00:h10;
            int minFar = h01 < h11?h01:h11;
            int minRight = h10 < h11?h10:h11;
            int minLeft = h00 < h01?h00:h01;
            int angle;
            if(sizeZ != 0) {
                angle = (int)(Math.atan2(minNear - minFar, sizeZ) * 2607.5945876176133D) & 16383;
                if(angle != 0) {
                    matrix.rotate(1.0F, 0.0F, 0.0F, TrigTable.lookup(angle));
                }
            }

            if(0 != sizeX) {
                angle = (int)(Math.atan2(minLeft - minRight, sizeX) * 2607.5945876176133D) & 16383;
                if(0 != angle) {
                    matrix.rotate(0.0F, 0.0F, 1.0F, TrigTable.lookup(-angle));
                }
            }

            int heightSum = h11 + h00;
            if(h01 + h10 < heightSum) {
                heightSum = h10 + h01;
            }

            // A lift of 0 skips the translation, so matching terrain and position leave the matrix
            // as the rotations made it.
            int lift = (heightSum >> 1) - (int) pos.y;
            if(0 != lift) {
                matrix.translate(0.0F, lift, 0.0F);
            }
        }

        pos.normalize();
        Vector3 origin = this.getLocation().position;
        matrix.translate(origin.x, origin.y - 10.0F, origin.z);
        // The result object does not depend on the models drawn after it.
        RenderResult result = RenderFactory.create(true, -281990089);
        this.drawnFlag = false;
        this.extent = 0;
        ModelInstance instance;
        if(-1 != this.primaryModelId * 1485691949) {
            instance = ArchiveCache.sharedPool.loadModelWithFlags(this.primaryModelId * 1485691949, (byte) -92).prepareInstance(context,
             526336, -169848043 * this.attachmentOffset,
              null, null, widthSeed * 688879721,
               depthSeed * 1440824139, 196564855 * this.heightSeed,
                spread * -2058977235,
                 1769861562);
            if(instance != null) {
                if(this.primaryOverlay == null) {
                    scratchMatrix.setIdentity();
                } else {
                    scratchMatrix.copyFrom(this.primaryOverlay);
                }

                scratchMatrix.multiply(matrix);
                instance.render(scratchMatrix, this.animIds[2], 0);
                this.drawnFlag |= instance.isAnimating();
                this.extent = instance.getExtent() * 1542191027;
            }
        }

        if(-1 != 1752047907 * this.secondaryModelId) {
            instance = ArchiveCache.sharedPool.loadModelWithFlags(this.secondaryModelId * 1752047907, (byte) -24).prepareInstance(context, 526336, -577889755 * this.secondaryOffset, null, null, widthSeed * 688879721, depthSeed * 1440824139, 196564855 * this.heightSeed, spread * -2058977235, 1752011356);
            if(instance != null) {
                if(this.secondaryModel == null) {
                    scratchMatrix.setIdentity();
                } else {
                    scratchMatrix.copyFrom(this.secondaryModel);
                }

                scratchMatrix.multiply(matrix);
                instance.render(scratchMatrix, this.animIds[1], 0);
                this.drawnFlag |= instance.isAnimating();
                if(instance.getExtent() > this.extent * 1865518971) {
                    this.extent = instance.getExtent() * 1542191027;
                }
            }
        }

        instance = ArchiveCache.sharedPool.loadModelWithFlags(baseModelId * -1056422905, (byte) -1).prepareInstance(context, 526336, hullModelSlot * 13273919, null, null, widthSeed * 688879721, depthSeed * 1440824139, 196564855 * heightSeed, spread * -2058977235, 1755245251);
        if(instance != null) {
            if(this.primaryModel == null) {
                scratchMatrix.setIdentity();
            } else {
                scratchMatrix.copyFrom(this.primaryModel);
            }

            scratchMatrix.multiply(matrix);
            instance.render(scratchMatrix, this.animIds[0], 0);
            this.drawnFlag |= instance.isAnimating();
            if(instance.getExtent() > 1865518971 * this.extent) {
                this.extent = instance.getExtent() * 1542191027;
            }
        }

        return result;
    }

    /**
     * Same drawn flag, wrapped for a RuntimeException.
     */
    @Override
    boolean isDrawnWithArg(byte check) {
        try {
            return this.drawnFlag;
        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "aod.ba(" + ')');
        }
    }

    /**
     * Same render sequence as prepareRender.
     */
    @Override
    RenderResult renderVariantE(RenderContext2 context) {
        Vector3 pos = Vector3.obtainCopy(this.getLocation().position);
        LinkNode linkNode = this.worldMap.getLinkNode(this.plane, (int) pos.x >> 9, (int) pos.z >> 9, (short) 7079);
        HeightInfo heightInfo = this.worldMap.getHeightInfo(this.plane, (int) pos.x >> 9, (int) pos.z >> 9, -998203499);
        int offsetY = 0;
        if(null != linkNode && ((AreaEntity)linkNode.model).active) {
            offsetY = linkNode.model.getOffsetY(775717737);
        }

        if(heightInfo != null && heightInfo.height > -offsetY) {
            offsetY = -heightInfo.height;
        }

        if(offsetY != this.heightOffset * -996237723) {
            pos.y += (float)(offsetY - -996237723 * this.heightOffset);
            this.adjustPosition(pos);
            this.heightOffset = -1538792595 * offsetY;
        }

        Matrix matrix = context.getMatrix();
        matrix.setIdentity();
        if(0 == -996237723 * this.heightOffset) {
            int unusedX = 0;
            int unusedY = 0;
            int unusedZ = 0;
            TileGrid grid = this.worldMap.tileGrids[this.level];
            // extent 1 gives sizeX 2 and corner offsets of ±1.
            int sizeX = 1865518971 * this.extent << 1;
            int sizeZ = sizeX;
            int offX00 = -sizeX / 2;
            int offZ00 = -sizeZ / 2;
            int h00 = grid.getHeight((int) pos.x + offX00, (int) pos.z + offZ00, (short) 359);
            int offX10 = sizeX / 2;
            int offZ10 = -sizeZ / 2;
            int h10 = grid.getHeight((int) pos.x + offX10, offZ10 + (int) pos.z, (short) 8241);
            int offX01 = -sizeX / 2;
            int offZ01 = sizeZ / 2;
            int h01 = grid.getHeight(offX01 + (int) pos.x, (int) pos.z + offZ01, (short) 16122);
            int offX11 = sizeX / 2;
            int offZ11 = sizeZ / 2;
            int h11 = grid.getHeight(offX11 + (int) pos.x, offZ11 + (int) pos.z, (short) 12633);
            int minNear = h00 < h10?h00:h10;
            int minFar = h01 < h11?h01:h11;
            int minRight = h10 < h11?h10:h11;
            int minLeft = h00 < h01?h00:h01;
            int angle;
            if(sizeZ != 0) {
                // A rise of 100 over sizeZ 400 gives atan2(100, 400), about 0.245 radians, which
                // scales to 639.
                angle = (int)(Math.atan2(minNear - minFar, sizeZ) * 2607.5945876176133D) & 16383;
                if(angle != 0) {
                    matrix.rotate(1.0F, 0.0F, 0.0F, TrigTable.lookup(angle));
                }
            }

            if(0 != sizeX) {
                angle = (int)(Math.atan2(minLeft - minRight, sizeX) * 2607.5945876176133D) & 16383;
                if(0 != angle) {
                    matrix.rotate(0.0F, 0.0F, 1.0F, TrigTable.lookup(-angle));
                }
            }

            int heightSum = h11 + h00;
            if(h01 + h10 < heightSum) {
                heightSum = h10 + h01;
            }

            int lift = (heightSum >> 1) - (int) pos.y;
            if(0 != lift) {
                matrix.translate(0.0F, lift, 0.0F);
            }
        }

        pos.normalize();
        Vector3 origin = this.getLocation().position;
        matrix.translate(origin.x, origin.y - 10.0F, origin.z);
        // The result is created before any model is drawn.
        RenderResult result = RenderFactory.create(true, 1176260807);
        this.drawnFlag = false;
        this.extent = 0;
        ModelInstance instance;
        if(-1 != this.primaryModelId * 1485691949) {
            instance = ArchiveCache.sharedPool.loadModelWithFlags(this.primaryModelId * 1485691949, (byte) -19).prepareInstance(context,
             526336, -169848043 * this.attachmentOffset,
              null, null, widthSeed * 688879721,
               depthSeed * 1440824139, 196564855 * this.heightSeed,
                spread * -2058977235, 1993975834);
            if(instance != null) {
                if(this.primaryOverlay == null) {
                    scratchMatrix.setIdentity();
                } else {
                    scratchMatrix.copyFrom(this.primaryOverlay);
                }

                scratchMatrix.multiply(matrix);
                instance.render(scratchMatrix, this.animIds[2], 0);
                this.drawnFlag |= instance.isAnimating();
                this.extent = instance.getExtent() * 1542191027;
            }
        }

        if(-1 != 1752047907 * this.secondaryModelId) {
            instance = ArchiveCache.sharedPool.loadModelWithFlags(this.secondaryModelId * 1752047907, (byte) -44).prepareInstance(context, 526336, -577889755 * this.secondaryOffset, null, null, widthSeed * 688879721, depthSeed * 1440824139, 196564855 * this.heightSeed, spread * -2058977235, 1882644283);
            if(instance != null) {
                if(this.secondaryModel == null) {
                    scratchMatrix.setIdentity();
                } else {
                    scratchMatrix.copyFrom(this.secondaryModel);
                }

                scratchMatrix.multiply(matrix);
                instance.render(scratchMatrix, this.animIds[1], 0);
                this.drawnFlag |= instance.isAnimating();
                if(instance.getExtent() > this.extent * 1865518971) {
                    this.extent = instance.getExtent() * 1542191027;
                }
            }
        }

        instance = ArchiveCache.sharedPool.loadModelWithFlags(baseModelId * -1056422905, (byte) -64).prepareInstance(context, 526336, hullModelSlot * 13273919, null, null, widthSeed * 688879721, depthSeed * 1440824139, 196564855 * heightSeed, spread * -2058977235, 1666340480);
        if(instance != null) {
            if(this.primaryModel == null) {
                scratchMatrix.setIdentity();
            } else {
                scratchMatrix.copyFrom(this.primaryModel);
            }

            scratchMatrix.multiply(matrix);
            instance.render(scratchMatrix, this.animIds[0], 0);
            this.drawnFlag |= instance.isAnimating();
            if(instance.getExtent() > 1865518971 * this.extent) {
                this.extent = instance.getExtent() * 1542191027;
            }
        }

        return result;
    }

    /**
     * Same bound-height maximum as getBoundsHeight.
     */
    @Override
    int computeMaxHeightBounds() {
        int maxHeight = -2086834849 * ArchiveCache.sharedPool.loadModelWithFlags(baseModelId * -1056422905, (byte) -118).boundHeight;
        ItemDef def;
        if(-1 != this.secondaryModelId * 1752047907) {
            def = ArchiveCache.sharedPool.loadModelWithFlags(this.secondaryModelId * 1752047907, (byte) -42);
            if(def.boundHeight * -2086834849 > maxHeight) {
                maxHeight = def.boundHeight * -2086834849;
            }
        }

        if(-1 != 1485691949 * this.primaryModelId) {
            def = ArchiveCache.sharedPool.loadModelWithFlags(this.primaryModelId * 1485691949, (byte) -96);
            if(-2086834849 * def.boundHeight > maxHeight) {
                maxHeight = -2086834849 * def.boundHeight;
            }
        }

        return maxHeight;
    }

    /**
     * No preparation work; the body is empty.
     */
    @Override
    void onPrepare(RenderContext2 context) {
    }

    /**
     * Same hit test as pick without the exception wrapping: base, then secondary, then primary,
     * first hit wins.
     */
    @Override
    boolean pickModels(RenderContext2 context, int x, int y) {
        Matrix matrix = context.getMatrix();
        // Builds on the context matrix as it stands, then subtracts 10 in y.
        matrix.multiply(this.getLocation());
        matrix.translate(0.0F, -10.0F, 0.0F);
        ModelInstance base = ArchiveCache.sharedPool.loadModelWithFlags(baseModelId * -1056422905, (byte) -55).prepareInstance(context, 131072,
                13273919 * hullModelSlot, null, null, 0, 0, 0, 0, 1820888974);
        if(base != null) {
            if(null == this.primaryModel) {
                scratchMatrix.setIdentity();
            } else {
                scratchMatrix.copyFrom(this.primaryModel);
            }

            scratchMatrix.multiply(matrix);
            if(base.pickAt(x, y, scratchMatrix, true, 0)) {
                return true;
            }
        }

        ModelInstance other;
        // A secondary id reading -1 skips straight to the primary test.
        if(this.secondaryModelId * 1752047907 != -1) {
            other = ArchiveCache.sharedPool.loadModelWithFlags(this.secondaryModelId * 1752047907,
                    (byte) -69).prepareInstance(context, 131072,
                    this.secondaryOffset * -577889755, null, null, 0, 0,
                    0, 0, 2138902540);
            if(null != other) {
                if(this.secondaryModel == null) {
                    scratchMatrix.setIdentity();
                } else {
                    scratchMatrix.copyFrom(this.secondaryModel);
                }

                scratchMatrix.multiply(matrix);
                if(other.pickAt(x, y, scratchMatrix, true, 0)) {
                    return true;
                }
            }
        }

        if(-1 != 1485691949 * this.primaryModelId) {
            other = ArchiveCache.sharedPool.loadModelWithFlags(this.primaryModelId * 1485691949,
                    (byte) -109).prepareInstance(context, 131072,
                    -169848043 * this.attachmentOffset, null, null, 0, 0, 0,
                    0, 1916018750);
            if(other != null) {
                if(this.primaryOverlay == null) {
                    scratchMatrix.setIdentity();
                } else {
                    scratchMatrix.copyFrom(this.primaryOverlay);
                }

                scratchMatrix.multiply(matrix);
                if(other.pickAt(x, y, scratchMatrix, true, 0)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Identical hit test to pickModels.
     */
    @Override
    boolean pickModelsAlt(RenderContext2 context, int x, int y) {
        Matrix matrix = context.getMatrix();
        matrix.multiply(this.getLocation());
        matrix.translate(0.0F, -10.0F, 0.0F);
        // The base model is tested with the matrix named primaryModel, the same pairing the render
        // path uses.
        ModelInstance base = ArchiveCache.sharedPool.loadModelWithFlags(baseModelId * -1056422905, (byte) -30).prepareInstance(context, 131072, 13273919 * hullModelSlot, null, null, 0, 0, 0, 0, 1816567002);
        if(base != null) {
            if(null == this.primaryModel) {
                scratchMatrix.setIdentity();
            } else {
                scratchMatrix.copyFrom(this.primaryModel);
            }

            scratchMatrix.multiply(matrix);
            if(base.pickAt(x, y, scratchMatrix, true, 0)) {
                return true;
            }
        }

        ModelInstance other;
        if(this.secondaryModelId * 1752047907 != -1) {
            other = ArchiveCache.sharedPool.loadModelWithFlags(this.secondaryModelId * 1752047907, (byte) -124).prepareInstance(context, 131072, this.secondaryOffset * -577889755, null, null, 0, 0, 0, 0, 1987790629);
            if(null != other) {
                if(this.secondaryModel == null) {
                    scratchMatrix.setIdentity();
                } else {
                    scratchMatrix.copyFrom(this.secondaryModel);
                }

                scratchMatrix.multiply(matrix);
                if(other.pickAt(x, y, scratchMatrix, true, 0)) {
                    return true;
                }
            }
        }

        if(-1 != 1485691949 * this.primaryModelId) {
            other = ArchiveCache.sharedPool.loadModelWithFlags(this.primaryModelId * 1485691949, (byte) -121).prepareInstance(context, 131072, -169848043 * this.attachmentOffset, null, null, 0, 0, 0, 0, 2116445437);
            if(other != null) {
                if(this.primaryOverlay == null) {
                    scratchMatrix.setIdentity();
                } else {
                    scratchMatrix.copyFrom(this.primaryOverlay);
                }

                scratchMatrix.multiply(matrix);
                if(other.pickAt(x, y, scratchMatrix, true, 0)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Identical hit test to pickModels; despite its name it uses pickAt on the full models.
     */
    @Override
    boolean pickModelsBounds(RenderContext2 context, int x, int y) {
        Matrix matrix = context.getMatrix();
        matrix.multiply(this.getLocation());
        matrix.translate(0.0F, -10.0F, 0.0F);
        ModelInstance base = ArchiveCache.sharedPool.loadModelWithFlags(baseModelId * -1056422905, (byte) -58).prepareInstance(context, 131072, 13273919 * hullModelSlot, null, null, 0, 0, 0, 0, 1820248477);
        if(base != null) {
            if(null == this.primaryModel) {
                scratchMatrix.setIdentity();
            } else {
                scratchMatrix.copyFrom(this.primaryModel);
            }

            scratchMatrix.multiply(matrix);
            if(base.pickAt(x, y, scratchMatrix, true, 0)) {
                return true;
            }
        }

        ModelInstance other;
        if(this.secondaryModelId * 1752047907 != -1) {
            other = ArchiveCache.sharedPool.loadModelWithFlags(this.secondaryModelId * 1752047907, (byte) -61).prepareInstance(context, 131072, this.secondaryOffset * -577889755, null, null, 0, 0, 0, 0, 1806520191);
            if(null != other) {
                if(this.secondaryModel == null) {
                    scratchMatrix.setIdentity();
                } else {
                    scratchMatrix.copyFrom(this.secondaryModel);
                }

                scratchMatrix.multiply(matrix);
                if(other.pickAt(x, y, scratchMatrix, true, 0)) {
                    return true;
                }
            }
        }

        // The primary model uses primaryOverlay here as in rendering, so picks line up with what
        // is drawn, apart from the terrain tilt.
        if(-1 != 1485691949 * this.primaryModelId) {
            other = ArchiveCache.sharedPool.loadModelWithFlags(this.primaryModelId * 1485691949, (byte) -110).prepareInstance(context, 131072, -169848043 * this.attachmentOffset, null, null, 0, 0, 0, 0, 2105236156);
            if(other != null) {
                if(this.primaryOverlay == null) {
                    scratchMatrix.setIdentity();
                } else {
                    scratchMatrix.copyFrom(this.primaryOverlay);
                }

                scratchMatrix.multiply(matrix);
                if(other.pickAt(x, y, scratchMatrix, true, 0)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Draws new size arguments: width 32..35, depth 3..4 and height 16..18, each stored scaled.
     * Because (int) truncates a Math.random() product that stays below its factor, 4.0 yields at
     * most 3, so 35 is the top width. reseedSizes and resetSizes share this body.
     */
    void randomizeSizes() {
        this.widthSeed = (32 + (int)(Math.random() * 4.0D)) * 2136315865;
        this.depthSeed = (3 + (int)(Math.random() * 2.0D)) * -247138717;
        this.heightSeed = (16 + (int)(Math.random() * 3.0D)) * 114995783;
        // spread draws from 0..9 when the settings' randomSettings.roll returns 1, otherwise from
        // 0..19.
        if(ClientState.settings.randomSettings.roll((byte) 58) == 1) {
            this.spread = (int)(Math.random() * 10.0D) * 1870122917;
        } else {
            this.spread = (int)(Math.random() * 20.0D) * 1870122917;
        }

    }

    /**
     * Same draws as randomizeSizes.
     */
    void reseedSizes() {
        this.widthSeed = (32 + (int)(Math.random() * 4.0D)) * 2136315865;
        this.depthSeed = (3 + (int)(Math.random() * 2.0D)) * -247138717;
        this.heightSeed = (16 + (int)(Math.random() * 3.0D)) * 114995783;
        if(ClientState.settings.randomSettings.roll((byte) 62) == 1) {
            this.spread = (int)(Math.random() * 10.0D) * 1870122917;
        } else {
            this.spread = (int)(Math.random() * 20.0D) * 1870122917;
        }

    }

    /**
     * The variant the constructor calls; the draws match randomizeSizes, and a RuntimeException is
     * wrapped.
     */
    void resetSizes(int check) {
        try {
            this.widthSeed = (32 + (int)(Math.random() * 4.0D)) * 2136315865;
            this.depthSeed = (3 + (int)(Math.random() * 2.0D)) * -247138717;
            this.heightSeed = (16 + (int)(Math.random() * 3.0D)) * 114995783;
            if(ClientState.settings.randomSettings.roll((byte) 108) == 1) {
                this.spread = (int)(Math.random() * 10.0D) * 1870122917;
            } else {
                this.spread = (int)(Math.random() * 20.0D) * 1870122917;
            }

        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "aod.y(" + ')');
        }
    }

    /**
     * Returns a new matrix: a random rotation about y in [0, 2π), a shift along x of (0.5 + 0.5r)
     * × 256 − 128, which lies in [0, 128), then another random y rotation through rotateAboutAxis.
     * randomTransformB, C and D repeat it.
     */
    public static Matrix randomTransform() {
        Matrix matrix = new Matrix();
        matrix.setAxisAngle(0.0F, 1.0F, 0.0F, (float)(Math.random() * 3.141592653589793D * 2.0D));
        // With r = 0.5 the shift is 0.75 × 256 − 128 = 64; with r near 1 it approaches 128.
        matrix.translate((float)(0.5D + 0.5D * Math.random()) *
         256.0F - 128.0F, 0.0F, 0.0F);
        matrix.rotateAboutAxis(0.0F, 1.0F, 0.0F, (float)(Math.random() * 3.141592653589793D * 2.0D));
        return matrix;
    }

    /**
     * Same construction as randomTransform, with a new matrix and new random draws per call.
     */
    public static Matrix randomTransformB() {
        Matrix matrix = new Matrix();
        matrix.setAxisAngle(0.0F, 1.0F, 0.0F, (float)(Math.random() * 3.141592653589793D * 2.0D));
        matrix.translate((float)(0.5D + 0.5D * Math.random()) *
         256.0F - 128.0F, 0.0F, 0.0F);
        matrix.rotateAboutAxis(0.0F, 1.0F, 0.0F, (float)(Math.random() * 3.141592653589793D * 2.0D));
        return matrix;
    }

    /**
     * Same render sequence as prepareRender; the size seeds are read through this, but with the
     * same multipliers.
     */
    @Override
    RenderResult renderVariantF(RenderContext2 context) {
        Vector3 pos = Vector3.obtainCopy(this.getLocation().position);
        LinkNode linkNode = this.worldMap.getLinkNode(this.plane, (int) pos.x >> 9, (int) pos.z >> 9, (short) -706);
        HeightInfo heightInfo = this.worldMap.getHeightInfo(this.plane, (int) pos.x >> 9, (int) pos.z >> 9, 237126394);
        int offsetY = 0;
        if(null != linkNode && ((AreaEntity)linkNode.model).active) {
            offsetY = linkNode.model.getOffsetY(775717737);
        }

        // Height 40 against no link node: 40 > 0 holds, so offsetY becomes -40, and a stored
        // offset of -40 then causes no move.
        if(heightInfo != null && heightInfo.height > -offsetY) {
            offsetY = -heightInfo.height;
        }

        if(offsetY != this.heightOffset * -996237723) {
            pos.y += (float)(offsetY - -996237723 * this.heightOffset);
            this.adjustPosition(pos);
            this.heightOffset = -1538792595 * offsetY;
        }

        Matrix matrix = context.getMatrix();
        matrix.setIdentity();
        if(0 == -996237723 * this.heightOffset) {
            int unusedX = 0;
            int unusedY = 0;
            int unusedZ = 0;
            TileGrid grid = this.worldMap.tileGrids[this.level];
            // sizeX 0 also leaves the four offsets at 0, so all corners sample pos.
            int sizeX = 1865518971 * this.extent << 1;
            int sizeZ = sizeX;
            int offX00 = -sizeX / 2;
            int offZ00 = -sizeZ / 2;
            int h00 = grid.getHeight((int) pos.x + offX00, (int) pos.z + offZ00, (short) 4315);
            int offX10 = sizeX / 2;
            int offZ10 = -sizeZ / 2;
            int h10 = grid.getHeight((int) pos.x + offX10, offZ10 + (int) pos.z, (short) -1802);
            int offX01 = -sizeX / 2;
            int offZ01 = sizeZ / 2;
            int h01 = grid.getHeight(offX01 + (int) pos.x, (int) pos.z + offZ01, (short) 7102);
            int offX11 = sizeX / 2;
            int offZ11 = sizeZ / 2;
            int h11 = grid.getHeight(offX11 + (int) pos.x, offZ11 + (int) pos.z, (short) 11328);
            int minNear = h00 < h10?h00:h10;
            int minFar = h01 < h11?h01:h11;
            int minRight = h10 < h11?h10:h11;
            int minLeft = h00 < h01?h00:h01;
            int angle;
            if(sizeZ != 0) {
                angle = (int)(Math.atan2(minNear - minFar, sizeZ) * 2607.5945876176133D) & 16383;
                if(angle != 0) {
                    matrix.rotate(1.0F, 0.0F, 0.0F, TrigTable.lookup(angle));
                }
            }

            if(0 != sizeX) {
                angle = (int)(Math.atan2(minLeft - minRight, sizeX) * 2607.5945876176133D) & 16383;
                if(0 != angle) {
                    matrix.rotate(0.0F, 0.0F, 1.0F, TrigTable.lookup(-angle));
                }
            }

            int heightSum = h11 + h00;
            if(h01 + h10 < heightSum) {
                heightSum = h10 + h01;
            }

            int lift = (heightSum >> 1) - (int) pos.y;
            if(0 != lift) {
                matrix.translate(0.0F, lift, 0.0F);
            }
        }

        pos.normalize();
        Vector3 origin = this.getLocation().position;
        matrix.translate(origin.x, origin.y - 10.0F, origin.z);
        RenderResult result = RenderFactory.create(true, -669722545);
        // Flag and extent are reset before drawing, as in every render method.
        this.drawnFlag = false;
        this.extent = 0;
        ModelInstance instance;
        if(-1 != this.primaryModelId * 1485691949) {
            instance = ArchiveCache.sharedPool.loadModelWithFlags(this.primaryModelId * 1485691949, (byte) -126).prepareInstance(context, 526336, -169848043 * this.attachmentOffset, null, null, 688879721 * this.widthSeed, this.depthSeed * 1440824139, 196564855 * this.heightSeed, -2058977235 * this.spread, 1738495176);
            if(instance != null) {
                if(this.primaryOverlay == null) {
                    scratchMatrix.setIdentity();
                } else {
                    scratchMatrix.copyFrom(this.primaryOverlay);
                }

                scratchMatrix.multiply(matrix);
                instance.render(scratchMatrix, this.animIds[2], 0);
                this.drawnFlag |= instance.isAnimating();
                this.extent = instance.getExtent() * 1542191027;
            }
        }

        if(-1 != 1752047907 * this.secondaryModelId) {
            instance = ArchiveCache.sharedPool.loadModelWithFlags(this.secondaryModelId * 1752047907, (byte) -93).prepareInstance(context, 526336, -577889755 * this.secondaryOffset, null, null, this.widthSeed * 688879721, this.depthSeed * 1440824139, 196564855 * this.heightSeed, this.spread * -2058977235, 2050176589);
            if(instance != null) {
                if(this.secondaryModel == null) {
                    scratchMatrix.setIdentity();
                } else {
                    scratchMatrix.copyFrom(this.secondaryModel);
                }

                scratchMatrix.multiply(matrix);
                instance.render(scratchMatrix, this.animIds[1], 0);
                this.drawnFlag |= instance.isAnimating();
                if(instance.getExtent() > this.extent * 1865518971) {
                    this.extent = instance.getExtent() * 1542191027;
                }
            }
        }

        // The base model uses animIds[0] and its extent replaces a smaller one.
        instance = ArchiveCache.sharedPool.loadModelWithFlags(baseModelId * -1056422905, (byte) -17).prepareInstance(context, 526336, hullModelSlot * 13273919, null, null, 688879721 * this.widthSeed, this.depthSeed * 1440824139, 196564855 * this.heightSeed, this.spread * -2058977235, 1627014973);
        if(instance != null) {
            if(this.primaryModel == null) {
                scratchMatrix.setIdentity();
            } else {
                scratchMatrix.copyFrom(this.primaryModel);
            }

            scratchMatrix.multiply(matrix);
            instance.render(scratchMatrix, this.animIds[0], 0);
            this.drawnFlag |= instance.isAnimating();
            if(instance.getExtent() > 1865518971 * this.extent) {
                this.extent = instance.getExtent() * 1542191027;
            }
        }

        return result;
    }

    /**
     * Same construction as randomTransform.
     */
    public static Matrix randomTransformC() {
        Matrix matrix = new Matrix();
        matrix.setAxisAngle(0.0F, 1.0F, 0.0F, (float)(Math.random() * 3.141592653589793D * 2.0D));
        matrix.translate((float)(0.5D + 0.5D * Math.random()) * 256.0F - 128.0F, 0.0F, 0.0F);
        matrix.rotateAboutAxis(0.0F, 1.0F, 0.0F, (float)(Math.random() * 3.141592653589793D * 2.0D));
        return matrix;
    }

    /**
     * Same construction as randomTransform.
     */
    public static Matrix randomTransformD() {
        Matrix matrix = new Matrix();
        matrix.setAxisAngle(0.0F, 1.0F, 0.0F, (float)(Math.random() * 3.141592653589793D * 2.0D));
        matrix.translate((float)(0.5D + 0.5D * Math.random()) * 256.0F - 128.0F, 0.0F, 0.0F);
        matrix.rotateAboutAxis(0.0F, 1.0F, 0.0F, (float)(Math.random() * 3.141592653589793D * 2.0D));
        return matrix;
    }

    /**
     * Same bound-height maximum as getBoundsHeight.
     */
    @Override
    int getMaxModelHeight() {
        int maxHeight = -2086834849 * ArchiveCache.sharedPool.loadModelWithFlags(baseModelId * -1056422905, (byte) -89).boundHeight;
        ItemDef def;
        if(-1 != this.secondaryModelId * 1752047907) {
            def = ArchiveCache.sharedPool.loadModelWithFlags(this.secondaryModelId * 1752047907, (byte) -28);
            if(def.boundHeight * -2086834849 > maxHeight) {
                maxHeight = def.boundHeight * -2086834849;
            }
        }

        if(-1 != 1485691949 * this.primaryModelId) {
            def = ArchiveCache.sharedPool.loadModelWithFlags(this.primaryModelId * 1485691949, (byte) -75);
            if(-2086834849 * def.boundHeight > maxHeight) {
                maxHeight = -2086834849 * def.boundHeight;
            }
        }

        return maxHeight;
    }

    /**
     * Same bound-height maximum as getBoundsHeight; definitions are loaded again on every call.
     */
    @Override
    int getMaxBoundHeight() {
        int maxHeight = -2086834849 * ArchiveCache.sharedPool.loadModelWithFlags(baseModelId * -1056422905, (byte) -38).boundHeight;
        ItemDef def;
        if(-1 != this.secondaryModelId * 1752047907) {
            def = ArchiveCache.sharedPool.loadModelWithFlags(this.secondaryModelId * 1752047907, (byte) -35);
            if(def.boundHeight * -2086834849 > maxHeight) {
                maxHeight = def.boundHeight * -2086834849;
            }
        }

        if(-1 != 1485691949 * this.primaryModelId) {
            def = ArchiveCache.sharedPool.loadModelWithFlags(this.primaryModelId * 1485691949, (byte) -18);
            if(-2086834849 * def.boundHeight > maxHeight) {
                maxHeight = -2086834849 * def.boundHeight;
            }
        }

        return maxHeight;
    }
}
