/*
 * Walks the sub-links of a NodeList's chain, starting at the node after its head and stopping when
 * the walk comes back round to that head, and lets the caller unlink the node it most recently
 * returned. cursor holds the next node to hand out and lastReturned the node that a removal
 * applies to. Rewinding resets both, and each removal must follow a step that returned a node. The
 * class also carries two static helpers: one passes a script stack value to a cycle-length setter,
 * the other turns encoded image bytes into a sprite through the AWT toolkit.
 */
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.PixelGrabber;
import java.util.Iterator;

public class SubNodeIterator implements Iterator {

	/**
	 * Next node to hand out; it becomes null once a step has met the head and returned null.
	 */
	SubNode cursor;

	/**
	 * Node that remove() and its variants unlink. It is null before the first step, after a rewind
	 * and after each removal, so two removals in a row throw IllegalStateException.
	 */
	SubNode lastReturned = null;

	NodeList list;

	static int counter;

	@Override
	public void remove() {
		if (lastReturned == null) throw new IllegalStateException();
		lastReturned.unlinkSub(-990373315);
		lastReturned = null;
	}

	void rewind(int i) {
		cursor = list.head.nextSub;
		lastReturned = null;
	}

	/**
	 * Rewinds and returns the node after the head, or null when head.nextSub is the head itself.
	 */
	public SubNode first(int i) {
		rewind(-1723686521);
		return (SubNode) next();
	}

	@Override
	public Object next() {
		// Example: with H.nextSub = A, A.nextSub = B and B.nextSub = H, successive calls return A,
		// then B, then null, because the step after B lands on H.
		Object object = cursor;
		if (object == list.head) {
			object = null;
			cursor = null;
		} else cursor = cursor.nextSub;
		lastReturned = (SubNode) object;
		return (SubNode) object;
	}

	@Override
	public boolean hasNext() {
		if (list.head != cursor) return true;
		return false;
	}

	void resetCursor() {
		cursor = list.head.nextSub;
		lastReturned = null;
	}

	public boolean hasRemaining() {
		if (list.head != cursor) return true;
		return false;
	}

	/**
	 * advance, advanceNode, nextValue and stepForward step exactly as next() does.
	 */
	public Object advance() {
		Object object = cursor;
		if (object == list.head) {
			object = null;
			cursor = null;
		} else cursor = cursor.nextSub;
		lastReturned = (SubNode) object;
		return (SubNode) object;
	}

	public Object advanceNode() {
		Object object = cursor;
		if (object == list.head) {
			object = null;
			cursor = null;
		} else cursor = cursor.nextSub;
		lastReturned = (SubNode) object;
		return (SubNode) object;
	}

	public Object nextValue() {
		Object object = cursor;
		if (object == list.head) {
			object = null;
			cursor = null;
		} else cursor = cursor.nextSub;
		lastReturned = (SubNode) object;
		return (SubNode) object;
	}

	public void removeCurrent() {
		if (lastReturned == null) throw new IllegalStateException();
		lastReturned.unlinkSub(-1964972953);
		lastReturned = null;
	}

	public Object stepForward() {
		Object object = cursor;
		if (object == list.head) {
			object = null;
			cursor = null;
		} else cursor = cursor.nextSub;
		lastReturned = (SubNode) object;
		return (SubNode) object;
	}

	public void deleteCurrent() {
		if (lastReturned == null) throw new IllegalStateException();
		lastReturned.unlinkSub(1787804218);
		lastReturned = null;
	}

	public void unlinkCurrent() {
		if (lastReturned == null) throw new IllegalStateException();
		lastReturned.unlinkSub(26294444);
		lastReturned = null;
	}

	public boolean hasMoreNodes() {
		if (list.head != cursor) return true;
		return false;
	}

	public SubNode firstNode() {
		rewind(-1958872871);
		return (SubNode) next();
	}

	public void discardCurrent() {
		if (lastReturned == null) throw new IllegalStateException();
		lastReturned.unlinkSub(2095627758);
		lastReturned = null;
	}

	void resetPosition() {
		cursor = list.head.nextSub;
		lastReturned = null;
	}

	public SubNode firstItem() {
		rewind(948007103);
		return (SubNode) next();
	}

	public SubNode headNode() {
		rewind(-32882171);
		return (SubNode) next();
	}

	public SubNodeIterator(NodeList nodeList) {
		list = nodeList;
		cursor = list.head.nextSub;
		lastReturned = null;
	}

	static final void runScriptOp1(ScriptState scriptstate, int i) {
		// Takes an int from the script's int stack at the adjusted pointer and hands it to
		// ConditionalLayer.setCycleLength.
		ConditionalLayer.setCycleLength(scriptstate.intStack[((scriptstate.intStackPointer -= -907097457) * 699208815)], 2038862097);
	}

	static SpriteRenderer decodeImage(byte[] bs, int i) {
		// Null input is rejected before any toolkit work starts.
		if (null == bs) throw new RuntimeException("");
		// retries until the image has been loaded without being interrupted
		for (;;) {
			try {
				Toolkit toolkit = Toolkit.getDefaultToolkit();
				Image image = toolkit.createImage(bs);
				MediaTracker mediatracker = new MediaTracker(AppletHolder2.applet);
				mediatracker.addImage(image, 0);
				mediatracker.waitForAll();
				int width = image.getWidth(AppletHolder2.applet);
				int height = image.getHeight(AppletHolder2.applet);
				// A decode error, or a size the image does not yet report (negative), raises a
				// RuntimeException instead of a retry.
				if (mediatracker.isErrorAny() || width < 0 || height < 0) throw new RuntimeException("");
				// One int per pixel, stored row after row with stride width; a 16 by 8 image needs
				// 128 entries.
				int[] is = new int[height * width];
				PixelGrabber pixelgrabber = new PixelGrabber(image, 0, 0, width, height, is, 0, width);
				// If grabPixels is interrupted, the catch below restarts the whole decode with a
				// new Image.
				pixelgrabber.grabPixels();
				return Canvas2.renderContext.createSprite(is, 0, width, width, height, -1573076575);
			} catch (InterruptedException interruptedexception) {
			}
		}
	}
}
