/**
 * A packet-built effect that passes its fields to Utf8Encoder.dispatch. Each action hook first
 * calls BufferHolder.lookup with the key slot, the value slot and the active config id. It then
 * passes that result together with the same three values, resultSlot, countSlot and nameText. The
 * static helpers are separate: pushVarValue and pushDefault write to a ScriptState's stacks, and
 * copyShorts duplicates a short array.
 */
public class LookupTask extends ClientEffect {
	final int resultSlot;
	final String nameText;
	final int keySlot;
	final int countSlot;
	final int valueSlot;
	public static ArchiveCache cachedModel;

	@Override
	public void onActionC(int unused) {
		try {
			// The same call as onActionA and onActionB, except that only this variant wraps a
			// RuntimeException through GameThread.wrap with a location tag.
			Utf8Encoder.dispatch(
					-571219077 * Config.activeId,
					keySlot * -322373059,
					valueSlot * 267181561,
					BufferHolder.lookup(
							-322373059 * keySlot,
							267181561 * valueSlot,
							Config.activeId * -571219077,
							-1496184626
					),
					-1322390867 * this.resultSlot,
					countSlot * 105723041,
					nameText,
					-163254440
			);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "acw.c(" + ')');
		}
	}

	LookupTask(PacketBuffer buffer) {
		super(buffer);
		try {
			// Wire order is key short, value short, string, int count, result short; countSlot
			// alone is a full int.
			keySlot = buffer.readUnsignedShort(-1444307103) * -1244795627;
			valueSlot = buffer.readUnsignedShort(-847465221) * -178826167;
			nameText = buffer.readStringBytes(-217825197);
			countSlot = buffer.readInt(185796617) * -1431982239;
			resultSlot = buffer.readUnsignedShort(-1422258252) * -869201627;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "acw.<init>(" + ')');
		}
	}

	@Override
	public void onActionA() {
		Utf8Encoder.dispatch(
				-571219077 * Config.activeId,
				keySlot * -322373059,
				valueSlot * 267181561,
				BufferHolder.lookup(
						-322373059 * keySlot,
						267181561 * valueSlot,
						Config.activeId * -571219077,
						-400986634
				),
				-1322390867 * resultSlot,
				countSlot * 105723041,
				nameText,
				-1582119251
		);
	}

	@Override
	public void onActionB() {
		Utf8Encoder.dispatch(
				-571219077 * Config.activeId,
				keySlot * -322373059,
				valueSlot * 267181561,
				BufferHolder.lookup(
						-322373059 * keySlot,
						267181561 * valueSlot,
						Config.activeId * -571219077,
						-435458841
				),
				-1322390867 * resultSlot,
				countSlot * 105723041,
				nameText,
				-142922282
		);
	}

	/**
	 * Takes a slot and a param id from the int stack, looks up the param definition, and pushes
	 * the value for that id from the world map's current entry at that slot, passing the
	 * definition's default along.
	 */
	static final void pushVarValue(ScriptState frame, short unused) {
		try {
			frame.intStackPointer -= -1814194914;
			// After the pointer moves back, the slot is read at the new position and the id just
			// above it.
			int slot = frame.intStack[frame.intStackPointer * 699208815];
			int id = frame.intStack[1 + 699208815 * frame.intStackPointer];
			ParamEntry constEntry = ClientStateController.resourceCache3.getResourceWithGroup(id, -1120634351);
			// isString picks the target stack; the string branch leaves the int pointer where the
			// two values were taken, while the int branch moves it the same way pushDefault does
			// and writes into the slot just below it.
			if (constEntry.isString((byte) 9)) {
				frame.objectStack[(frame.objectStackPointer += 1241736361) * 157384601 - 1] = client.worldMap.current(-1906305824).get(slot, (byte) 1)
						.getString(id, constEntry.defaultString, -437717266);
			} else {
				frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = client.worldMap.current(672734693).get(slot, (byte) 1)
						.getInt(id, constEntry.defaultValue * 365918219, -936237828);
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "acw.ado(" + ')');
		}
	}

	/**
	 * Writes the constant 100 into the int stack, moving the pointer exactly as the int branch of
	 * pushVarValue does.
	 */
	static final void pushDefault(ScriptState frame, int unused) {
		try {
			frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = 100;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "acw.avl(" + ')');
		}
	}

	public static short[] copyShorts(short[] values, byte unused) {
		try {
			// A null input returns null; an empty array yields a new empty array, and any other
			// array is copied element by element into a fresh one of equal length.
			if (values == null) {
				return null;
			}

			short[] copy = new short[values.length];
			System.arraycopy(values, 0, copy, 0, values.length);
			return copy;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "acw.c(" + ')');
		}
	}
}
