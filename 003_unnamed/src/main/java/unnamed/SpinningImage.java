/*
 * An image layer that rotates its image about its own centre a further speed degrees on each
 * paint. Both paint methods update the angle, rotate and translate the Graphics2D to the position
 * aligned by the owning ImageCanvas plus the layer offset, draw, then restore the canvas's
 * baseTransform so later layers draw unrotated. insertIntoList is a separate helper that places a
 * ListEntry into Lists.entries in the order set by Ordering.precedes.
 */
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

public class SpinningImage extends ImageLayer {
	float speed;

	float angle;

	final ImageCanvas outer;

	static String unusedLabel;

	// Turns the image a step further about its centre on every paint.
	@Override
	void paintRotated(Graphics graphics) {
		// The angle is kept in range by adding 360 once if negative and then taking % 360: 355 +
		// 10 becomes 5, and 2 - 5 becomes 357; a speed below -360 can leave it negative, since
		// only one 360 is added.
		this.angle += this.speed;
		if (this.angle < 0.0F) {
			this.angle += 360.0F;
		}

		this.angle %= 360.0F;
		double radians = Math.toRadians(this.angle);
		int width = this.image.getWidth(null);
		int height = this.image.getHeight(null);
		Graphics2D g2d = (Graphics2D)graphics;
		// The pivot is the image centre at its drawn position, so the rotation is set first and
		// the translate then moves the origin to the top-left corner; drawImage with a null
		// transform draws at that origin.
		g2d.rotate(radians, this.outer.alignX(width, 1917421327) + width / 2 + this.offsetX * 155445717, this.outer.alignY(height, 439697919) + height / 2 + this.offsetY * -691075913);
		g2d.translate(this.outer.alignX(width, 1917421327) + this.offsetX * 155445717, this.outer.alignY(height, 2090050057) + this.offsetY * -691075913);
		g2d.drawImage(this.image, null, null);
		// Setting baseTransform, rather than undoing the rotate, also discards any other transform
		// changes made to this Graphics.
		g2d.setTransform(this.outer.baseTransform);
	}

	SpinningImage(ImageCanvas outer, Image image, int x, int y, float speed) {
		super(outer, image, x, y);
		try {
			this.outer = outer;
			this.speed = speed;
			// Starting at minus speed means the first paint's increment brings the angle to 0, so
			// the image first appears unrotated.
			this.angle = -this.speed;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("akv.<init>(").append(')').toString());
		}
	}

	@Override
	void drawRotated(Graphics graphics, int check) {
		try {
			this.angle += this.speed;
			if (this.angle < 0.0F) {
				this.angle += 360.0F;
			}

			this.angle %= 360.0F;
			double radians = Math.toRadians(this.angle);
			int width = this.image.getWidth(null);
			int height = this.image.getHeight(null);
			Graphics2D g2d = (Graphics2D)graphics;
			g2d.rotate(radians, this.outer.alignX(width, 1917421327) + width / 2 + this.offsetX * 155445717, this.outer.alignY(height, -21529286) + height / 2 + this.offsetY * -691075913);
			g2d.translate(this.outer.alignX(width, 1917421327) + this.offsetX * 155445717, this.outer.alignY(height, 872761290) + this.offsetY * -691075913);
			g2d.drawImage(this.image, null, null);
			g2d.setTransform(this.outer.baseTransform);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("akv.y(").append(')').toString());
		}
	}

	// Inserts before the first entry it precedes, otherwise appends at the end.
	static void insertIntoList(ListEntry entry, int check) {
		try {
			boolean inserted = false;
			// Unlinking first means an entry already in a list is taken out before the scan and
			// ends up in this list only once.
			entry.unlink(356558874);

			for (ListEntry other = (ListEntry)Lists.entries.first(-582677308); other != null; other = (ListEntry)Lists.entries.next(689126186)) {
				// On an empty list the loop body never runs and the entry is appended; otherwise
				// it lands before the first element it precedes.
				if (Ordering.precedes(entry.getKey((byte)-111), other.getKey((byte)-99), 485669975)) {
					ListOps.insertBefore(entry, other, 1831921910);
					inserted = true;
					break;
				}
			}

			if (!inserted) {
				Lists.entries.addLast(entry, -1953109733);
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("akv.z(").append(')').toString());
		}

	}
}
