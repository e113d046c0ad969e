/*
 * Resolves one slot of a packed int array into a primary model entry, an optional secondary entry
 * and a bitmask of shape flags, and keeps the result until reset. Each resolve variant reads
 * packed[index] and looks up the primary entry through the loader. It may also read
 * packed[secondaryIndex] for a secondary entry, then ORs bits into flags from the definition and
 * from each entry's bit queries. Once resolved is set, later resolve calls return true and change
 * nothing, so a reset must come first before the tracker is reused for another slot. The static
 * helpers work on the script state and the animated scene-entity list.
 */
import java.util.Iterator;

public class ShapeFlagTracker {
	/**
	 * Position inside the primary entry, stored multiplied; every read multiplies it by 1859290521
	 * before use.
	 */
	int packedPos;
	/**
	 * Set only by a successful resolve and cleared by the reset methods; while it is true, every
	 * resolve variant returns true at once.
	 */
	boolean resolved = false;
	int secondaryPackedPos;
	ModelEntry primaryEntry;
	ModelEntry secondaryEntry;
	/**
	 * Bitmask built during resolve: 512 from the definition, 128, 256 and 1024 from the entries'
	 * bit queries, and 32 on every success. Like the positions, it is stored multiplied, and each
	 * update reads it through 2032717887.
	 */
	int flags;

	/**
	 * Clears resolved, flags and both entries so the next resolve does a fresh lookup. The stale
	 * position fields do no harm, because resolve rewrites packedPos and reads secondaryPackedPos
	 * only when secondaryEntry is set.
	 */
	final void reset() {
		resolved = false;
		flags = 0;
		secondaryEntry = null;
		primaryEntry = null;
	}

	/**
	 * Returns false when index is past the end of packed or no primary entry is found. In both
	 * cases resolved stays false, so a later call retries the whole lookup.
	 */
	final boolean resolveAt(CacheLoader loader, ModelDefinition def, int index,
							int secondaryIndex, int[] packed, int unused) {
		if (!resolved) {
			if (index >= packed.length)
				return false;
			packedPos = packed[index] * -986120535;
			// The high 16 bits select the entry, the low 16 bits are kept as the position.
			primaryEntry = loader.getModel(1859290521 * packedPos >> 16, (byte) 0);
			packedPos = (1859290521 * packedPos & 65535) * -986120535;
			// When the primary entry is missing, no flag bits are touched, so a failed attempt
			// leaves flags as it was.
			if (null != primaryEntry) {
				// The secondary lookup runs only when the definition asks for it and
				// secondaryIndex names a slot: -1 means none, and an index past the end is skipped
				// rather than failing.
				if (def.usesSecondaryEntry && -1 != secondaryIndex && secondaryIndex < packed.length) {
					secondaryPackedPos = 530001637 * packed[secondaryIndex];
					secondaryEntry = loader.getModel(1744035565 * secondaryPackedPos >> 16, (byte) 0);
					secondaryPackedPos = 530001637 * (secondaryPackedPos * 1744035565 & 65535);
				}
				// Bits are ORed onto the existing mask, which the reset methods zero, so after a
				// reset the mask holds only what this resolve found. Example: setsFlag512 plus a
				// primary entry reporting bit 256 and no secondary entry gives 512, 256 and the
				// final 32.
				if (def.setsFlag512)
					flags = -1586815041 * (flags * 2032717887 | 512);
				if (primaryEntry.hasBit128At(1859290521 * packedPos, (byte) 5))
					flags = (2032717887 * flags | 128) * -1586815041;
				if (primaryEntry.hasBit256At(1859290521 * packedPos, -1983730715))
					flags = (flags * 2032717887 | 256) * -1586815041;
				if (primaryEntry.hasBit1024At(packedPos * 1859290521, 1622194069))
					flags = -1586815041 * (2032717887 * flags | 1024);
				// A bit reported by either entry ends up in flags, since both entries OR into the
				// same mask.
				if (null != secondaryEntry) {
					if (secondaryEntry.hasBit128At(secondaryPackedPos * 1744035565, (byte) 53))
						flags = (flags * 2032717887 | 128) * -1586815041;
					if (secondaryEntry.hasBit256At(1744035565 * secondaryPackedPos, 1932467315))
						flags = (2032717887 * flags | 256) * -1586815041;
					if (secondaryEntry.hasBit1024At(1744035565 * secondaryPackedPos, 1786073336))
						flags = -1586815041 * (2032717887 * flags | 1024);
				}
				// Bit 32 is added on every successful resolve, so a resolved tracker never has an
				// empty mask.
				flags = (2032717887 * flags | 32) * -1586815041;
				resolved = true;
				return true;
			}
			return false;
		}
		return true;
	}

	ShapeFlagTracker() {
		/* empty */
	}

	/**
	 * Same lookup and flag building as resolveAt, which resolveFast and resolveSlow repeat too;
	 * they differ only in the constant second arguments passed to the bit queries. A change to the
	 * resolution rules has to be made in all four.
	 */
	final boolean resolve(CacheLoader loader, ModelDefinition def, int index,
						  int secondaryIndex, int[] packed) {
		if (!resolved) {
			if (index >= packed.length)
				return false;
			packedPos = packed[index] * -986120535;
			primaryEntry = loader.getModel(1859290521 * packedPos >> 16, (byte) 0);
			packedPos = (1859290521 * packedPos & 65535) * -986120535;
			if (null != primaryEntry) {
				if (def.usesSecondaryEntry && -1 != secondaryIndex && secondaryIndex < packed.length) {
					secondaryPackedPos = 530001637 * packed[secondaryIndex];
					secondaryEntry = loader.getModel(1744035565 * secondaryPackedPos >> 16, (byte) 0);
					secondaryPackedPos = 530001637 * (secondaryPackedPos * 1744035565 & 65535);
				}
				if (def.setsFlag512)
					flags = -1586815041 * (flags * 2032717887 | 512);
				if (primaryEntry.hasBit128At(1859290521 * packedPos, (byte) 2))
					flags = (2032717887 * flags | 128) * -1586815041;
				if (primaryEntry.hasBit256At(1859290521 * packedPos, -433340038))
					flags = (flags * 2032717887 | 256) * -1586815041;
				if (primaryEntry.hasBit1024At(packedPos * 1859290521, 1651376864))
					flags = -1586815041 * (2032717887 * flags | 1024);
				if (null != secondaryEntry) {
					if (secondaryEntry.hasBit128At(secondaryPackedPos * 1744035565, (byte) 4))
						flags = (flags * 2032717887 | 128) * -1586815041;
					if (secondaryEntry.hasBit256At(1744035565 * secondaryPackedPos, 1545499101))
						flags = (2032717887 * flags | 256) * -1586815041;
					if (secondaryEntry.hasBit1024At(1744035565 * secondaryPackedPos, 1506117400))
						flags = -1586815041 * (2032717887 * flags | 1024);
				}
				flags = (2032717887 * flags | 32) * -1586815041;
				resolved = true;
				return true;
			}
			return false;
		}
		return true;
	}

	final boolean resolveFast(CacheLoader loader, ModelDefinition def, int index,
							  int secondaryIndex, int[] packed) {
		if (!resolved) {
			if (index >= packed.length)
				return false;
			packedPos = packed[index] * -986120535;
			primaryEntry = loader.getModel(1859290521 * packedPos >> 16, (byte) 0);
			packedPos = (1859290521 * packedPos & 65535) * -986120535;
			if (null != primaryEntry) {
				if (def.usesSecondaryEntry && -1 != secondaryIndex && secondaryIndex < packed.length) {
					secondaryPackedPos = 530001637 * packed[secondaryIndex];
					secondaryEntry = loader.getModel(1744035565 * secondaryPackedPos >> 16, (byte) 0);
					secondaryPackedPos = 530001637 * (secondaryPackedPos * 1744035565 & 65535);
				}
				if (def.setsFlag512)
					flags = -1586815041 * (flags * 2032717887 | 512);
				if (primaryEntry.hasBit128At(1859290521 * packedPos, (byte) 62))
					flags = (2032717887 * flags | 128) * -1586815041;
				if (primaryEntry.hasBit256At(1859290521 * packedPos, -695065310))
					flags = (flags * 2032717887 | 256) * -1586815041;
				if (primaryEntry.hasBit1024At(packedPos * 1859290521, 1875403488))
					flags = -1586815041 * (2032717887 * flags | 1024);
				if (null != secondaryEntry) {
					if (secondaryEntry.hasBit128At(secondaryPackedPos * 1744035565, (byte) -68))
						flags = (flags * 2032717887 | 128) * -1586815041;
					if (secondaryEntry.hasBit256At(1744035565 * secondaryPackedPos, 1145064121))
						flags = (2032717887 * flags | 256) * -1586815041;
					if (secondaryEntry.hasBit1024At(1744035565 * secondaryPackedPos, 1912259269))
						flags = -1586815041 * (2032717887 * flags | 1024);
				}
				flags = (2032717887 * flags | 32) * -1586815041;
				resolved = true;
				return true;
			}
			return false;
		}
		return true;
	}

	final boolean resolveSlow(CacheLoader loader, ModelDefinition def, int index,
							  int secondaryIndex, int[] packed) {
		if (!resolved) {
			if (index >= packed.length)
				return false;
			packedPos = packed[index] * -986120535;
			primaryEntry = loader.getModel(1859290521 * packedPos >> 16, (byte) 0);
			packedPos = (1859290521 * packedPos & 65535) * -986120535;
			if (null != primaryEntry) {
				if (def.usesSecondaryEntry && -1 != secondaryIndex && secondaryIndex < packed.length) {
					secondaryPackedPos = 530001637 * packed[secondaryIndex];
					secondaryEntry = loader.getModel(1744035565 * secondaryPackedPos >> 16, (byte) 0);
					secondaryPackedPos = 530001637 * (secondaryPackedPos * 1744035565 & 65535);
				}
				if (def.setsFlag512)
					flags = -1586815041 * (flags * 2032717887 | 512);
				if (primaryEntry.hasBit128At(1859290521 * packedPos, (byte) 22))
					flags = (2032717887 * flags | 128) * -1586815041;
				if (primaryEntry.hasBit256At(1859290521 * packedPos, -1338968007))
					flags = (flags * 2032717887 | 256) * -1586815041;
				if (primaryEntry.hasBit1024At(packedPos * 1859290521, 1378498999))
					flags = -1586815041 * (2032717887 * flags | 1024);
				if (null != secondaryEntry) {
					if (secondaryEntry.hasBit128At(secondaryPackedPos * 1744035565, (byte) -13))
						flags = (flags * 2032717887 | 128) * -1586815041;
					if (secondaryEntry.hasBit256At(1744035565 * secondaryPackedPos, 1809278346))
						flags = (2032717887 * flags | 256) * -1586815041;
					if (secondaryEntry.hasBit1024At(1744035565 * secondaryPackedPos, 1239863686))
						flags = -1586815041 * (2032717887 * flags | 1024);
				}
				flags = (2032717887 * flags | 32) * -1586815041;
				resolved = true;
				return true;
			}
			return false;
		}
		return true;
	}

	/**
	 * Clears the same state as reset; any of the reset variants can come before a resolve.
	 */
	final void resetPadded(int unused) {
		resolved = false;
		flags = 0;
		secondaryEntry = null;
		primaryEntry = null;
	}

	final void resetCopy() {
		resolved = false;
		flags = 0;
		secondaryEntry = null;
		primaryEntry = null;
	}

	final void resetBlank() {
		resolved = false;
		flags = 0;
		secondaryEntry = null;
		primaryEntry = null;
	}

	final void resetEmpty() {
		resolved = false;
		flags = 0;
		secondaryEntry = null;
		primaryEntry = null;
	}

	/**
	 * Advances every entity in client.animatedEntityNodes by one frame. Entities whose animation
	 * has finished are unlinked and have their overlay released in the same pass, so each one gets
	 * its last frame step before it is removed.
	 */
	static final void tickSubNodes(int unused) {
		Iterator<AnimatedEntityNode> iterator
				= client.animatedEntityNodes.iterator();
		while (iterator.hasNext()) {
			AnimatedEntityNode sub = iterator.next();
			AnimatedSceneEntity animation = sub.entity;
			animation.setAnimFrame(1, (byte) -18);
			if (animation.isAnimFinished(-131841186)) {
				sub.unlink((byte) -93);
				animation.releaseOverlay(-686134425);
			}
		}
	}

	/**
	 * Passes whatever CurveOwner.getCurrent returns to MapUtils.pushMapInfoOp, so what ends up on
	 * the script state depends wholly on those two calls.
	 */
	static final void pushLookupResult(ScriptState state, byte unused) {
		MapUtils.pushMapInfoOp(CurveOwner.getCurrent(2141207338),
				state, -1605815297);
	}

	static final void executeCoordCommand(ScriptState state, int unused) {
		// A paused script takes its object and frame set from altCursor instead of cursor.
		FrameCursor cursor = (state.paused ? state.altCursor
				: state.cursor);
		AudioMixerState.setTargetAndRefresh(cursor.currentObject,
				cursor.frameSet, state, 1453997484);
	}

	static final void popBoundsFromStack(ObjectDef obj, FrameSet unused, ScriptState state,
										 byte unused2) {
		// The pointer is lowered first, then four ints are read at offsets 0 to 3 from the new
		// base as x, y, width and height. The script must push them in that order.
		state.intStackPointer -= 666577468;
		obj.boundsX
				= state.intStack[state.intStackPointer * 699208815] * -566231571;
		obj.boundsY
				= state.intStack[state.intStackPointer * 699208815 + 1] * 439157087;
		obj.boundsWidth
				= state.intStack[2 + state.intStackPointer * 699208815] * 1009746757;
		obj.boundsHeight
				= state.intStack[3 + state.intStackPointer * 699208815] * 958670873;
		// Refresh runs only after all four bounds are written, so the widget is refreshed once
		// with a consistent rectangle.
		WidgetRefresh.refresh(obj, -1480008040);
	}
}
