/**
 * Draws one news entry, fetched by index from a NewsFetcher, as three wrapped text blocks inside a
 * box whose position, size and colour come from a SpawnEntry. The three drawing overrides share
 * one layout: compute the box origin, optionally outline it, then stack the first text, a divider,
 * the second and the third text downward, using the line counts the renderer returns. The
 * readiness overrides ask the fetcher whether its load has finished. Static helpers choose a
 * widget action label, send two packet variants built from a script frame's record, and return the
 * NativeLibraryLoader singleton.
 */
public class NativeLoader implements OverlayApi {

	/**
	 * Supplies the entry index and the box geometry: elevation serves as width, angle as height,
	 * sizeX as outline colour.
	 */
	final SpawnEntry floor;
	final NewsFetcher memory;
	public static int cursorRow;

	/**
	 * Insets text by pad on every side, so a box 200 wide with pad 5 gives text at x+5 with width
	 * 190; callers multiply the result by 12.
	 */
	int drawShadowText(MarkupTextRenderer palette, String text, int x, int y, int pad) {
		return palette.drawWrappedTextDefault(text, x + pad, y + pad, floor.elevation * -1293693129 - 2 * pad, floor.angle * -842643867 - 2 * pad, floor.sizeY * -1597383363, floor.priority * 644172925, 0, 0, 0, null, null, null, 0, 0, 151177199);
	}

	@Override
	public void loadModelsAlt() {
	}

	int drawText(MarkupTextRenderer palette, String text, int x, int y, int pad) {
		return palette.drawWrappedTextDefault(text, x + pad, y + pad, floor.elevation * -1293693129 - 2 * pad, floor.angle * -842643867 - 2 * pad, floor.sizeY * -1597383363, floor.priority * 644172925, 0, 0, 0, null, null, null, 0, 0, 1612200230);
	}

	@Override
	public void drawTimedText(boolean flag, int i) {
		try {
			// A null entry skips all drawing for this call.
			StringTriple newsItem = memory.getNewsEntryChecked(floor.index * -1641034959, (byte) -75);
			if (null != newsItem) {
				// x is the alignment offset for the box width within client.baseWidth plus level;
				// y is the kind offset within client.baseHeight plus scale.
				int x = floor.alignment.offsetFor(floor.elevation * -1293693129, client.baseWidth * 942850345, (byte) 25) + floor.level * -100221985;
				int y = floor.kind.computeOffset(floor.angle * -842643867, client.baseHeight * 1399684575, 2079692249) + floor.scale * -381529263;
				// floor.flag controls only the outline and the divider; the text is drawn either
				// way.
				if (floor.flag) {
					LinkList.dataFile.drawRect(x, y, floor.elevation * -1293693129, floor.angle * -842643867, floor.sizeX * 297661605, 0);
				}

				// each drawn line of text takes 12 pixels
				y += drawCenteredText(MinimapHints.b12Font, newsItem.first, x, y, 5, -1869187442) * 12;
				// Worked layout: a two-line first text starting at y 100 ends at 124, the divider
				// sits at 132 and the second text starts at 133.
				y += 8;
				if (floor.flag) {
					LinkList.dataFile.drawLine(x, y, x + floor.elevation * -1293693129 - 1, y, floor.sizeX * 297661605, 0);
				}
				y++;
				y += drawCenteredText(MinimapHints.b12Font, newsItem.second, x, y, 5, -1329443969) * 12;
				y += 5;
				y += drawCenteredText(MinimapHints.b12Font, newsItem.third, x, y, 5, 1289908988) * 12;
			}
			return;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "hf.c(" + ')');
		}
	}

	/**
	 * Same inset drawing as drawShadowText, with RuntimeException wrapped under the tag hf.l.
	 */
	int drawCenteredText(MarkupTextRenderer palette, String text, int x, int y, int pad, int extra) {
		while (true) {
			try {
				return palette.drawWrappedTextDefault(text, x + pad, y + pad, floor.elevation * -1293693129 - 2 * pad, floor.angle * -842643867 - 2 * pad, floor.sizeY * -1597383363, floor.priority * 644172925, 0, 0, 0, null, null, null, 0, 0, -1697398579);
			} catch (RuntimeException e) {
				throw GameThread.wrap(e, "hf.l(" + ')');
			}
		}
	}

	@Override
	public void loadModels(byte b) {
		try {
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "hf.y(" + ')');
		}
	}

	/**
	 * Same layout as drawTimedText without the exception wrapper; the boolean is not read.
	 */
	@Override
	public void drawLabelText(boolean flag) {
		StringTriple newsItem = memory.getNewsEntryChecked(floor.index * -1641034959, (byte) -95);
		if (null != newsItem) {
			int x = floor.alignment.offsetFor(floor.elevation * -1293693129, client.baseWidth * 942850345, (byte) 58) + floor.level * -100221985;
			int y = floor.kind.computeOffset(floor.angle * -842643867, client.baseHeight * 1399684575, 2073140486) + floor.scale * -381529263;
			if (floor.flag) {
				LinkList.dataFile.drawRect(x, y, floor.elevation * -1293693129, floor.angle * -842643867, floor.sizeX * 297661605, 0);
			}

			y += drawCenteredText(MinimapHints.b12Font, newsItem.first, x, y, 5, -264569819) * 12;
			y += 8;
			if (floor.flag) {
				LinkList.dataFile.drawLine(x, y, x + floor.elevation * -1293693129 - 1, y, floor.sizeX * 297661605, 0);
			}
			y++;
			y += drawCenteredText(MinimapHints.b12Font, newsItem.second, x, y, 5, 481198804) * 12;
			y += 5;
			y += drawCenteredText(MinimapHints.b12Font, newsItem.third, x, y, 5, 1173098847) * 12;
		}
	}

	/**
	 * All three readiness checks delegate to isLoadedAfterStart and differ only in the short
	 * argument.
	 */
	@Override
	public boolean areAssetsReadyChecked() {
		return memory.isLoadedAfterStart((short) 579);
	}

	@Override
	public boolean areAssetsReadyAlt() {
		return memory.isLoadedAfterStart((short) 10681);
	}

	@Override
	public void loadModelsDefault() {
	}

	@Override
	public void loadModelsChecked() {
	}

	/**
	 * The draw methods read floor's fields on every call, so changes to that object show on the
	 * next draw.
	 */
	NativeLoader(NewsFetcher memory, SpawnEntry floor) {
		while (true) {
			try {
				this.floor = floor;
				this.memory = memory;
				return;
			} catch (RuntimeException e) {
				throw GameThread.wrap(e, "hf.<init>(" + ')');
			}
		}
	}

	@Override
	public void drawTextWithTimer(boolean flag) {
		StringTriple newsItem = memory.getNewsEntryChecked(floor.index * -1641034959, (byte) -21);
		if (null != newsItem) {
			int x = floor.alignment.offsetFor(floor.elevation * -1293693129, client.baseWidth * 942850345, (byte) 107) + floor.level * -100221985;
			int y = floor.kind.computeOffset(floor.angle * -842643867, client.baseHeight * 1399684575, 2110736582) + floor.scale * -381529263;
			if (floor.flag) {
				LinkList.dataFile.drawRect(x, y, floor.elevation * -1293693129, floor.angle * -842643867, floor.sizeX * 297661605, 0);
			}

			y += drawCenteredText(MinimapHints.b12Font, newsItem.first, x, y, 5, -974428020) * 12;
			y += 8;
			if (floor.flag) {
				LinkList.dataFile.drawLine(x, y, x + floor.elevation * -1293693129 - 1, y, floor.sizeX * 297661605, 0);
			}
			y++;
			y += drawCenteredText(MinimapHints.b12Font, newsItem.second, x, y, 5, -318776158) * 12;
			y += 5;
			y += drawCenteredText(MinimapHints.b12Font, newsItem.third, x, y, 5, -1084918538) * 12;
		}
	}

	@Override
	public boolean areAssetsReady(byte b) {
		while (true) {
			try {
				return memory.isLoadedAfterStart((short) 15735);
			} catch (RuntimeException e) {
				throw GameThread.wrap(e, "hf.b(" + ')');
			}
		}
	}

	static String getLabel(ObjectDef widget, int i, int index) {
		while (true) {
			try {
				// Nothing is returned unless the looked-up definition has the flag at offset i set
				// or the widget has an optionHandler.
				if (!client.lookupObjectDef(widget).isFlagAtOffset(i, -514585364) && null == widget.optionHandler) {
					return null;
				}

				// Blank actions fall through, as do slots beyond the array: i 2 with two actions
				// is out of range.
				if (null != widget.actions && widget.actions.length > i && null != widget.actions[i] && widget.actions[i].trim().length() != 0) {
					return widget.actions[i];
				}

				// With clampEnabled, a missing label becomes a placeholder such as Hidden-2.
				if (client.clampEnabled) {
					return "Hidden-" + i;
				}
				return null;
			} catch (RuntimeException e) {
				throw GameThread.wrap(e, "hf.bv(" + ')');
			}
		}
	}

	/**
	 * Builds a type6 packet with the connection's cipher: a placeholder byte, sub-type 2, the
	 * record key as a short and the record's values, then queues it.
	 */
	static final void sendStatusUpdate(ScriptState frame, byte mode) {
		while (true) {
			try {
				OutgoingPacketQueue connection = client.currentConnection();
				OutgoingPacket packet = RenderTarget.createPacket(OutgoingPacketType.type6, connection.cipher, 1664158671);
				packet.buffer.writeByte(0, (byte) -56);
				// Taken right after the placeholder, so the size covers the sub-type byte, the key
				// and the values.
				int sizeStart = packet.buffer.position * -1122588973;
				packet.buffer.writeByte(2, (byte) -43);
				packet.buffer.writeShort(frame.record.key * -1727719965, -338993004);
				frame.record.entry.writeValues(packet.buffer, frame.record.values, (short) 1360);
				// the size byte is filled in once the payload has been written
				packet.buffer.writeByteAt(packet.buffer.position * -1122588973 - sizeStart, -2054131563);
				connection.pushSegment(packet, 1580818792);
				return;
			} catch (RuntimeException e) {
				throw GameThread.wrap(e, "hf.afa(" + ')');
			}
		}
	}

	/**
	 * Identical to sendStatusUpdate except that the sub-type byte is 3.
	 */
	static final void sendStatusPoll(ScriptState frame, int value) {
		while (true) {
			try {
				OutgoingPacketQueue connection = client.currentConnection();
				OutgoingPacket packet = RenderTarget.createPacket(OutgoingPacketType.type6, connection.cipher, -739433464);
				packet.buffer.writeByte(0, (byte) -33);
				int sizeStart = packet.buffer.position * -1122588973;
				packet.buffer.writeByte(3, (byte) -63);
				packet.buffer.writeShort(frame.record.key * -1727719965, -1194888374);
				frame.record.entry.writeValues(packet.buffer, frame.record.values, (short) 32706);
				packet.buffer.writeByteAt(packet.buffer.position * -1122588973 - sizeStart, -1944332769);
				connection.pushSegment(packet, 1498882560);
				return;
			} catch (RuntimeException e) {
				throw GameThread.wrap(e, "hf.afp(" + ')');
			}
		}
	}

	/**
	 * Throws IllegalStateException, wrapped by GameThread.wrap, while NativeLibraryLoader.instance
	 * is null; the int argument is not read.
	 */
	public static NativeLibraryLoader getInstance(int i) {
		while (true) {
			try {
				if (NativeLibraryLoader.instance == null) {
					throw new IllegalStateException("");
				}
				return NativeLibraryLoader.instance;
			} catch (RuntimeException e) {
				throw GameThread.wrap(e, "hf.c(" + ')');
			}
		}
	}

}
