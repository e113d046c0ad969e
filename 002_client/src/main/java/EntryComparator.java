/*
 * Combines a Comparator over TimedPair entries with several static client helpers that report
 * errors, push viewport values onto a script stack, rebind the render canvas and draw map icons
 * for entities. Every comparison method orders two pairs by their timestamp fields, each scaled by
 * the same constant, and both compare and compareEntries route through compareKeys. The static
 * helpers share no state with the comparator instance; they read and write global client fields
 * such as client.viewportDef, the script stack pointer and the entity table.
 */
import java.awt.Dimension;
import java.util.Comparator;

class EntryComparator implements Comparator {
	ConfigReloader reloader;

	/**
	 * Both this and equals defer to Object.equals, so two comparators are equal only when they are
	 * the same instance.
	 */
	public boolean equalsIdentity(Object object) {
		return super.equals(object);
	}

	/**
	 * Scales both timestamps by the same constant and returns 1 if the first scaled value is
	 * greater, -1 if it is smaller and 0 otherwise, so equal timestamps always give 0; the int
	 * argument plays no part in the result.
	 */
	int compareKeys(TimedPair timedPair, TimedPair timedPair2, int i) {
		if (-5943523893392569959L * timedPair.timestamp > timedPair2.timestamp * -5943523893392569959L)
			return 1;
		if (timedPair.timestamp * -5943523893392569959L < -5943523893392569959L * timedPair2.timestamp)
			return -1;
		return 0;
	}

	@Override
	public boolean equals(Object object) {
		return super.equals(object);
	}

	EntryComparator(ConfigReloader configReloader) {
		reloader = configReloader;
	}

	public int compareEntries(Object object, Object other) {
		return compareKeys((TimedPair) object, (TimedPair) other, 1270021737);
	}

	int compareLinkKeys(TimedPair timedPair, TimedPair timedPair2) {
		if (-5943523893392569959L * timedPair.timestamp > timedPair2.timestamp * -5943523893392569959L)
			return 1;
		if (timedPair.timestamp * -5943523893392569959L < -5943523893392569959L * timedPair2.timestamp)
			return -1;
		return 0;
	}

	int compareLinkKeysAlt(TimedPair timedPair, TimedPair timedPair2) {
		if (-5943523893392569959L * timedPair.timestamp > timedPair2.timestamp * -5943523893392569959L)
			return 1;
		if (timedPair.timestamp * -5943523893392569959L < -5943523893392569959L * timedPair2.timestamp)
			return -1;
		return 0;
	}

	@Override
	public int compare(Object object, Object other) {
		return compareKeys((TimedPair) object, (TimedPair) other, 554802991);
	}

	int compareLinkKeysCopy(TimedPair timedPair, TimedPair timedPair2) {
		if (-5943523893392569959L * timedPair.timestamp > timedPair2.timestamp * -5943523893392569959L)
			return 1;
		if (timedPair.timestamp * -5943523893392569959L < -5943523893392569959L * timedPair2.timestamp)
			return -1;
		return 0;
	}

	/**
	 * Wraps the client, message, severity and throwable into one ErrorReport and passes it to
	 * ErrorReporter.submit; the byte argument is not forwarded.
	 */
	public static void reportError(AppletHolder2 client, String string, int severity, Throwable error, byte b) {
		ErrorReport report = new ErrorReport(client, string, severity, error);
		ErrorReporter.submit(report, 639245081);
	}

	/**
	 * The viewport is reset to the origin at the configured width and height before two values are
	 * stored; each store first adjusts intStackPointer and then writes one slot below the new
	 * scaled pointer, camera pan limit first and viewportY second.
	 */
	static final void pushViewportState(ScriptState scriptState, int i) {
		ViewportUtils.setViewport(0, 0, client.viewportDef.width * 1520272877,
				client.viewportDef.height * 1524635299, false, (byte) 0);
		scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = client.cameraPanLimit
				* 989759179;
		scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = client.viewportY
				* 342808167;
	}

	static void renderCanvas(byte b) {
		// With a surface present, the canvas is removed and added again at its current size before
		// being made current; otherwise the stored settings value is applied again.
		// LoadState.update runs in both cases.
		if (Canvas2.renderContext.hasSurface()) {
			Canvas2.renderContext.removeCanvas(CanvasHolder.canvas, (byte) 10);
			ColorFormatter.refresh(1414534958);
			Dimension size = CanvasHolder.canvas.getSize();
			Canvas2.renderContext.addCanvas(CanvasHolder.canvas, size.width, size.height, (byte) -1);
			Canvas2.renderContext.setCanvas(CanvasHolder.canvas, 2033101531);
		} else
			ActionMode.applyStateChange(ClientState.settings.stateData.getValue((byte) 0), false, -1273674714);
		LoadState.update((byte) -95);
	}

	static void drawMinimapIcons(RenderContext2 gl, int baseX, int baseY, ObjectDef objectDef, ScriptOpcodes2 opcodes,
			int originX, int originY, int dummy) {
		for (int index = 0; index < client.npcCount2 * -640536251; index++) {
			EntityHolder holder = (EntityHolder) client.entityTable
					.get(client.entityIndices[index]);
			if (holder != null) {
				PlayerEntity entity = (PlayerEntity) holder.entity;
				if (entity.isActive((byte) 1) && entity.level == LocalPlayer.player.level) {
					ModelDefinition def = entity.definition;
					// A morphing definition is replaced by its resolved variant, which may be
					// null; the following check then skips the entity.
					if (def != null && def.morphIds != null)
						def = def.resolveMorph(TimingUtils.morphContext, TimingUtils.morphContext, -1208145936);
					if (null != def && def.visibleOnMap && def.hasMinimapIcon) {
						Vector3 vec = entity.getTransform().position;
						// tile offsets relative to the base coordinates
						int x = (int) vec.x / 128 - baseX / 128;
						// Each coordinate is divided by 128 before the subtraction, so vec.x 3400
						// with baseX 3200 gives 26 - 25 = 1 tile.
						int y = (int) vec.z / 128 - baseY / 128;
						// When the scaled icon id is -1, a generic marker is drawn with
						// rasterizers[1] instead of Decor.drawMapIcon.
						if (-602413103 * def.minimapIconId != -1)
							Decor.drawMapIcon(gl, opcodes, objectDef, originX, originY, x, y,
									-602413103 * def.minimapIconId, -1669688533);
						else
							KeyedEntry.drawMapMarker(objectDef, opcodes, originX, originY, x, y,
									ClientStateHolderC.rasterizers[1], (byte) 58);
					}
				}
			}
		}
	}
}
