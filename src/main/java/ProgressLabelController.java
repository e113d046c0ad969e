/*
 * Draws a single centred line of text at a screen position derived from a spawn definition, and
 * builds the font it draws with from two archives. Each draw method picks its text by a mode value
 * (label, scaled index with a percent sign, or name) and appends a config index once the scaled
 * value has stayed unchanged for more than 10000 clock units. The readiness checks confirm that
 * both archives hold the group read from locationSpawn.height. The loaders set fontRenderer, which
 * stays null until one of them runs, so loading must come before any draw. Two static helpers
 * escape angle brackets and open a URL.
 */
import java.awt.Desktop;
import java.net.URI;

/**
 * Controller for a progress bar label.
 */
public class ProgressLabelController implements OverlayApi {

    @Override
    public void drawTimedText(boolean isLoginAttempt, int loginResponse) {
        // Horizontal and vertical positions are each an alignment offset computed against the
        // client's base size, plus the spawn's own position.
        int xpos = this.locationSpawn.alignment.offsetFor(0,
                client.baseWidth * 942850345,
                (byte) 61) + this.locationSpawn.posX * -1506007627;
        int ypos = this.locationSpawn.kind.computeOffset(0,
                client.baseHeight * 1399684575, 2095310876)
                + 1819037687 * this.locationSpawn.posY;
        String text;
        // Mode 0 shows the label, mode 1 the scaled index with a percent sign, and mode 2 the
        // name. Any other mode gives an empty string, to which only the index suffix can still be
        // added.
        switch (-1752921889 * this.locationSpawn.rotation) {
            case 0 -> text = CacheFlag.transition.getLabel((byte) -79);
            case 1 -> text = "" + CacheFlag.transition.getScaledIndex(-1804680868) + "%";
            case 2 -> text = CacheFlag.transition.getName(1021493319);
            default -> text = "";
        }
        int newPercent = CacheFlag.transition.getScaledIndex(-1827436472);
        // The timer restarts when the stored time is negative, when the value is 0, or when the
        // value differs from the stored one. A value of 0 therefore restarts the timer on every
        // frame, and the suffix never shows while the value is 0.
        if (809378511383422827L * this.lastChangeTime < 0L || newPercent == 0 || newPercent != -921564065 * this.lastPercent) {
            this.lastChangeTime = -3463287063166972605L * Clock.currentTimeAdjustedCopy();
            this.lastPercent = -962113633 * newPercent;
        }
        // For example, if the value stays at 40 and more than 10000 clock units pass since the
        // last restart, mode 0 shows "label (n)", where n is the config index. Mode 1 never gets
        // the suffix.
        if (1 != this.locationSpawn.rotation * -1752921889 && (Clock.currentTimeAdjustedCopy() - 809378511383422827L * this.lastChangeTime > 10000L)) {
            text += " (" + CacheFlag.transition.getConfig((byte) 106).index * -33197381 + ")";
        }
        // The text is centred within locationSpawn.width. A NullPointerException follows if no
        // load method has set fontRenderer yet.
        this.fontRenderer.drawCenteredTextPlain(text, xpos, ypos, this.locationSpawn.width * 754874419, -1, -1456232306);
    }

    @Override
    public void loadModelsAlt() {
        // The font metrics and the glyph sprites are read from the same group id, the decoded
        // depth, in two archives. Both must be loaded first, see areAssetsReady.
        BitmapFont fontMetrics = TextRenderer.loadFont(this.fontArchive, this.locationSpawn.height * -1193390547, 1499695900);
        this.fontRenderer = LinkList.dataFile.createFont(fontMetrics, (PalettedSprite[]) SpriteLoader.loadSpriteArrayByIdAlt(this.spriteArchive, this.locationSpawn.height * -1193390547), true);
    }

    @Override
    public boolean areAssetsReady(byte dummy) {
        boolean ready = true;
        // Both archives are checked, with no early return, so a missing group in either one yields
        // false.
        if (!this.spriteArchive.hasFileStrict(this.locationSpawn.height * -1193390547, 1644746252)) {
            ready = false;
        }
        if (!this.fontArchive.hasFileStrict(this.locationSpawn.height * -1193390547, 1043309306)) {
            ready = false;
        }
        return ready;
    }

    @Override
    public void loadModels(byte dummy) {
        // Builds the same renderer as loadModelsAlt: metrics come from fontArchive and sprites
        // from spriteArchive, both under the same group id.
        BitmapFont fontMetrics = TextRenderer.loadFont(this.fontArchive, this.locationSpawn.height * -1193390547, -265504699);
        this.fontRenderer = LinkList.dataFile.createFont(fontMetrics, (PalettedSprite[]) SpriteLoader.loadSpriteArrayByIdAlt(this.spriteArchive, this.locationSpawn.height * -1193390547), true);
    }

    @Override
    public void drawLabelText(boolean flag) {
        // The body matches drawTimedText line for line, so any change to the layout or to the
        // suffix rule must be made in all three draw methods.
        int xpos = this.locationSpawn.alignment.offsetFor(0,
                client.baseWidth * 942850345,
                (byte) 25) + this.locationSpawn.posX * -1506007627;
        int ypos = this.locationSpawn.kind.computeOffset(0,
                client.baseHeight * 1399684575, 2052866345)
                + 1819037687 * this.locationSpawn.posY;
        String text;
        switch (-1752921889 * this.locationSpawn.rotation) {
            case 0 -> text = CacheFlag.transition.getLabel((byte) -54);
            case 1 -> text = "" + CacheFlag.transition.getScaledIndex(-2031782132) + "%";
            case 2 -> text = CacheFlag.transition.getName(1430742507);
            default -> text = "";
        }
        int newPercent = CacheFlag.transition.getScaledIndex(-1857275598);
        if (809378511383422827L * this.lastChangeTime < 0L || newPercent == 0 || newPercent != -921564065 * this.lastPercent) {
            this.lastChangeTime = -3463287063166972605L * Clock.currentTimeAdjustedCopy();
            this.lastPercent = -962113633 * newPercent;
        }
        if (1 != this.locationSpawn.rotation * -1752921889 && (Clock.currentTimeAdjustedCopy() - 809378511383422827L * this.lastChangeTime > 10000L)) {
            text += " (" + CacheFlag.transition.getConfig((byte) 87).index * -33197381 + ")";
        }
        this.fontRenderer.drawCenteredTextPlain(text, xpos, ypos, this.locationSpawn.width * 754874419, -1, -576237156);
    }

    @Override
    public void drawTextWithTimer(boolean flag) {
        // Identical to drawTimedText and drawLabelText. The timer state in lastChangeTime and
        // lastPercent is shared by all three.
        int xpos = this.locationSpawn.alignment.offsetFor(0,
                client.baseWidth * 942850345,
                (byte) 54) + this.locationSpawn.posX * -1506007627;
        int ypos = this.locationSpawn.kind.computeOffset(0,
                client.baseHeight * 1399684575, 2097471874)
                + 1819037687 * this.locationSpawn.posY;
        String text;
        switch (-1752921889 * this.locationSpawn.rotation) {
            case 0 -> text = CacheFlag.transition.getLabel((byte) -26);
            case 1 -> text = "" + CacheFlag.transition.getScaledIndex(-2138736043) + "%";
            case 2 -> text = CacheFlag.transition.getName(2108949151);
            default -> text = "";
        }
        int newPercent = CacheFlag.transition.getScaledIndex(-1915334427);
        if (809378511383422827L * this.lastChangeTime < 0L || newPercent == 0 || newPercent != -921564065 * this.lastPercent) {
            this.lastChangeTime = -3463287063166972605L * Clock.currentTimeAdjustedCopy();
            this.lastPercent = -962113633 * newPercent;
        }
        if (1 != this.locationSpawn.rotation * -1752921889 && (Clock.currentTimeAdjustedCopy() - 809378511383422827L * this.lastChangeTime > 10000L)) {
            text += " (" + CacheFlag.transition.getConfig((byte) 65).index * -33197381 + ")";
        }
        this.fontRenderer.drawCenteredTextPlain(text, xpos, ypos, this.locationSpawn.width * 754874419, -1, 88856449);
    }

    ProgressLabelController(ArchiveCache spriteArchive, ArchiveCache fontArchive, SpawnDefinition2 locationSpawn) {
        // Only the archives and the spawn are stored here. fontRenderer is set later by a load
        // method.
        this.spriteArchive = spriteArchive;
        this.fontArchive = fontArchive;
        this.locationSpawn = locationSpawn;
    }

    @Override
    public void loadModelsDefault() {
        BitmapFont fontMetrics = TextRenderer.loadFont(this.fontArchive, this.locationSpawn.height * -1193390547, 354078810);
        this.fontRenderer = LinkList.dataFile.createFont(fontMetrics, (PalettedSprite[]) SpriteLoader.loadSpriteArrayByIdAlt(this.spriteArchive, this.locationSpawn.height * -1193390547), true);
    }

    @Override
    public boolean areAssetsReadyChecked() {
        // Same two-archive check as areAssetsReady. True only when both archives hold the group.
        boolean ready = true;
        if (!this.spriteArchive.hasFileStrict(this.locationSpawn.height * -1193390547, 746822234)) {
            ready = false;
        }
        if (!this.fontArchive.hasFileStrict(this.locationSpawn.height * -1193390547, -834522765)) {
            ready = false;
        }
        return ready;
    }

    @Override
    public boolean areAssetsReadyAlt() {
        boolean ready = true;
        if (!this.spriteArchive.hasFileStrict(this.locationSpawn.height * -1193390547, -224221091)) {
            ready = false;
        }
        if (!this.fontArchive.hasFileStrict(this.locationSpawn.height * -1193390547, -130581311)) {
            ready = false;
        }
        return ready;
    }

    @Override
    public void loadModelsChecked() {
        // Same loading steps as the other load methods. Each call replaces fontRenderer with a
        // newly built renderer.
        BitmapFont fontMetrics = TextRenderer.loadFont(this.fontArchive, this.locationSpawn.height * -1193390547, -1049737751);
        this.fontRenderer = LinkList.dataFile.createFont(fontMetrics, (PalettedSprite[]) SpriteLoader.loadSpriteArrayByIdAlt(this.spriteArchive, this.locationSpawn.height * -1193390547), true);
    }

    public static String escapeAngleBrackets(String input, int dummy) {
        // The first pass sizes the output exactly. Each '<' or '>' becomes four characters, so it
        // adds 3 to the length. A null input throws at length().
        int charsNeeded = input.length();
        int length = 0;
        int offset;
        for (offset = 0; offset < charsNeeded; ++offset) {
            char c = input.charAt(offset);
            if (c == '<' || '>' == c) {
                length += 3;
            }
        }
        // For example, "a<b>" has length 4 and two brackets, so the capacity is 4 + 6 = 10,
        // matching the 10 characters of "a<lt>b<gt>". Empty input gives an empty string.
        offset = length + charsNeeded;
        StringBuilder escapedBuilder = new StringBuilder(offset);
        for (int i = 0; i < charsNeeded; ++i) {
            char c = input.charAt(i);
            if (c == '<') {
                // The bracket is replaced with a tag rather than dropped, so the escaped text
                // keeps its meaning when it is later parsed as markup.
                escapedBuilder.append("<lt>");
            } else if (c == '>') {
                escapedBuilder.append("<gt>");
            } else {
                escapedBuilder.append(c);
            }
        }
        return escapedBuilder.toString();
    }

    /**
     * @param url The url.
     */
    public static void openUrl(String url, boolean alwaysLaunch, String currentLanguage, boolean usingJagLauncher, int depth) {
        // When alwaysLaunch is false, no browser is tried and the URL goes straight to
        // isOpenJsFlag with mode 3.
        if (alwaysLaunch) {
            // The desktop browser is used only when usingJagLauncher is false and BROWSE is
            // supported. On success the method returns at once.
            if (!usingJagLauncher && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                //browse to the url in the system's default web browser
                try {
                    Desktop.getDesktop().browse(new URI(url));
                    return;
                } catch (Exception ignored) {
                }
            }
            // The OS check compares the lowercase prefixes "win" and "mac". Anything else, or
            // Windows while usingJagLauncher is true, goes to mode 2.
            if (ClientReset.osName.startsWith("win") && !usingJagLauncher) {
                StringTriple.isOpenJsFlag(url, 0, 1415279292);
            } else if (ClientReset.osName.startsWith("mac")) {
                MinimapHints.openBrowserUrl(url, 1, currentLanguage, (short) 4286);
            } else {
                StringTriple.isOpenJsFlag(url, 2, 1415279292);
            }
        } else StringTriple.isOpenJsFlag(url, 3, 1415279292);
    }

    ArchiveCache spriteArchive;

    ArchiveCache fontArchive;

    SpawnDefinition2 locationSpawn;

    /**
     * Built by the load methods from the metrics in fontArchive and the sprites in spriteArchive.
     * Null before the first load.
     */
    MarkupTextRenderer fontRenderer;

    // stored multiplied by an encoding key; read back with the matching multiplier
    long lastChangeTime = 3463287063166972605L;

    /**
     * Like lastChangeTime, this is written multiplied by one constant and read back multiplied by
     * another. The raw field should never be compared directly with a percent value.
     */
    int lastPercent;
}
