/**
 * A clip layer whose drawShifted variants set the raster clip rectangle with both horizontal edges
 * shifted by an amount that grows with the clock and wraps at the raster width. resolveFlags
 * separately maps a player index and flag bits to a small code.
 */
public class ScrollingTile extends ClipLayer {
	ScrollingTile(ArchiveCache primary, ArchiveCache secondary, SpawnRecord record) {
		super(primary, secondary, record);
	}

	// Moves the clip sideways by a clock-driven offset that wraps at the raster width.
	@Override
	void drawShifted(int left, int top, int right, int bottom, byte check) {
		try {
			int width = Raster.getWidth();
			// Record index times current tick, divided by 10 and reduced modulo width: index 3 at
			// tick 100 on width 512 gives 30. The product is int arithmetic and wraps on overflow,
			// Java's % keeps the sign, and a zero width throws ArithmeticException.
			int offset = ((SpawnRecord)this.record).index * -1000911303 * TimeSource.currentTick((short)1010) / 10 % width;
			// Both edges start one raster width outside the given bounds and move inward by
			// offset: left 0, right 100, width 512, offset 30 gives -482 to 582; top and bottom
			// pass through unchanged.
			Raster.setClip(offset + (left - width), top, right + width - offset, bottom);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("akn.w(").append(')').toString());
		}
	}

	@Override
	void drawShiftedJ(int left, int top, int right, int bottom) {
		int width = Raster.getWidth();
		int offset = ((SpawnRecord)this.record).index * -1000911303 * TimeSource.currentTick((short)1010) / 10 % width;
		Raster.setClip(offset + (left - width), top, right + width - offset, bottom);
	}

	@Override
	void drawShiftedA(int left, int top, int right, int bottom) {
		int width = Raster.getWidth();
		int offset = ((SpawnRecord)this.record).index * -1000911303 * TimeSource.currentTick((short)1010) / 10 % width;
		Raster.setClip(offset + (left - width), top, right + width - offset, bottom);
	}

	@Override
	void drawShiftedR(int left, int top, int right, int bottom) {
		int width = Raster.getWidth();
		int offset = ((SpawnRecord)this.record).index * -1000911303 * TimeSource.currentTick((short)1010) / 10 % width;
		Raster.setClip(offset + (left - width), top, right + width - offset, bottom);
	}

	@Override
	void drawShiftedH(int left, int top, int right, int bottom) {
		int width = Raster.getWidth();
		int offset = ((SpawnRecord)this.record).index * -1000911303 * TimeSource.currentTick((short)1010) / 10 % width;
		Raster.setClip(offset + (left - width), top, right + width - offset, bottom);
	}

	/**
	 * Returns 0 when playerIndex is not the current session's player; otherwise 1 if flags bit 0
	 * is clear and 2 if set, so flags 5 for the local player gives 2.
	 */
	static byte resolveFlags(int playerIndex, int flags, int check) {
		try {
			if (Session.current.playerIndex * -1466713983 != playerIndex) {
				return 0;
			} else {
				return (byte)((flags & 1) == 0 ? 1 : 2);
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("akn.bm(").append(')').toString());
		}
	}
}
