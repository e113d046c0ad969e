/**
 * Starts a sound as soon as it is decoded: the constructor reads the id, loop count, rate and
 * volume, asks the sound cache to play it and starts the channel it gets back. The action hooks
 * only advance that channel. setState, reset and cleanup each fade it out over 50, free it in the
 * cache and clear the field, so a second call does nothing. Static helpers render an entity, draw
 * the interface at the canvas size and unpack archive data.
 */
public class SoundEffect extends ClientEffect {
	int soundId;
	int loopCount;
	Mover channel;
	int volume;
	static int activeCount = 0;
	int rate;
	public static int lastSoundId;

	@Override
	public void onActionA() {
		if (channel != null)
			channel.tickMovementChecked((byte) 81);
	}

	@Override
	public void onActionC(int ticks) {
		if (channel != null)
			channel.tickMovementChecked((byte) 85);
	}

	@Override
	void setState(int i) {
		if (null != channel) {
			channel.fadeOut(50, -1516325787);
			SoundEngine.cache.free(channel, (byte) 27);
			channel = null;
		}
	}

	SoundEffect(Buffer buffer) {
		super(buffer);
		soundId = buffer.readShort(-979990410) * -1597080507;
		loopCount = buffer.readByte((byte) -64) * 100184527;
		rate = buffer.readByte((byte) -125) * 696433919;
		volume = buffer.readByte((byte) -80) * -371404779;
		// play may return null, so every method that uses channel checks it first.
		channel = (SoundEngine.cache.play
				(SoundCategory.resetter, this,
						-1841088883 * soundId, 1887993661 * volume,
						1549841711 * loopCount,
						AnimationTable.animationTable.getValue(1842230163),
						ScriptOps.scriptOps, 0.0F, 0.0F, null, 0,
						838091519 * rate, false, 1722731425));
		if (null != channel)
			channel.start(-1419321889);
	}

	@Override
	public void onActionB() {
		if (channel != null)
			channel.tickMovementChecked((byte) 45);
	}

	@Override
	void reset() {
		if (null != channel) {
			channel.fadeOut(50, -1516325787);
			SoundEngine.cache.free(channel, (byte) 90);
			channel = null;
		}
	}

	@Override
	void cleanup() {
		if (null != channel) {
			channel.fadeOut(50, -1516325787);
			SoundEngine.cache.free(channel, (byte) 119);
			channel = null;
		}
	}

	public static final void renderEntity(SceneEntityBase entity,
			int index, boolean bool, int padding) {
		CameraUtil.renderEntity(entity, index, true, bool,
				1859156436);
	}

	static final void drawInterface(boolean bool, int i) {
		TextRenderer.drawInterface((560603547 * client.pendingAction),
				(CacheFileHolder.canvasPreferredWidth * 390643331),
				(1311449751 * CacheFileHolder.canvasHeight), bool, (byte) 98);
	}

	/**
	 * The data starts with a format byte and a 4-byte uncompressed size. Format 0 copies that many
	 * raw bytes; any other format reads a 4-byte compressed size next. Each size must be
	 * non-negative and no larger than ArchiveCache.maxSize, unless that limit is zero; otherwise a
	 * RuntimeException is thrown.
	 */
	static final byte[] decompress(byte[] is, int i) {
		byte[] bs = null;
		Buffer nodeBuffer = new Buffer(is);
		int format = nodeBuffer.readByte((byte) -90);
		int uncompressedSize = nodeBuffer.readInt(202800151);
		if (uncompressedSize >= 0
				&& ((-1830368579 * ArchiveCache.maxSize == 0)
						|| (uncompressedSize <= (-1830368579 * ArchiveCache.maxSize))))
			if (format == 0) {
				bs = new byte[uncompressedSize];
				nodeBuffer.readBytes(bs, 0, uncompressedSize, (byte) 94);
			} else {
				int compressedSize = nodeBuffer.readInt(332555489);
				if (compressedSize >= 0
						&& ((-1830368579 * ArchiveCache.maxSize == 0)
								|| (compressedSize <= (-1830368579 * ArchiveCache.maxSize)))) {
					// The array is allocated with compressedSize entries. Format 1 goes to the
					// bzip2 decoder, and any other nonzero format goes to the shared static
					// decompressor while holding its lock.
					bs = new byte[compressedSize];
					if (1 == format)
						Bzip2Decoder.decodeBuffer(bs, compressedSize,
								is, uncompressedSize, 9);
					else {
						synchronized (ArchiveCache.decompressor) {
							ArchiveCache.decompressor.decompress(nodeBuffer,
									bs, (byte) 107);
						}
					}
				} else
					throw new RuntimeException();
			}
		else
			throw new RuntimeException();
		return bs;
	}
}
