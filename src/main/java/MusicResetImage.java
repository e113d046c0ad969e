/*
 * Draws one image on a LoadingScreen. The horizontal position comes from getHorizontalOffset for
 * the image width plus the X offset, and the vertical one from centerVerticallyBy for its height
 * plus the Y offset. paint and drawOverlay draw the same way. resolveDefinition returns the
 * forward target of a definition, or else its parent.
 */
import java.awt.Graphics;
import java.awt.Image;

public class MusicResetImage extends DrawLayer
{

    LoadingScreen registry;
    Image image;
    static int sharedCounter;

    void drawOverlay(Graphics graphics)
    {
        // getWidth and getHeight with a null observer return -1 while the image's size is not yet
        // known.
        int xOffset = this.registry.getHorizontalOffset(this.image.getWidth(null), 1917421327) + offsetX * 155445717;
        int yOffset = this.registry.centerVerticallyBy(this.image.getHeight(null), 836126961) + offsetY * -691075913;
        graphics.drawImage(this.image, xOffset, yOffset, null);
    }

    MusicResetImage(LoadingScreen registry, Image image, int x, int y)
    {
        super(registry, x, y);
        this.registry = registry;
        this.image = image;
    }

    void paint(Graphics graphics, int unused)
    {
        int xOffset = this.registry.getHorizontalOffset(this.image.getWidth(null), 1917421327) + offsetX * 155445717;
        int yOffset = this.registry.centerVerticallyBy(this.image.getHeight(null), 956306767) + offsetY * -691075913;
        graphics.drawImage(this.image, xOffset, yOffset, null);
    }

    static ObjectDef resolveDefinition(ObjectDef definition, int unused)
    {
        // When traverseTargetsForward gives null, parent is used instead. The result is still
        // null if parent is null.
        ObjectDef transformed = client.traverseTargetsForward(definition);
        if (transformed == null)
        {
            transformed = definition.parent;
        }

        return transformed;
    }

    static final void handleNoop(ScriptState state, byte unused)
    {
    }
}
