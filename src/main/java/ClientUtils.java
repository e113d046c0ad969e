/*
 * Reads files into byte arrays, resizes five arrays on client, and draws a rectangular frame
 * border from sprites. drawFrame builds five sprites once, from three archive images, and keeps
 * them in static fields that every later call shares. The right edge and the bottom-right corner
 * are the mirrored left edge and bottom-left corner. It then tiles the bottom edge between the
 * corners, runs the side edges downward from offset mx, and draws the corners last.
 */
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class ClientUtils {

    public static int spriteId;
    static int bottomEdgeSpriteId;
    static SpriteRenderer bottomEdgeSprite;
    static SpriteRenderer leftEdgeSprite;
    static SpriteRenderer rightEdgeSprite;
    static SpriteRenderer bottomLeftCornerSprite;
    static SpriteRenderer bottomRightCornerSprite;

    /**
     * Fills buf from index 0 with at most count bytes, so buf must hold at least count bytes. Any
     * IOException other than end of file reaches the caller, and the stream is closed in every
     * case.
     */
    static void readFileInto(File file, byte[] buf, int count) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
        try {
            in.readFully(buf, 0, count);
        } catch (EOFException e) {
            // a shorter file leaves the rest of the buffer untouched
        } finally {
            in.close();
        }
    }

    /**
     * Always throws, so only the static members are ever used.
     */
    ClientUtils() throws Throwable {
        throw new Error();
    }

    public static byte[] readFile(File file) {
        return Mode.readFileBytes(file, (int) file.length(), -405895385);
    }

    /**
     * Each call replaces all five arrays with new zero-filled ones of length size, dropping their
     * earlier contents.
     */
    static final void allocateClientArrays(int size, byte fill) {
        client.maxHeight = new int[size];
        client.minX = new int[size];
        client.maxX = new int[size];
        client.maxY = new int[size];
        client.minY = new int[size];
    }

    /**
     * The frame spans width by height from (dx, dy), and the side edges start mx pixels below dy.
     * Nothing is drawn until all three archive files are present.
     */
    static void drawFrame(RenderToolkit context, int dx, int dy, int width, int height, int mx, byte t) {
        // edge and corner sprites are created once, as soon as their files are available
        if ((ClientUtils.bottomEdgeSprite == null
                || null == ClientUtils.leftEdgeSprite
                || null == ClientUtils.bottomLeftCornerSprite)
                        && ArchiveSlots.models.hasFileStrict(
                                686219247 * ClientUtils.bottomEdgeSpriteId, 1342038543)
                        && ArchiveSlots.models.hasFileStrict(
                                spriteId * 1491861865, -776777203)
                        && ArchiveSlots.models.hasFileStrict(
                                -391814365 * ClientConstants.sizeCounter, 667508618)) {
            // The left edge is made from the unmirrored image and the right edge after mirrorX, so
            // this call order decides which way each side faces.
            SpriteBase sprite = SpriteLoader.loadSpriteFirst(
                    ArchiveSlots.models, 1491861865 * spriteId, 0);
            ClientUtils.leftEdgeSprite = context.createSprite(sprite, true);
            sprite.mirrorX();
            ClientUtils.rightEdgeSprite = context.createSprite(sprite, true);
            ClientUtils.bottomEdgeSprite = context.createSprite(SpriteLoader.loadSpriteFirst(
                    ArchiveSlots.models, 686219247 * ClientUtils.bottomEdgeSpriteId, 0), true);
            SpriteBase rotated = SpriteLoader.loadSpriteFirst(ArchiveSlots.models,
                    ClientConstants.sizeCounter * -391814365, 0);
            ClientUtils.bottomLeftCornerSprite = context.createSprite(rotated, true);
            rotated.mirrorX();
            ClientUtils.bottomRightCornerSprite = context.createSprite(rotated, true);
        }
        if (null != ClientUtils.bottomEdgeSprite
                && ClientUtils.leftEdgeSprite != null
                && ClientUtils.bottomLeftCornerSprite != null) {
            // Only whole bottom tiles fit between the corners. With width 200, corner width 16 and
            // tile width 32 this is (200 - 32) / 32 = 5 tiles, which leaves 8 pixels uncovered.
            int horizontalTiles = (width - 2 * ClientUtils.bottomLeftCornerSprite.getWidth())
                    / ClientUtils.bottomEdgeSprite.getWidth();
            int i;
            for (i = 0; i < horizontalTiles; i++)
                ClientUtils.bottomEdgeSprite.drawSpriteDefault(
                        dx + ClientUtils.bottomLeftCornerSprite.getWidth()
                                + i * ClientUtils.bottomEdgeSprite.getWidth(),
                        dy + height - ClientUtils.bottomEdgeSprite.getHeight());
            // Side tiles run from mx down to the corners. With height 150, mx 20, corner height 16
            // and tile height 32 this is 114 / 32 = 3 rows, at dy + 20, dy + 52 and dy + 84.
            int verticalTiles = (height - mx - ClientUtils.bottomLeftCornerSprite.getHeight())
                    / ClientUtils.leftEdgeSprite.getHeight();
            for (i = 0; i < verticalTiles; i++) {
                ClientUtils.leftEdgeSprite.drawSpriteDefault(dx,
                        mx + dy + i * ClientUtils.leftEdgeSprite.getHeight());
                ClientUtils.rightEdgeSprite.drawSpriteDefault(
                        width + dx - ClientUtils.rightEdgeSprite.getWidth(),
                        dy + mx + i * ClientUtils.leftEdgeSprite.getHeight());
            }
            ClientUtils.bottomLeftCornerSprite.drawSpriteDefault(dx,
                    dy + height - ClientUtils.bottomLeftCornerSprite.getHeight());
            // The right corner is positioned using the left corner's width.
            ClientUtils.bottomRightCornerSprite.drawSpriteDefault(width + dx - ClientUtils.bottomLeftCornerSprite.getWidth(),
                    dy + height - ClientUtils.bottomLeftCornerSprite.getHeight());
        }
    }
}
