/*
 * Draws nothing of its own: every paint or update call, under whichever method name, is passed on
 * to the wrapped component with the same Graphics.
 */
import java.awt.Canvas;
import java.awt.Component;
import java.awt.Graphics;

/**
 * Canvas that forwards its painting and updating to another component.
 */
public final class ForwardingCanvas extends Canvas {
	public final void paintComponent(Graphics graphics) {
		this.component.paint(graphics);
	}

	public final void updateComponent(Graphics graphics) {
		this.component.update(graphics);
	}

	/**
	 * Set only by the constructor and used by every method, so a null component makes each call
	 * throw NullPointerException.
	 */
	Component component;

	public final void paint(Graphics graphics) {
		this.component.paint(graphics);
	}

	ForwardingCanvas(Component component) {
		this.component = component;
	}

	public final void refreshComponent(Graphics graphics) {
		this.component.update(graphics);
	}

	public final void drawComponent(Graphics graphics) {
		this.component.paint(graphics);
	}

	public final void renderComponent(Graphics graphics) {
		this.component.paint(graphics);
	}

	/**
	 * Overrides Canvas.update, which clears the background before painting, so the wrapped
	 * component's own update decides that instead.
	 */
	public final void update(Graphics graphics) {
		this.component.update(graphics);
	}
}
