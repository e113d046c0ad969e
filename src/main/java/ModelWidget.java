/**
 * Draws a text label described by a SpawnDefinition, using a font built from two archives. The
 * readiness checks return true only when both modelArchive and fontArchive hold the file whose id
 * comes from definition.colour. The load methods read a BitmapFont from fontArchive and a sprite
 * array from modelArchive under that same id, and combine them into textRenderer. The draw methods
 * place definition.label relative to the base screen size and render it wrapped through
 * textRenderer, so a load method must run before any draw call with doRender true. The remaining
 * static methods serve the script interpreter and shared pools.
 */
public class ModelWidget implements OverlayApi {
	ArchiveCache modelArchive;
	ArchiveCache fontArchive;
	/**
	 * Supplies the file id, the position, the alignment and every text style value used below.
	 */
	SpawnDefinition definition;
	/**
	 * Stays null until one of the load methods runs.
	 */
	MarkupTextRenderer textRenderer;
	public static ConfigDefinition configLoader;

	@Override
	public void loadModelsAlt() {
		// The font and the sprite array share the colour-derived id, which is the same file the
		// readiness checks look for.
		BitmapFont font = TextRenderer.loadFont(fontArchive, definition.colour * -1391651773, 1748720713);
		textRenderer = LinkList.dataFile.createFont(font,
				(PalettedSprite[]) SpriteLoader.loadSpriteArrayById(modelArchive, -1391651773 * definition.colour), true);
	}

	@Override
	public void drawLabelText(boolean doRender) {
		// With doRender false nothing is drawn.
		if (doRender) {
			// The horizontal anchor comes from the alignment for the base width, plus posX; the
			// vertical anchor comes from kind for the base height, plus posY.
			int renderX = (definition.alignment.offsetFor((303506903 * definition.rotation), client.baseWidth * 942850345,
					(byte) 26) + definition.posX * 1088718905);
			int renderY = (definition.kind.computeOffset((definition.animation * -903925677), 1399684575 * client.baseHeight,
					2069499592) + -1754731613 * definition.posY);
			// Every style and box value comes from definition, and the trailing nulls and zeros
			// are passed unchanged in each draw method.
			textRenderer.drawWrappedTextDefault(definition.label, renderX, renderY, 303506903 * definition.rotation,
					-903925677 * definition.animation, -245597021 * definition.texture, -1756866393 * definition.modelId,
					833397601 * definition.plane, definition.width * 1647000165, definition.height * 93584955, null,
					null, null, 0, 0, -708031713);
		}
	}

	@Override
	public void drawTimedText(boolean doRender, int i) {
		// Same placement and drawing as drawLabelText.
		if (doRender) {
			int renderX = (definition.alignment.offsetFor((303506903 * definition.rotation), client.baseWidth * 942850345,
					(byte) 25) + definition.posX * 1088718905);
			int renderY = (definition.kind.computeOffset((definition.animation * -903925677), 1399684575 * client.baseHeight,
					2122641715) + -1754731613 * definition.posY);
			textRenderer.drawWrappedTextDefault(definition.label, renderX, renderY, 303506903 * definition.rotation,
					-903925677 * definition.animation, -245597021 * definition.texture, -1756866393 * definition.modelId,
					833397601 * definition.plane, definition.width * 1647000165, definition.height * 93584955, null,
					null, null, 0, 0, 1148317810);
		}
	}

	@Override
	public boolean areAssetsReady(byte i) {
		boolean readiness = true;
		// Both archives are always checked, and if either one lacks the file the result is false.
		if (!modelArchive.hasFileStrict(-1391651773 * definition.colour, 2019962689))
			readiness = false;
		if (!fontArchive.hasFileStrict(-1391651773 * definition.colour, -669460832))
			readiness = false;
		return readiness;
	}

	@Override
	public void loadModels(byte i) {
		// Same loading as loadModelsAlt; the other load methods repeat it too.
		BitmapFont font = TextRenderer.loadFont(fontArchive, definition.colour * -1391651773, 770339428);
		textRenderer = LinkList.dataFile.createFont(font,
				(PalettedSprite[]) SpriteLoader.loadSpriteArrayById(modelArchive, -1391651773 * definition.colour), true);
	}

	ModelWidget(ArchiveCache modelArchive, ArchiveCache fontArchive, SpawnDefinition spawnDefinition) {
		definition = spawnDefinition;
		this.modelArchive = modelArchive;
		this.fontArchive = fontArchive;
	}

	@Override
	public void drawTextWithTimer(boolean doRender) {
		// Same placement and drawing as drawLabelText.
		if (doRender) {
			int renderX = (definition.alignment.offsetFor((303506903 * definition.rotation), client.baseWidth * 942850345,
					(byte) 34) + definition.posX * 1088718905);
			int renderY = (definition.kind.computeOffset((definition.animation * -903925677), 1399684575 * client.baseHeight,
					2075137761) + -1754731613 * definition.posY);
			textRenderer.drawWrappedTextDefault(definition.label, renderX, renderY, 303506903 * definition.rotation,
					-903925677 * definition.animation, -245597021 * definition.texture, -1756866393 * definition.modelId,
					833397601 * definition.plane, definition.width * 1647000165, definition.height * 93584955, null,
					null, null, 0, 0, 2001892658);
		}
	}

	@Override
	public boolean areAssetsReadyChecked() {
		boolean readiness = true;
		// Same check as areAssetsReady.
		if (!modelArchive.hasFileStrict(-1391651773 * definition.colour, 63387978))
			readiness = false;
		if (!fontArchive.hasFileStrict(-1391651773 * definition.colour, 917204254))
			readiness = false;
		return readiness;
	}

	@Override
	public void loadModelsDefault() {
		BitmapFont font = TextRenderer.loadFont(fontArchive, definition.colour * -1391651773, -558313505);
		textRenderer = LinkList.dataFile.createFont(font,
				(PalettedSprite[]) SpriteLoader.loadSpriteArrayById(modelArchive, -1391651773 * definition.colour), true);
	}

	@Override
	public boolean areAssetsReadyAlt() {
		boolean readiness = true;
		if (!modelArchive.hasFileStrict(-1391651773 * definition.colour, 26661302))
			readiness = false;
		if (!fontArchive.hasFileStrict(-1391651773 * definition.colour, 1142036646))
			readiness = false;
		return readiness;
	}

	@Override
	public void loadModelsChecked() {
		BitmapFont font = TextRenderer.loadFont(fontArchive, definition.colour * -1391651773, -970195973);
		textRenderer = LinkList.dataFile.createFont(font,
				(PalettedSprite[]) SpriteLoader.loadSpriteArrayById(modelArchive, -1391651773 * definition.colour), true);
	}

	static final void pushByteField(ScriptState scriptState, int i) {
		// Pops a slot index and writes that slot's flag byte in its place. The index must lie
		// within currentNode.attributes or the access throws.
		int slotIndex = scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815];
		scriptState.intStack[((scriptState.intStackPointer -= 907097457) * 699208815
				- 1)] = scriptState.currentNode.attributes[slotIndex].type;
	}

	static final void pushItemCount(ScriptState scriptState, byte i) {
		// Pops a packed widget id and pushes that object's transparency value in its place. The
		// lookup must find an object, because its field is read directly.
		int packedWidget = scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815];
		ObjectDef object = AbstractInterfaceOverlay.getWidgetForId(packedWidget, -739733968);
		scriptState.intStack[((scriptState.intStackPointer -= 907097457) * 699208815
				- 1)] = object.transparency * -2131908779;
	}

	static void releaseSlot(PooledSlot slot, byte i) {
		// Clearing target stops a pooled slot from keeping its old reference.
		slot.target = null;
		// The slot is pooled only while pooledCount reads below 20; otherwise it is simply
		// dropped.
		if (PooledSlot.pooledCount * -1136655327 < 20) {
			PooledSlot.pool.addLastNode(slot, 1743070228);
			PooledSlot.pooledCount -= 1817149471;
		}
	}

	static void clampScroll(byte i) {
		// Clamps loadStatus into the range 0 to mapWidth and sharedCounter into the range 0 to
		// mapHeight. Any clamp also resets both pending minimap targets to the same fixed pair.
		if ((RsaHandshakeReader.loadStatus * -313088529) < 0) {
			RsaHandshakeReader.loadStatus = 0;
			MinimapController.pendingTargetX = 1940257183;
			MinimapController.pendingTargetY = 320909135;
		}
		if ((RsaHandshakeReader.loadStatus * -313088529) > (CameraOffsetHolder.mapWidth)) {
			RsaHandshakeReader.loadStatus = (2134321423 * (CameraOffsetHolder.mapWidth));
			MinimapController.pendingTargetX = 1940257183;
			MinimapController.pendingTargetY = 320909135;
		}
		if ((RequirementCondition.sharedCounter * -1888241149) < 0) {
			RequirementCondition.sharedCounter = 0;
			MinimapController.pendingTargetX = 1940257183;
			MinimapController.pendingTargetY = 320909135;
		}
		if ((RequirementCondition.sharedCounter * -1888241149) > (CameraOffsetHolder.mapHeight)) {
			RequirementCondition.sharedCounter = (-1234812757 * (CameraOffsetHolder.mapHeight));
			MinimapController.pendingTargetX = 1940257183;
			MinimapController.pendingTargetY = 320909135;
		}
	}

	/**
	 * When scriptState.paused is set the alternate cursor is used; otherwise the main cursor is
	 * used.
	 */
	static final void executeBranch(ScriptState scriptState, int i) {
		// usePrimary selects which cursor's object and frame set the action is applied to.
		FrameCursor branchFrame = (scriptState.paused ? scriptState.altCursor : scriptState.cursor);
		InterpreterOps.applyAction(branchFrame.currentObject, branchFrame.frameSet, scriptState, (byte) 22);
	}

}
