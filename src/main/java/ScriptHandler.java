/**
 * Draws one cached sprite placed according to a Location, and hosts a set of static script-op
 * handlers. Each instance pairs an ArchiveCache with a Location. The areAssetsReady variants ask
 * the store whether the file at the location's positionX exists. The loadModels variants load that
 * same file into stream. The draw variants place stream using the location's alignment and
 * spawnKind against the client's base size. The static ops read arguments from a ScriptState int
 * stack, query widgets, regions or the renderer, and write results back onto that stack.
 * findIndexByName searches client.ignores.
 */
public class ScriptHandler implements OverlayApi {

    final ArchiveCache store;
    final Location config;
    /**
     * stream stays null until one of the loadModels variants runs. The draw methods dereference it
     * whenever apply is true, so drawing before loading throws.
     */
    SpriteRenderer stream;
    protected static int lastIndex;
    public static DefinitionLoader sceneHandle;
    public static int counter;
    /** The tables script ops 470, 1127 and 601 read (470/601: 001 twin holder SceneY); set by no file. */
    static IntArrayTable spriteTable;
    static TextEntryTable textTable;
    static IntValueTable valueTable;

    ScriptHandler(ArchiveCache store, Location config) {
        try {
            this.store = store;
            this.config = config;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("hy.<init>(").append(')').toString());
        }
    }

    /**
     * All four load variants make the same call and differ only in the trailing int and in whether
     * a RuntimeException is wrapped with a tag. Each call replaces stream.
     */
    @Override
    public void loadModels(byte pad) {
        try {
            this.stream = HuffmanCodec.loadCachedSprite(this.store, 1213130113 * this.config.positionX, 322287688);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("hy.y(").append(')').toString());
        }
    }

    @Override
    public void drawTimedText(boolean apply, int pad) {
        try {
            // When apply is false nothing is drawn and stream is never read, so it may still be
            // null in that case.
            if (apply) {
                // x is the alignment offset for the sprite width within the scaled client base
                // width, plus the location's scaled width. y follows the same pattern, using
                // spawnKind, the sprite height, the base height and the scaled height.
                int x = this.config.alignment.offsetFor(this.stream.getWidth(), 942850345 * client.baseWidth, (byte) 70)
                        + 410256755 * this.config.width;
                int y = this.config.spawnKind.computeOffset(this.stream.getHeight(), client.baseHeight * 1399684575, 2051844371)
                        + 1317853431 * this.config.height;
                this.stream.drawSpriteDefault(x, y);
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("hy.c(").append(')').toString());
        }
    }

    @Override
    public void loadModelsAlt() {
        this.stream = HuffmanCodec.loadCachedSprite(this.store, 1213130113 * this.config.positionX, 635073563);
    }

    @Override
    public boolean areAssetsReady(byte pad) {
        try {
            // This checks the same scaled positionX that the load methods read, so a true result
            // concerns exactly the file they will load.
            return this.store.hasFileStrict(this.config.positionX * 1213130113, -579388860);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("hy.b(").append(')').toString());
        }
    }

    @Override
    public void drawLabelText(boolean apply) {
        if (apply) {
            // Placement is identical to drawTimedText; the only difference is that no exception
            // wrapping happens here.
            int x = this.config.alignment.offsetFor(this.stream.getWidth(), 942850345 * client.baseWidth, (byte) 58)
                    + 410256755 * this.config.width;
            int y = this.config.spawnKind.computeOffset(this.stream.getHeight(), client.baseHeight * 1399684575, 2100252292)
                    + 1317853431 * this.config.height;
            this.stream.drawSpriteDefault(x, y);
        }
    }

    @Override
    public boolean areAssetsReadyChecked() {
        return store.hasFileStrict(config.positionX * 1213130113, 1714150375);
    }

    @Override
    public boolean areAssetsReadyAlt() {
        return store.hasFileStrict(config.positionX * 1213130113, 1903142573);
    }

    @Override
    public void loadModelsDefault() {
        this.stream = HuffmanCodec.loadCachedSprite(this.store, this.config.positionX * 1213130113, 793749653);
    }

    @Override
    public void loadModelsChecked() {
        this.stream = HuffmanCodec.loadCachedSprite(this.store, this.config.positionX * 1213130113, 326595862);
    }

    @Override
    public void drawTextWithTimer(boolean apply) {
        if (apply) {
            // Placement is identical to drawTimedText, again without exception wrapping.
            int x = this.config.alignment.offsetFor(this.stream.getWidth(), 942850345 * client.baseWidth, (byte) 94)
                    + 410256755 * this.config.width;
            int y = this.config.spawnKind.computeOffset(this.stream.getHeight(), client.baseHeight * 1399684575, 2139117030)
                    + 1317853431 * this.config.height;
            this.stream.drawSpriteDefault(x, y);
        }
    }

    static final void opMessage(ScriptState frame, int pad) {
        try {
            // The upper 16 bits of the packed value select the script context; for example, packed
            // 0x00050003 uses scriptContexts[5]. The whole packed value is passed to
            // getWidgetForId. A negative or too-large upper half throws on the array access, and
            // that failure is wrapped.
            int packed = frame.intStack[(frame.intStackPointer -= -907097457) * 699208815];
            WidgetScripts.handleMessage(AbstractInterfaceOverlay.getWidgetForId(packed, 683144030), PackedBitsChange.scriptContexts[packed >> 16], frame, (byte) 59);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("hy.mn(").append(')').toString());
        }
    }

    static final void opSetPosition(ScriptState frame, int pad) {
        try {
            int packed = frame.intStack[(frame.intStackPointer -= -907097457) * 699208815];
            // Operand handling matches opMessage, but the widget and its context go to
            // NetRequest.handlePosition instead.
            NetRequest.handlePosition(AbstractInterfaceOverlay.getWidgetForId(packed, -1356032114), PackedBitsChange.scriptContexts[packed >> 16], frame, -496784650);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("hy.nq(").append(')').toString());
        }
    }

    static final void opGetValue(ScriptState frame, byte pad) {
        try {
            int packedPosition = frame.intStack[(frame.intStackPointer -= -907097457) * 699208815];
            ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId(packedPosition, -1873981349);
            // The opposite-sign adjustment cancels the read step, so the width result is written
            // with the pointer back at its start. If getWidgetForId returns null, the field access
            // throws and the failure is wrapped.
            frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = 1520272877 * widget.layoutWidth;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("hy.rf(").append(')').toString());
        }
    }

    static final void opPushIndex(ScriptState frame, int pad) {
        try {
            // Unlike the other ops, the pointer adjustment is a separate statement and the read
            // index has no -1 offset. Nothing is written back, so only the read step changes the
            // pointer.
            frame.intStackPointer -= -907097457;
            int index = frame.intStack[699208815 * frame.intStackPointer];
            IndexedCache.curveOwner.finishGroup(index, 1965908807);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("hy.tn(").append(')').toString());
        }
    }

    static final void opGetFrameStats(ScriptState frame, byte pad) {
        try {
            int id = frame.intStack[(frame.intStackPointer -= -907097457) * 699208815];
            GroundOverlay area = MinimapController.findRegionById(id);
            // Four slots are written in both branches, so the pointer moves the same distance
            // whether or not the region exists. A missing region yields four zeros. Otherwise the
            // op writes minX, minY, maxX and maxY in that order, each multiplied by its own
            // constant.
            if (null == area) {
                frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = 0;
                frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = 0;
                frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = 0;
                frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = 0;
            } else {
                frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = area.minX * -874872073;
                frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = area.minY * 922966291;
                frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = area.maxX * 1665315579;
                frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = area.maxY * 19093567;
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("hy.agu(").append(')').toString());
        }
    }

    static final void opGetArrayLength(ScriptState frame, int pad) {
        try {
            // Exactly one value is written in either case: the entry count when listing is
            // enabled, otherwise 0.
            if (GameContext.listingEnabled) {
                ListingEntry[] entries = ListingSource.getEntries(-699269284);
                frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = entries.length;
            } else {
                frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = 0;
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("hy.ahh(").append(')').toString());
        }
    }

    static final void opGetMinMax(ScriptState frame, byte pad) {
        try {
            // Only route mode with a borderless renderer is handled. Any other combination throws
            // a bare RuntimeException, which the catch below wraps like any other failure.
            if (SceneLoader.renderer.getSceneType(157384601) == CameraControllerType.routeMode
                    && SceneLoader.renderer.getRendererType((short) -21681) == ScreenMode2.BORDERLESS) {
                Vector3 focus = ((PathRenderer) SceneLoader.renderer.getControllerAlt(765278332)).getCurrentPosition((byte) 96);
                Vector3 center = ((AnimationCameraFocus) SceneLoader.renderer.getRenderer(716825859)).getModel(-913109115);
                // subtract runs on the object returned by obtainCopy, not on focus itself. The int
                // cast truncates the length toward zero; for example, 12.9 becomes 12.
                Vector3 delta = Vector3.obtainCopy(focus);
                delta.subtract(center);
                frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = (int) delta.length();
            } else {
                throw new RuntimeException();
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("hy.akw(").append(')').toString());
        }
    }

    static final void opPushZero(ScriptState frame, int pad) {
        try {
            // Writes the constant 0 using the same step the other ops use for results, without
            // reading an operand first.
            frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = 0;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("hy.apy(").append(')').toString());
        }
    }

    public static final int findIndexByName(String name, short pad) {
        try {
            // A null or empty name returns -1 without scanning. Otherwise the first ignores entry
            // whose name matches case-insensitively wins, so "ABC" matches "abc" and a later
            // duplicate is never returned. The scan stops at the scaled idleTicks count, not at
            // the array's length.
            if (name != null && name.length() != 0) {
                for (int index = 0; index < -1191209937 * client.idleTicks; ++index) {
                    if (name.equalsIgnoreCase(client.ignores[index].name)) {
                        return index;
                    }
                }

                return -1;
            } else {
                return -1;
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("hy.mg(").append(')').toString());
        }
    }

}
