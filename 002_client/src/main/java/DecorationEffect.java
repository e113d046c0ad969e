/**
 * Builds an effect from a buffer holding an entity index (one unsigned byte) and an object id (one
 * unsigned short). All four readiness checks ask the scenery loader whether that object's
 * definition is ready. All three actions place that object as a decoration on the referenced
 * placed entity, passing the entity's position, placement type, orientation and extent to
 * VarpCache.applyDecorationAt. The static popPosition helper is separate from the effect: it takes
 * two ints from a script stack into an ObjectDef's base position, then redraws and lays out the
 * definition.
 */
public class DecorationEffect extends ClientEffect {

	int entityIndex;
	int objectId;
	static String text;

	@Override
	boolean isComplete() {
		// Every read of objectId in this class multiplies it by the same factor, and each
		// entityIndex read also shares one factor, so a new use of either field must repeat its
		// factor.
		return TileScene.sceneryLoader.getDefinition(1124511577 * objectId, 856977121).isReady((byte) -1);
	}

	DecorationEffect(Buffer buffer) {
		super(buffer);
		// These reads follow the fields read by the superclass constructor: a byte, then a short.
		// The sender must write them in that order.
		entityIndex = buffer.readUnsignedByte(-1333826627) * -276179435;
		objectId = buffer.readUnsignedShort(-1302961495) * -1751602967;
	}

	@Override
	boolean isReady(int i) {
		return TileScene.sceneryLoader.getDefinition(1124511577 * objectId, 856977121).isReady((byte) -1);
	}

	@Override
	boolean canStart() {
		return TileScene.sceneryLoader.getDefinition(1124511577 * objectId, 856977121).isReady((byte) -1);
	}

	@Override
	public void onActionA() {
		// The index is used without a range check, so placedEntities must hold an entity at this
		// index when the action fires.
		PlacedEntity entity = ConnectionState.placedEntities[entityIndex * -1465104067];
		VarpCache.applyDecorationAt(entity.posX * 30434911, entity.posY * 1849579435, entity.posZ * -258543415, 226378367 * entity.placement.type, entity.placement.orientation * -1466713983, entity.extent * 456514093, 1124511577 * objectId, 0, 587506417);
	}

	@Override
	public void onActionC(int i) {
		PlacedEntity entity = ConnectionState.placedEntities[entityIndex * -1465104067];
		VarpCache.applyDecorationAt(entity.posX * 30434911, entity.posY * 1849579435, entity.posZ * -258543415, 226378367 * entity.placement.type, entity.placement.orientation * -1466713983, entity.extent * 456514093, 1124511577 * objectId, 0, -2036337106);
	}

	@Override
	public void onActionB() {
		PlacedEntity entity = ConnectionState.placedEntities[entityIndex * -1465104067];
		VarpCache.applyDecorationAt(entity.posX * 30434911, entity.posY * 1849579435, entity.posZ * -258543415, 226378367 * entity.placement.type, entity.placement.orientation * -1466713983, entity.extent * 456514093, 1124511577 * objectId, 0, -2100554821);
	}

	@Override
	boolean isDone() {
		return TileScene.sceneryLoader.getDefinition(1124511577 * objectId, 856977121).isReady((byte) -1);
	}

	// Pops two values from the script stack into the definition's base position
	static final void popPosition(ObjectDef definition, FrameSet frameSet,
			ScriptState scriptState, byte i) {
		// The value at the adjusted pointer becomes baseX, and the slot just above it becomes
		// baseY.
		scriptState.intStackPointer -= -1814194914;
		definition.baseX = (scriptState.intStack[scriptState.intStackPointer * 699208815] * (758062559));
		definition.baseY = (scriptState.intStack[(1 + ((scriptState).intStackPointer) * 699208815)]
				* 645877265);
		WidgetRefresh.redraw(definition, -390784916);
		WidgetLayout.updateLayout(frameSet, definition, (byte) -109);
		// Textures are reset only when the opcode state reads zero, and only after the redraw and
		// the layout update have run.
		if ((-235397643 * definition.opcodeState) == 0)
			LocationHelper.setTexturesFor(frameSet, definition, false, (byte) 4);
	}
}
