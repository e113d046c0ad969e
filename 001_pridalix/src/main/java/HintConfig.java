/*
 * Looks up named files in an archive and keeps their ids in static fields, some in this class and
 * some in other classes. Later it turns those ids into sprite renderers and fonts, which it stores
 * in holder classes' static fields, and it can null those holders again. The read methods must run
 * before the matching load or count methods, because the load and count methods only read the
 * fields that the read methods set. The file also holds several unrelated static helpers: opening
 * a link in one of four ways, two operations on a script's int stack, switching a display mode
 * that is saved to settings, drawing a widget sprite with compass rotation, and wiring archives
 * into shared stores.
 */
import java.net.URL;

public class HintConfig {
    /**
     * The ids stored by the read methods are the findNamedFile result multiplied by one constant.
     * Each use reads them back with a different, fixed constant that is the same at every site
     * (headIconsConfig is always read with 1971653229), so any new read must copy that exact
     * constant.
     */
    static int p11Config;
    static int p12Config;
    static int b12Config;
    static int headIconsConfig;
    static int mapMarkersConfig;
    static int mapFlagConfig;
    static int crossConfig;
    /**
     * Filled by the loadHintModels variants with one renderer per sprite from the hint_mapedge
     * file, and nulled by both clearModelCache variants.
     */
    static SpriteRenderer[] mapEdgeSprites;

    /**
     * For each hint file id set by a readHintSettings variant, loads the sprite array and builds a
     * new holder array of the same length, with one createSprite result per sprite. An archive
     * file holding no sprites yields an empty holder array. Each call replaces the earlier holder
     * arrays instead of adding to them.
     */
    public static void loadHintModels(RenderContext2 renderContext, ArchiveCache archive) {
        SpriteBase[] sprites = SpriteLoader.loadSpriteArray(archive, HintConfig.headIconsConfig * 1971653229, 0);
        HeadIconHolder.headIconSprites = new SpriteRenderer[sprites.length];
        for (int i = 0; i < sprites.length; i++) {
            HeadIconHolder.headIconSprites[i] = renderContext.createSprite(sprites[i], true);
        }
        sprites = SpriteLoader.loadSpriteArray(archive, HintConfig.mapMarkersConfig * 591663801, 0);
        MapMarkerHolder.mapMarkerSprites = new SpriteRenderer[sprites.length];
        for (int i = 0; i < sprites.length; i++) {
            MapMarkerHolder.mapMarkerSprites[i] = renderContext.createSprite(sprites[i], true);
        }
        sprites = SpriteLoader.loadSpriteArray(archive, HintConfig.mapFlagConfig * 1819935483, 0);
        MapFlagHolder.mapFlagSprites = new SpriteRenderer[sprites.length];
        // Before a map flag sprite is wrapped, each axis gets a random shift of -i + floor(random
        // * 2i), and Math.random is in [0, 1). With i = 25 that gives -25 through 24. translate
        // runs before createSprite, so the renderer is built from the shifted sprite.
        int i = 25;
        for (int j = 0; j < sprites.length; j++) {
            sprites[j].translate(-i + (int) (Math.random() * i * 2.0), -i + (int) (Math.random() * i * 2.0),
                    -i + (int) (Math.random() * i * 2.0));
            MapFlagHolder.mapFlagSprites[j] = renderContext.createSprite(sprites[j], true);
        }
        sprites = SpriteLoader.loadSpriteArray(archive, HintConfig.crossConfig * -988604819, 0);
        CrossHolder.crossSprites = new SpriteRenderer[sprites.length];
        // Reusing i as the loop counter overwrites 25, which is safe only because each later
        // jittered block sets i again before using it.
        for (i = 0; i < sprites.length; i++) {
            CrossHolder.crossSprites[i] = renderContext.createSprite(sprites[i], true);
        }
        sprites = SpriteLoader.loadSpriteArray(archive, MapDotsConfig.lastIndex * 1535550373, 0);
        MapDotHolder.mapDotSprites = new SpriteRenderer[sprites.length];
        // With i = 12 the map dot shifts fall in -12 through 11 on each axis, and the name icons
        // below use the same range.
        i = 12;
        for (int j = 0; j < sprites.length; j++) {
            sprites[j].translate(-i + (int) (Math.random() * i * 2.0), -i + (int) (Math.random() * i * 2.0),
                    -i + (int) (Math.random() * i * 2.0));
            MapDotHolder.mapDotSprites[j] = renderContext.createSprite(sprites[j], true);
        }
        sprites = SpriteLoader.loadSpriteArray(archive, -865261329 * ScriptOpcodes2.sharedInt, 0);
        NameIconHolder.nameIconSprites = new SpriteRenderer[sprites.length];
        i = 12;
        for (int j = 0; j < sprites.length; j++) {
            sprites[j].translate(-i + (int) (Math.random() * i * 2.0), -i + (int) (Math.random() * i * 2.0),
                    -i + (int) (Math.random() * i * 2.0));
            NameIconHolder.nameIconSprites[j] = renderContext.createSprite(sprites[j], true);
        }
        // The compass and other-level holders take a single sprite from loadSpriteFirst instead of
        // an array. The other-level sprite goes through createRenderer rather than createSprite.
        CompassHolder.compassSprite = renderContext.createSprite(SpriteLoader.loadSpriteFirst(archive,
                ConnectionEndpoint.lastIndex * 1006259479, 0), true);
        OtherLevelHolder.otherLevelSprite = renderContext.createRenderer(SpriteLoader.loadSpriteFirst(archive,
                OtherLevelConfig.spareInt * -1565143333, 0), true);
        sprites = SpriteLoader.loadSpriteArray(archive, MapEdgeConfig.mapEdgeIndex * 101940279, 0);
        HintConfig.mapEdgeSprites = new SpriteRenderer[sprites.length];
        for (i = 0; i < sprites.length; i++) {
            HintConfig.mapEdgeSprites[i] = renderContext.createSprite(sprites[i], true);
        }
    }

    /**
     * Finds the three font files by name and stores their ids in scaled form, for loadFullModels
     * and the getFullIds variants to read. readFullIds, readFullIdsAlt and readFullIdsBase differ
     * only in the int argument passed to findNamedFile.
     */
    public static void readFullIds(ArchiveCache archive) {
        HintConfig.p11Config = archive.findNamedFile("p11_full", -1141183360) * -2018932109;
        HintConfig.p12Config = archive.findNamedFile("p12_full", 570054584) * -822383545;
        HintConfig.b12Config = archive.findNamedFile("b12_full", -761189454) * 443988255;
    }

    public static void readFullIdsAlt(ArchiveCache archive) {
        HintConfig.p11Config = archive.findNamedFile("p11_full", -1724378164) * -2018932109;
        HintConfig.p12Config = archive.findNamedFile("p12_full", -635642685) * -822383545;
        HintConfig.b12Config = archive.findNamedFile("b12_full", 2050725248) * 443988255;
    }

    /**
     * Returns a new three-element array each call, ordered p11, p12, b12, holding the ids read
     * back with the same constants that loadFullModels uses. getFullIdsAlt and getFullIdsOther
     * have identical bodies.
     */
    public static int[] getFullIds() {
        return new int[] { HintConfig.p11Config * -292869445, HintConfig.p12Config * -1414627977, HintConfig.b12Config * 2114814687 };
    }

    /**
     * For each of the three fonts, uses the same id twice: once for a TextRenderer2 from getFont
     * and once for a separate holder from getFontHolder. A readFullIds variant must have run
     * first. The cast fails with ClassCastException if getFont returns another type.
     */
    public static void loadFullModels(RenderContext2 renderContext) {
        P11FontStore.p11Font = (TextRenderer2) FontLoaderStore.fontLoader.getFont(
                client.fontProvider, HintConfig.p11Config * -292869445, true, true, (byte) 1);
        P11MetricsStore.p11FontHolder = FontLoaderStore.fontLoader.getFontHolder(client.fontProvider,
                HintConfig.p11Config * -292869445, (byte) 113);
        P12FontStore.p12Font = (TextRenderer2) FontLoaderStore.fontLoader.getFont(client.fontProvider,
                HintConfig.p12Config * -1414627977, true, true, (byte) 1);
        P12MetricsStore.p12FontHolder = FontLoaderStore.fontLoader.getFontHolder(client.fontProvider,
                HintConfig.p12Config * -1414627977, (byte) 112);
        B12FontStore.b12Font = (TextRenderer2) FontLoaderStore.fontLoader.getFont(client.fontProvider,
                HintConfig.b12Config * 2114814687, true, true, (byte) 1);
        B12MetricsStore.b12FontHolder = FontLoaderStore.fontLoader.getFontHolder(client.fontProvider,
                HintConfig.b12Config * 2114814687, (byte) 115);
    }

    /**
     * Sets ten ids: four in this class and six in fields of other classes. The loadHintModels
     * variants and countEnabledHints read them back. The three readHintSettings variants differ
     * only in the int argument passed to findNamedFile.
     */
    public static void readHintSettings(ArchiveCache archive) {
        HintConfig.headIconsConfig = archive.findNamedFile("hint_headicons", -1726028386) * -1972334747;
        HintConfig.mapMarkersConfig = archive.findNamedFile("hint_mapmarkers", -1231108026) * 1115706249;
        HintConfig.mapFlagConfig = archive.findNamedFile("mapflag", 1488679633) * -1223182285;
        HintConfig.crossConfig = archive.findNamedFile("cross", 674946861) * 1702650725;
        MapDotsConfig.lastIndex = archive.findNamedFile("mapdots", -1729920756) * 885754925;
        ScriptOpcodes2.sharedInt = archive.findNamedFile("name_icons", 139822437) * -777320945;
        FloorShadowConfig.loadCount = archive.findNamedFile("floorshadows", -1559179687) * 1715800683;
        ConnectionEndpoint.lastIndex = archive.findNamedFile("compass", 1185946645) * -317474137;
        OtherLevelConfig.spareInt = archive.findNamedFile("otherlevel", 70636643) * -1741193901;
        MapEdgeConfig.mapEdgeIndex = archive.findNamedFile("hint_mapedge", -951762063) * -2091320953;
    }

    public static void readHintSettingsAlt(ArchiveCache archive) {
        HintConfig.headIconsConfig = archive.findNamedFile("hint_headicons", -1466547831) * -1972334747;
        HintConfig.mapMarkersConfig = archive.findNamedFile("hint_mapmarkers", -389209533) * 1115706249;
        HintConfig.mapFlagConfig = archive.findNamedFile("mapflag", 1221849830) * -1223182285;
        HintConfig.crossConfig = archive.findNamedFile("cross", -959146368) * 1702650725;
        MapDotsConfig.lastIndex = archive.findNamedFile("mapdots", -480805011) * 885754925;
        ScriptOpcodes2.sharedInt = archive.findNamedFile("name_icons", -2129862952) * -777320945;
        FloorShadowConfig.loadCount = archive.findNamedFile("floorshadows", -291740693) * 1715800683;
        ConnectionEndpoint.lastIndex = archive.findNamedFile("compass", -1673376451) * -317474137;
        OtherLevelConfig.spareInt = archive.findNamedFile("otherlevel", -145104861) * -1741193901;
        MapEdgeConfig.mapEdgeIndex = archive.findNamedFile("hint_mapedge", -1614703997) * -2091320953;
    }

    public static int[] getFullIdsAlt() {
        return new int[] { HintConfig.p11Config * -292869445, HintConfig.p12Config * -1414627977, HintConfig.b12Config * 2114814687 };
    }

    public static void readHintSettingsOther(ArchiveCache archive) {
        HintConfig.headIconsConfig = archive.findNamedFile("hint_headicons", 849715619) * -1972334747;
        HintConfig.mapMarkersConfig = archive.findNamedFile("hint_mapmarkers", 447150151) * 1115706249;
        HintConfig.mapFlagConfig = archive.findNamedFile("mapflag", 1198776760) * -1223182285;
        HintConfig.crossConfig = archive.findNamedFile("cross", 894327095) * 1702650725;
        MapDotsConfig.lastIndex = archive.findNamedFile("mapdots", -2080717861) * 885754925;
        ScriptOpcodes2.sharedInt = archive.findNamedFile("name_icons", -572317057) * -777320945;
        FloorShadowConfig.loadCount = archive.findNamedFile("floorshadows", 870985955) * 1715800683;
        ConnectionEndpoint.lastIndex = archive.findNamedFile("compass", -768986999) * -317474137;
        OtherLevelConfig.spareInt = archive.findNamedFile("otherlevel", -611135753) * -1741193901;
        MapEdgeConfig.mapEdgeIndex = archive.findNamedFile("hint_mapedge", 1134243835) * -2091320953;
    }

    public static void loadFullModelsAlt(RenderContext2 renderContext) {
        P11FontStore.p11Font = (TextRenderer2) FontLoaderStore.fontLoader.getFont(
                client.fontProvider, HintConfig.p11Config * -292869445, true, true, (byte) 1);
        P11MetricsStore.p11FontHolder = FontLoaderStore.fontLoader.getFontHolder(client.fontProvider,
                HintConfig.p11Config * -292869445, (byte) 74);
        P12FontStore.p12Font = (TextRenderer2) FontLoaderStore.fontLoader.getFont(client.fontProvider,
                HintConfig.p12Config * -1414627977, true, true, (byte) 1);
        P12MetricsStore.p12FontHolder = FontLoaderStore.fontLoader.getFontHolder(client.fontProvider,
                HintConfig.p12Config * -1414627977, (byte) 96);
        B12FontStore.b12Font = (TextRenderer2) FontLoaderStore.fontLoader.getFont(client.fontProvider,
                HintConfig.b12Config * 2114814687, true, true, (byte) 1);
        B12MetricsStore.b12FontHolder = FontLoaderStore.fontLoader.getFontHolder(client.fontProvider,
                HintConfig.b12Config * 2114814687, (byte) 113);
    }

    /**
     * Every member is static and this constructor throws Error, so no instance can ever be made.
     */
    HintConfig() throws Throwable {
        throw new Error();
    }

    /**
     * Counts how many of the ten hint files hasFileStrict reports, giving a result from 0 to 10.
     * For example, if every file but the compass is reported, the result is 9. Unlike the load
     * methods, this also checks the floorshadows id.
     */
    public static int countEnabledHints(ArchiveCache archive) {
        int i = 0;
        if (archive.hasFileStrict(1971653229 * HintConfig.headIconsConfig, -110325765)) {
            i++;
        }
        if (archive.hasFileStrict(591663801 * HintConfig.mapMarkersConfig, -738156598)) {
            i++;
        }
        if (archive.hasFileStrict(1819935483 * HintConfig.mapFlagConfig, 1923272651)) {
            i++;
        }
        if (archive.hasFileStrict(-988604819 * HintConfig.crossConfig, 1077196192)) {
            i++;
        }
        if (archive.hasFileStrict(MapDotsConfig.lastIndex * 1535550373, -506838580)) {
            i++;
        }
        if (archive.hasFileStrict(ScriptOpcodes2.sharedInt * -865261329, 847551255)) {
            i++;
        }
        if (archive.hasFileStrict(FloorShadowConfig.loadCount * -1312271805, -796053776)) {
            i++;
        }
        if (archive.hasFileStrict(ConnectionEndpoint.lastIndex * 1006259479, -95020604)) {
            i++;
        }
        if (archive.hasFileStrict(OtherLevelConfig.spareInt * -1565143333, 167098916)) {
            i++;
        }
        if (archive.hasFileStrict(MapEdgeConfig.mapEdgeIndex * 101940279, 2001909362)) {
            i++;
        }
        return i;
    }

    /**
     * Matches loadHintModels step for step, with renamed locals, and overwrites the same holder
     * fields.
     */
    public static void loadHintModelsAlt(RenderContext2 renderContext, ArchiveCache archive) {
        SpriteBase[] rendererarray = SpriteLoader.loadSpriteArray(archive, HintConfig.headIconsConfig * 1971653229, 0);
        HeadIconHolder.headIconSprites = new SpriteRenderer[rendererarray.length];
        for (int i = 0; i < rendererarray.length; i++) {
            HeadIconHolder.headIconSprites[i] = renderContext.createSprite(rendererarray[i], true);
        }
        rendererarray = SpriteLoader.loadSpriteArray(archive, HintConfig.mapMarkersConfig * 591663801, 0);
        MapMarkerHolder.mapMarkerSprites = new SpriteRenderer[rendererarray.length];
        for (int i = 0; i < rendererarray.length; i++) {
            MapMarkerHolder.mapMarkerSprites[i] = renderContext.createSprite(rendererarray[i], true);
        }
        rendererarray = SpriteLoader.loadSpriteArray(archive, HintConfig.mapFlagConfig * 1819935483, 0);
        MapFlagHolder.mapFlagSprites = new SpriteRenderer[rendererarray.length];
        // The range traced for the first loader holds here too: 25 gives map flag shifts of -25
        // through 24, and the 12 below gives -12 through 11.
        int i = 25;
        for (int j = 0; j < rendererarray.length; j++) {
            rendererarray[j].translate(-i + (int) (Math.random() * i * 2.0),
                    -i + (int) (Math.random() * i * 2.0), -i + (int) (Math.random() * i * 2.0));
            MapFlagHolder.mapFlagSprites[j] = renderContext.createSprite(rendererarray[j], true);
        }
        rendererarray = SpriteLoader.loadSpriteArray(archive, HintConfig.crossConfig * -988604819, 0);
        CrossHolder.crossSprites = new SpriteRenderer[rendererarray.length];
        for (int j = 0; j < rendererarray.length; j++) {
            CrossHolder.crossSprites[j] = renderContext.createSprite(rendererarray[j], true);
        }
        rendererarray = SpriteLoader.loadSpriteArray(archive, MapDotsConfig.lastIndex * 1535550373, 0);
        MapDotHolder.mapDotSprites = new SpriteRenderer[rendererarray.length];
        i = 12;
        for (int j = 0; j < rendererarray.length; j++) {
            rendererarray[j].translate(-i + (int) (Math.random() * i * 2.0),
                    -i + (int) (Math.random() * i * 2.0), -i + (int) (Math.random() * i * 2.0));
            MapDotHolder.mapDotSprites[j] = renderContext.createSprite(rendererarray[j], true);
        }
        rendererarray = SpriteLoader.loadSpriteArray(archive, -865261329 * ScriptOpcodes2.sharedInt, 0);
        NameIconHolder.nameIconSprites = new SpriteRenderer[rendererarray.length];
        i = 12;
        for (int j = 0; j < rendererarray.length; j++) {
            rendererarray[j].translate(-i + (int) (Math.random() * i * 2.0),
                    -i + (int) (Math.random() * i * 2.0), -i + (int) (Math.random() * i * 2.0));
            NameIconHolder.nameIconSprites[j] = renderContext.createSprite(rendererarray[j], true);
        }
        CompassHolder.compassSprite = renderContext.createSprite(SpriteLoader.loadSpriteFirst(archive,
                ConnectionEndpoint.lastIndex * 1006259479, 0), true);
        OtherLevelHolder.otherLevelSprite = renderContext.createRenderer(SpriteLoader.loadSpriteFirst(archive,
                OtherLevelConfig.spareInt * -1565143333, 0), true);
        rendererarray = SpriteLoader.loadSpriteArray(archive, MapEdgeConfig.mapEdgeIndex * 101940279, 0);
        HintConfig.mapEdgeSprites = new SpriteRenderer[rendererarray.length];
        for (int j = 0; j < rendererarray.length; j++) {
            HintConfig.mapEdgeSprites[j] = renderContext.createSprite(rendererarray[j], true);
        }
    }

    public static int[] getFullIdsOther() {
        return new int[] { HintConfig.p11Config * -292869445, HintConfig.p12Config * -1414627977, HintConfig.b12Config * 2114814687 };
    }

    /**
     * A third copy of the same loading sequence, writing the same holders in the same order.
     */
    public static void loadHintModelsOther(RenderContext2 renderContext, ArchiveCache archive) {
        SpriteBase[] sprites = SpriteLoader.loadSpriteArray(archive, HintConfig.headIconsConfig * 1971653229, 0);
        HeadIconHolder.headIconSprites = new SpriteRenderer[sprites.length];
        for (int i = 0; i < sprites.length; i++) {
            HeadIconHolder.headIconSprites[i] = renderContext.createSprite(sprites[i], true);
        }
        sprites = SpriteLoader.loadSpriteArray(archive, HintConfig.mapMarkersConfig * 591663801, 0);
        MapMarkerHolder.mapMarkerSprites = new SpriteRenderer[sprites.length];
        for (int i = 0; i < sprites.length; i++) {
            MapMarkerHolder.mapMarkerSprites[i] = renderContext.createSprite(sprites[i], true);
        }
        sprites = SpriteLoader.loadSpriteArray(archive, HintConfig.mapFlagConfig * 1819935483, 0);
        MapFlagHolder.mapFlagSprites = new SpriteRenderer[sprites.length];
        int i = 25;
        for (int j = 0; j < sprites.length; j++) {
            sprites[j].translate(-i + (int) (Math.random() * i * 2.0), -i + (int) (Math.random() * i * 2.0),
                    -i + (int) (Math.random() * i * 2.0));
            MapFlagHolder.mapFlagSprites[j] = renderContext.createSprite(sprites[j], true);
        }
        sprites = SpriteLoader.loadSpriteArray(archive, HintConfig.crossConfig * -988604819, 0);
        CrossHolder.crossSprites = new SpriteRenderer[sprites.length];
        for (i = 0; i < sprites.length; i++) {
            CrossHolder.crossSprites[i] = renderContext.createSprite(sprites[i], true);
        }
        sprites = SpriteLoader.loadSpriteArray(archive, MapDotsConfig.lastIndex * 1535550373, 0);
        MapDotHolder.mapDotSprites = new SpriteRenderer[sprites.length];
        i = 12;
        for (int j = 0; j < sprites.length; j++) {
            sprites[j].translate(-i + (int) (Math.random() * i * 2.0), -i + (int) (Math.random() * i * 2.0),
                    -i + (int) (Math.random() * i * 2.0));
            MapDotHolder.mapDotSprites[j] = renderContext.createSprite(sprites[j], true);
        }
        sprites = SpriteLoader.loadSpriteArray(archive, -865261329 * ScriptOpcodes2.sharedInt, 0);
        NameIconHolder.nameIconSprites = new SpriteRenderer[sprites.length];
        i = 12;
        for (int j = 0; j < sprites.length; j++) {
            sprites[j].translate(-i + (int) (Math.random() * i * 2.0), -i + (int) (Math.random() * i * 2.0),
                    -i + (int) (Math.random() * i * 2.0));
            NameIconHolder.nameIconSprites[j] = renderContext.createSprite(sprites[j], true);
        }
        CompassHolder.compassSprite = renderContext.createSprite(SpriteLoader.loadSpriteFirst(archive,
                ConnectionEndpoint.lastIndex * 1006259479, 0), true);
        OtherLevelHolder.otherLevelSprite = renderContext.createRenderer(SpriteLoader.loadSpriteFirst(archive,
                OtherLevelConfig.spareInt * -1565143333, 0), true);
        sprites = SpriteLoader.loadSpriteArray(archive, MapEdgeConfig.mapEdgeIndex * 101940279, 0);
        HintConfig.mapEdgeSprites = new SpriteRenderer[sprites.length];
        for (i = 0; i < sprites.length; i++) {
            HintConfig.mapEdgeSprites[i] = renderContext.createSprite(sprites[i], true);
        }
    }

    /**
     * Nulls the three fonts and all nine sprite holders, so loadFullModels and a loadHintModels
     * variant must run again before they are used. The metrics holders set by loadFullModels are
     * left as they are.
     */
    static void clearModelCache() {
        P11FontStore.p11Font = null;
        P12FontStore.p12Font = null;
        B12FontStore.b12Font = null;
        HeadIconHolder.headIconSprites = null;
        MapMarkerHolder.mapMarkerSprites = null;
        MapFlagHolder.mapFlagSprites = null;
        CrossHolder.crossSprites = null;
        MapDotHolder.mapDotSprites = null;
        NameIconHolder.nameIconSprites = null;
        CompassHolder.compassSprite = null;
        OtherLevelHolder.otherLevelSprite = null;
        HintConfig.mapEdgeSprites = null;
    }

    public static void readFullIdsBase(ArchiveCache archive) {
        HintConfig.p11Config = archive.findNamedFile("p11_full", -604684685) * -2018932109;
        HintConfig.p12Config = archive.findNamedFile("p12_full", 788993287) * -822383545;
        HintConfig.b12Config = archive.findNamedFile("b12_full", -1354018328) * 443988255;
    }

    /**
     * Has the same body as clearModelCache.
     */
    static void clearModelCacheAlt() {
        P11FontStore.p11Font = null;
        P12FontStore.p12Font = null;
        B12FontStore.b12Font = null;
        HeadIconHolder.headIconSprites = null;
        MapMarkerHolder.mapMarkerSprites = null;
        MapFlagHolder.mapFlagSprites = null;
        CrossHolder.crossSprites = null;
        MapDotHolder.mapDotSprites = null;
        NameIconHolder.nameIconSprites = null;
        CompassHolder.compassSprite = null;
        OtherLevelHolder.otherLevelSprite = null;
        HintConfig.mapEdgeSprites = null;
    }

    /**
     * method picks how the link is opened: 0 through the Windows shell, 1 by calling functionName
     * on the applet, 2 in a new browser window, and 3 in the top frame after a logged-out notice.
     * Each branch turns any exception into false, and a method outside 0 to 3 throws
     * IllegalArgumentException.
     */
    public static boolean openLink(String link, int method, String functionName, short i) {
        if (method == 0) {
            try {
                // A throw inside the try lands in the catch below, so a non-Windows system simply
                // returns false.
                if (!ClientReset.osName.startsWith("win"))
                    throw new Exception();
                // Only absolute http or https links pass this check. The other methods instead
                // resolve the link against the applet's code base.
                if (!link.startsWith("http://") && !link.startsWith("https://"))
                    throw new Exception();
                // only links built from this character set are handed to the shell
                String allowedChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789?&=,.%+-_#:/*";
                // Each character is looked up in allowedChars. A single space or double quote
                // makes the call return false, which keeps the link from breaking out of the
                // quotes it is placed in below.
                for (int index = 0; index < link.length(); index++) {
                    if (allowedChars.indexOf(link.charAt(index)) == -1)
                        throw new Exception();
                }
                // The quoted "j" fills the window-title argument of start, so the link is treated
                // as the target to open. true means exec returned, not that a browser opened.
                Runtime.getRuntime().exec("cmd /c start \"j\" \"" + link + "\"");
                boolean bool = true;
                return bool;
            } catch (Throwable throwable) {
                return false;
            }
        }
        if (method == 1) {
            try {
                // The link is resolved against the code base before being passed, and the result
                // is true only when the invoked function returns a non-null value.
                Object object = AppletInvoker.invokeApplet(BrowserLauncher.applet, functionName,
                        (new Object[] { new URL
                                (BrowserLauncher.applet.getCodeBase(), link).toString() }));
                boolean bool = object != null;
                return bool;
            } catch (Throwable throwable) {
                return false;
            }
        }
        if (method == 2) {
            try {
                // The _blank target asks for a new window. true only means showDocument did not
                // throw.
                BrowserLauncher.applet.getAppletContext().showDocument
                        (new URL(BrowserLauncher.applet.getCodeBase(), link), "_blank");
                boolean bool = true;
                return bool;
            } catch (Exception exception) {
                return false;
            }
        }
        if (3 == method) {
            try {
                // A failure to notify is swallowed on purpose, so the navigation below still
                // happens.
                AppletInvoker.notifyApplet(BrowserLauncher.applet, "loggedout");
            } catch (Throwable throwable) {
            }
            try {
                BrowserLauncher.applet.getAppletContext().showDocument
                        (new URL(BrowserLauncher.applet.getCodeBase(), link), "_top");
                boolean bool = true;
                return bool;
            } catch (Exception exception) {
                return false;
            }
        }
        throw new IllegalArgumentException();
    }

    static final void runScriptOp(ScriptState state, int i) {
        // The compound assignment updates the stored stack pointer before the index is computed,
        // so the slot read is the one chosen by the updated pointer. The id found there selects
        // the definition that setAnimationFrame gets along with the state.
        int widgetId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        ObjectDef definition = AbstractInterfaceOverlay.getWidgetForId(widgetId, 234532866);
        DialogState.setAnimationFrame(definition, state, -1590152393);
    }

    static final void pushCounter(ScriptState state, int i) {
        // As in runScriptOp, the pointer is updated first, and then rangeMin times a constant is
        // written one slot below the position the new pointer gives.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 22898641 * RangeUtils.rangeMin;
    }

    /**
     * Returns true when no change was needed or when the change took effect. For example, if the
     * display was off, enabling was asked and enableDisplay failed, then enabled becomes false,
     * matches wasEnabled, and the method returns false without saving.
     */
    public static boolean setDisplayMode(boolean enabled, int i) {
        boolean wasEnabled = Canvas2.renderContext.isDisplayActive();
        if (enabled != wasEnabled) {
            if (enabled) {
                if (!Canvas2.renderContext.enableDisplay()) {
                    enabled = false;
                }
            } else
                Canvas2.renderContext.disableDisplay();
            // The new setting is stored as 1 or 0, and the settings file written, only when the
            // state actually changed.
            if (wasEnabled != enabled) {
                ClientState.settings.setState(ClientState.settings.stateValue, enabled ? 1 : 0);
                IntHashTable.writeCacheFile((byte) 106);
                return true;
            }
            return false;
        }
        return true;
    }

    static void drawWidgetSprite(ObjectDef definition, int x, int y, int i) {
        // A null result means nothing is drawn and the clip is left untouched.
        DateHelper materialModel = definition.getModelData2(Canvas2.renderContext, (byte) -127);
        if (materialModel != null) {
            // The clip covers the widget's rectangle, with width taken from lightTint and height
            // from lodStepA, each read with its own constant.
            Canvas2.renderContext.setClip(x, y, x + definition.lightTint * 1520272877,
                    y + definition.lodStepA * 1524635299);
            // Below map state 3 the compass sprite is drawn rotated over the model's sprite.
            // Otherwise the sprite is drawn flat at the widget's corner.
            if (MinimapRenderer.mapState * -1497146763 < 3) {
                int rotationOffset;
                // In camera mode 6 the angle comes from the progress source. Otherwise it is the
                // negated camera pitch.
                if (client.cameraModeSetting * 1415091209 == 6) {
                    double progress = P11FontStore.progressSource.getProgress((byte) 113);
                    rotationOffset = (int) (-(progress * 2607.5945876176133));
                } else
                    rotationOffset = (int) -client.cameraPitch;
                // Addition binds tighter than &, so the mask wraps the whole sum into 0 to 16383,
                // and the shift then gives 0 to 65532. For example, a sum of 16390 becomes 6 and
                // then 24.
                rotationOffset = client.minimapAngle * -1821815570 + rotationOffset & 0x3fff;
                rotationOffset <<= 2;
                // The centre is the widget's midpoint, computed with float division so that odd
                // sizes keep their half pixel.
                CompassHolder.compassSprite.drawRotatedTexturedAt
                    (x + definition.lightTint * 1520272877 / 2.0F,
                     definition.lodStepA * 1524635299 / 2.0F + y, 4277, rotationOffset,
                     materialModel.spriteSource, x, y);
            } else
                Canvas2.renderContext.drawSprite(-16777216, materialModel.spriteSource, x, y);
        }
    }

    public static void initDataStores(ArchiveCache cacheArchive, ArchiveCache spriteArchive, ArchiveCache animationArchive,
                     ArchiveCache archive, int i) {
        Mode.cacheArchive = cacheArchive;
        SpriteSource.spriteArchive = spriteArchive;
        AnimationStore.animationArchive = animationArchive;
        MapDotsConfig.scriptContexts = new ScriptContext[Mode.cacheArchive.getCount((byte) 26)];
        ScriptStrings.stringFlags = new boolean[Mode.cacheArchive.getCount((byte) -19)];
    }
}
