/*
 * Draws one line of loading-screen text in a fixed font and colour, centred horizontally by its
 * pixel width and shifted by the overlay offset. With labelOnly set it shows only the owner's
 * text; otherwise it shows prefix, a space and then the text.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class TextOverlay extends OverlayElement {
	Font font;
	FontMetrics fontMetrics;
	Color color;
	boolean labelOnly;

	@Override
	void draw(Graphics graphics) {
		String string;
		if (labelOnly)
			string = owner.text;
		else
			string = owner.prefix + " " + owner.text;
		graphics.setFont(font);
		graphics.setColor(color);
		// The vertical position comes from centring a zero-height box, and drawString uses that
		// value as the text baseline.
		graphics.drawString(string, (owner.centerHorizontally(fontMetrics.stringWidth(string), 1917421327)
				+ offsetX * 155445717), owner.centerVerticallyBy(0, 279428613) + -691075913 * offsetY);
	}

	@Override
	void drawAt(Graphics graphics, int i) {
		String string;
		if (labelOnly)
			string = owner.text;
		else
			string = owner.prefix + " " + owner.text;
		graphics.setFont(font);
		graphics.setColor(color);
		graphics.drawString(string, (owner.centerHorizontally(fontMetrics.stringWidth(string), 1917421327)
				+ offsetX * 155445717), owner.centerVerticallyBy(0, 1607304970) + -691075913 * offsetY);
	}

	LoadingScreen owner;

	TextOverlay(LoadingScreen loadingScreen, boolean textOnly, String fontName, int fontSize, int colorValue, int offsetX,
			int offsetY) {
		super(loadingScreen, offsetX, offsetY);
		owner = loadingScreen;
		labelOnly = textOnly;
		// Style 0 is Font.PLAIN. The metrics come from ClientWindow.canvas, which must exist
		// before construction, and colorValue is read as a packed RGB value.
		font = new Font(fontName, 0, fontSize);
		fontMetrics = ClientWindow.canvas.getFontMetrics(font);
		color = new Color(colorValue);
	}
}
