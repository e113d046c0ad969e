/**
 * Holds an id and group pair and reports whether any of the first n entries of an ElementRef array
 * has both the same id and the same group. Four static readers build instances from two values
 * taken from a PacketBuffer. The four match methods use the same scan and differ only in the
 * argument passed to getGroup. The class also carries static script handlers that pop from or push
 * onto the int, long and object stacks of a ScriptState through its stack pointers, plus a layered
 * comparator for character sequences.
 */
public class ActionCondition
		implements Condition {

	final int id;
	final int group;
	public static ConnectionState bufferCache;
	public static ClientState displayRequest;

	/**
	 * The first value read becomes the id and the second the group, so swapping the two reads
	 * would swap the fields.
	 */
	static ActionCondition readPosition(PacketBuffer pb) {
		int u = pb.readValue((byte) -90);
		int p = pb.readValue((byte) -73);
		return new ActionCondition(u, p);
	}

	@Override
	public boolean matchesAny(DragState target, ElementRef[] elements, int n, InputHandler host, int dummy) {
		try {
			// Bounding by both n and elements.length means an n larger than the array cannot index
			// past its end, and an n of zero or less returns false at once. Null entries are
			// skipped, and the first entry matching both id and group ends the scan with true.
			for(int s = 0; s < n && s < elements.length; ++s) {
				ElementRef e = elements[s];
				if(null != e && e.getId(-871201249) == 474133649 * id && e.getGroup(-1564883752) == group * -1706678265) {
					return true;
				}
			}

			return false;
		} catch(RuntimeException cause) {
			// Any runtime failure, such as a null elements array, is rethrown wrapped with a tag
			// naming this method.
			throw GameThread.wrap(cause, "ss.y(" + ')');
		}
	}

	ActionCondition(int u, int p) {
		try {
			// Both fields are stored multiplied by a constant, and every reader multiplies them
			// again by a second constant instead of using the stored value directly.
			this.id = u * 1784646769;
			this.group = p * -241908297;
		} catch(RuntimeException cause) {
			throw GameThread.wrap(cause, "ss.<init>(" + ')');
		}
	}

	@Override
	public boolean matchesPrimary(DragState target, ElementRef[] elements, int n, InputHandler host) {
		for(int i = 0; i < n && i < elements.length; ++i) {
			ElementRef element = elements[i];
			if(null != element && element.getId(-871201249) == 474133649 * id && element.getGroup(-1167403812) == group * -1706678265) {
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean matchesSecondary(DragState dragState, ElementRef[] elements, int n, InputHandler inputHandler) {
		for(int i = 0; i < n && i < elements.length; ++i) {
			ElementRef element = elements[i];
			if(null != element && element.getId(-871201249) == 474133649 * id && element.getGroup(367665099) == group * -1706678265) {
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean matchesTertiary(DragState target, ElementRef[] elements, int n, InputHandler host) {
		for(int i = 0; i < n && i < elements.length; ++i) {
			ElementRef element = elements[i];
			if(null != element && element.getId(-871201249) == 474133649 * id && element.getGroup(1456445100) == group * -1706678265) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Like readPosition but reads each component with readUnsignedByte, so both come from the
	 * range 0 to 255 before scaling.
	 */
	static ActionCondition readPair(PacketBuffer pb) {
		int u = pb.readUnsignedByte((byte) -52);
		int p = pb.readUnsignedByte((byte) -123);
		return new ActionCondition(u, p);
	}

	@Override
	public boolean matchesAlt(DragState target, ElementRef[] elements, int n, InputHandler host) {
		for(int i = 0; i < n && i < elements.length; ++i) {
			ElementRef element = elements[i];
			if(null != element && element.getId(-871201249) == 474133649 * id && element.getGroup(2121914642) == group * -1706678265) {
				return true;
			}
		}

		return false;
	}

	static ActionCondition readRange(PacketBuffer pb) {
		int u = pb.readUnsignedByte((byte) -69);
		int p = pb.readUnsignedByte((byte) -122);
		return new ActionCondition(u, p);
	}

	static ActionCondition readBounds(PacketBuffer pb) {
		int u = pb.readUnsignedByte((byte) -89);
		int p = pb.readUnsignedByte((byte) -10);
		return new ActionCondition(u, p);
	}

	static void setLabel(String label, int unused) {
		try {
			// Marks the display status as a label and stores the given text as the pending
			// command.
			DisplayStatus.current = StatusKind.LABEL;
			ScriptCommands.pendingCommand = label;
		} catch (RuntimeException cause) {
			throw GameThread.wrap(cause, "ss.v(" + ')');
		}
	}

	static final void pushLong(ScriptState state, int unused) {
		try {
			// Advances stackDepth first and then writes to the slot just below the new top, so the
			// pushed Long becomes the top entry. A non-Long value at that index of
			// longSource.values fails the cast and is rethrown wrapped.
			state.longStack[(state.stackDepth += 2033721129) * 1624042777 - 1] = (Long) state.longSource.values[-630397633 * state.priority];
		} catch (RuntimeException cause) {
			throw GameThread.wrap(cause, "ss.av(" + ')');
		}
	}

	static final void applyCipher(ScriptState state, byte unused) {
		try {
			// One pointer adjustment pops three ints together, which are then read at base, base
			// plus one and base plus two. The first two are truncated to single bytes, and the
			// third is masked before all are handed to applyBytes.
			state.intStackPointer -= 1573674925;
			byte[] first = new byte[]{(byte) state.intStack[state.intStackPointer * 699208815]};
			byte[] second = new byte[]{(byte) state.intStack[state.intStackPointer * 699208815 + 1]};
			int masked = BitMath.mask(state.intStack[2 + 699208815 * state.intStackPointer], -506881359);
			OnDemandLoader.applyBytes(masked, first, second, state, 2001914157);
		} catch (RuntimeException cause) {
			throw GameThread.wrap(cause, "ss.kd(" + ')');
		}
	}

	static final void pushUserX(ScriptState scriptState, int unused) {
		try {
			// Pushes the x value of the user context; the slot written is just below the adjusted
			// pointer, making it the new top.
			scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = scriptState.userContext.x;
		} catch (RuntimeException cause) {
			throw GameThread.wrap(cause, "ss.yo(" + ')');
		}
	}

	static final void pushConstants(ScriptState scriptState, byte unused) {
		try {
			scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = 1457980303 * NativeLoader.cursorRow;
			// Pushed after cursorRow, so this counter ends on top and a script popping once gets
			// the counter first.
			scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = 415667185 * Pivot.counter;
		} catch (RuntimeException cause) {
			throw GameThread.wrap(cause, "ss.afs(" + ')');
		}
	}

	// Orders by normalized characters ignoring case, then raw characters ignoring case,
	// then by length, then by exact characters.
	public static int compareIgnoreCase(CharSequence first, CharSequence second, ConfigSource order, byte unused) {
		try {
			int firstLength = first.length();
			int secondLength = second.length();
			int firstIndex = 0;
			int secondIndex = 0;
			char pendingFirstChar = 0;
			char pendingSecondChar = 0;

			// A nonzero pending character lowers the left side of each test, so the loop keeps
			// running until that pending character has been consumed.
			while(firstIndex - pendingFirstChar < firstLength || secondIndex - pendingSecondChar < secondLength) {
				char firstChar;
				// When the first sequence runs out while the second still has characters, the
				// shorter first sequence sorts before the other.
				if(firstIndex - pendingFirstChar >= firstLength) {
					return -1;
				}

				if(secondIndex - pendingSecondChar >= secondLength) {
					return 1;
				}

				if(pendingFirstChar != 0) {
					firstChar = pendingFirstChar;
					pendingFirstChar = 0;
				} else {
					firstChar = first.charAt(firstIndex++);
				}

				char secondChar;
				if(0 != pendingSecondChar) {
					secondChar = pendingSecondChar;
					pendingSecondChar = 0;
				} else {
					secondChar = second.charAt(secondIndex++);
				}

				// A nonzero result becomes the character compared on the next pass before the next
				// one is read from the sequence.
				pendingFirstChar = CharFolder.foldLigatureChar(firstChar, -2068552991);
				pendingSecondChar = CharFolder.foldLigatureChar(secondChar, -1711466551);
				firstChar = ConfigRecord.foldCase(firstChar, order, -72859129);
				secondChar = ConfigRecord.foldCase(secondChar, order, -72859129);
				// Characters count as equal when identical or equal after upper or lower casing.
				// Otherwise the result is the difference of their charToIndex values, for example
				// 'a' against 'B' returns index of 'a' minus index of 'b'.
				if(firstChar != secondChar && Character.toUpperCase(firstChar) != Character.toUpperCase(secondChar)) {
					firstChar = Character.toLowerCase(firstChar);
					secondChar = Character.toLowerCase(secondChar);
					if(secondChar != firstChar) {
						int firstValue = IdentityFilter.charToIndex(firstChar, order, 1890374314);
						int secondValue = IdentityFilter.charToIndex(secondChar, order, -679643861);
						return firstValue - secondValue;
					}
				}
			}

			// The second pass compares the raw characters without folding, walking from the end of
			// each sequence when order is REVERSED.
			int minLen = Math.min(firstLength, secondLength);

			int i;
			char firstChar;
			char secondChar;
			for(i = 0; i < minLen; ++i) {
				firstIndex = i;
				secondIndex = i;
				if(ConfigSource.REVERSED == order) {
					firstIndex = firstLength - 1 - i;
					secondIndex = secondLength - 1 - i;
				}

				firstChar = first.charAt(firstIndex);
				secondChar = second.charAt(secondIndex);
				if(firstChar != secondChar && Character.toUpperCase(firstChar) != Character.toUpperCase(secondChar)) {
					firstChar = Character.toLowerCase(firstChar);
					secondChar = Character.toLowerCase(secondChar);
					if(secondChar != firstChar) {
						int value = IdentityFilter.charToIndex(firstChar, order, 1194003489);
						int secondValue = IdentityFilter.charToIndex(secondChar, order, -80688474);
						return value - secondValue;
					}
				}
			}

			// Reached only when both passes found no difference; a positive result means the first
			// sequence is longer.
			i = firstLength - secondLength;
			if(0 != i) {
				return i;
			}

			// The final tie-break is case-sensitive and always runs forward, so 0 is returned only
			// when every character matches exactly.
			for(i = 0; i < minLen; ++i) {
				firstChar = first.charAt(i);
				secondChar = second.charAt(i);
				if(secondChar != firstChar) {
					int firstValue = IdentityFilter.charToIndex(firstChar, order, -411782457);
					int secondValue = IdentityFilter.charToIndex(secondChar, order, 149649872);
					return firstValue - secondValue;
				}
			}

			return 0;
		} catch (RuntimeException cause) {
			throw GameThread.wrap(cause, "ss.y(" + ')');
		}
	}

	static final void updateVisibility(ObjectDef widget, Context context, ScriptState state, int unused) {
		try {
			// Pops one int, and the widget becomes visible only when that value is exactly 1; any
			// other value hides it.
			widget.visible = state.intStack[(state.intStackPointer -= -907097457) * 699208815] == 1;
			LayoutEngine.layoutWidget(widget, 1901059272);
			// After layout, the widget slot is opened only when the scaled group equals -1 and the
			// context is not locked.
			if(-1 == -851493573 * widget.group && !context.locked) {
				LocationFlags.openWidget(widget.slot * 766496395, -1955118611);
			}
		} catch (RuntimeException cause) {
			throw GameThread.wrap(cause, "ss.gg(" + ')');
		}
	}
}
