/*
 * Draws a text label taken from a TextPanel in its own AWT font and color, at the position the
 * panel's alignX and alignY give plus this layer's offsets. The font metrics are fetched from
 * LoaderConfig.component once at construction, so the text can be measured when it is drawn. paint
 * and drawOverlay build and place the text the same way; only paint wraps a RuntimeException
 * through GameThread.wrap.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class LabelOverlay extends DrawLayer {

    final TextPanel owner;
    Font font;
    FontMetrics metrics;
    Color color;
    boolean titleOnly;

    /**
     * Style 0 in the Font constructor is Font.PLAIN, and color is a packed RGB int handed to
     * Color.
     */
    LabelOverlay(TextPanel result, boolean title, String font, int size, int color, int xOff, int yOff) {
        super(result, xOff, yOff);
        owner = result;
        titleOnly = title;
        this.font = new Font(font, 0, size);
        metrics = LoaderConfig.component.getFontMetrics(this.font);
        this.color = new Color(color);
    }

    @Override
    void paint(Graphics graphics, int dummy) {
        try {
            String text;
            // Without titleOnly the label reads prefix, a space, then text, so prefix "Level:" and
            // text "5" give "Level: 5".
            if (titleOnly) {
                text = owner.text;
            } else {
                text = owner.prefix + " " + owner.text;
            }
            graphics.setFont(font);
            graphics.setColor(color);
            graphics.drawString(text, owner.alignX(metrics.stringWidth(text), 1917421327) + offsetX * 155445717, owner.alignY(0, 1607304970) + -691075913 * offsetY);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "acg.y(" + ')');
        }
    }

    @Override
    void drawOverlay(Graphics graphics) {
        String text;
        if (titleOnly) {
            text = owner.text;
        } else {
            text = owner.prefix + " " + owner.text;
        }
        graphics.setFont(font);
        graphics.setColor(color);
        graphics.drawString(text, owner.alignX(metrics.stringWidth(text), 1917421327) + offsetX * 155445717, owner.alignY(0, 279428613) + -691075913 * offsetY);
    }
}
