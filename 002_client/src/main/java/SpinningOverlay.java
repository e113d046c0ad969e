/*
 * Draws an image overlay that turns a little further on every paint. Each draw call advances angle
 * by angularSpeed and wraps it into the 0 to 360 range, then rotates the Graphics2D about the
 * image's centre on the loading screen. It draws the image at its offset top-left corner and
 * restores owner.savedTransform afterwards. insertIntoList is a separate static helper that places
 * a KeyedNode into ClientFlags.nodeList in key order.
 */
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

public class SpinningOverlay extends ImageOverlay {
	float angle;
	float angularSpeed;

	@Override
	void draw(Graphics graphics) {
		angle += angularSpeed;
		// Wrap step: a negative angle is raised by 360 before the modulo. For example, angle 2
		// with speed -5 gives -3 and then 357, and angle 359 with speed 5 gives 364 % 360 = 4.
		if (angle < 0.0F)
			angle += 360.0F;
		angle %= 360.0F;
		double radians = Math.toRadians(angle);
		int width = image.getWidth(null);
		int height = image.getHeight(null);
		// The pivot is the image's centre, found as the centred left edge plus half the width and
		// shifted by the overlay offset; the vertical pivot is built the same way.
		int spinningX = owner.centerHorizontally(width, 1917421327) + width / 2 + 155445717 * offsetX;
		int spinningZ = owner.centerVerticallyBy(height, 439697919) + height / 2 + offsetY * -691075913;
		Graphics2D loaderGraphics = (Graphics2D) graphics;
		// rotate about the centre of the image
		loaderGraphics.rotate(radians, spinningX, spinningZ);
		// The translate comes after the rotate, so the image drawn at the translated origin turns
		// about the pivot rather than about its own corner.
		loaderGraphics.translate(owner.centerHorizontally(width, 1917421327) + offsetX * 155445717,
				owner.centerVerticallyBy(height, 2090050057) + -691075913 * offsetY);
		loaderGraphics.drawImage(image, null, null);
		// Restoring the saved transform stops the rotation and translation from carrying over to
		// whatever is painted next.
		loaderGraphics.setTransform(owner.savedTransform);
	}

	/**
	 * Removes node from any list it is in, then inserts it before the first existing node for
	 * which compareSortKeys(node's key, that node's key) is true. If no node matches, or the list
	 * is empty, node is added at the tail.
	 */
	static void insertIntoList(KeyedNode node, int i) {
		boolean inserted = false;
		node.unlink(356558874);
		for (KeyedNode existingNode = (KeyedNode) ClientFlags.nodeList
				.first(-582677308); null != existingNode; existingNode = (KeyedNode) ClientFlags.nodeList
						.next(689126186)) {
			if (RendererFactory.compareSortKeys(node.getHeadKey((byte) -111), existingNode.getHeadKey((byte) -99), 485669975)) {
				SpawnEntry.insertBefore(node, existingNode, 1831921910);
				inserted = true;
				break;
			}
		}
		if (!inserted)
			ClientFlags.nodeList.addTail(node, -1953109733);
	}

	@Override
	void drawAt(Graphics graphics, int i) {
		// Same steps as draw, with the extra int argument.
		angle += angularSpeed;
		if (angle < 0.0F)
			angle += 360.0F;
		angle %= 360.0F;
		double radians = Math.toRadians(angle);
		int width = image.getWidth(null);
		int height = image.getHeight(null);
		int spinningX = owner.centerHorizontally(width, 1917421327) + width / 2 + 155445717 * offsetX;
		int spinningZ = owner.centerVerticallyBy(height, -21529286) + height / 2 + offsetY * -691075913;
		Graphics2D loaderGraphics = (Graphics2D) graphics;
		// rotate about the centre of the image
		loaderGraphics.rotate(radians, spinningX, spinningZ);
		loaderGraphics.translate(owner.centerHorizontally(width, 1917421327) + offsetX * 155445717,
				owner.centerVerticallyBy(height, 872761290) + -691075913 * offsetY);
		loaderGraphics.drawImage(image, null, null);
		loaderGraphics.setTransform(owner.savedTransform);
	}

	SpinningOverlay(LoadingScreen loadingScreen, Image image, int offsetX, int offsetY, float speed) {
		super(loadingScreen, image, offsetX, offsetY);
		owner = loadingScreen;
		angularSpeed = speed;
		// Starting at minus the speed makes the first draw's increment land on exactly 0 degrees,
		// so the image first appears unrotated.
		angle = -angularSpeed;
	}

	LoadingScreen owner;
	static String label;
}
