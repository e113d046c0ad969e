/*
 * Builds an effect that reads a one-byte variable id and a four-byte value, and on any of its
 * three actions writes that value into IndexedCache.variables. The file also holds static helpers
 * with other jobs. drawBlackBorders paints black the frame margins around a windowed canvas.
 * clearLocalState sends a reset packet and strips interface nodes. pushItemCount answers a script
 * query with an item count, and removeFromQueue applies a matrix to the shared base matrix.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Insets;

public class VariableEffect extends ClientEffect {

	int variableId;
	int value;
	static String[] textLines;

	VariableEffect(Buffer buffer) {
		super(buffer);
		// These fields follow the superclass fields in the order byte id, then int value.
		variableId = buffer.readUnsignedByte(-1404022666) * 1828749647;
		value = buffer.readInt((byte) -106) * 1076257199;
	}

	@Override
	public void onActionA() {
		// All three actions write the same id and value pair, so the result does not depend on
		// which action fires.
		IndexedCache.variables.setValue(variableId * -1326844497,
				465802575 * value, 864832421);
	}

	@Override
	public void onActionB() {
		IndexedCache.variables.setValue(variableId * -1326844497,
				465802575 * value, 1977669534);
	}

	@Override
	public void onActionC(int i) {
		IndexedCache.variables.setValue(variableId * -1326844497,
				465802575 * value, 1153069720);
	}

	// Fills the area outside the canvas with black when not in full screen
	public static void drawBlackBorders(byte i) {
		// Does nothing while a full-screen frame exists.
		if (null != FullScreenHolder.fullscreenFrame)
			return;
		int offsetX = -1929863777 * CacheFileHolder.canvasX;
		int offsetY = -19777067 * CacheFileHolder.canvasY;
		// right and bottom are the spare space beyond the canvas. For example, an outer width of
		// 800 with a canvas 765 wide at x 10 gives 800 - 765 - 10 = 25 pixels to fill on the
		// right.
		int right = (CacheFileHolder.canvasWidth * 968216153
				- 390643331 * CacheFileHolder.canvasPreferredWidth
				- offsetX);
		int bottom = ((-1204599719 * ScriptHandler.lastIndex)
				- 1311449751 * CacheFileHolder.canvasHeight - -19777067 * CacheFileHolder.canvasY);
		if (offsetX > 0 || right > 0 || offsetY > 0 || bottom > 0) {
			try {
				Container container = Cache.getContainer((byte) 29);
				int insetLeft = 0;
				int insetTop = 0;
				// Insets are added only when painting on the top-level frame, so the fills start
				// inside its border.
				if (container == CacheFileHolder.frame) {
					Insets insets = CacheFileHolder.frame.getInsets();
					insetLeft = insets.left;
					insetTop = insets.top;
				}
				// Any exception raised while getting or using the graphics is caught and ignored,
				// so the caller never sees it.
				Graphics graphics = container.getGraphics();
				graphics.setColor(Color.black);
				if (offsetX > 0)
					graphics.fillRect(insetLeft, insetTop, offsetX, (-1204599719
							* ScriptHandler.lastIndex));
				if (offsetY > 0)
					graphics
							.fillRect(insetLeft, insetTop, CacheFileHolder.canvasWidth * 968216153, offsetY);
				if (right > 0)
					graphics
							.fillRect(insetLeft + 968216153 * CacheFileHolder.canvasWidth - right,
									insetTop, right, -1204599719 * ScriptHandler.lastIndex);
				if (bottom > 0)
					graphics.fillRect(insetLeft, (insetTop + (-1204599719 * ScriptHandler.lastIndex) - bottom), CacheFileHolder.canvasWidth * 968216153, bottom);
				graphics.dispose();
			} catch (Exception exception) {
			}
		}
	}
	
	public static final void clearLocalState(boolean keepStatic, int i) {
        // The reset packet is queued before any local interface node is touched.
        OutgoingPacket packet = ComponentType2Helper.createFromDescriptor(ComponentType2.localReset, client.gameConnection.cipher, -320076525);
        client.gameConnection.pushSegment(packet, 1396419298);
        InterfaceNode widget = (InterfaceNode) client.interfaceNodes.first(-1120359729);
        while (null != widget) {
            // When the current node is no longer linked after earlier removals, the walk restarts
            // from the list head. An empty list ends the loop.
            if (!widget.isLinked((short) -4097)) {
                widget = (InterfaceNode) client.interfaceNodes.first(-1186881057);
                if (widget == null)
                    break;
            }
            // Only nodes whose height reads zero have their children removed.
            if (widget.height * -2062342497 == 0) {
                TypeConstant.removeChildrenInRegion(widget, true, keepStatic, -1808003115);
            }
            widget = (InterfaceNode) client.interfaceNodes.next(1646019632);
        }
        // The active definition is redrawn one last time before the reference is dropped.
        if (null != client.activeDefinition) {
            WidgetRefresh.redraw(client.activeDefinition, 545078216);
            client.activeDefinition = null;
        }
    }

	static final void pushItemCount(ScriptState scriptState, int i) {
		// Pops the item key, then writes one result into the slot below the pointer. The result is
		// the entry's count when a name is active and the key is below the entry count, and 0
		// otherwise.
		int itemKey = (scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815]);
		if (null != client.activeName
				&& itemKey < -933813925 * DefinitionCache.entryCount) {
			(scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1]) = (EntryTable.entries[itemKey].count * 842947321);
		} else
			(scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1]) = 0;
	}

	static void removeFromQueue(Matrix42 matrix4, byte i) {
		// Only applies the given matrix to ClientFlags.baseMatrix; no queue is touched here.
		ClientFlags.baseMatrix.apply(matrix4);
	}
}
