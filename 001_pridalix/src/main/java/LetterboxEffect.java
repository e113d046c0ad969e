/*
 * Couples an effect that draws one sprite at a position decoded from a packet with static helpers:
 * black bars around the game canvas, a clear-entities request that prunes the actor list, a script
 * op that pushes a list entry's value, and a matrix copy into a shared instance.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Insets;

public class LetterboxEffect extends ClientEffect {
	int offsetY;
	int offsetX;
	static String[] labels;
	LetterboxEffect(InputBuffer buffer) {
		super(buffer);
		// The superclass has already read the sequence id, so the buffer must yield X and then Y
		// next.
		offsetX = 1828749647 * buffer.readIndex(-1404022666);
		offsetY = buffer.readOffset((byte) -106) * 1076257199;
	}
	@Override
	public void onActionB() {
		// All three actions draw at the same stored spot; only the last argument differs.
		SpriteDrawer.drawer.drawAt(-1326844497 * offsetX, 465802575 * offsetY, 864832421);
	}
	@Override
	public void onActionA() {
		SpriteDrawer.drawer.drawAt(-1326844497 * offsetX, 465802575 * offsetY, 1977669534);
	}
	@Override
	public void onActionC(int i) {
		SpriteDrawer.drawer.drawAt(-1326844497 * offsetX, 465802575 * offsetY, 1153069720);
	}
	// Fills the space around the content area of the window with black.
	static public void drawLetterboxBars(byte i) {
		if (null == FullscreenWindow.frame) {
			int left = -1929863777 * CacheFileHolder.canvasX;
			int top = -19777067 * CacheFileHolder.canvasY;
			// Right and bottom are what remains of the full size after the canvas extent and the
			// near margin are taken away, so a canvas filling the area gives zero and no bar.
			int right = CacheFileHolder.canvasWidth * 968216153 - CacheFileHolder.canvasPreferredWidth * 390643331 - left;
			int bottom = ScriptHandler.lastIndex * -1204599719 - CacheFileHolder.canvasHeight * 1311449751 - top;
			if (left > 0 || right > 0 || top > 0 || bottom > 0) {
				try {
					Container container = ComponentUtil.getDrawContainer((byte) 29);
					int offsetX = 0;
					int offsetY = 0;
					// Only a frame is offset by its insets, so the bars land inside its border and
					// title bar.
					if (container == CacheFileHolder.frame) {
						Insets insets = CacheFileHolder.frame.getInsets();
						offsetX = insets.left;
						offsetY = insets.top;
					}
					Graphics graphics = container.getGraphics();
					graphics.setColor(Color.black);
					if (left > 0) graphics.fillRect(offsetX, offsetY, left, -1204599719 * ScriptHandler.lastIndex);
					if (top > 0) graphics.fillRect(offsetX, offsetY, 968216153 * CacheFileHolder.canvasWidth, top);
					if (right > 0) graphics.fillRect(offsetX + CacheFileHolder.canvasWidth * 968216153 - right, offsetY, right, -1204599719 * ScriptHandler.lastIndex);
					if (bottom > 0) graphics.fillRect(offsetX, offsetY + (ScriptHandler.lastIndex * -1204599719 - bottom), CacheFileHolder.canvasWidth * 968216153, bottom);
					graphics.dispose();
				} catch (Exception ex) {
				}
			}
		}
	}
	public static final void clearActiveEntities(boolean bool, int i) {
		OutgoingPacket out = ChannelFactory.createChannel(OutgoingPacketType.clearEntities, client.connection.cipher, -320076525);
		client.connection.queue(out, 1396419298);
		// Nodes whose y is zero are removed; if the current node is no longer linked, the walk
		// restarts from the head and ends once the list is empty.
		for (LinkedNodeWithPosition entry = (LinkedNodeWithPosition) client.actorList.first(-1120359729); null != entry; entry = (LinkedNodeWithPosition) client.actorList.next(1646019632)) {
			if (!entry.isLinkedAlt1((short) -4097)) {
				entry = (LinkedNodeWithPosition) client.actorList.first(-1186881057);
				if (null == entry) break;
			}
			if (entry.y * -2062342497 == 0) IncomingPacketHandler.removeEntry(entry, true, bool, -1808003115);
		}
		if (null != client.pendingDefinition) {
			WidgetUpdater.markVisibleWidget(client.pendingDefinition, 545078216);
			client.pendingDefinition = null;
		}
	}
	static final void pushStringArrayEntry(ScriptState state, int unused) {
		int index = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		// Pushes 0 unless a name is set and the index is below the count.
		if (client.currentName != null && index < DefinitionLoader4.nextIndex * -933813925) state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = RequirementList.entries[index].value * 842947321;
		else state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
	}
	static void submitToCache(Matrix42 matrix, byte i) {
		CacheManager.sharedMatrix.copyFrom(matrix);
	}
}
