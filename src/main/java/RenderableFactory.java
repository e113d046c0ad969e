/**
 * Builds a loading-screen element (OverlayApi) for each ChannelSource by its type tag, and lazily holds one NewsLoader
 * that is shared by every getter below.
 */
public class RenderableFactory {
    /**
     * Archive handed only to the overlays that take two archives, always as their second argument
     * after primaryArchive.
     */
    ArchiveCache secondaryArchive;
    /**
     * Null until the first call to any of the four getters; from then on each getter returns this
     * same NewsFetcher.
     */
    NewsFetcher cache;
    ArchiveCache primaryArchive;

    /**
     * The int argument is ignored, so the different numbers passed by createRenderable and
     * createRenderableAlt still yield the one shared instance.
     */
    NewsFetcher getCache(int i) {
	if (cache == null)
	    cache = new NewsFetcher();
	return cache;
    }

    /**
     * Reads the type tag from the source and returns a new overlay for it, casting the source to
     * the class that tag expects; a source whose class does not fit its tag throws
     * ClassCastException at the cast.
     */
    public OverlayApi createRenderable(ChannelSource source) {
	if (source == null)
	    return null;
	ValueType type
	    = source.getChannelB((byte) -80);
	// The only tag built from the source alone, with no archive or fetcher.
	if (type == ValueType.VALUE_1)
	    return new ConfigHolder((IntParser) source);
	// The only tag that gets the shared NewsFetcher instead of an archive.
	if (ValueType.VALUE_5 == type)
	    return new NativeLoader
		       (this.getCache(1004974056),
			(SpawnEntry) source);
	// Tags VALUE_6, VALUE_7 and VALUE_9 receive only primaryArchive; every other archive-based tag
	// also receives secondaryArchive.
	if (ValueType.VALUE_6 == type)
	    return new ScriptHandler(this.primaryArchive,
					 (Location) source);
	if (ValueType.VALUE_7 == type)
	    return new SpinningSceneY
		       (this.primaryArchive,
			(ExtendedLocation) source);
	if (ValueType.VALUE_2 == type)
	    return new ColorProgressOverlay
		       (this.primaryArchive,
			this.secondaryArchive,
			(OffsetPlacement) source);
	if (ValueType.VALUE_3 == type)
	    return new SpriteBarOverlay
		       (this.primaryArchive,
			this.secondaryArchive,
			(SpriteBarElement) source);
	if (ValueType.VALUE_4 == type)
	    return new TimedWidgetOverlayBar
		       (this.primaryArchive,
			this.secondaryArchive,
			(TimedWidgetOverlayBarConfig) source);
	if (ValueType.VALUE_8 == type)
	    return new ModelWidget
		       (this.primaryArchive,
			this.secondaryArchive,
			(SpawnDefinition) source);
	if (ValueType.VALUE_9 == type)
	    return new ViewportController(this.primaryArchive,
						 (IntOptionDecoder) source);
	if (type == ValueType.VALUE_10)
	    return new TimedWidgetOverlayBarShifted
		       (this.primaryArchive,
			this.secondaryArchive,
			(SpawnRecord) source);
	if (type == ValueType.VALUE_11)
	    return new ProgressLabelController
		       (this.primaryArchive,
			this.secondaryArchive,
			(SpawnDefinition2) source);
	// Reached for a null tag or any tag not tested above, so callers must handle a null result.
	return null;
    }

    /**
     * Same tag-to-overlay mapping as createRenderable; only the byte passed to getChannelB and the
     * ignored number passed to getCache differ, and i is unused.
     */
    public OverlayApi createRenderableAlt(ChannelSource source, int i) {
	if (source == null)
	    return null;
	ValueType type
	    = source.getChannelB((byte) 8);
	if (type == ValueType.VALUE_1)
	    return new ConfigHolder((IntParser) source);
	if (ValueType.VALUE_5 == type)
	    return new NativeLoader
		       (this.getCache(1702254246),
			(SpawnEntry) source);
	if (ValueType.VALUE_6 == type)
	    return new ScriptHandler(this.primaryArchive,
					 (Location) source);
	if (ValueType.VALUE_7 == type)
	    return new SpinningSceneY
		       (this.primaryArchive,
			(ExtendedLocation) source);
	if (ValueType.VALUE_2 == type)
	    return new ColorProgressOverlay
		       (this.primaryArchive,
			this.secondaryArchive,
			(OffsetPlacement) source);
	if (ValueType.VALUE_3 == type)
	    return new SpriteBarOverlay
		       (this.primaryArchive,
			this.secondaryArchive,
			(SpriteBarElement) source);
	if (ValueType.VALUE_4 == type)
	    return new TimedWidgetOverlayBar
		       (this.primaryArchive,
			this.secondaryArchive,
			(TimedWidgetOverlayBarConfig) source);
	if (ValueType.VALUE_8 == type)
	    return new ModelWidget
		       (this.primaryArchive,
			this.secondaryArchive,
			(SpawnDefinition) source);
	if (ValueType.VALUE_9 == type)
	    return new ViewportController(this.primaryArchive,
						 (IntOptionDecoder) source);
	if (type == ValueType.VALUE_10)
	    return new TimedWidgetOverlayBarShifted
		       (this.primaryArchive,
			this.secondaryArchive,
			(SpawnRecord) source);
	if (type == ValueType.VALUE_11)
	    return new ProgressLabelController
		       (this.primaryArchive,
			this.secondaryArchive,
			(SpawnDefinition2) source);
	return null;
    }

    /**
     * Stores both archives as given and leaves cache null until a getter needs it.
     */
    public RenderableFactory(ArchiveCache primary
					      , ArchiveCache secondary) {
	this.primaryArchive = primary;
	this.secondaryArchive = secondary;
    }

    /**
     * Same lazy creation as getCache, without the ignored argument.
     */
    NewsFetcher getLazyCache() {
	if (cache == null)
	    cache = new NewsFetcher();
	return cache;
    }

    NewsFetcher getSharedCache() {
	if (cache == null)
	    cache = new NewsFetcher();
	return cache;
    }

    NewsFetcher getInternalCache() {
	if (cache == null)
	    cache = new NewsFetcher();
	return cache;
    }

    /**
     * Pops the top two ints from the script stack and passes them to IndexedCache.curveOwner.spawnWithAlpha in
     * stack order, lower slot first.
     */
    static final void invokeWithStackArgs(ScriptState scriptState,
					  int i) {
	// The pointer is lowered before either read, so both reads index from the new top position and
	// the slot just above it.
	scriptState.intStackPointer -= -1814194914;
	IndexedCache.curveOwner.spawnWithAlpha
	    (scriptState.intStack[scriptState.intStackPointer * 699208815],
	     (scriptState.intStack
	      [scriptState.intStackPointer * 699208815 + 1]),
	     2016595243);
    }

    /**
     * Stores each coordinate relative to the camera origin, scaled by a constant; for x 3200 with
     * originX 3000 the difference 200 is what gets scaled. The third argument is unused.
     */
    public static void setOffsets(int x, int y, int unused) {
	MinimapController.pendingTargetX
	    = (x - CameraOffsetHolder.originX) * -1940257183;
	MinimapController.pendingTargetY
	    = -320909135 * (y - CameraOffsetHolder.originY);
    }

    /**
     * Applies the same expiry bound i to the four ObjectDef caches in turn; the second argument is
     * unused.
     */
    public static void clearCaches(int i, int unused) {
	ObjectDef.rasterCache.expireBefore(i, -371842810);
	ObjectDef.modelCache.expireBefore(i, -1789851429);
	ObjectDef.frameCache.expireBefore(i, -1431746746);
	ObjectDef.modelInstanceCache.expireBefore(i, -1692360773);
    }

    /**
     * Letters, digits and . - * _ are copied as they are, a space becomes '+', and every other
     * character is percent-escaped from the byte toCp1252Byte returns; the short argument is
     * unused.
     */
    public static String urlEncode(CharSequence string, short i) {
	int length = string.length();
	StringBuilder stringbuilder = new StringBuilder(length);
	for (int index = 0; index < length; index++) {
	    char c = string.charAt(index);
	    if (c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z'
		|| c >= '0' && c <= '9' || '.' == c || '-' == c || '*' == c
		|| '_' == c)
		stringbuilder.append(c);
	    else if (c == ' ')
		stringbuilder.append('+');
	    else {
		// percent-escape the character's byte as two uppercase hex digits
		int value = ModelBuilder.toCp1252Byte(c, 16711935);
		stringbuilder.append('%');
		// Each nibble becomes one uppercase hex digit: 10 to 15 add 55 ('A' is 65), 0 to 9 add 48
		// ('0' is 48); a byte 0xE9 gives "%E9".
		int nibble = value >> 4 & 0xf;
		if (nibble >= 10)
		    stringbuilder.append((char) (55 + nibble));
		else
		    stringbuilder.append((char) (nibble + 48));
		nibble = value & 0xf;
		if (nibble >= 10)
		    stringbuilder.append((char) (55 + nibble));
		else
		    stringbuilder.append((char) (nibble + 48));
	    }
	}
	return stringbuilder.toString();
    }
}
