/**
 * One item definition, decoded by ObjectModelCache.loadModel / getItemDefinition and cached there
 * by id. Int fields are stored multiplied, as every caller reads them.
 *
 * Not in the tree (these members throw IllegalStateException instead of guessing): the decode
 * opcode table (only the loop that ends at opcode 0 is shown), finishLoad, the four link copies
 * setMainModel / setColorPalette / setMaskModel / setOverlay (which fields each copies from the
 * linked entry and its template), getActionCursor, the item model build getModel, the wear-model
 * checks and builds isModelReady / getModelData / isLoadedFor / loadModelDataFor, and the icon
 * renderer buildPixels.
 */
public class ItemDef {
	ObjectModelCache owner;
	public int id;
	// Read by AbstractRegionObject.getLayerValue as flagBits * 1189247581 (written as value * -943183371); no decoder opcode in the tree sets it.
	int flagBits;
	public String name;
	// Ground actions (six slots, slot 5 the last one) and inventory options (five slots).
	public String[] names;
	public String[] options;
	// An id of -1 means no link (ObjectModelCache.loadModel): the defaults are -1, stored encoded.
	public int modelIdA = -1962951333;
	public int modelIdB = 1258091017;
	public int colorIdA = 543193159;
	public int colorIdB = -866753917;
	public int maskIdA = 676243059;
	public int maskIdB = -79756423;
	public int overlayIdA = 1860715691;
	public int overlayIdB = 92589139;
	// The members flag: the loader strips these entries when members content is off.
	public boolean hasLinks;
	public int resetCounter;
	public boolean dirty;
	public Object extraData;
	// Params keyed by param id (ParamEntry, ClientStateController.paramEntryLoader).
	public CacheTable links;
	// Count variants: levelIds[i] is drawn from a count of levelThresholds[i] (nonzero) up.
	public int[] levelIds;
	public int[] levelThresholds;
	public int value;
	public int stackable;
	public int flagValue;
	public int category;
	public int boundHeight;
	public int loadValue;
	public boolean hasNameColor;
	public int nameColor;
	// Wear model slots; FrameTransform reads a slot as undefined when it is -1 (stored encoded).
	public int primaryKey0 = 487358157;
	public int primaryKey1 = -835586205;
	public int primaryKey2 = 1625467059;
	public int primaryValue0 = 1816681963;
	public int primaryValue1 = -2017407203;
	public int primaryValue2 = -1780973511;
	public int secondaryKey0 = -1240850609;
	public int secondaryKey1 = 27086715;
	public int secondaryValue0 = 517034337;
	public int secondaryValue1 = 1698325879;
	/**
	 * The inventory-model view (angles, zoom and 2-D offset), read as field * multiplier: xAngle x-273405983, yAngle
	 * x1791041751, zoom x327574009, offsetX x-1139753541, offsetY x110566843, zAngle x-1987571905. Filled by the
	 * decoder's opcodes, which are not in the tree.
	 */
	public int xAngle;
	public int yAngle;
	public int zoom;
	public int offsetX;
	public int offsetY;
	public int zAngle;
	public short[] recolors;
	public short[] retextures;
	// Menu-entry icon colours (MotionState.getSpriteColors); filled by the decoder's opcodes, which are not in the tree.
	public int[] colors;

	/**
	 * Reads opcodes until a 0 byte. The item opcode table is not in the tree.
	 */
	void decode(PacketBuffer buffer, int unused) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -88);
			if (opcode == 0) {
				return;
			}

			throw new IllegalStateException("ItemDef.decode: opcode " + opcode + " not in the tree");
		}
	}

	void finishLoad(int unused) {
		throw new IllegalStateException("ItemDef.finishLoad: not in the tree");
	}

	void setMainModel(ItemDef linked, ItemDef template, int unused) {
		throw new IllegalStateException("ItemDef.setMainModel: not in the tree");
	}

	void setColorPalette(ItemDef linked, ItemDef template, int unused) {
		throw new IllegalStateException("ItemDef.setColorPalette: not in the tree");
	}

	void setMaskModel(ItemDef linked, ItemDef template, byte unused) {
		throw new IllegalStateException("ItemDef.setMaskModel: not in the tree");
	}

	void setOverlay(ItemDef linked, ItemDef template, int unused) {
		throw new IllegalStateException("ItemDef.setOverlay: not in the tree");
	}

	/**
	 * The entry drawn for a stack of count, chosen as ObjectModelCache.getItemSprite chooses it:
	 * the last slot whose nonzero threshold is at or below count wins; without a match, or for a
	 * count of 1 or less, this entry itself.
	 */
	public ItemDef getVariant(int count, int unused) {
		if (count > 1 && this.levelIds != null) {
			int levelId = -1;

			for (int level = 0; level < 10; ++level) {
				if (count >= this.levelThresholds[level] && 0 != this.levelThresholds[level]) {
					levelId = this.levelIds[level];
				}
			}

			if (-1 != levelId) {
				return this.owner.getItemDefinition(levelId, (byte) -6);
			}
		}

		return this;
	}

	/**
	 * Returns fallback when there is no param table or the key is absent. A string param under
	 * the key makes the cast throw ClassCastException.
	 */
	public int getParam(int key, int fallback, int unused) {
		if (this.links == null) {
			return fallback;
		} else {
			IntValueNode node = (IntValueNode) this.links.takeByKey((long) key);
			return node == null ? fallback : node.storedValue * -1305247723;
		}
	}

	public int getActionCursor(int actionIndex, int unused) {
		throw new IllegalStateException("ItemDef.getActionCursor: not in the tree");
	}

	public Model getModel(RenderToolkit context, int flags, int count, ModelBuilder appearance, AnimationFrame frame,
			int offsetA, int offsetB, int offsetC, int offsetD, int unused) {
		throw new IllegalStateException("ItemDef.getModel: not in the tree");
	}

	public boolean isModelReady(boolean alternate, FrameTransform transform, int unused) {
		throw new IllegalStateException("ItemDef.isModelReady: not in the tree");
	}

	public ModelData getModelData(boolean alternate, FrameTransform transform, int unused) {
		throw new IllegalStateException("ItemDef.getModelData: not in the tree");
	}

	public boolean isLoadedFor(boolean alternate, FrameTransform transform, int unused) {
		throw new IllegalStateException("ItemDef.isLoadedFor: not in the tree");
	}

	public ModelData loadModelDataFor(boolean alternate, FrameTransform transform, int unused) {
		throw new IllegalStateException("ItemDef.loadModelDataFor: not in the tree");
	}

	int[] buildPixels(RenderToolkit renderContext, RenderToolkit overlayContext, int size, int distance,
			int lightIntensity, boolean useTransparency, int fixedAngle, MarkupTextRenderer textRenderer,
			ModelBuilder builder, TileDefinition terrainDefinition, int unused) {
		throw new IllegalStateException("ItemDef.buildPixels: not in the tree");
	}

	boolean hasModel;
}
