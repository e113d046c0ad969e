/*
 * Draws the loading screen's status line in a fixed font and colour. It shows only statusText when
 * textOnly is set, and otherwise progressText, a space and statusText. The horizontal position
 * comes from getHorizontalOffset for the measured string width plus the X offset. paint and
 * drawOverlay draw the same way.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class MusicResetText extends DrawLayer
{

    LoadingScreen registry;
    Font font;
    FontMetrics fontMetrics;
    Color colour;
    boolean textOnly;

    MusicResetText(LoadingScreen registry, boolean textOnly, String fontName, int fontSize, int rgb, int x, int y)
    {
        super(registry, x, y);
        this.registry = registry;
        this.textOnly = textOnly;
        // Style 0 is Font.PLAIN.
        this.font = new Font(fontName, 0, fontSize);
        // Metrics are taken from the canvas once, so every draw measures its text with this font.
        this.fontMetrics = ClientDisplay.canvas.getFontMetrics(this.font);
        this.colour = new Color(rgb);
    }

    void paint(Graphics graphics, int unused)
    {
        String text;
        if (this.textOnly)
        {
            text = this.registry.statusText;
        }
        else
        {
            text = this.registry.progressText + " " + this.registry.statusText;
        }

        graphics.setFont(this.font);
        graphics.setColor(this.colour);
        // The y passed to drawString is the text baseline; centerVerticallyBy is given a height of
        // 0, so no text height enters the vertical position.
        graphics.drawString(text, this.registry.getHorizontalOffset(this.fontMetrics.stringWidth(text), 1917421327) + offsetX * 155445717, this.registry.centerVerticallyBy(0, 1607304970) + -691075913 * offsetY);
    }

    void drawOverlay(Graphics graphics)
    {
        String text;
        if (this.textOnly)
        {
            text = this.registry.statusText;
        }
        else
        {
            text = this.registry.progressText + " " + this.registry.statusText;
        }

        graphics.setFont(this.font);
        graphics.setColor(this.colour);
        graphics.drawString(text, this.registry.getHorizontalOffset(this.fontMetrics.stringWidth(text), 1917421327) + offsetX * 155445717, this.registry.centerVerticallyBy(0, 279428613) + -691075913 * offsetY);
    }
}
