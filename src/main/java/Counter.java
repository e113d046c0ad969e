/**
 * Pairs an object with a count and holds static helpers for a script interpreter. The helpers pop
 * values from and push results onto a ScriptState's int and object stacks. It also maps zoom
 * percentages to a camera factor and checks whether text is a valid integer in a given base.
 */
public final class Counter {
	int count;
	Object object;

	Counter(Object object, int count) {
		this.object = object;
		this.count = count * 137494709;
	}

	static final void opGetFlag(ScriptState state, int index) {
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = client.lowMemory ? 1 : 0;
	}

	/**
	 * Pops only when the format string ends in 'Y'. The count comes first, and then the values are
	 * stored from the last slot down, so the value pushed earliest lands at index 0. For example,
	 * a stack holding 10, 20, 2 gives [10, 20]. The result is null for other formats or when the
	 * count is not positive.
	 */
	static final int[] popIntArgs(String formatString, ScriptState state, byte index) {
		int[] arguments = null;
		if (formatString.length() > 0 && formatString.charAt(formatString.length() - 1) == 'Y') {
			int argumentCount = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
			if (argumentCount > 0) {
				arguments = new int[argumentCount];

				while (argumentCount-- > 0) {
					arguments[argumentCount] = state.intStack[(state.intStackPointer -= -907097457)
							* 699208815];
				}
			}
		}
		return arguments;
	}

	/**
	 * Only 37, 50, 75, 100 and 200 change the target factor, to 3, 4, 6, 8 and 16. Any other value
	 * leaves the factor as it was.
	 */
	public static void setZoomLevel(int zoomLevel, byte index) {
		if (37 == zoomLevel) {
			CameraOffsetHolder.targetZoomFactor = 3.0F;
		} else if (50 == zoomLevel) {
			CameraOffsetHolder.targetZoomFactor = 4.0F;
		} else if (zoomLevel == 75) {
			CameraOffsetHolder.targetZoomFactor = 6.0F;
		} else if (zoomLevel == 100) {
			CameraOffsetHolder.targetZoomFactor = 8.0F;
		} else if (200 == zoomLevel) {
			CameraOffsetHolder.targetZoomFactor = 16.0F;
		}
		MinimapController.pendingTargetY = 320909135;
		MinimapController.pendingTargetY = 320909135;
	}

	/**
	 * Always pops one int and one string and pushes exactly one result. The result is the request
	 * check only in the required game state; otherwise it is 0.
	 */
	static final void opCheckNameAllowed(ScriptState state, int index) {
		int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		String text = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
		if (2 == -990390625 * client.gameState && !FrameSet.isGameStateActive((byte) 4)) {
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = BoundingBox.setPendingRequest(value,
					text, (byte) 25) ? 1 : 0;
		} else {
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
		}
	}

	/**
	 * Allows a leading '-', or a leading '+' when allowPlus is set. Letters in either case count
	 * as 10 to 35. A negative number is built with negative digits, so the minimum int fits.
	 * "80000000" in base 16 fails because the product overflows and dividing back no longer
	 * matches. An empty or sign-only string returns false.
	 */
	static boolean isValidInteger(CharSequence stringIn, int outputBase, boolean allowPlus, byte index) {
		if (outputBase < 2 || outputBase > 36) {
			throw new IllegalArgumentException("" + outputBase);
		}
		int negative = 0;
		boolean hasDigits = false;
		int integerVal = 0;
		int length = stringIn.length();
		for (int position = 0; position < length; position++) {
			int ch = stringIn.charAt(position);
			if (0 == position) {
				if (45 == ch) {
					negative = 1;
					continue;
				}
				if (ch == 43 && allowPlus) {
					continue;
				}
			}
			if (ch >= 48 && ch <= 57) {
				ch -= 48;
			} else if (ch >= 65 && ch <= 90) {
				ch -= 55;
			} else if (ch >= 97 && ch <= 122) {
				ch -= 87;
			} else {
				return false;
			}
			if (ch >= outputBase) {
				return false;
			}
			if (negative != 0) {
				ch = -ch;
			}
			int tmp = integerVal * outputBase + ch;
			// overflow check
			if (integerVal != tmp / outputBase) {
				return false;
			}
			integerVal = tmp;

			hasDigits = true;
		}
		return hasDigits;
	}

	static void update(byte dummy) {
		throw new IllegalStateException("Counter.update: what it does is not in the tree");
	}
}
