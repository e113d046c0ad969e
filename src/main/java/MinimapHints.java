/*
 * Loads the minimap hint sprites and three fonts into static state, and also holds several
 * unrelated client helpers. A readHintIds or loadPlaneIds variant runs first: it looks up named
 * files in an archive and stores their ids, each multiplied by one constant and read back
 * everywhere through a second fixed constant. The loadMinimapModels and loadPlaneSprites variants
 * then build renderers from those ids, and the clear methods drop the renderers again. The other
 * methods route a URL to a browser or script function, adjust a script's int stack, toggle
 * LinkList.dataFile's active setting, draw a rotating compass icon and record archive references.
 */
import java.net.URL;

public class MinimapHints {

    /**
     * planeIdA, planeIdB and planeIdC hold the ids of p11_full, p12_full and b12_full in scaled
     * form. Every read here multiplies planeIdA by -292869445, planeIdB by -1414627977 and
     * planeIdC by 2114814687, so a changed store constant needs a matching read constant.
     */
    static int planeIdA;

    static int planeIdB;

    static int planeIdC;

    /**
     * Hint group ids set by readHintIds* and kept in the same scaled form. The name_icons, compass
     * and otherlevel ids are stored in ShapeMask.sharedInt, ConnectionEndpoint.lastIndex and
     * SceneLoader.frameCounter instead of here.
     */
    static int headIconsId;

    static int mapMarkersId;

    static int mapFlagId;

    static int crossId;
    static int mapDotsId;
    /**
     * Only countEnabledHints reads floorShadowsId; none of the loaders here builds renderers from
     * it.
     */
    static int floorShadowsId;
    static int mapEdgeId;

    /**
     * Each array is built by loadMinimapModels* with one renderer per loaded sprite, in group
     * order. Each is null before loading and again after clearMinimapModels*.
     */
    static SpriteRenderer[] mapEdgeModels;
    static SpriteRenderer[] headIconModels;
    static SpriteRenderer[] mapMarkerModels;
    static SpriteRenderer[] mapFlagModels;
    static SpriteRenderer[] crossModels;
    static SpriteRenderer[] mapDotModels;
    static SpriteRenderer[] nameIconModels;
    /**
     * compassModel and otherLevelModel each hold only the first sprite of their group.
     * drawHintIcon draws compassModel rotated.
     */
    static SpriteRenderer compassModel;
    static SpriteRenderer otherLevelModel;
    /**
     * The three general fonts (p11_full, p12_full, b12_full) and their metrics, loaded by
     * loadPlaneSprites.
     */
    public static MarkupTextRenderer p11Font;
    public static MarkupTextRenderer p12Font;
    public static MarkupTextRenderer b12Font;
    /**
     * clearMinimapModels* leaves the metrics alone and nulls only the three renderers.
     */
    public static BitmapFont p11Metrics;
    public static BitmapFont p12Metrics;
    public static BitmapFont b12Metrics;

    /**
     * readHintIds* must run first, because every group id comes from them. Each renderer array
     * takes its length from the loaded sprite array, so an empty group gives an empty array, not
     * null.
     */
    public static void loadMinimapModels(RenderToolkit rctx, ArchiveCache src) {

        SpriteBase[] headIconsSprites = SpriteLoader.loadSpriteArray(src, headIconsId * 1971653229, 0);
        MinimapHints.headIconModels = new SpriteRenderer[headIconsSprites.length];

        for (int idx = 0; idx < headIconsSprites.length; ++idx) {
            MinimapHints.headIconModels[idx] = rctx.createSprite(headIconsSprites[idx], true);
        }

        SpriteBase[] mapMarkersSprites = SpriteLoader.loadSpriteArray(src, 591663801 * mapMarkersId, 0);
        MinimapHints.mapMarkerModels = new SpriteRenderer[mapMarkersSprites.length];

        for (int idx = 0; idx < mapMarkersSprites.length; ++idx) {
            MinimapHints.mapMarkerModels[idx] = rctx.createSprite(mapMarkersSprites[idx], true);
        }

        SpriteBase[] mapFlagSprites = SpriteLoader.loadSpriteArray(src, mapFlagId * 1819935483, 0);
        MinimapHints.mapFlagModels = new SpriteRenderer[mapFlagSprites.length];
        // (int)(Math.random() * 50) gives 0..49, so each channel offset falls in -25..24. For
        // example, a random value of 0.999 gives 49 - 25 = 24.
        int halfRange = 25;
        for (int i = 0; i < mapFlagSprites.length; ++i) {
            int r = -halfRange + (int) (Math.random() * halfRange * 2);
            int g = -halfRange + (int) (Math.random() * halfRange * 2);
            int b = -halfRange + (int) (Math.random() * halfRange * 2);
            // The tint changes the SpriteBase before createSprite, so the renderer is built from
            // the shifted colours. Every sprite draws its own three offsets, so the result differs
            // on each load.
            mapFlagSprites[i].adjustColor(r, g, b);
            MinimapHints.mapFlagModels[i] = rctx.createSprite(mapFlagSprites[i], true);
        }

        SpriteBase[] crossSprites = SpriteLoader.loadSpriteArray(src, -988604819 * crossId, 0);
        MinimapHints.crossModels = new SpriteRenderer[crossSprites.length];
        for (int idx = 0; idx < crossSprites.length; idx++) {
            MinimapHints.crossModels[idx] = rctx.createSprite(crossSprites[idx], true);
        }

        SpriteBase[] mapDotsSprites = SpriteLoader.loadSpriteArray(src, 1535550373 * MinimapHints.mapDotsId, 0);
        MinimapHints.mapDotModels = new SpriteRenderer[mapDotsSprites.length];
        // Map dots and name icons use a narrower spread, -12..11 per channel.
        halfRange = 12;

        for (int idx = 0; idx < mapDotsSprites.length; ++idx) {
            int r = -halfRange + (int) (Math.random() * halfRange * 2);
            int g = -halfRange + (int) (Math.random() * halfRange * 2);
            int b = -halfRange + (int) (Math.random() * halfRange * 2);
            mapDotsSprites[idx].adjustColor(r, g, b);
            MinimapHints.mapDotModels[idx] = rctx.createSprite(mapDotsSprites[idx], true);
        }

        // The name_icons group id comes from ShapeMask.sharedInt, written by readHintIds*.
        SpriteBase[] nameIconsSprites = SpriteLoader.loadSpriteArray(src, ShapeMask.sharedInt * -865261329, 0);
        MinimapHints.nameIconModels = new SpriteRenderer[nameIconsSprites.length];
        halfRange = 12;
        for (int i = 0; i < nameIconsSprites.length; ++i) {
            int r = -halfRange + (int) (Math.random() * halfRange * 2);
            int g = -halfRange + (int) (Math.random() * halfRange * 2);
            int b = -halfRange + (int) (Math.random() * halfRange * 2);
            nameIconsSprites[i].adjustColor(r, g, b);
            MinimapHints.nameIconModels[i] = rctx.createSprite(nameIconsSprites[i], true);
        }

        // loadSpriteFirst yields a single sprite, so compass and otherlevel each get one renderer,
        // not an array.
        MinimapHints.compassModel = rctx.createSprite(SpriteLoader.loadSpriteFirst(src, ConnectionEndpoint.lastIndex * 1006259479, 0), true);
        MinimapHints.otherLevelModel = rctx.createSprite(SpriteLoader.loadSpriteFirst(src, SceneLoader.frameCounter * -1565143333, 0), true);
        SpriteBase[] mapEdgeSprites = SpriteLoader.loadSpriteArray(src, 101940279 * MinimapHints.mapEdgeId, 0);
        mapEdgeModels = new SpriteRenderer[mapEdgeSprites.length];

        for (int i = 0; i < mapEdgeSprites.length; ++i) {
            mapEdgeModels[i] = rctx.createSprite(mapEdgeSprites[i], true);
        }

    }

    /**
     * Finds the three font files by name in src and stores their scaled ids for loadPlaneSprites*
     * and getPlaneIds*. loadPlaneIdsB and loadPlaneIdsC make the same lookups and differ only in
     * the second argument.
     */
    public static void loadPlaneIdsA(ArchiveCache src) {
        planeIdA = src.findNamedFile("p11_full", -1141183360) * -2018932109;
        planeIdB = src.findNamedFile("p12_full", 570054584) * -822383545;
        planeIdC = src.findNamedFile("b12_full", -761189454) * 443988255;
    }

    public static void loadPlaneIdsB(ArchiveCache src) {
        planeIdA = src.findNamedFile("p11_full", -1724378164) * -2018932109;
        planeIdB = src.findNamedFile("p12_full", -635642685) * -822383545;
        planeIdC = src.findNamedFile("b12_full", 2050725248) * 443988255;
    }

    /**
     * Returns a new array each call, holding the ids decoded in the order p11, p12, b12, so
     * callers may change it freely.
     */
    public static int[] getPlaneIdsA() {
        return new int[] {-292869445 * planeIdA, -1414627977 * planeIdB, 2114814687 * planeIdC};
    }

    /**
     * Each plane group is loaded twice, once as a text renderer and once as a plain asset, both
     * from client.font.
     */
    public static void loadPlaneSprites(RenderToolkit rctx) {
        // The renderer and the metrics for one font come from the same decoded id in client.font,
        // so loadPlaneIds* must run first. The cast throws ClassCastException if getObject returns
        // any other type.
        p11Font = (MarkupTextRenderer) ScriptHandlers.audioMixerState.getObject(client.font, planeIdA * -292869445, true, true, (byte) 1);
        p11Metrics = ScriptHandlers.audioMixerState.loadFontMetrics(client.font, planeIdA * -292869445, (byte) 113);
        p12Font = (MarkupTextRenderer) ScriptHandlers.audioMixerState.getObject(client.font, planeIdB * -1414627977, true, true, (byte) 1);
        p12Metrics = ScriptHandlers.audioMixerState.loadFontMetrics(client.font, planeIdB * -1414627977, (byte) 112);
        b12Font = (MarkupTextRenderer) ScriptHandlers.audioMixerState.getObject(client.font, 2114814687 * planeIdC, true, true, (byte) 1);
        b12Metrics = ScriptHandlers.audioMixerState.loadFontMetrics(client.font, planeIdC * 2114814687, (byte) 115);
    }

    /**
     * Stores ten named-file ids found in src, three of them in other classes' statics.
     * loadMinimapModels* and countEnabledHints read them back through their paired constants.
     */
    public static void readHintIdsA(ArchiveCache src) {
        headIconsId = src.findNamedFile("hint_headicons", -1726028386) * -1972334747;
        mapMarkersId = src.findNamedFile("hint_mapmarkers", -1231108026) * 1115706249;
        mapFlagId = src.findNamedFile("mapflag", 1488679633) * -1223182285;
        crossId = src.findNamedFile("cross", 674946861) * 1702650725;
        mapDotsId = src.findNamedFile("mapdots", -1729920756) * 885754925;
        ShapeMask.sharedInt = src.findNamedFile("name_icons", 139822437) * -777320945;
        floorShadowsId = src.findNamedFile("floorshadows", -1559179687) * 1715800683;
        ConnectionEndpoint.lastIndex = src.findNamedFile("compass", 1185946645) * -317474137;
        SceneLoader.frameCounter = src.findNamedFile("otherlevel", 70636643) * -1741193901;
        mapEdgeId = src.findNamedFile("hint_mapedge", -951762063) * -2091320953;
    }

    /**
     * Same lookups and stores as readHintIdsA; only the second findNamedFile argument differs.
     */
    public static void readHintIdsB(ArchiveCache src) {
        headIconsId = src.findNamedFile("hint_headicons", -1466547831) * -1972334747;
        mapMarkersId = src.findNamedFile("hint_mapmarkers", -389209533) * 1115706249;
        mapFlagId = src.findNamedFile("mapflag", 1221849830) * -1223182285;
        crossId = src.findNamedFile("cross", -959146368) * 1702650725;
        mapDotsId = src.findNamedFile("mapdots", -480805011) * 885754925;
        ShapeMask.sharedInt = src.findNamedFile("name_icons", -2129862952) * -777320945;
        floorShadowsId = src.findNamedFile("floorshadows", -291740693) * 1715800683;
        ConnectionEndpoint.lastIndex = src.findNamedFile("compass", -1673376451) * -317474137;
        SceneLoader.frameCounter = src.findNamedFile("otherlevel", -145104861) * -1741193901;
        mapEdgeId = src.findNamedFile("hint_mapedge", -1614703997) * -2091320953;
    }

    public static int[] getPlaneIdsB() {
        return new int[] {-292869445 * planeIdA, -1414627977 * planeIdB, 2114814687 * planeIdC};
    }

    /**
     * Same lookups and stores as readHintIdsA; only the second findNamedFile argument differs.
     */
    public static void readHintIdsC(ArchiveCache src) {
        headIconsId = src.findNamedFile("hint_headicons", 849715619) * -1972334747;
        mapMarkersId = src.findNamedFile("hint_mapmarkers", 447150151) * 1115706249;
        mapFlagId = src.findNamedFile("mapflag", 1198776760) * -1223182285;
        crossId = src.findNamedFile("cross", 894327095) * 1702650725;
        mapDotsId = src.findNamedFile("mapdots", -2080717861) * 885754925;
        ShapeMask.sharedInt = src.findNamedFile("name_icons", -572317057) * -777320945;
        floorShadowsId = src.findNamedFile("floorshadows", 870985955) * 1715800683;
        ConnectionEndpoint.lastIndex = src.findNamedFile("compass", -768986999) * -317474137;
        SceneLoader.frameCounter = src.findNamedFile("otherlevel", -611135753) * -1741193901;
        mapEdgeId = src.findNamedFile("hint_mapedge", 1134243835) * -2091320953;
    }

    /**
     * Same loads as loadPlaneSprites; only the byte arguments to loadFontMetrics differ.
     */
    public static void loadPlaneSpritesB(RenderToolkit rctx) {
        p11Font = (MarkupTextRenderer) ScriptHandlers.audioMixerState.getObject(client.font, planeIdA * -292869445, true, true, (byte) 1);
        p11Metrics = ScriptHandlers.audioMixerState.loadFontMetrics(client.font, planeIdA * -292869445, (byte) 74);
        p12Font = (MarkupTextRenderer) ScriptHandlers.audioMixerState.getObject(client.font, planeIdB * -1414627977, true, true, (byte) 1);
        p12Metrics = ScriptHandlers.audioMixerState.loadFontMetrics(client.font, planeIdB * -1414627977, (byte) 96);
        b12Font = (MarkupTextRenderer) ScriptHandlers.audioMixerState.getObject(client.font, 2114814687 * planeIdC, true, true, (byte) 1);
        b12Metrics = ScriptHandlers.audioMixerState.loadFontMetrics(client.font, planeIdC * 2114814687, (byte) 113);
    }

    public static void loadPlaneIdsC(ArchiveCache src) {
        planeIdA = src.findNamedFile("p11_full", -604684685) * -2018932109;
        planeIdB = src.findNamedFile("p12_full", 788993287) * -822383545;
        planeIdC = src.findNamedFile("b12_full", -1354018328) * 443988255;
    }

    /**
     * Throws on every construction, so the class is used only through its static members.
     */
    MinimapHints() throws Throwable {
        throw new Error();
    }

    /**
     * Counts how many of the ten hint ids name a file present in src, giving a result from 0 to
     * 10. For example, if only compass and mapdots exist, it returns 2. floorShadows is counted
     * here even though no loader uses it.
     */
    public static int countEnabledHints(ArchiveCache src) {
        int i = 0;

        if (src.hasFileStrict(headIconsId * 1971653229, -110325765)) {
            ++i;
        }

        if (src.hasFileStrict(591663801 * mapMarkersId, -738156598)) {
            ++i;
        }

        if (src.hasFileStrict(1819935483 * mapFlagId, 1923272651)) {
            ++i;
        }

        if (src.hasFileStrict(crossId * -988604819, 1077196192)) {
            ++i;
        }

        if (src.hasFileStrict(MinimapHints.mapDotsId * 1535550373, -506838580)) {
            ++i;
        }

        if (src.hasFileStrict(ShapeMask.sharedInt * -865261329, 847551255)) {
            ++i;
        }

        // floorShadowsId is read with -1312271805 here, matching the factor paired with its store
        // above.
        if (src.hasFileStrict(MinimapHints.floorShadowsId * -1312271805, -796053776)) {
            ++i;
        }

        if (src.hasFileStrict(1006259479 * ConnectionEndpoint.lastIndex, -95020604)) {
            ++i;
        }

        if (src.hasFileStrict(-1565143333 * SceneLoader.frameCounter, 167098916)) {
            ++i;
        }

        if (src.hasFileStrict(MinimapHints.mapEdgeId * 101940279, 2001909362)) {
            ++i;
        }

        return i;
    }

    /**
     * Runs the same steps as loadMinimapModels, including the random tints, and overwrites every
     * renderer field.
     */
    public static void loadMinimapModelsB(RenderToolkit rctx, ArchiveCache src) {

        SpriteBase[] headIconsSprites = SpriteLoader.loadSpriteArray(src, headIconsId * 1971653229, 0);
        MinimapHints.headIconModels = new SpriteRenderer[headIconsSprites.length];

        for (int idx = 0; idx < headIconsSprites.length; ++idx) {
            MinimapHints.headIconModels[idx] = rctx.createSprite(headIconsSprites[idx], true);
        }

        SpriteBase[] mapMarkersSprites = SpriteLoader.loadSpriteArray(src, 591663801 * mapMarkersId, 0);
        MinimapHints.mapMarkerModels = new SpriteRenderer[mapMarkersSprites.length];

        for (int idx = 0; idx < mapMarkersSprites.length; ++idx) {
            MinimapHints.mapMarkerModels[idx] = rctx.createSprite(mapMarkersSprites[idx], true);
        }

        SpriteBase[] mapFlagSprites = SpriteLoader.loadSpriteArray(src, mapFlagId * 1819935483, 0);
        MinimapHints.mapFlagModels = new SpriteRenderer[mapFlagSprites.length];
        int halfRange = 25;
        for (int i = 0; i < mapFlagSprites.length; ++i) {
            int r = -halfRange + (int) (Math.random() * halfRange * 2);
            int g = -halfRange + (int) (Math.random() * halfRange * 2);
            int b = -halfRange + (int) (Math.random() * halfRange * 2);
            mapFlagSprites[i].adjustColor(r, g, b);
            MinimapHints.mapFlagModels[i] = rctx.createSprite(mapFlagSprites[i], true);
        }

        SpriteBase[] crossSprites = SpriteLoader.loadSpriteArray(src, -988604819 * crossId, 0);
        MinimapHints.crossModels = new SpriteRenderer[crossSprites.length];
        for (int idx = 0; idx < crossSprites.length; idx++) {
            MinimapHints.crossModels[idx] = rctx.createSprite(crossSprites[idx], true);
        }

        SpriteBase[] mapDotsSprites = SpriteLoader.loadSpriteArray(src, 1535550373 * MinimapHints.mapDotsId, 0);
        MinimapHints.mapDotModels = new SpriteRenderer[mapDotsSprites.length];
        halfRange = 12;

        for (int idx = 0; idx < mapDotsSprites.length; ++idx) {
            int r = -halfRange + (int) (Math.random() * halfRange * 2);
            int g = -halfRange + (int) (Math.random() * halfRange * 2);
            int b = -halfRange + (int) (Math.random() * halfRange * 2);
            mapDotsSprites[idx].adjustColor(r, g, b);
            MinimapHints.mapDotModels[idx] = rctx.createSprite(mapDotsSprites[idx], true);
        }

        SpriteBase[] nameIconsSprites = SpriteLoader.loadSpriteArray(src, ShapeMask.sharedInt * -865261329, 0);
        MinimapHints.nameIconModels = new SpriteRenderer[nameIconsSprites.length];
        halfRange = 12;
        for (int i = 0; i < nameIconsSprites.length; ++i) {
            int r = -halfRange + (int) (Math.random() * halfRange * 2);
            int g = -halfRange + (int) (Math.random() * halfRange * 2);
            int b = -halfRange + (int) (Math.random() * halfRange * 2);
            nameIconsSprites[i].adjustColor(r, g, b);
            MinimapHints.nameIconModels[i] = rctx.createSprite(nameIconsSprites[i], true);
        }

        MinimapHints.compassModel = rctx.createSprite(SpriteLoader.loadSpriteFirst(src, ConnectionEndpoint.lastIndex * 1006259479, 0), true);
        MinimapHints.otherLevelModel = rctx.createSprite(SpriteLoader.loadSpriteFirst(src, SceneLoader.frameCounter * -1565143333, 0), true);
        SpriteBase[] mapEdgeSprites = SpriteLoader.loadSpriteArray(src, 101940279 * MinimapHints.mapEdgeId, 0);
        mapEdgeModels = new SpriteRenderer[mapEdgeSprites.length];

        for (int i = 0; i < mapEdgeSprites.length; ++i) {
            mapEdgeModels[i] = rctx.createSprite(mapEdgeSprites[i], true);
        }

    }

    public static int[] getPlaneIdsC() {
        return new int[] {-292869445 * planeIdA, -1414627977 * planeIdB, 2114814687 * planeIdC};
    }

    /**
     * Runs the same steps as loadMinimapModels, including the random tints, and overwrites every
     * renderer field.
     */
    public static void loadMinimapModelsC(RenderToolkit rctx, ArchiveCache src) {

        SpriteBase[] headIconsSprites = SpriteLoader.loadSpriteArray(src, headIconsId * 1971653229, 0);
        MinimapHints.headIconModels = new SpriteRenderer[headIconsSprites.length];

        for (int idx = 0; idx < headIconsSprites.length; ++idx) {
            MinimapHints.headIconModels[idx] = rctx.createSprite(headIconsSprites[idx], true);
        }

        SpriteBase[] mapMarkersSprites = SpriteLoader.loadSpriteArray(src, 591663801 * mapMarkersId, 0);
        MinimapHints.mapMarkerModels = new SpriteRenderer[mapMarkersSprites.length];

        for (int idx = 0; idx < mapMarkersSprites.length; ++idx) {
            MinimapHints.mapMarkerModels[idx] = rctx.createSprite(mapMarkersSprites[idx], true);
        }

        SpriteBase[] mapFlagSprites = SpriteLoader.loadSpriteArray(src, mapFlagId * 1819935483, 0);
        MinimapHints.mapFlagModels = new SpriteRenderer[mapFlagSprites.length];
        int halfRange = 25;
        for (int i = 0; i < mapFlagSprites.length; ++i) {
            int r = -halfRange + (int) (Math.random() * halfRange * 2);
            int g = -halfRange + (int) (Math.random() * halfRange * 2);
            int b = -halfRange + (int) (Math.random() * halfRange * 2);
            mapFlagSprites[i].adjustColor(r, g, b);
            MinimapHints.mapFlagModels[i] = rctx.createSprite(mapFlagSprites[i], true);
        }

        SpriteBase[] crossSprites = SpriteLoader.loadSpriteArray(src, -988604819 * crossId, 0);
        MinimapHints.crossModels = new SpriteRenderer[crossSprites.length];
        for (int idx = 0; idx < crossSprites.length; idx++) {
            MinimapHints.crossModels[idx] = rctx.createSprite(crossSprites[idx], true);
        }

        SpriteBase[] mapDotsSprites = SpriteLoader.loadSpriteArray(src, 1535550373 * MinimapHints.mapDotsId, 0);
        MinimapHints.mapDotModels = new SpriteRenderer[mapDotsSprites.length];
        halfRange = 12;

        for (int idx = 0; idx < mapDotsSprites.length; ++idx) {
            int r = -halfRange + (int) (Math.random() * halfRange * 2);
            int g = -halfRange + (int) (Math.random() * halfRange * 2);
            int b = -halfRange + (int) (Math.random() * halfRange * 2);
            mapDotsSprites[idx].adjustColor(r, g, b);
            MinimapHints.mapDotModels[idx] = rctx.createSprite(mapDotsSprites[idx], true);
        }

        SpriteBase[] nameIconsSprites = SpriteLoader.loadSpriteArray(src, ShapeMask.sharedInt * -865261329, 0);
        MinimapHints.nameIconModels = new SpriteRenderer[nameIconsSprites.length];
        halfRange = 12;
        for (int i = 0; i < nameIconsSprites.length; ++i) {
            int r = -halfRange + (int) (Math.random() * halfRange * 2);
            int g = -halfRange + (int) (Math.random() * halfRange * 2);
            int b = -halfRange + (int) (Math.random() * halfRange * 2);
            nameIconsSprites[i].adjustColor(r, g, b);
            MinimapHints.nameIconModels[i] = rctx.createSprite(nameIconsSprites[i], true);
        }

        MinimapHints.compassModel = rctx.createSprite(SpriteLoader.loadSpriteFirst(src, ConnectionEndpoint.lastIndex * 1006259479, 0), true);
        MinimapHints.otherLevelModel = rctx.createSprite(SpriteLoader.loadSpriteFirst(src, SceneLoader.frameCounter * -1565143333, 0), true);
        SpriteBase[] mapEdgeSprites = SpriteLoader.loadSpriteArray(src, 101940279 * MinimapHints.mapEdgeId, 0);
        mapEdgeModels = new SpriteRenderer[mapEdgeSprites.length];

        for (int i = 0; i < mapEdgeSprites.length; ++i) {
            mapEdgeModels[i] = rctx.createSprite(mapEdgeSprites[i], true);
        }

    }

    /**
     * Nulls the three font renderers and every hint renderer. Metrics and stored ids survive, so
     * the loaders can rebuild without repeating the name lookups. Drawing before a reload fails on
     * the null fields.
     */
    static void clearMinimapModels() {
        p11Font = null;
        p12Font = null;
        b12Font = null;
        MinimapHints.headIconModels = null;
        MinimapHints.mapMarkerModels = null;
        MinimapHints.mapFlagModels = null;
        MinimapHints.crossModels = null;
        MinimapHints.mapDotModels = null;
        MinimapHints.nameIconModels = null;
        MinimapHints.compassModel = null;
        MinimapHints.otherLevelModel = null;
        mapEdgeModels = null;
    }

    /**
     * Clears the same fields as clearMinimapModels.
     */
    static void clearMinimapModelsB() {
        p11Font = null;
        p12Font = null;
        b12Font = null;
        MinimapHints.headIconModels = null;
        MinimapHints.mapMarkerModels = null;
        MinimapHints.mapFlagModels = null;
        MinimapHints.crossModels = null;
        MinimapHints.mapDotModels = null;
        MinimapHints.nameIconModels = null;
        MinimapHints.compassModel = null;
        MinimapHints.otherLevelModel = null;
        mapEdgeModels = null;
    }

    /**
     * Picks a way to open url by mode and returns whether it got started. Modes 0 to 2 turn any
     * failure into false. In mode 3 a failed first step is ignored and only a failed page open
     * returns false.
     */
    public static boolean openBrowserUrl(String url, int mode, String jsFunction, short strmode) {
        if (mode == 0) {
            try {
                // Each failed check throws into the catch below and comes back as false. Only a
                // host whose osName starts with "win" gets past this point.
                if (!ClientReset.osName.startsWith("win")) {
                    throw new Exception();
                }
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    throw new Exception();
                }
                // reject any URL containing characters outside this set before handing it to the shell
                String allowedChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789?&=,.%+-_#:/*";
                for (int i = 0; i < url.length(); i++) {
                    if (allowedChars.indexOf(url.charAt(i)) == -1) {
                        throw new Exception();
                    }
                }
                // The quoted "j" fills start's title slot, so the quoted URL after it is taken as
                // the target to open.
                Runtime.getRuntime().exec("cmd /c start \"j\" \"" + url + "\"");
                return true;
            } catch (Throwable ignored) {
                return false;
            }
        }
        if (mode == 1) {
            try {
                // Resolves url against the applet's code base and passes the absolute string to
                // the script function named by jsFunction. Success means the call returned
                // something non-null.
                return AppletBridge.callWithArgs(BrowserLauncher.applet, jsFunction, new Object[]{new URL(BrowserLauncher.applet.getCodeBase(), url).toString()}, 1169898511) != null;
            } catch (Throwable ignored) {
                return false;
            }
        } else if (mode == 2) {
            try {
                // Opens the resolved URL in a new browser window through the applet context.
                BrowserLauncher.applet.getAppletContext().showDocument(new URL(BrowserLauncher.applet.getCodeBase(), url), "_blank");
                return true;
            } catch (Exception ignored) {
                return false;
            }
        } else if (3 == mode) {
            try {
                // Any failure of this notification is ignored, so the page still opens in the top
                // frame below.
                AppletBridge.call(BrowserLauncher.applet, "loggedout", 168166191);
            } catch (Throwable ignored) {
            }
            try {
                BrowserLauncher.applet.getAppletContext().showDocument(new URL(BrowserLauncher.applet.getCodeBase(), url), "_top");
                return true;
            } catch (Exception ignored) {
                return false;
            }
        } else {
            // Thrown outside every try, so an unknown mode reaches the caller instead of becoming
            // false.
            throw new IllegalArgumentException();
        }
    }

    static final void executeScriptOp(ScriptState state, int unused) {
        // The stack pointer is kept scaled, and every index reads it times 699208815. This step
        // and the read below must therefore keep these paired constants.
        state.intStackPointer -= -907097457;
        // The int at the adjusted position is taken as a widget id; that widget and the state go
        // to DialogState.setAnimationFrame.
        DialogState.setAnimationFrame(AbstractInterfaceOverlay.getWidgetForId(state.intStack[699208815 * state.intStackPointer], 234532866), state, -1590152393);
    }

    static final void pushScriptConstant(ScriptState state, int unused) {
        state.intStackPointer -= 907097457;
        // Writes the decoded RangeUtils.rangeMin into the slot just below the adjusted pointer.
        state.intStack[state.intStackPointer * 699208815 - 1] = 22898641 * RangeUtils.rangeMin;
    }

    /**
     * Tries to bring LinkList.dataFile's active state to b. Returns true if it already matched or
     * the stored setting changed, and false if an enable request was refused.
     */
    public static boolean updateSoundState(boolean b, int i) {
        boolean soundState = LinkList.dataFile.isActive();
        if (b != soundState) {
            if (b) {
                // An enable request goes through only if canActivate agrees; otherwise b falls
                // back to false. For example, when inactive with b true and canActivate false, b
                // becomes false, matches the current state, and the method returns false.
                if (!LinkList.dataFile.canActivate()) {
                    b = false;
                }
            } else {
                LinkList.dataFile.deactivate();
            }

            // Only an actual change is saved: b goes into settings as 1 or 0, then the cache file
            // is written.
            if (soundState != b) {
                ClientState.settings.readPacketData(ClientState.settings.settings, b ? 1 : 0, (byte) 14);
                IntHashTable.writeCacheFile((byte) 106);
                return true;
            } else {
                return false;
            }

        } else {
            return true;
        }
    }

    /**
     * Draws the compass into def's layout box at x1, y1, masked by def's shape mask. It does
     * nothing if def has no model data.
     */
    static void drawHintIcon(ObjectDef def, int x1, int y1, int b) {
        DateUtil iconData = def.getModelData2(LinkList.dataFile, (byte) -127);

        if (null == iconData) {
            return;
        }

        // The clip covers exactly the decoded layout width and height, starting at x1, y1.
        LinkList.dataFile.setClip(x1, y1, def.layoutWidth * 1520272877 + x1, y1 + 1524635299 * def.layoutHeight);
        // Below map state 3 the compass is drawn rotated; otherwise only the mask area is filled.
        if (-1497146763 * MinimapRenderer.mapState < 3) {
            int angle;
            if (1415091209 * client.cameraModeSetting == 6) {
                // In camera mode 6 the angle comes from the renderer's yaw, scaled by a fixed
                // factor and negated; in other modes it is the negated camera orbit.
                angle = (int) -(SceneLoader.renderer.getYaw((byte) 113) * 2607.5945876176133);
            } else {
                angle = (int) -client.cameraOrbit;
            }

            // The & 16383 keeps the sum in 0..16383, and << 2 scales it to 0..65532. For example,
            // a sum of 16385 masks to 1, which becomes 4.
            int rotation = (client.cameraYaw * -1821815570 + angle & 16383) << 2;
            // The compass is centred on the box, at x1 + width / 2 and y1 + height / 2 in floats,
            // and the shape mask limits where it shows.
            MinimapHints.compassModel.drawRotatedTexturedAt(x1 + (float) (def.layoutWidth * 1520272877) / 2.0F, y1 + (float) (def.layoutHeight * 1524635299) / 2.0F, 4277, rotation, iconData.shapeMask, x1, y1);
        } else {
            // Fills the shape mask with one fixed colour value instead of drawing the compass.
            LinkList.dataFile.fillMask(-16777216, iconData.shapeMask, x1, y1);
        }

    }

    /**
     * Records three archives in other classes' statics. configArchive must be set first, because
     * the two arrays below take their sizes from it.
     */
    public static void initHintConfig(ArchiveCache sprites, ArchiveCache models, ArchiveCache seqs, ArchiveCache hints, int i) {
        ResizeOption.configArchive = sprites;
        OutgoingPacketQueue.indexedArchive = models;
        ArchiveSlots.models = seqs;
        // Both arrays get one slot per group in configArchive, read through getGroupCountAlt.
        PackedBitsChange.scriptContexts = new FrameSet[ResizeOption.configArchive.getGroupCountAlt((byte) 26)];
        ScriptStrings.flags = new boolean[ResizeOption.configArchive.getGroupCountAlt((byte) -19)];
    }
}
