/**
 * Defines an effect tied to an animated scene entity, decoded from a packet as an entity index and
 * then an animation id, after the base sequence id. All four readiness checks look up the same
 * sequence definition and report whether it is ready, so the effect waits until that animation
 * data is available. Each of the three actions renders the entity at that index in the shared
 * screen region table, passing its position, shape and extent together with the animation id. A
 * static script op sets a definition's aspect size from the stack and refreshes it.
 */
public class AnimatedEffect extends ClientEffect {
	int animIndex;
	int animId;
	static String label;
	@Override
	boolean isComplete() {
		ModelDefinition def = AnimationFrame.sequenceLoader.getSequenceDefinition(1124511577 * animId, 856977121);
		return def.checkReady((byte) -1);
	}
	AnimatedEffect(PacketBuffer buffer) {
		super(buffer);
		animIndex = buffer.readUnsignedShort(-1333826627) * -276179435;
		animId = buffer.readUnsignedShort(-1302961495) * -1751602967;
	}
	@Override
	boolean isReady(int i) {
		ModelDefinition def = AnimationFrame.sequenceLoader.getSequenceDefinition(1124511577 * animId, 856977121);
		return def.checkReady((byte) -1);
	}
	@Override
	boolean isDone() {
		ModelDefinition def = AnimationFrame.sequenceLoader.getSequenceDefinition(1124511577 * animId, 856977121);
		return def.checkReady((byte) -1);
	}
	@Override
	public void onActionB() {
		PlacedEntity region = ScriptOps2.screenRegions[animIndex * -1465104067];
		VarpCache.renderLocation(region.posX * 30434911, 1849579435 * region.posY, -258543415 * region.posZ, 226378367 * region.shape.category, -1466713983 * region.shape.typeId, 456514093 * region.extent, animId * 1124511577, 0, 587506417);
	}
	@Override
	public void onActionC(int i) {
		PlacedEntity region = ScriptOps2.screenRegions[animIndex * -1465104067];
		VarpCache.renderLocation(region.posX * 30434911, 1849579435 * region.posY, -258543415 * region.posZ, 226378367 * region.shape.category, -1466713983 * region.shape.typeId, 456514093 * region.extent, animId * 1124511577, 0, -2036337106);
	}
	@Override
	public void onActionA() {
		PlacedEntity region = ScriptOps2.screenRegions[animIndex * -1465104067];
		VarpCache.renderLocation(region.posX * 30434911, 1849579435 * region.posY, -258543415 * region.posZ, 226378367 * region.shape.category, -1466713983 * region.shape.typeId, 456514093 * region.extent, animId * 1124511577, 0, -2100554821);
	}
	@Override
	boolean canStart() {
		ModelDefinition def = AnimationFrame.sequenceLoader.getSequenceDefinition(1124511577 * animId, 856977121);
		return def.checkReady((byte) -1);
	}
	static final void updateWidgetFromStack(ObjectDef definition, FrameSet context, ScriptState state, byte mode) {
		// One pointer move releases two slots: the first holds the width and the next the height.
		state.intStackPointer -= -1814194914;
		definition.aspectWidth = (state.intStack[state.intStackPointer * 699208815] * 758062559);
		definition.aspectHeight = (state.intStack[1 + 699208815 * state.intStackPointer] * 645877265);
		SlotTable.markVisibleWidget(definition, -390784916);
		GzipDecompressor.openScene(context, definition, (byte) -109);
		// The fields are set before the definition is marked and the scene opened, so both see the
		// new size; textures follow only for type zero.
		if (0 == definition.widgetType * -235397643) LocationHelper.setTexturesFor(context, definition, false, (byte) 4);
	}
}
