/**
 * Defines six fixed draw modes, each holding an index, a code and depth and blend flags, and
 * returns that index through three interface accessors. MODE_0 to MODE_2 are created in field
 * initializers and MODE_3 to MODE_5 in the static block, so all six exist before any static method
 * runs. Both ordered-mode methods build a new array on every call, always in the order MODE_4,
 * MODE_1, MODE_3, MODE_5, MODE_0, MODE_2, so callers can reorder it freely. The static helpers pop
 * a widget id for a script op, where the id's upper 16 bits select the frame set (0x00050003 picks
 * frame set 5), and take a node from a shared pool under a lock.
 */
public class DrawMode2 implements IndexedEnum {

	public int code;
	static DrawMode2 MODE_0 = new DrawMode2(0, -1, true, false, true);

	static DrawMode2 MODE_4;
	static DrawMode2 MODE_1 = new DrawMode2(1, 0, true, true, true);

	static DrawMode2 MODE_3;

	static DrawMode2 MODE_5;

	int index;

	static DrawMode2 MODE_2 = new DrawMode2(2, 1, true, true, false);

	public boolean hasDepth;
	public boolean hasBlend;
	public static String label;
	public static AbstractRasterizer rasterizer;

	static {
		MODE_3 = new DrawMode2(3, 8, false, true, true);
		MODE_4 = new DrawMode2(4, 9, false, false, true);
		MODE_5 = new DrawMode2(5, 10, false, true, true);
	}

	public static DrawMode2[] getOrderedModes() {
		return (new DrawMode2[] { MODE_4, MODE_1, MODE_3, MODE_5, MODE_0, MODE_2 });
	}

	@Override
	public int getIndex(byte index) {
		return -1769309359 * this.index;
	}

	DrawMode2(int index, int code, boolean enabled, boolean hasDepth, boolean hasBlend) {
		this.index = index * -2055492175;
		this.code = code * 626874607;
		this.hasDepth = hasDepth;
		this.hasBlend = hasBlend;
	}

	@Override
	public int getSortKey() {
		return -1769309359 * index;
	}

	public static DrawMode2[] getOrderedModesAlt() {
		return (new DrawMode2[] { MODE_4, MODE_1, MODE_3, MODE_5, MODE_0, MODE_2 });
	}

	@Override
	public int getPriority() {
		return -1769309359 * index;
	}

	static final void opOpenDialog(ScriptState state, byte index) {
		int targetVar = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		Component component = AbstractInterfaceOverlay.getWidgetForId(targetVar, -749628495);
		FrameSet frameSet = FrameSetCache.loadedFrameSets[targetVar >> 16];
		CacheEntryHeader.setBooleanFromStack(component, frameSet, state, -1853472963);
	}

	static int getSlotValue(Component localType, int slotIndex, int index) {
		if (!(client.lookupObjectDef(localType).isSlotEnabled(slotIndex, -514585364))
				&& localType.slotObjects == null) {
			return -1;
		}
		return (null != localType.slotValues && localType.slotValues.length > slotIndex)
				? localType.slotValues[slotIndex] : -1;
	}

	static PooledNode obtainNode(int primaryValue, int secondaryValue, int tertiaryValue, long longValue,
			int extraValue, int marker) {
		synchronized (PooledNode.pool) {
			PooledNode worldList;
			if (816527597 * PooledEvent.poolIndex == 0) {
				worldList = (new PooledNode());
			} else {
				worldList = PooledNode.pool[(PooledEvent.poolIndex -= 592438501) * 816527597];
			}
			worldList.primaryValue = -236339095 * primaryValue;
			worldList.secondaryValue = 1321544833 * secondaryValue;
			worldList.tertiaryValue = tertiaryValue * -1168565043;
			worldList.longValue = longValue * -5613819471387758539L;
			worldList.extraValue = extraValue * 1604222809;
			return worldList;
		}
	}
}
