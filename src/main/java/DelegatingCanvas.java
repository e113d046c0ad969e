/*
 * Canvas that draws nothing itself: both AWT callbacks and each public helper pass the Graphics
 * straight to the component given at construction, calling its paint or update.
 */
import java.awt.Canvas;
import java.awt.Component;
import java.awt.Graphics;

public final class DelegatingCanvas extends Canvas {
	/**
	 * Canvas that forwards painting and updating to another component.
	 */
	public final void paintWrapped(Graphics graphics) {
		component.paint(graphics);
	}

	public final void updateWrapped(Graphics graphics) {
		component.update(graphics);
	}


	@Override
	public final void paint(Graphics graphics) {
		component.paint(graphics);
	}

	Component component;

	DelegatingCanvas(Component component) {
		this.component = component;
	}


	public final void updateOnce(Graphics graphics) {
		component.update(graphics);
	}

	public final void paintOnce(Graphics graphics) {
		component.paint(graphics);
	}

	public final void paintFrame(Graphics graphics) {
		component.paint(graphics);
	}

	/**
	 * Forwarding here skips Canvas's own clear-then-paint step, so any background clearing is left
	 * to the wrapped component.
	 */
	@Override
	public final void update(Graphics graphics) {
		component.update(graphics);
	}
}
