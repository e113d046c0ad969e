import java.awt.Color;
import java.awt.Dimension;

public final class client extends GameShell {
    public static int colorIndex;
    public static Color[] colourPalette;
    public static String customParam;
    static boolean autoLogin2;
    static int cachedIndex;
    static String sessionToken;
    static Matrix cameraMatrix;
    static String partnerId;
    static boolean hasAdvertising;
    public static boolean autoSave;
    public static int chunkCount;
    public static RegionLoader worldMap;
    static boolean busy;
    public static byte[] rsaKey;
    static String referrer;
    static int areaX;
    static int areaY;
    public static int baseWidth;
    public static int baseHeight;
    public static int cachedSize;
    static String baseUrl;
    public static boolean flagLoginHost;
    public static ClientHandle activeScene = null;
    public static String gameLanguage;
    public static boolean autoLogin;
    static Matrix modelMatrix;
    public static boolean isHighRes;

    public static boolean members;
    public static int affiliateId;

    // Reads the numbered applet parameters into the client settings, then starts the client.
    @Override
    public final void loadParameters() {
        // Nothing is read or launched when loading is not allowed.
        if (!isLoadAllowed(-1056488453)) {
            return;
        }
        String hostSuffix = "";
        ShapeType[] types = ModelDefinition.getTypes((byte) 114);
        // Each shape type names one applet parameter. A parameter that is absent is skipped, so
        // its setting keeps its previous value.
        for (int index = 0; index < types.length; index++) {
            ShapeType type = types[index];
            String parameter = ComponentTypes.applet.getParameter(type.paramName);
            if (parameter != null) {
                // The parameter name must itself be a decimal number. Integer.parseInt throws
                // NumberFormatException on anything else, and nothing here catches it. The same
                // applies to the numeric values below.
                switch (Integer.parseInt(type.paramName)) {
                    case 1:
                        ScriptArgs.language = ConfigSource.lookupConfig(Integer.parseInt(parameter), 2000923725);
                        break;
                    case 2:
                        // Flags 2, 18, 27, 35 and 41 match the true literal ignoring case. Flags 5
                        // and 33 below use equals, so they are case-sensitive.
                        if (parameter.equalsIgnoreCase(BooleanLiterals.TRUE)) {
                            members = true;
                            break;
                        }
                        members = false;
                        break;
                    case 3:
                    // These numbers are accepted and ignored, so they never reach the default
                    // branch that logs an error.
                    case 15:
                    case 22:
                    case 23:
                        break;
                    case 4:
                        chunkCount = Integer.parseInt(parameter) * -1037900971;
                        break;
                    case 5:
                        if (parameter.equals(BooleanLiterals.TRUE)) {
                            autoLogin = true;
                            break;
                        }
                        autoLogin = false;
                        break;
                    case 6:
                        baseUrl = parameter;
                        break;
                    case 7:
                        ConfigNames.referrerOverride = parameter;
                        break;
                    case 8:
                        colorIndex = Integer.parseInt(parameter) * -529762517;
                        // colorIndex is stored scaled. The range check uses the read-back form,
                        // and any index outside the palette falls back to 0.
                        if (-1630892157 * colorIndex < 0 || -1630892157 * colorIndex >= colourPalette.length) {
                            colorIndex = 0;
                        }
                        break;
                    case 9:
                        hostSuffix = parameter;
                        break;
                    case 10:
                        partnerId = parameter;
                        break;
                    case 11:
                        if (parameter != null) {
                            rsaKey = BufferTransform.decode(HexCodec.hexDecode(parameter, -991071738), (byte) 61);
                            // A decoded key shorter than 16 bytes is dropped to null rather than
                            // kept.
                            if (rsaKey.length < 16) {
                                rsaKey = null;
                            }
                        }
                        break;
                    case 12:
                        BufferTransform.targetServer = (SoundPlayer.fromId(Integer.parseInt(parameter),
                                (byte) -30));
                        // Only the four listed servers are accepted. Any other id ends up as
                        // FALLBACK.
                        if (SERVERS.DEFAULT != BufferTransform.targetServer && BufferTransform.targetServer != SERVERS.ALTERNATE && BufferTransform.targetServer != SERVERS.BACKUP && SERVERS.FALLBACK != BufferTransform.targetServer) {
                            BufferTransform.targetServer = SERVERS.FALLBACK;
                        }
                        break;
                    case 13:
                        // The primary host object is replaced on every occurrence. The secondary
                        // host and the remote config are created lazily, so their host and port
                        // parameters (16/29 and 34/28) may arrive in either order.
                        ClientFlags.primaryHost = new NetRequest();
                        ClientFlags.primaryHost.port = Integer.parseInt(parameter) * 1896193219;
                        break;
                    case 14:
                        DefinitionLoader2.fixedWidth = Integer.parseInt(parameter) * 845566257;
                        break;
                    case 16:
                        if (ClientFlags.secondaryHost == null) {
                            ClientFlags.secondaryHost = new NetRequest();
                        }
                        ClientFlags.secondaryHost.host = parameter;
                        break;
                    case 17:
                        ClientFlagsTwo.keyName = parameter;
                        break;
                    case 18:
                        if (parameter.equalsIgnoreCase(BooleanLiterals.TRUE)) {
                            flagLoginHost = true;
                            break;
                        }
                        flagLoginHost = false;
                        break;
                    case 20:
                        referrer = parameter;
                        // A referrer longer than 100 characters is discarded, not truncated.
                        if (referrer.length() > 100) {
                            referrer = null;
                        }
                        break;
                    case 24:
                        cachedIndex = Integer.parseInt(parameter) * 821075645;
                        break;
                    case 25:
                        gameLanguage = parameter;
                        break;
                    case 26:
                        customParam = parameter;
                        break;
                    case 27:
                        if (parameter.equalsIgnoreCase(BooleanLiterals.TRUE)) {
                            busy = true;
                            break;
                        }
                        busy = false;
                        break;
                    case 28:
                        if (null == RemoteConfig.config) {
                            RemoteConfig.config = new NetRequest();
                        }
                        RemoteConfig.config.port = Integer.parseInt(parameter) * 1896193219;
                        break;
                    case 29:
                        if (ClientFlags.secondaryHost == null) {
                            ClientFlags.secondaryHost = new NetRequest();
                        }
                        ClientFlags.secondaryHost.port = Integer.parseInt(parameter) * 1896193219;
                        break;
                    case 30:
                        activeScene = DefinitionsA.fetch(Integer.parseInt(parameter), -1626907692);
                        // An EMPTY scene selects the DEFAULT sprite mode. Any other scene selects
                        // ALL.
                        if (ClientHandle.EMPTY == activeScene) {
                            SpriteRegistry.mode = (SlotEnum.DEFAULT);
                            break;
                        }
                        SpriteRegistry.mode = (SlotEnum.ALL);
                        break;
                    case 31:
                        if (parameter.equalsIgnoreCase(BooleanLiterals.TRUE)) {
                            // This flag is only ever set here, never cleared, so a non-true value
                            // leaves any earlier setting in place.
                            isHighRes = true;
                        }
                        break;
                    case 32:
                        ActionCondition.bufferCache = (ConnectionState) CacheCodec.decodeWith(
                                ConnectionState.fromCode(
                                        (byte) -66),
                                Integer.parseInt(parameter), (byte) -2);
                        // The initial state is promoted to ACTIVE. Any other state that is not
                        // compatible with Protocol.VERSION is forced to FALLBACK.
                        if (ActionCondition.bufferCache == ConnectionState.STATE_INITIAL) {
                            ActionCondition.bufferCache = ConnectionState.STATE_ACTIVE;
                            break;
                        }
                        if (!ActionCondition.bufferCache.isCompatible(Protocol.VERSION, -1709626809) && ActionCondition.bufferCache != ConnectionState.STATE_FALLBACK) {
                            ActionCondition.bufferCache = ConnectionState.STATE_FALLBACK;
                        }
                        break;
                    case 33:
                        if (parameter.equals(BooleanLiterals.TRUE)) {
                            autoSave = true;
                            break;
                        }
                        autoSave = false;
                        break;
                    case 34:
                        if (RemoteConfig.config == null) {
                            RemoteConfig.config = new NetRequest();
                        }
                        RemoteConfig.config.host = parameter;
                        break;
                    case 35:
                        if (parameter.equalsIgnoreCase(BooleanLiterals.TRUE)) {
                            hasAdvertising = true;
                            break;
                        }
                        hasAdvertising = false;
                        break;
                    case 36:
                        cachedSize = Integer.parseInt(parameter) * -1167595391;
                        break;
                    case 37:
                        sessionToken = parameter;
                        break;
                    case 38:
                        ComponentParserA.optionString = parameter;
                        break;
                    case 39:
                        if (parameter.equalsIgnoreCase(BooleanLiterals.TRUE)) {
                        }
                        break;
                    case 40:
                        affiliateId = Integer.parseInt(parameter) * -1669960207;
                        break;
                    case 41:
                        if (parameter.equalsIgnoreCase(BooleanLiterals.TRUE)) {
                            autoLogin2 = true;
                            break;
                        }
                        autoLogin2 = false;
                        break;
                    case 42:
                        ComponentTypesTwo.configValue = Integer.parseInt(parameter) * 1707589373;
                        break;
                    default:
                        // An unknown numeric name is logged, and the loop carries on with the
                        // remaining parameters.
                        Logger.logError("", new RuntimeException(), -1013544345);
                        break;
                }
            }
        }
        // partnerId is never left null after loading, even when parameter 10 is absent.
        if (partnerId == null) {
            partnerId = "";
        }
        LaunchSettings settings = new LaunchSettings(942850345 * baseWidth, 1399684575 * baseHeight, areaX * -1414192793, -491815685 * areaY,
                activeScene.name);
        ClientRegistry.instance = (this);
        String host = BufferTransform.targetServer.host;
        // The target server's read-back port number, plus 32.
        int port = 1695919201 * BufferTransform.targetServer.portNumber + 32;
        // A host suffix rewrites the host as host + "_" + suffix (suffix "2" gives "<host>_2") and
        // sets the port to 0.
        if (!hostSuffix.equals("")) {
            host = host + "_" + hostSuffix;
            port = 0;
        }
        launch(settings, activeScene.attempts, host, port, LoginManager.getMaximumSlot(9547532), 798, 1, autoLogin2, (byte) -125);
    }

    // Draws rows of models until maxMillis have passed and returns the models drawn per second;
    // -1 if the display mode cannot be switched or rendering fails.
    public static int benchmark(int targetMode, int maxMillis) {
        // A slot count that reads -1 skips the measurement and returns 1, which is distinct from
        // the -1 failure value.
        if (-2101309283 * PackedTile.hashTable.slotCount == -1) {
            return 1;
        }
        // The display mode is switched only when it differs. It is then read again, and -1 is
        // returned if the switch did not take effect.
        if (targetMode != ClientRoot.configHolder.displayConfig.getDisplayMode((byte) 102)) {
            ResourceGroup.updateLayoutForCount(targetMode,
                    UnitFormat.messages.format(ScriptArgs.language, 676845966), true, 926150752);
            if (ClientRoot.configHolder.displayConfig.getDisplayMode((byte) 0) != targetMode) {
                return -1;
            }
        }
        try {
            Dimension size = CursorImages.canvas.getSize();
            ScriptOpcodes.drawLabelBox(UnitFormat.messages.format(ScriptArgs.language, 2076962870), true, LinkList.dataFile,
                    Fonts.labelFont, FilterTable.defaultTable, -268310730);
            ModelData modelData = ModelData.load(Connection.modelCache, PackedTile.hashTable.slotCount * -2101309283, 0);
            long startTime = Clock.currentTime(797784268);
            LinkList.dataFile.beginFrame();
            cameraMatrix.translate(0.0F, 256.0F, 0.0F);
            LinkList.dataFile.setCamera(cameraMatrix);
            Projection projection = LinkList.dataFile.newTransform();
            projection.setPerspective(size.width / 2, size.height / 2, 512.0F, 512.0F,
                    worldMap.getPlane((byte) -1), worldMap.getZoomLevel((byte) -128), size.width, size.height);
            LinkList.dataFile.setProjection(projection);
            LinkList.dataFile.setScale(1.0F);
            LinkList.dataFile.setLight(16777215, 0.5F, 0.5F, 20.0F, -50.0F, 30.0F);
            ModelInstance model = LinkList.dataFile.createModel(modelData, 2048, 64, 64, 768);
            int drawCount = 0;
            // Each pass draws a triangle of rows 15 down to 0, with row r holding r + 1 models.
            // That is 136 models per pass, and at most 68000 over 500 passes.
            for (int pass = 0; pass < 500; pass++) {
                LinkList.dataFile.setDepthMode(3, 0);
                for (int row = 15; row >= 0; row--) {
                    for (int column = 0; column <= row; column++) {
                        // Models are centred on x. Row 15 spans 512 * (0 - 7.5) = -3840 to +3840.
                        // Depth is (row + 1) * 512, so the rows lie from 512 to 8192.
                        modelMatrix.translate((int) (512.0F * ((float) column - (float) row / 2.0F)), 0.0F,
                                (1 + row) * 512);
                        model.render(modelMatrix, null, 0);
                        drawCount++;
                        // The time limit is checked after every single model, so the run can stop
                        // mid-row.
                        if (Clock.currentTime(797784268) - startTime >= maxMillis) {
                            LinkList.dataFile.endFrame();
                            // Models per second: 3000 models drawn in 1500 ms gives 1000 * 3000 /
                            // 1500 = 2000.
                            long rate = 1000 * drawCount / (Clock.currentTime(797784268) - startTime);
                            LinkList.dataFile.setDepthMode(3, 0);
                            return (int) rate;
                        }
                    }
                }
            }
            LinkList.dataFile.endFrame();
            long rate = 1000 * drawCount / (Clock.currentTime(797784268) - startTime);
            LinkList.dataFile.setDepthMode(3, 0);
            return (int) rate;
        } catch (Throwable error) {
            error.printStackTrace();
            return -1;
        }
    }
}
