/**
 * Holds one level of scene content: six entity slots, a level byte, position shorts and a next
 * link for chaining nodes. The static members are separate utilities: a quicksort over strings
 * with a parallel index array, a script op that sets a component's model, a fresh array of all
 * LocShape values, and a pass that draws floating text labels.
 */
public class SceneNode {
	short shortValue;
	public SceneNode next;
	public SceneEntityBase entityA;
	public SceneEntityBase entityB;
	public byte level;
	public SceneEntityBase entityC;
	public SceneEntityBase entityD;
	SceneEntityBase entityE;
	public PooledNode node;
	public SceneEntityBase entityF;
	short posX;
	short posY;
	short posZ;
	public static DefinitionStore sharedRegionObject;

	public SceneNode(int level) {
		this.level = (byte) level;
	}

	/**
	 * Sorts values[low..high] (both ends included) in place and applies every move to indices as
	 * well, so each index stays paired with its string; when low >= high nothing happens.
	 */
	static void sortStringsWithIndex(String[] values, int[] indices, int low, int high, short dummy) {
	if (low < high) {
			int middle = (high + low) / 2;
			int store = low;
			String pivot = values[middle];
			// The middle element is the pivot and is parked at high while the range is
			// partitioned.
			values[middle] = values[high];
			values[high] = pivot;
			int pivotIndex = indices[middle];
			indices[middle] = indices[high];
			indices[high] = pivotIndex;

			for (int j = low; j < high; ++j) {
				// At even j only strictly smaller strings move left, and at odd j equal ones also
				// move, so runs of equal keys are split between the two sides; nulls never move
				// left unless the pivot itself is null, so nulls end up after non-null strings.
				// Example: ["b","a","c"] sorts to ["a","b","c"].
				if (pivot == null || null != values[j] && values[j].compareTo(pivot) < (j & 1)) {
					String swap = values[j];
					values[j] = values[store];
					values[store] = swap;
					int swapIndex = indices[j];
					indices[j] = indices[store];
					indices[store++] = swapIndex;
				}
			}

			// The pivot moves into its final slot at store, and the recursion then sorts each
			// side, excluding that slot.
			values[high] = values[store];
			values[store] = pivot;
			indices[high] = indices[store];
			indices[store] = pivotIndex;
			sortStringsWithIndex(values, indices, low, store - 1, (short) 25018);
			sortStringsWithIndex(values, indices, 1 + store, high, (short) 4019);
		}
	}

	/**
	 * Sets model type 3 with the local player index as id, from frame 0. getStatEntry is called only when linkedId
	 * is -1 and the frame set is unlocked.
	 */
	static final void resetEntityState(ObjectDef component, FrameSet frameSet, ScriptState state, short dummy) {
		component.modelType = -42435421;
		component.modelId = client.localPlayerIndex * -1055638867;
		component.sizeScaleA = 0;
		if ((component.childIndex * -851493573) == -1 && !frameSet.flag) {
			StringPair.getStatEntry(	component.id * 766496395,
							(-1909772390));
		}
	}

	public static LocShape[] getAllTypes(byte dummy) {
		// Each call returns a new 23-element array in TYPE_0 to TYPE_22 order, so the array index
		// equals the type number and callers may change it freely.
		return (new LocShape[] {	LocShape.TYPE_0,
						LocShape.TYPE_1,
						LocShape.TYPE_2,
						LocShape.TYPE_3,
						LocShape.TYPE_4,
						LocShape.TYPE_5,
						LocShape.TYPE_6,
						LocShape.TYPE_7,
						LocShape.TYPE_8,
						LocShape.TYPE_9,
						LocShape.TYPE_10,
						LocShape.TYPE_11,
						LocShape.TYPE_12,
						LocShape.TYPE_13,
						LocShape.TYPE_14,
						LocShape.TYPE_15,
						LocShape.TYPE_16,
						LocShape.TYPE_17,
						LocShape.TYPE_18,
						LocShape.TYPE_19,
						LocShape.TYPE_20,
						LocShape.TYPE_21,
						LocShape.TYPE_22 });
	}

	/**
	 * Unlinks each label once frameCounter reaches its expiryCycle. Every other label is projected and
	 * drawn centred.
	 */
	static final void drawSpriteLabels(int offsetX, int offsetY, int left, int top, int right, int bottom, int dummy) {
		for( LabelledRect label = ((LabelledRect) (	client.floatingTexts
										.takeFirst(74859048)));
				null != label; label = ((LabelledRect) (	client.floatingTexts
												.nextCursor(2113664825))))
		{
			// Once frameCounter reaches the label's length value the label is unlinked and not
			// drawn.
			if( client.frameCounter
					>= (1260028135 * label.length))
			{
				label.unlinkAlt((byte) 100);
			} else {
				// Each coordinate product is multiplied by 512 and offset by 256, so 3 becomes
				// 1792 before it is passed on.
				LinkedNodeList.applyPositionOffset(	(374433317 * label.x2),
								((((label.y1 * 239798335
										  << 9) + 256))),
								(((label.x1 * -584008183
										  << 9) + 256)), 0,
								((label.y2 * 1371582346
								  )),
								false,
								false,
								825654753);
				// The text is drawn at client.screenPos plus the offsets, read after the
				// applyPositionOffset call, and the colour is made fully opaque by setting the top
				// byte to 0xff.
				FontHolder.font.drawLeftText(	label.label,
									(int) ((((float) offsetX
										 + (client.screenPos[0]
										    )))), (int) ((((float) offsetY
												  + client.screenPos[1]
												 ))), (0xff000000 | (label.index
                                                                                                        * -1154681553
													)),
									0,
									1267545647);
			}
		}
	}
}
