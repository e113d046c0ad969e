/**
 * Draws one news entry, picked from a NewsLoader by the spawn's index, as a text panel placed
 * within the client's base area. draw, render and paint each run the same layout: alignment
 * objects give the origin, an optional background and divider are drawn, then title, body and
 * footer are stacked downward. Nothing is drawn while getEntry returns null, and the readiness
 * checks all go to the loader's isLoadedFlagged. Static helpers pick an object option label, send
 * a layout request packet and fetch the native library loader.
 */
public class InterfaceTextRenderer implements LoadingElement {
	SpawnEntry spawn;

	NewsLoader newsLoader;

	public static int pendingCount;

	@Override
	public void initialize() {
	}

	/**
	 * The spawn's elevation serves as panel width and angle as panel height, as the fill rectangle
	 * shows.
	 */
	@Override
	public void draw(boolean unused, int i) {
		StringTriple newsItem = newsLoader.getEntry(
				spawn.index * -1641034959, (byte) -75);
		if (newsItem != null) {
			// x comes from the horizontal alignment of the panel width within client.baseWidth,
			// shifted by level; y is built the same way from the height, client.baseHeight and
			// scale.
			int x = spawn.horizontalAlignment.computeX(
					spawn.elevation * -1293693129,
					client.baseWidth * 942850345, (byte) 25)
					+ spawn.level * -100221985;
			int y = spawn.verticalAlignment.computeY(-842643867
					* spawn.angle, 1399684575 * client.baseHeight,
					2079692249)
					+ spawn.scale * -381529263;
			if (spawn.drawBackground) {
				Canvas2.renderContext.fillRect(x, y, spawn.elevation
						* -1293693129, -842643867 * spawn.angle,
						spawn.sizeX * 297661605, 0);
			}
			// Each block is drawn inset by 5 pixels and y moves down by the call's return value
			// times 12, e.g. a return of 2 moves it 24 pixels, then 8 more before the divider.
			y += measureLineCount(IndexMode.font, newsItem.title, x, y,
					5, -1869187442) * 12;
			y += 8;
			if (spawn.drawBackground) {
				// The divider runs the panel width, from x to x + width - 1, on the row y has
				// reached.
				Canvas2.renderContext.drawPlainLine(x, y, x + spawn.elevation
						* -1293693129 - 1, y, 297661605 * spawn.sizeX, 0);
			}
			// Steps past the one-pixel divider row; the body follows, then 5 more pixels before
			// the footer.
			y += 1;
			y += measureLineCount(IndexMode.font, newsItem.body, x, y,
					5, -1329443969) * 12;
			y += 5;
			y += measureLineCount(IndexMode.font, newsItem.footer, x, y,
					5, 1289908988) * 12;
		}
	}

	/**
	 * Draws text wrapped into the panel rectangle inset by padding on every side: the origin moves
	 * by padding and width and height shrink by 2 * padding, e.g. width 200 with padding 5 leaves
	 * 190. Returns drawWrappedTextDefault's result.
	 */
	int measureTextLines(TextRenderer2 fontRenderer, String text, int x, int y,
			int padding) {
		return fontRenderer.drawWrappedTextDefault(text, x + padding, padding + y,
				spawn.elevation * -1293693129 - 2 * padding,
				spawn.angle * -842643867 - 2 * padding,
				-1597383363 * spawn.sizeY,
				spawn.priority * 644172925, 0, 0, 0, null, null, null, 0,
				0, 151177199);
	}

	@Override
	public void update(byte unused) {
	}

	/**
	 * Runs the same layout as draw.
	 */
	@Override
	public void render(boolean unused) {
		StringTriple newsItem = newsLoader.getEntry(
				spawn.index * -1641034959, (byte) -95);
		if (newsItem != null) {
			int x = spawn.horizontalAlignment.computeX(
					spawn.elevation * -1293693129,
					client.baseWidth * 942850345, (byte) 58)
					+ spawn.level * -100221985;
			int y = spawn.verticalAlignment.computeY(-842643867
					* spawn.angle, 1399684575 * client.baseHeight,
					2073140486)
					+ spawn.scale * -381529263;
			if (spawn.drawBackground) {
				Canvas2.renderContext.fillRect(x, y, spawn.elevation
						* -1293693129, -842643867 * spawn.angle,
						spawn.sizeX * 297661605, 0);
			}
			y += measureLineCount(IndexMode.font, newsItem.title, x, y,
					5, -264569819) * 12;
			y += 8;
			if (spawn.drawBackground) {
				Canvas2.renderContext.drawPlainLine(x, y, x + spawn.elevation
						* -1293693129 - 1, y, 297661605 * spawn.sizeX, 0);
			}
			y += 1;
			y += measureLineCount(IndexMode.font, newsItem.body, x, y,
					5, 481198804) * 12;
			y += 5;
			y += measureLineCount(IndexMode.font, newsItem.footer, x, y,
					5, 1173098847) * 12;
		}
	}

	/**
	 * isReady, isLoaded and isComplete each return the loader's answer for a different short
	 * argument.
	 */
	@Override
	public boolean isReady() {
		return newsLoader.isLoadedFlagged((short) 579);
	}

	@Override
	public boolean isLoaded() {
		return newsLoader.isLoadedFlagged((short) 10681);
	}

	@Override
	public void release() {
	}

	@Override
	public void reset() {
	}

	InterfaceTextRenderer(NewsLoader newsLoader, SpawnEntry spawn) {
		this.spawn = spawn;
		this.newsLoader = newsLoader;
	}

	/**
	 * Runs the same layout as draw.
	 */
	@Override
	public void paint(boolean unused) {
		StringTriple newsItem = newsLoader.getEntry(
				spawn.index * -1641034959, (byte) -21);
		if (newsItem != null) {
			int x = spawn.horizontalAlignment.computeX(
					spawn.elevation * -1293693129,
					client.baseWidth * 942850345, (byte) 107)
					+ spawn.level * -100221985;
			int y = spawn.verticalAlignment.computeY(-842643867
					* spawn.angle, 1399684575 * client.baseHeight,
					2110736582)
					+ spawn.scale * -381529263;
			if (spawn.drawBackground) {
				Canvas2.renderContext.fillRect(x, y, spawn.elevation
						* -1293693129, -842643867 * spawn.angle,
						spawn.sizeX * 297661605, 0);
			}
			y += measureLineCount(IndexMode.font, newsItem.title, x, y,
					5, -974428020) * 12;
			y += 8;
			if (spawn.drawBackground) {
				Canvas2.renderContext.drawPlainLine(x, y, x + spawn.elevation
						* -1293693129 - 1, y, 297661605 * spawn.sizeX, 0);
			}
			y += 1;
			y += measureLineCount(IndexMode.font, newsItem.body, x, y,
					5, -318776158) * 12;
			y += 5;
			y += measureLineCount(IndexMode.font, newsItem.footer, x, y,
					5, -1084918538) * 12;
		}
	}

	@Override
	public boolean isComplete(byte unused) {
		return newsLoader.isLoadedFlagged((short) 15735);
	}

	int measureTextLinesAlt(TextRenderer2 fontRenderer, String text, int x,
			int y, int padding) {
		return fontRenderer.drawWrappedTextDefault(text, x + padding, padding + y,
				spawn.elevation * -1293693129 - 2 * padding,
				spawn.angle * -842643867 - 2 * padding,
				-1597383363 * spawn.sizeY, spawn.priority * 644172925, 0,
				0, 0, null, null, null, 0, 0, 1612200230);
	}

	/**
	 * Makes the same wrapped-text call as measureTextLines, so the panel size together with sizeY
	 * and priority set the text box for every block the layouts draw.
	 */
	int measureLineCount(TextRenderer2 fontRenderer, String text, int x, int y,
			int padding, int variant) {
		return fontRenderer.drawWrappedTextDefault(text, x + padding, padding + y,
				spawn.elevation * -1293693129 - 2 * padding,
				spawn.angle * -842643867 - 2 * padding,
				-1597383363 * spawn.sizeY, spawn.priority * 644172925, 0,
				0, 0, null, null, null, 0, 0, -1697398579);
	}

	/**
	 * Returns null when the looked-up definition has no flag for this option and def has no
	 * optionData. Otherwise it returns the option's own label if present and not blank, else
	 * "Hidden-" plus the index when client.showHiddenOptions is set, e.g. "Hidden-2", else null.
	 */
	static String getDefOptionName(ObjectDef def, int option, int unused) {
		if (!client.lookupObjectDef(def).isFlagAtOffset(option, -514585364)
				&& def.optionData == null) {
			return null;
		}
		if (def.options != null && def.options.length > option
				&& def.options[option] != null
				&& def.options[option].trim().length() != 0) {
			return def.options[option];
		}
		if (client.showHiddenOptions) {
			return "Hidden-" + option;
		}
		return null;
	}

	/**
	 * Writes a 0 byte, records the position after it, then marker 2, the request id and the
	 * encoded arguments. The size counts from the recorded position, e.g. an encoder writing 6
	 * bytes gives 1 + 4 + 6 = 11, and the packet goes out on the active connection.
	 */
	static final void sendLayoutPacket(ScriptState state, byte unused) {
		Connection connection = PendingDrawQueue
				.getActiveChatbox(-2084145173);
		OutgoingPacket packet = PacketAllocator
				.createChannel(ComponentType2.layoutRequest,
						connection.cipher, 1664158671);
		packet.buffer.writeByte(0, (byte) -56);
		int start = packet.buffer.position * -1122588973;
		packet.buffer.writeByte(2, (byte) -43);
		packet.buffer
				.writeInt(-1727719965 * state.request.requestId);
		state.request.encoder.encode(
				packet.buffer,
				state.request.arguments, (short) 1360);
		// Backfill the size byte with the number of bytes written since start.
		packet.buffer.writeSizeByte(
				-1122588973
						* packet.buffer.position - start,
				-2054131563);
		connection.send(packet, 1580818792);
	}

	/**
	 * Builds the same packet as sendLayoutPacket except the marker byte after the size position is
	 * 3.
	 */
	static final void sendLayoutPacketSecondary(ScriptState state, int unused) {
		Connection connection = PendingDrawQueue
				.getActiveChatbox(-1716800343);
		OutgoingPacket packet = PacketAllocator
				.createChannel(ComponentType2.layoutRequest,
						connection.cipher, -739433464);
		packet.buffer.writeByte(0, (byte) -33);
		int start = -1122588973 * packet.buffer.position;
		packet.buffer.writeByte(3, (byte) -63);
		packet.buffer
				.writeInt(state.request.requestId * -1727719965);
		state.request.encoder.encode(
				packet.buffer,
				state.request.arguments, (short) 32706);
		packet.buffer.writeSizeByte(
				packet.buffer.position
						* -1122588973 - start,
				-1944332769);
		connection.send(packet, 1498882560);
	}

	/**
	 * Throws IllegalStateException while NativeLibraryLoader.instance is null, so callers must run
	 * after it has been assigned.
	 */
	public static NativeLibraryLoader getSharedService() {
		if (NativeLibraryLoader.instance == null) {
			throw new IllegalStateException("");
		}
		return NativeLibraryLoader.instance;
	}
}
