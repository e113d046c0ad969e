/*
 * Walks a circular NodeList through nextDual links, starting after the head sentinel and stopping
 * when the cursor returns to it. It remembers the last node returned so that node can be unlinked
 * once. Its take, rewind and remove variants repeat the same steps. A script helper reads a zoom
 * index from the int stack, and a decoder turns encoded image bytes into a sprite through AWT.
 */
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.PixelGrabber;
import java.util.Iterator;

public class NodeChainIterator implements Iterator
{
	QueueNode nextNode;
	QueueNode lastReturned = null;
	NodeList list;
	static int instanceCount;

	@Override
	public void remove()
	{
		if (lastReturned == null) {
			throw new IllegalStateException();
		} else {
			// Clearing lastReturned after unlinking makes a repeated remove throw
			// IllegalStateException.
			lastReturned.unlink(-990373315);
			lastReturned = null;
		}
	}

	void rewind(int i)
	{
		nextNode = list.head.nextDual;
		lastReturned = null;
	}

	public QueueNode rewindAndNext(int i)
	{
		rewind(-1723686521);
		// Rewinds first, so this returns the first node after head, or null when head.nextDual is
		// head itself.
		return (QueueNode) next();
	}

	@Override
	public Object next()
	{
		QueueNode node = nextNode;
		// Reaching the sentinel returns null and clears the cursor rather than starting a second
		// lap. Otherwise the successor is taken before returning, so unlinking the returned node
		// leaves the cursor intact.
		if (node == list.head) {
			node = null;
			nextNode = null;
		} else {
			nextNode = node.nextDual;
		}
		lastReturned = node;
		return node;
	}

	@Override
	public boolean hasNext()
	{
		if (list.head != nextNode) {
			return true;
		}
		return false;
	}

	void rewindToHead()
	{
		nextNode = list.head.nextDual;
		lastReturned = null;
	}

	public boolean hasMoreNodes()
	{
		if (list.head != nextNode) {
			return true;
		}
		return false;
	}

	public Object takeNextNode()
	{
		QueueNode node = nextNode;
		if (node == list.head) {
			node = null;
			nextNode = null;
		} else {
			nextNode = node.nextDual;
		}
		lastReturned = node;
		return node;
	}

	public Object takeNextNodeAlt()
	{
		QueueNode node = nextNode;
		if (node == list.head) {
			node = null;
			nextNode = null;
		} else {
			nextNode = node.nextDual;
		}
		lastReturned = node;
		return node;
	}

	public Object takeNextNodeCopy()
	{
		QueueNode node = nextNode;
		if (node == list.head) {
			node = null;
			nextNode = null;
		} else {
			nextNode = node.nextDual;
		}
		lastReturned = node;
		return node;
	}

	public void removeLastReturned()
	{
		if (lastReturned == null) {
			throw new IllegalStateException();
		} else {
			lastReturned.unlink(-1964972953);
			lastReturned = null;
		}
	}

	public Object takeNextNodeAgain()
	{
		QueueNode node = nextNode;
		if (node == list.head) {
			node = null;
			nextNode = null;
		} else {
			nextNode = node.nextDual;
		}
		lastReturned = node;
		return node;
	}

	public void removeLastReturnedAlt()
	{
		if (lastReturned == null) {
			throw new IllegalStateException();
		} else {
			lastReturned.unlink(1787804218);
			lastReturned = null;
		}
	}

	public void removeLastReturnedCopy()
	{
		if (lastReturned == null) {
			throw new IllegalStateException();
		} else {
			lastReturned.unlink(26294444);
			lastReturned = null;
		}
	}

	public boolean hasMoreNodesAlt()
	{
		if (list.head != nextNode) {
			return true;
		}
		return false;
	}

	public QueueNode rewindAndTakeNext()
	{
		rewind(-1958872871);
		return (QueueNode) next();
	}

	public void removeLastReturnedAgain()
	{
		if (lastReturned == null) {
			throw new IllegalStateException();
		} else {
			lastReturned.unlink(2095627758);
			lastReturned = null;
		}
	}

	void rewindToHeadAlt()
	{
		nextNode = list.head.nextDual;
		lastReturned = null;
	}

	public QueueNode rewindAndTakeNextAlt()
	{
		rewind(948007103);
		return (QueueNode) next();
	}

	public QueueNode rewindAndTakeNextCopy()
	{
		rewind(-32882171);
		return (QueueNode) next();
	}

	public NodeChainIterator(NodeList nodeList) {
		list = nodeList;
		nextNode = list.head.nextDual;
		lastReturned = null;
	}

	/**
	 * Reads one index from the int stack and hands it to MinimapController.setDefaultZoom.
	 */
	static final void runOpcodeFromStack(ScriptState state, int i) {
		// The pointer adjustment is not undone, so the pointer keeps its new position after the
		// read.
		int index = state.intStack[(state.intStackPointer -= -907097457)
				* 699208815];
		MinimapController.setDefaultZoom(index);
	}

	static SpriteRenderer decodeImage(byte[] data, int i) {
		if (data == null)
			throw new RuntimeException("");
		// waitForAll and grabPixels can throw InterruptedException, and the loop then restarts the
		// whole decode. This method therefore returns only with a sprite or ends with a
		// RuntimeException.
		for (;;) {
			try {
				Image image = Toolkit.getDefaultToolkit().createImage(data);
				MediaTracker tracker = new MediaTracker(
						CameraState.applet);
				tracker.addImage(image, 0);
				tracker.waitForAll();
				int width = image.getWidth(CameraState.applet);
				int height = image.getHeight(CameraState.applet);
				// A tracker load error or a negative size rejects the data.
				if (tracker.isErrorAny() || width < 0 || height < 0)
					throw new RuntimeException("");
				// Pixels are grabbed row by row with a scan width equal to the image width, so a
				// 4x3 image fills 12 ints.
				int[] pixels = new int[height * width];
				PixelGrabber grabber = new PixelGrabber(image, 0, 0, width,
						height, pixels, 0, width);
				grabber.grabPixels();
				return LinkList.dataFile.createSprite(
						pixels, 0, width, width, height, -1573076575);
			} catch (InterruptedException e) {
				/* empty */
			}
		}
	}
}
