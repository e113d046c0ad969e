/*
 * Combines a ClientEffect subclass with static client helpers. An instance reads two origin values
 * from its PacketBuffer at construction and passes them to IndexedCache.curveOwner.setLayerScale
 * from each of its three action callbacks. The static helpers paint black strips around the
 * canvas, send a reset packet and release sub-interface entries, push a chat entry's message type
 * onto a script's int stack, and hand a matrix to Queues.pending. Most of them wrap a
 * RuntimeException through GameThread.wrap with a short tag.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Insets;

public class ActionHandler extends ClientEffect {

	/**
	 * A widget script op's handler (001 GroupLoader.executeScriptMove). Not in the tree.
	 */
	static void applyStringCommand(ObjectDef definition, FrameSet context, ScriptState state, int dummy) {
		throw new IllegalStateException("ActionHandler.applyStringCommand: what this script op does is not in the tree");
	}

    final int originY;
    final int originX;

    static String[] labels;

    /**
     * The origin X is an unsigned short and the origin Y a single unsigned byte, read in that
     * order after super(buffer) has run on the same buffer.
     */
    ActionHandler(PacketBuffer buffer) {
        super(buffer);
        originX = buffer.readUnsignedShort(-1404022666) * 1828749647;
        originY = buffer.readUnsignedByte((byte) -106) * 1076257199;
    }

    /**
     * Each of the three callbacks makes the same setLayerScale call with the stored origin; only
     * onActionC tags a RuntimeException through GameThread.wrap.
     */
    @Override
    public void onActionA() {
        IndexedCache.curveOwner.setLayerScale(originX * -1326844497, 465802575 * originY, 864832421);
    }

    @Override
    public void onActionB() {
        IndexedCache.curveOwner.setLayerScale(originX * -1326844497, 465802575 * originY, 1977669534);
    }

    @Override
    public void onActionC(int time) {
        try {
            IndexedCache.curveOwner.setLayerScale(originX * -1326844497, 465802575 * originY, 1153069720);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ach.c(" + ')');
        }
    }

    /**
     * Fills the margins around the canvas with black.
     */
    public static void paintBorders(byte unused) {
        try {
            // Nothing is painted while LocModel.frame is set.
            if (null != LocModel.frame) {
                return;
            }

            int leftSpace = CacheFileHolder.canvasX * -1929863777;
            int topSpace = -19777067 * CacheFileHolder.canvasY;
            // rightSpace is canvasWidth less canvasPreferredWidth less leftSpace, so values of
            // 800, 765 and 10 give 25; bottomSpace is built the same way from
            // ScriptHandler.lastIndex and canvasHeight.
            int rightSpace = 968216153 * CacheFileHolder.canvasWidth - CacheFileHolder.canvasPreferredWidth * 390643331 - leftSpace;
            int bottomSpace = -1204599719 * ScriptHandler.lastIndex - 1311449751 * CacheFileHolder.canvasHeight - topSpace;

            // A zero or negative margin is skipped, so when none is positive nothing is drawn and
            // no Graphics is fetched.
            if (leftSpace > 0 || rightSpace > 0 || topSpace > 0 || bottomSpace > 0) {

                try {
                    Container main = CacheFileHolder.getActiveContainer();
                    int compOriginX = 0;
                    int compOriginY = 0;
                    // When the container is the frame, its insets move the origin past the window
                    // borders and title bar, which frame coordinates include.
                    if (main == CacheFileHolder.frame) {
                        Insets insets = CacheFileHolder.frame.getInsets();
                        compOriginX = insets.left;
                        compOriginY = insets.top;
                    }

                    // Any Exception from here until dispose is swallowed by the empty catch, so a
                    // failed border paint does not reach the caller.
                    Graphics graphics = main.getGraphics();
                    graphics.setColor(Color.black);
                    if (leftSpace > 0) {
                        graphics.fillRect(compOriginX, compOriginY, leftSpace, ScriptHandler.lastIndex * -1204599719);
                    }

                    if (topSpace > 0) {
                        graphics.fillRect(compOriginX, compOriginY, 968216153 * CacheFileHolder.canvasWidth, topSpace);
                    }

                    if (rightSpace > 0) {
                        // The right and bottom strips are anchored to the far edge by subtracting
                        // their own size from the full width or height.
                        graphics.fillRect(compOriginX + CacheFileHolder.canvasWidth * 968216153 - rightSpace, compOriginY, rightSpace, ScriptHandler.lastIndex * -1204599719);
                    }

                    if (bottomSpace > 0) {
                        graphics.fillRect(compOriginX, compOriginY + ScriptHandler.lastIndex * -1204599719 - bottomSpace, CacheFileHolder.canvasWidth * 968216153, bottomSpace);
                    }
                    graphics.dispose();
                } catch (Exception ignored) {

                }

            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ach.go(" + ')');
        }
    }

    /**
     * Sends RESET_ENTRIES first, then releases every kind 0 entry in subInterfaces and clears the
     * hovered widget.
     */
    public static final void resetEntries(boolean world, int list) {
        try {
            OutgoingPacket message = RenderTarget.createPacket(OutgoingPacketType.type20, client.gameConnection.cipher, -320076525);
            client.gameConnection.pushSegment(message, 1396419298);
            // Walks client.subInterfaces from its first node through nextNode.
            for (LinkedNodeWithPosition stream = (LinkedNodeWithPosition) client.subInterfaces.firstNode(-1120359729); null != stream; stream = (LinkedNodeWithPosition) client.subInterfaces.nextNode(1646019632)) {
                // an invalid entry restarts the walk from the head of the list
                if (!stream.isLinked((short) -4097)) {
                    stream = (LinkedNodeWithPosition) client.subInterfaces.firstNode(-1186881057);
                    // An empty list after the restart ends the walk.
                    if (stream == null) {
                        break;
                    }
                }

                // Only entries whose y reads as 0 are passed to TypeConstant.unregisterIfEmpty,
                // with the world flag forwarded.
                if (stream.y * -2062342497 == 0) {
                    TypeConstant.unregisterIfEmpty(stream, true, world, -1808003115);
                }
            }

            if (null != client.loadingWidget) {
                // loadingWidget is marked through SlotTable.markVisibleWidget and then cleared, so
                // a second call skips this step.
                SlotTable.markVisibleWidget(client.loadingWidget, 545078216);
                client.loadingWidget = null;
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ach.lu(" + ')');
        }
    }

    static final void pushEntryValue(ScriptState state, int dummy) {
        try {
            // Takes an index from the int stack and writes one value back: the chat entry's
            // message type when friendChatOwner is set and index is below
            // LocDefinitionLoader.loadCount, otherwise 0.
            int index = state.intStack[(state.intStackPointer -= -907097457) * 699208815];

            if (client.friendChatOwner != null && index < -933813925 * LocDefinitionLoader.loadCount) {
                state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ConditionSet.chatEntries[index].messageType * 842947321;
            } else {
                state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ach.xc(" + ')');
        }
    }

    /**
     * Passes entry to copyFrom on the shared Queues.pending object, wrapping any RuntimeException
     * with this method's tag.
     */
    static void enqueue(Matrix4x4 entry, byte b) {
        try {
            Queues.pending.copyFrom(entry);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ach.ax(" + ')');
        }
    }

}
