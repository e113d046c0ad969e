/*
 * Draws an image that turns a further angularSpeed degrees on every paint or drawOverlay call.
 * Each call advances and wraps the angle and rotates the Graphics2D about the image's centre at
 * its drawn position. It then translates to the image's top-left corner, draws, and sets the
 * transform back to the LoadingScreen's stored transform. insertHead, separately, unlinks a
 * NamedQueue node and reinserts it into MenuRenderer.menuGroups by comparing head keys.
 */
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

public class MusicResetRotatingImage extends MusicResetImage
{

    float angularSpeed;
    float angle;
    LoadingScreen registry;

    void drawOverlay(Graphics graphics)
    {
        // Java's % keeps the sign of the dividend, so a negative angle is lifted by 360 first:
        // angle 2 with speed -5 gives -3, then 357, and angle 350 with speed 15 gives 365, then 5.
        this.angle += this.angularSpeed;
        if (this.angle < 0.0F)
        {
            this.angle += 360.0F;
        }

        this.angle %= 360.0F;
        double radians = Math.toRadians((double) this.angle);
        int width = this.image.getWidth(null);
        int height = this.image.getHeight(null);
        Graphics2D g2d = (Graphics2D) graphics;
        // The pivot is the image's left edge plus half its width, and its top plus half its
        // height, so the image turns about its own centre.
        g2d.rotate(radians, (double) (this.registry.getHorizontalOffset(width, 1917421327) + width / 2 + 155445717 * offsetX), (double) (this.registry.centerVerticallyBy(height, 439697919) + height / 2 + offsetY * -691075913));
        g2d.translate((double) (this.registry.getHorizontalOffset(width, 1917421327) + offsetX * 155445717), (double) (this.registry.centerVerticallyBy(height, 2090050057) + -691075913 * offsetY));
        g2d.drawImage(this.image, null, null);
        // Restoring registry.transform keeps this rotation and translation from carrying into
        // later drawing on the same Graphics.
        g2d.setTransform(this.registry.transform);
    }

    MusicResetRotatingImage(LoadingScreen registry, Image image, int x, int y, float speed)
    {
        super(registry, image, x, y);
        this.registry = registry;
        this.angularSpeed = speed;
        // Starting at minus the speed makes the first draw add the speed and land on 0 degrees.
        this.angle = -this.angularSpeed;
    }

    void paint(Graphics graphics, int unused)
    {
        this.angle += this.angularSpeed;
        if (this.angle < 0.0F)
        {
            this.angle += 360.0F;
        }

        this.angle %= 360.0F;
        double radians = Math.toRadians((double) this.angle);
        int width = this.image.getWidth(null);
        int height = this.image.getHeight(null);
        Graphics2D g2d = (Graphics2D) graphics;
        g2d.rotate(radians, (double) (this.registry.getHorizontalOffset(width, 1917421327) + width / 2 + 155445717 * offsetX), (double) (this.registry.centerVerticallyBy(height, -21529286) + height / 2 + offsetY * -691075913));
        g2d.translate((double) (this.registry.getHorizontalOffset(width, 1917421327) + offsetX * 155445717), (double) (this.registry.centerVerticallyBy(height, 872761290) + -691075913 * offsetY));
        g2d.drawImage(this.image, null, null);
        g2d.setTransform(this.registry.transform);
    }

    static String unusedText;

    static void insertHead(NamedQueue node, int unused)
    {
        boolean inserted = false;
        // Unlinking first takes the node out of any list it is in before the scan, so it ends up
        // inserted only once.
        node.unlink(356558874);

        for (NamedQueue cached = (NamedQueue) MenuRenderer.menuGroups.nextNodeAt(-582677308); cached != null; cached = (NamedQueue) MenuRenderer.menuGroups.advanceCursor(689126186))
        {
            if (RenderFactory.compareLevels(node.getHeadKey((byte) -111), cached.getHeadKey((byte) -99), 485669975))
            {
                // The node goes before the first cached node that compareLevels accepts. If none
                // does, it is appended at the end.
                OpcodeType.insertAfter(node, cached, 1831921910);
                inserted = true;
                break;
            }
        }

        if (!inserted)
        {
            MenuRenderer.menuGroups.addLastNode(node);
        }

    }
}
