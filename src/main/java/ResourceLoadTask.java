public class ResourceLoadTask extends ClientEffect {
	final int groupSlot;
	final int bodySlot;
	/**
	 * The only mutable instance field; it is null once released or when creation produced nothing.
	 */
	Mover loadedHandle;
	final int detailSlot;
	static int pendingCount;
	final int cursorSlot;
	public static int totalLoads;

	@Override
	public void onActionB() {
		if (loadedHandle != null) {
			loadedHandle.advance((byte) 81);
		}
	}

	@Override
	public void onActionC(int unused) {
		try {
			if (this.loadedHandle != null) {
				this.loadedHandle.advance((byte) 85);
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "acu.c(" + ')');
		}
	}

	@Override
	void setState(int unused) {
		try {
			if (null != this.loadedHandle) {
				// Release order is beginMove(50), then return to curveOwner through
				// registerSprite, then null the field, so repeating the release does nothing.
				this.loadedHandle.beginMove(50, -1516325787);
				IndexedCache.curveOwner.registerSprite(this.loadedHandle, (byte) 27);
				this.loadedHandle = null;
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "acu.b(" + ')');
		}
	}

	ResourceLoadTask(PacketBuffer buffer) {
		super(buffer);
		try {
			cursorSlot = buffer.readUnsignedShort(-979990410) * -1597080507;
			bodySlot = buffer.readUnsignedByte((byte) -64) * 100184527;
			groupSlot = buffer.readUnsignedByte((byte) -125) * 696433919;
			detailSlot = buffer.readUnsignedByte((byte) -80) * -371404779;
			// The mover is created during parsing, before any hook runs; its result is
			// null-checked here and in every later hook.
			loadedHandle = IndexedCache.curveOwner.createSpriteFull(CameraResetter.kind1600, this, -1841088883 * cursorSlot,
					detailSlot * 1887993661, bodySlot * 1549841711, SlotKind.KIND_THREE.getMaskChecked(1842230163),
					TargetMode.NONE, 0.0F, 0.0F, null, 0, groupSlot * 838091519, false, 1722731425);
			if (null != loadedHandle) {
				loadedHandle.checkArrival(-1419321889);
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "acu.<init>(" + ')');
		}
	}

	@Override
	public void onActionA() {
		if (loadedHandle != null) {
			loadedHandle.advance((byte) 45);
		}
	}

	@Override
	void reset() {
		// The same release as setState and cleanup, without error wrapping.
		if (null != loadedHandle) {
			loadedHandle.beginMove(50, -1516325787);
			IndexedCache.curveOwner.registerSprite(loadedHandle, (byte) 90);
			loadedHandle = null;
		}
	}

	@Override
	void cleanup() {
		if (null != loadedHandle) {
			loadedHandle.beginMove(50, -1516325787);
			IndexedCache.curveOwner.registerSprite(loadedHandle, (byte) 119);
			loadedHandle = null;
		}
	}

	public static final void playTrack(SceneEntityBase group, int index, boolean flag, int unused) {
		try {
			CameraFocusHelper.centerOnEntity(group, index, true, flag, 1859156436);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "acu.jg(" + ')');
		}
	}

	static final void updateViewport(boolean flag, int unused) {
		try {
			TextRenderer.drawInterface(client.rootInterfaceId * 560603547, CacheFileHolder.canvasPreferredWidth * 390643331,
					1311449751 * CacheFileHolder.canvasHeight, flag, (byte) 98);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "acu.ka(" + ')');
		}
	}

	// Type 0 is stored raw; other types carry the unpacked length before the packed data.
	static final byte[] decompress(byte[] data, int unused) {
		try {
			PacketBuffer buffer = new PacketBuffer(data);
			int type = buffer.readUnsignedByte((byte) -90);
			int length = buffer.readInt(202800151);
			// When the scaled maxSize is zero, only negative lengths are rejected. For example,
			// with a limit of 1000, a length of 1200 throws, and -1 throws under any limit.
			if (length < 0 || (0 != ArchiveCache.maxSize * -1830368579
					&& length > ArchiveCache.maxSize * -1830368579)) {
				throw new RuntimeException();
			}

			// Type 0 copies the next length bytes directly after the five-byte header.
			if (type == 0) {
				byte[] result = new byte[length];
				buffer.readBytes(result, 0, length, (byte) 94);
				return result;
			}

			int decompressedLength = buffer.readInt(332555489);
			if (decompressedLength < 0 || (ArchiveCache.maxSize * -1830368579 != 0
					&& decompressedLength > ArchiveCache.maxSize * -1830368579)) {
				throw new RuntimeException();
			}

			byte[] result = new byte[decompressedLength];
			if (1 == type) {
				// The bzip2 path works on the original data array with the packed length, not on
				// the buffer's current position.
				Bzip2Decoder.decompressChunk(result, decompressedLength, data, length, 9);
			} else {
				// Any type other than 0 or 1 inflates from the buffer into result while holding
				// decompressLock, so concurrent callers take turns on the shared decoder.
				synchronized (ArchiveCache.decompressLock) {
					ArchiveCache.decompressLock.inflateInto(buffer, result, (byte) 107);
				}
			}

			return result;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "acu.at(" + ')');
		}
	}
}
