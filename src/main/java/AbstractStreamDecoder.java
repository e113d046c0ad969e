/**
 * Decodes a stream of one-byte opcodes into decoder settings and stops at a zero opcode.
 * readUpdates, readSettings, readFlags and readOptions each run the same loop. An opcode found in
 * the VarOpcodeKind table is handled here by its kind, and any other opcode goes to the subclass
 * through handleOpcode. The isReady checks pass only once both resolveMode and lookup are set, and
 * resolveMode also supplies the values returned by resolveValue and resolveCached. A static helper
 * tests whether two mixer objects are linked through their parent chains.
 */
public abstract class AbstractStreamDecoder implements Decodable {
	public static StreamCache cache;
	public static int counter;
	/**
	 * Starts true and is only cleared, by a kind 6 opcode; no opcode shown sets it back.
	 */
	public boolean active = true;
	public int priority;
	public ComponentLookup lookup;
	/**
	 * Stays VALUE_0 until a kind 1 opcode replaces it with the draw-mode entry found for the byte
	 * that follows.
	 */
	public ModeEnum modeType = ModeEnum.VALUE_0;
	public DataType resolveMode;
	
	public void readUpdates(PacketBuffer packetBuffer, int i) {
		for (;;) {
			// A zero opcode ends the block, so only 1 to 255 act as real opcodes.
			int opcode = packetBuffer.readUnsignedByte((byte) -22);
			if (opcode == 0)
				break;
			VarOpcodeKind uiText = ((VarOpcodeKind) RectRegion.findById(ConfigEntry2.defaultOrder(-1332625143), opcode, (byte) 28));
			// An opcode with no VarOpcodeKind entry goes to the subclass, and the loop then reads
			// the next byte as an opcode, so the handler must consume exactly that opcode's
			// payload.
			if (uiText == null)
				handleOpcode(packetBuffer, opcode, 16711680);
			else
				switch (11633871 * uiText.kind) {
				case 1:
					this.modeType = (ModeEnum) RectRegion.findById(SpawnEntry.getDefaultDrawModes(132945437), packetBuffer.readUnsignedByte((byte) -105), (byte) -83);
					break;
				case 0:
					break;
				// Kind 5 reads a one-byte type id; an id with no ComponentLookup entry stops
				// decoding with an IllegalStateException, so this case never leaves lookup null.
				case 5: {
					int typeId = packetBuffer.readUnsignedByte((byte) -34);
					this.lookup = ((ComponentLookup) RectRegion.findById(ComponentLookup.getAllTypes(-402659025), typeId, (byte) -8));
					if (this.lookup == null)
						throw new IllegalStateException("");
					break;
				}
				case 6:
					this.active = false;
					break;
				// Kind 3 still reads its byte and looks it up, which moves the buffer past it, but
				// the entry found is not kept.
				case 3: {
					RectRegion.findById(Clock2.getEntries(2120612811), packetBuffer.readUnsignedByte((byte) -109), (byte) -12);
					break;
				}
				case 4:
					packetBuffer.skip((byte) 66);
					break;
				// Any kind without a case stops decoding with an IllegalStateException; kind 0 is
				// accepted and reads nothing more.
				default:
					throw new IllegalStateException("");
				}
		}
	}
	
	/**
	 * Same loop and kinds as readUpdates; the readers differ only in the order of their cases,
	 * which does not change the result.
	 */
	public void readSettings(PacketBuffer packetBuffer) {
		for (;;) {
			int i = packetBuffer.readUnsignedByte((byte) -72);
			if (i == 0)
				break;
			VarOpcodeKind uiText = ((VarOpcodeKind) RectRegion.findById(ConfigEntry2.defaultOrder(-1332625143), i, (byte) 58));
			if (uiText == null)
				handleOpcode(packetBuffer, i, 16711680);
			else
				switch (11633871 * uiText.kind) {
				case 1:
					this.modeType = (ModeEnum) RectRegion.findById(SpawnEntry.getDefaultDrawModes(263053002), packetBuffer.readUnsignedByte((byte) -74), (byte) -1);
					break;
				case 0:
					break;
				case 5: {
					int typeId = packetBuffer.readUnsignedByte((byte) -76);
					this.lookup = ((ComponentLookup) RectRegion.findById(ComponentLookup.getAllTypes(-1652015998), typeId, (byte) -5));
					if (this.lookup == null)
						throw new IllegalStateException("");
					break;
				}
				case 6:
					this.active = false;
					break;
				case 3: {
					RectRegion.findById(Clock2.getEntries(1902229504), packetBuffer.readUnsignedByte((byte) -32), (byte) -34);
					break;
				}
				case 4:
					packetBuffer.skip((byte) 105);
					break;
				default:
					throw new IllegalStateException("");
				}
		}
	}
	
	/**
	 * Called for each nonzero opcode that has no VarOpcodeKind entry, with the buffer placed just
	 * after that opcode.
	 */
	abstract void handleOpcode(PacketBuffer packetBuffer, int i, int j);
	
	AbstractStreamDecoder(DataType mode, int i) {
		this.resolveMode = mode;
		this.priority = i * -1415739661;
	}
	
	/**
	 * Hands this decoder to resolveMode; a decoder built with a null mode throws
	 * NullPointerException here.
	 */
	public Object resolveValue(int i) {
		return this.resolveMode.resolveValue(this, 1379378875);
	}
	
	public void readFlags(PacketBuffer packetBuffer) {
		for (;;) {
			int i = packetBuffer.readUnsignedByte((byte) -26);
			if (i == 0)
				break;
			VarOpcodeKind uiText = ((VarOpcodeKind) RectRegion.findById(ConfigEntry2.defaultOrder(-1332625143), i, (byte) 10));
			if (uiText == null)
				handleOpcode(packetBuffer, i, 16711680);
			else
				switch (11633871 * uiText.kind) {
				case 5: {
					int typeId = packetBuffer.readUnsignedByte((byte) -45);
					this.lookup = ((ComponentLookup) RectRegion.findById(ComponentLookup.getAllTypes(-2059964230), typeId, (byte) -79));
					if (this.lookup == null)
						throw new IllegalStateException("");
					break;
				}
				case 1:
					this.modeType = (ModeEnum) RectRegion.findById(SpawnEntry.getDefaultDrawModes(579990767), packetBuffer.readUnsignedByte((byte) -72), (byte) 29);
					break;
				case 0:
					break;
				case 6:
					this.active = false;
					break;
				case 3: {
					RectRegion.findById(Clock2.getEntries(2004642732), packetBuffer.readUnsignedByte((byte) -48), (byte) -88);
					break;
				}
				case 4:
					packetBuffer.skip((byte) -5);
					break;
				default:
					throw new IllegalStateException("");
				}
		}
	}
	
	/**
	 * False until both fields are non-null; lookup stays null until a kind 5 opcode sets it or
	 * code assigns the public field.
	 */
	boolean isReady() {
		if (this.resolveMode == null || this.lookup == null)
			return false;
		return true;
	}
	
	public void readOptions(PacketBuffer packetBuffer) {
		for (;;) {
			int i = packetBuffer.readUnsignedByte((byte) -77);
			if (i == 0)
				break;
			VarOpcodeKind uiText = ((VarOpcodeKind) RectRegion.findById(ConfigEntry2.defaultOrder(-1332625143), i, (byte) 37));
			if (uiText == null)
				handleOpcode(packetBuffer, i, 16711680);
			else
				switch (11633871 * uiText.kind) {
				case 6:
					this.active = false;
					break;
				case 5: {
					int typeId = packetBuffer.readUnsignedByte((byte) -16);
					this.lookup = ((ComponentLookup) RectRegion.findById(ComponentLookup.getAllTypes(-956859470), typeId, (byte) -88));
					if (this.lookup == null)
						throw new IllegalStateException("");
					break;
				}
				case 1:
					this.modeType = (ModeEnum) RectRegion.findById(SpawnEntry.getDefaultDrawModes(-1155343252), packetBuffer.readUnsignedByte((byte) -106), (byte) -19);
					break;
				case 0:
					break;
				case 3: {
					RectRegion.findById(Clock2.getEntries(1814871896), packetBuffer.readUnsignedByte((byte) -68), (byte) 47);
					break;
				}
				case 4:
					packetBuffer.skip((byte) -11);
					break;
				default:
					throw new IllegalStateException("");
				}
		}
	}
	
	abstract void handleEventA(PacketBuffer packetBuffer, int i);
	
	boolean isReadyFor(int i) {
		if (this.resolveMode == null || this.lookup == null)
			return false;
		return true;
	}
	
	abstract void handleEventB(PacketBuffer packetBuffer, int i);
	
	abstract void handleEventC(PacketBuffer packetBuffer, int i);
	
	boolean isReadyNow() {
		if (this.resolveMode == null || this.lookup == null)
			return false;
		return true;
	}
	
	public Object resolveCached() {
		return this.resolveMode.resolveValue(this, 1379378875);
	}
	
	abstract void handleEventD(PacketBuffer packetBuffer, int i);
	
	/**
	 * Allocates a new array in this fixed order on every call, so changes a caller makes do not
	 * reach later calls.
	 */
	public static ItemType[] getAllModes(byte b) {
		return (new ItemType[]
				{ ItemType.TYPE_3, ItemType.TYPE_5A, ItemType.TYPE_6, ItemType.TYPE_9, ItemType.TYPE_5B, ItemType.TYPE_NONE_A, ItemType.TYPE_7A, ItemType.TYPE_10, ItemType.TYPE_18, ItemType.TYPE_7B, ItemType.TYPE_21, ItemType.TYPE_7C, ItemType.TYPE_8, ItemType.TYPE_NONE_B, ItemType.TYPE_2 });
	}
	
	// Walks the parent chain of the first link looking for the second; if that chain ends or comes back to the first, it walks the second's chain
	public static boolean areConnected(int i, int otherId, int j) {
		// Without a renderer or mixer nothing is linked; equal ids count as connected before any
		// lookup, even when no object exists for them.
		if (RendererFacade.renderer == null || RendererFacade.renderer.getMixer((byte) 0) == null)
			return false;
		if (otherId == i)
			return true;
		AnimatedFloat first = RendererFacade.renderer.getMixer((byte) 0).getObject(i, -1890275976);
		AnimatedFloat second = RendererFacade.renderer.getMixer((byte) 0).getObject(otherId, -1712801321);
		if (first == null || second == null)
			return false;
		AnimatedFloat current = first;
		do {
			// When the first chain ends in null or comes back to the first link, the search moves on
			// to the second link's chain.
			if (current == null) {
				current = second;
				// Example: if A's chain runs A to B and back to A without meeting C, this walk of
				// C's chain returns true only on reaching A, and false at null or on coming back
				// to C.
				do {
					if (current == null)
						return false;
					current = current.getParentLink(938089896);
					if (current == first)
						return true;
				} while (current != second);
				return false;
			}
			// Example: with parent links A to B to C, checking A against C reaches C on the second
			// step and returns true without walking C's chain.
			current = current.getParentLink(-1099833594);
			if (current == second)
				return true;
			if (current == first)
				current = null;
		} while (true);
	}
}
