/*
 * Resolves one or two definition entries from packed ids and keeps the result along with a flags
 * word. It also holds small static helpers for scripts and animation. A resolve call looks up the
 * primary entry and, if asked, a secondary one, gathers flags from both and sets resolved, so
 * later calls return true at once. A reset-style call clears everything, so the next resolve
 * starts over. A failed primary lookup leaves resolved false, so the next call tries again. The
 * static helpers step animated renderers, dispatch the current script frame and copy popped stack
 * values into an object definition.
 */
import java.util.Iterator;

public class ScriptRunner2 {
	/**
	 * Set by resolve from the packed primary id; it is the value the flag queries on primaryEntry
	 * receive.
	 */
	int entryId;
	/**
	 * Lets resolve do its work at most once between resets; it is set only after a primary lookup
	 * succeeds.
	 */
	boolean resolved = false;
	/**
	 * Set by resolve from the packed secondary id and given to the flag queries on secondaryEntry.
	 */
	int secondaryId;
	DefinitionEntry primaryEntry;
	/**
	 * Stays null when no secondary was requested or its lookup found nothing; a missing secondary
	 * does not make resolve fail.
	 */
	DefinitionEntry secondaryEntry;
	/**
	 * Built up only inside resolve and zero after any reset.
	 */
	int flags;

	/**
	 * Returns the object to its unresolved state, so the next resolve repeats the lookups;
	 * resetState, clearState, discardState and releaseState run the same four assignments.
	 */
	final void reset() {
		resolved = false;
		flags = 0;
		this.secondaryEntry = null;
		primaryEntry = null;
	}

	/**
	 * Returns false with no change when index is past the end of ids; index must not be negative,
	 * because only the upper bound is checked. After a failed primary lookup it returns false with
	 * primaryEntry null. Once resolved it returns true, including on every call after the first
	 * success. The last argument is not read.
	 */
	final boolean resolve(DefinitionIndex definitions, ObjectDefinition7 objectDef, int index, int secondaryIndex, int[] ids, int unused) {
		if (!resolved) {
			if (index >= ids.length) {
				return false;
			}
			// high 16 bits select the entry, low 16 bits the id within it
			entryId = ids[index] * -986120535;
			// entryId is reused: it first holds the whole packed value for this lookup and is then
			// overwritten with just its low part.
			primaryEntry = definitions.lookup(entryId * 1859290521 >> 16, (byte) 0);
			entryId = (entryId * 1859290521 & 0xffff) * -986120535;
			if (primaryEntry != null) {
				// A secondary entry is looked up only when the definition asks for one and
				// secondaryIndex is an in-range slot; -1 means there is none.
				if (objectDef.usesSecondary && -1 != secondaryIndex && secondaryIndex < ids.length) {
					secondaryId = ids[secondaryIndex] * 530001637;
					secondaryEntry = definitions.lookup(secondaryId * 1744035565 >> 16, (byte) 0);
					secondaryId = (secondaryId * 1744035565 & 0xffff) * 530001637;
				}
				if (objectDef.extendedFlag) {
					// Every flag update multiplies flags, ORs in one constant and multiplies
					// again, always with the same pair of multipliers.
					flags = (flags * 2032717887 | 0x200) * -1586815041;
				}
				// The primary and secondary entries are asked the same three questions, and each
				// yes applies that question's constant.
				if (primaryEntry.hasFlag80(entryId * 1859290521, (byte) 5)) {
					flags = (flags * 2032717887 | 0x80) * -1586815041;
				}
				if (primaryEntry.hasFlag100(entryId * 1859290521, -1983730715)) {
					flags = (flags * 2032717887 | 0x100) * -1586815041;
				}
				if (primaryEntry.hasFlag400(entryId * 1859290521, 1622194069)) {
					flags = (flags * 2032717887 | 0x400) * -1586815041;
				}
				if (secondaryEntry != null) {
					if (secondaryEntry.hasFlag80(secondaryId * 1744035565, (byte) 53)) {
						flags = (flags * 2032717887 | 0x80) * -1586815041;
					}
					if (secondaryEntry.hasFlag100(secondaryId * 1744035565, 1932467315)) {
						flags = (flags * 2032717887 | 0x100) * -1586815041;
					}
					if (secondaryEntry.hasFlag400(secondaryId * 1744035565, 1786073336)) {
						flags = (flags * 2032717887 | 0x400) * -1586815041;
					}
				}
				// This update runs on every successful resolve, whatever the entries answered.
				flags = (flags * 2032717887 | 0x20) * -1586815041;
				// Marked resolved only here, after all flag updates, so a failed attempt never
				// counts as resolved.
				resolved = true;
				return true;
			}
			return false;
		}
		return true;
	}

	ScriptRunner2() {
	}

	/**
	 * resolveAlt, resolveAlt2 and resolveAlt3 follow the same steps as resolve and differ only in
	 * the constant extra arguments they pass to the flag queries.
	 */
	final boolean resolveAlt(DefinitionIndex definitions, ObjectDefinition7 objectDef, int index, int secondaryIndex, int[] ids) {
		if (!resolved) {
			if (index >= ids.length) {
				return false;
			}
			entryId = ids[index] * -986120535;
			primaryEntry = definitions.lookup(entryId * 1859290521 >> 16, (byte) 0);
			entryId = (entryId * 1859290521 & 0xffff) * -986120535;
			if (primaryEntry != null) {
				if (objectDef.usesSecondary && -1 != secondaryIndex && secondaryIndex < ids.length) {
					secondaryId = ids[secondaryIndex] * 530001637;
					secondaryEntry = definitions.lookup(secondaryId * 1744035565 >> 16, (byte) 0);
					secondaryId = (secondaryId * 1744035565 & 0xffff) * 530001637;
				}
				if (objectDef.extendedFlag) {
					flags = (flags * 2032717887 | 0x200) * -1586815041;
				}
				if (primaryEntry.hasFlag80(entryId * 1859290521, (byte) 2)) {
					flags = (flags * 2032717887 | 0x80) * -1586815041;
				}
				if (primaryEntry.hasFlag100(entryId * 1859290521, -433340038)) {
					flags = (flags * 2032717887 | 0x100) * -1586815041;
				}
				if (primaryEntry.hasFlag400(entryId * 1859290521, 1651376864)) {
					flags = (flags * 2032717887 | 0x400) * -1586815041;
				}
				if (secondaryEntry != null) {
					if (secondaryEntry.hasFlag80(secondaryId * 1744035565, (byte) 4)) {
						flags = (flags * 2032717887 | 0x80) * -1586815041;
					}
					if (secondaryEntry.hasFlag100(secondaryId * 1744035565, 1545499101)) {
						flags = (flags * 2032717887 | 0x100) * -1586815041;
					}
					if (secondaryEntry.hasFlag400(secondaryId * 1744035565, 1506117400)) {
						flags = (flags * 2032717887 | 0x400) * -1586815041;
					}
				}
				flags = (flags * 2032717887 | 0x20) * -1586815041;
				resolved = true;
				return true;
			}
			return false;
		}
		return true;
	}

	final boolean resolveAlt2(DefinitionIndex definitions, ObjectDefinition7 objectDef, int index, int secondaryIndex, int[] ids) {
		if (!resolved) {
			if (index >= ids.length) {
				return false;
			}
			entryId = ids[index] * -986120535;
			primaryEntry = definitions.lookup(entryId * 1859290521 >> 16, (byte) 0);
			entryId = (entryId * 1859290521 & 0xffff) * -986120535;
			if (primaryEntry != null) {
				if (objectDef.usesSecondary && -1 != secondaryIndex && secondaryIndex < ids.length) {
					secondaryId = ids[secondaryIndex] * 530001637;
					secondaryEntry = definitions.lookup(secondaryId * 1744035565 >> 16, (byte) 0);
					secondaryId = (secondaryId * 1744035565 & 0xffff) * 530001637;
				}
				if (objectDef.extendedFlag) {
					flags = (flags * 2032717887 | 0x200) * -1586815041;
				}
				if (primaryEntry.hasFlag80(entryId * 1859290521, (byte) 62)) {
					flags = (flags * 2032717887 | 0x80) * -1586815041;
				}
				if (primaryEntry.hasFlag100(entryId * 1859290521, -695065310)) {
					flags = (flags * 2032717887 | 0x100) * -1586815041;
				}
				if (primaryEntry.hasFlag400(entryId * 1859290521, 1875403488)) {
					flags = (flags * 2032717887 | 0x400) * -1586815041;
				}
				if (secondaryEntry != null) {
					if (secondaryEntry.hasFlag80(secondaryId * 1744035565, (byte) -68)) {
						flags = (flags * 2032717887 | 0x80) * -1586815041;
					}
					if (secondaryEntry.hasFlag100(secondaryId * 1744035565, 1145064121)) {
						flags = (flags * 2032717887 | 0x100) * -1586815041;
					}
					if (secondaryEntry.hasFlag400(secondaryId * 1744035565, 1912259269)) {
						flags = (flags * 2032717887 | 0x400) * -1586815041;
					}
				}
				flags = (flags * 2032717887 | 0x20) * -1586815041;
				resolved = true;
				return true;
			}
			return false;
		}
		return true;
	}

	final boolean resolveAlt3(DefinitionIndex definitions, ObjectDefinition7 objectDef, int index, int secondaryIndex, int[] ids) {
		if (!resolved) {
			if (index >= ids.length) {
				return false;
			}
			entryId = ids[index] * -986120535;
			primaryEntry = definitions.lookup(entryId * 1859290521 >> 16, (byte) 0);
			entryId = (entryId * 1859290521 & 0xffff) * -986120535;
			if (primaryEntry != null) {
				if (objectDef.usesSecondary && -1 != secondaryIndex && secondaryIndex < ids.length) {
					secondaryId = ids[secondaryIndex] * 530001637;
					secondaryEntry = definitions.lookup(secondaryId * 1744035565 >> 16, (byte) 0);
					secondaryId = (secondaryId * 1744035565 & 0xffff) * 530001637;
				}
				if (objectDef.extendedFlag) {
					flags = (flags * 2032717887 | 0x200) * -1586815041;
				}
				if (primaryEntry.hasFlag80(entryId * 1859290521, (byte) 22)) {
					flags = (flags * 2032717887 | 0x80) * -1586815041;
				}
				if (primaryEntry.hasFlag100(entryId * 1859290521, -1338968007)) {
					flags = (flags * 2032717887 | 0x100) * -1586815041;
				}
				if (primaryEntry.hasFlag400(entryId * 1859290521, 1378498999)) {
					flags = (flags * 2032717887 | 0x400) * -1586815041;
				}
				if (secondaryEntry != null) {
					if (secondaryEntry.hasFlag80(secondaryId * 1744035565, (byte) -13)) {
						flags = (flags * 2032717887 | 0x80) * -1586815041;
					}
					if (secondaryEntry.hasFlag100(secondaryId * 1744035565, 1809278346)) {
						flags = (flags * 2032717887 | 0x100) * -1586815041;
					}
					if (secondaryEntry.hasFlag400(secondaryId * 1744035565, 1239863686)) {
						flags = (flags * 2032717887 | 0x400) * -1586815041;
					}
				}
				flags = (flags * 2032717887 | 0x20) * -1586815041;
				resolved = true;
				return true;
			}
			return false;
		}
		return true;
	}

	final void resetState(int unused) {
		resolved = false;
		flags = 0;
		this.secondaryEntry = null;
		primaryEntry = null;
	}

	final void clearState() {
		resolved = false;
		flags = 0;
		this.secondaryEntry = null;
		primaryEntry = null;
	}

	final void discardState() {
		resolved = false;
		flags = 0;
		this.secondaryEntry = null;
		primaryEntry = null;
	}

	final void releaseState() {
		resolved = false;
		flags = 0;
		this.secondaryEntry = null;
		primaryEntry = null;
	}

	static final void updateRenderers(int unused) {
		Iterator iterator = client.animatedNodes.iterator();
		while (iterator.hasNext()) {
			AnimatedNode node = (AnimatedNode) iterator.next();
			AnimatedRenderer renderer = node.renderer;
			// Each renderer is stepped before it is tested, so a node is dropped on the same pass
			// in which its animation finishes.
			renderer.setAnimationPosition(1, (byte) -18);
			if (renderer.isAnimationFinished(-131841186)) {
				// Finished nodes are unlinked and their renderers reset; nodes that are still
				// running stay in the collection for the next call.
				node.unlink((byte) -93);
				renderer.resetRenderer(-686134425);
			}
		}
	}

	static final void pushPlayerInfoDefault(ScriptState state, byte unused) {
		SceneHelper.pushPlayerInfo(EffectManager2.getDefaultSettings(2141207338), state, -1605815297);
	}

	static final void runFrame(ScriptState state, int unused) {
		// A paused state reads from altCursor instead of cursor. The chosen frame's current object
		// and frame set are handed on to ConfigCache.handleFrame.
		FrameCursor frame = (state.paused ? state.altCursor : state.cursor);
		ObjectDefinition definition = frame.currentObject;
		ScriptContext context = frame.frameSet;
		ConfigCache.handleFrame(definition, context, state, 1453997484);
	}

	// pops four ints from the stack into the definition's orientation and overlay offsets
	static final void setOverlayFromStack(ObjectDefinition definition, ScriptContext context, ScriptState state, byte unused) {
		state.intStackPointer -= 666577468;
		// Reads four consecutive stack slots starting at the lowered pointer, so the deepest value
		// goes to orientationA and the top one to overlayZ.
		definition.orientationA = state.intStack[state.intStackPointer * 699208815] * -566231571;
		definition.overlayX = state.intStack[1 + state.intStackPointer * 699208815] * 439157087;
		definition.overlayY = state.intStack[2 + state.intStackPointer * 699208815] * 1009746757;
		definition.overlayZ = state.intStack[3 + 699208815 * state.intStackPointer] * 958670873;
		// Runs only after all four fields have been written.
		SlotTable.markVisibleWidget(definition, -1480008040);
	}
}
