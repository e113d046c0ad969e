/*
 * Iterates over an array of ExperienceTable entries through java.util.Iterator and several alias
 * methods, and also holds static client helpers: opening the account screen, moving an object
 * definition to the end of its sibling list, script stack operations, URL checking and interacting
 * with a player by name. All the next-style methods share the one index field, so mixing them
 * advances a single cursor. The has-style methods only compare and never move it. Every removal-
 * or change-style method throws UnsupportedOperationException.
 */
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;

public class ArrayIterator implements Iterator {

    /**
     * Held by reference from the constructor, so later changes to the caller's array show through
     * this iterator.
     */
    ExperienceTable[] items;
    /**
     * Starts at the int default of 0, so an empty items array makes the first has-style call
     * return false.
     */
    int index;

    ArrayIterator(ExperienceTable[] items) {
        this.items = items;
    }

    @Override
    public boolean hasNext() {
        // Only reads index; calling it repeatedly never skips an element.
        if (-1116173599 * index < items.length)
            return true;
        else
            return false;
    }

    public void removeUnsupported() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    public boolean hasMoreElements() {
        if (-1116173599 * index < items.length)
            return true;
        else
            return false;
    }

    public boolean hasMoreItems() {
        if (-1116173599 * index < items.length)
            return true;
        else
            return false;
    }

    public Object nextElement() {
        // The compound assignment changes index before the multiplication, then one is subtracted
        // to pick the slot read; a slot outside items throws ArrayIndexOutOfBoundsException.
        return items[(index += 130693409) * -1116173599 - 1];
    }

    public void setUnsupported() {
        throw new UnsupportedOperationException();
    }

    public Object nextItem() {
        return items[(index += 130693409) * -1116173599 - 1];
    }

    @Override
    public Object next() {
        return items[(index += 130693409) * -1116173599 - 1];
    }

    public Object nextValue() {
        return items[(index += 130693409) * -1116173599 - 1];
    }

    public Object nextEntry() {
        return items[(index += 130693409) * -1116173599 - 1];
    }

    public void clearUnsupported() {
        throw new UnsupportedOperationException();
    }

    public void replaceUnsupported() {
        throw new UnsupportedOperationException();
    }

    /**
     * A loginSlot value of 1 submits a LoginRequest for the DISCONNECTED state with no payload;
     * any other value instead resets the location source and the selected entry.
     */
    static void openAccountScreen(byte dummy) {
        if (ClientState.accountHolder.loginSlot.getValue((byte) 86) == 1)
            LoginManager.loginStore.submit(new LoginRequest(ConnectionState.DISCONNECTED, null), -2098564482);
        else {
            client.locationSource.reset(821075645);
            UrlCodec.resetSelectedEntry((byte) 3);
        }

    }

    /**
     * Moves child to the last slot of the list it belongs to: its parent's children when keySeed
     * gives a value other than -1, otherwise the context's root definitions. A null child, a
     * missing parent or a child not found in the list leaves everything unchanged.
     */
    static void linkWidgetChild(ScriptContext context, ObjectDef child, byte dummy) {
        if (child != null) {
            if (-1 != child.keySeed * -851493573) {
                ObjectDef parent = context.getDefinition(-758478775 * child.walkFlag, 1550694888);
                if (parent != null) {
                    // While children is the same array as baseChildren, a new array is built so
                    // baseChildren keeps its order: with base [A,B,C,D] and child B in slot 1,
                    // children becomes [A,C,D,B].
                    if (parent.children == parent.baseChildren) {
                        parent.children = new ObjectDef[parent.baseChildren.length];
                        parent.children[parent.children.length - 1] = child;
                        ArrayCopy.copyObjects(parent.baseChildren, 0, parent.children, 0, child.keySeed * -851493573);
                        ArrayCopy.copyObjects(parent.baseChildren, 1 + -851493573 * child.keySeed, parent.children, child.keySeed * -851493573, parent.baseChildren.length - child.keySeed * -851493573 - 1);
                    } else {
                        int idx = 0;
                        ObjectDef[] siblings = parent.children;
                        // Identity search; the child must be the same object, not an equal one.
                        for (; idx < siblings.length && child != siblings[idx]; ++idx);
                        if (idx < siblings.length) {
                            // Shifts the entries after the child one place left and puts the child
                            // last: [A,B,C] with child A becomes [B,C,A].
                            ArrayCopy.copyObjects(siblings, idx + 1, siblings, idx, siblings.length - idx - 1);
                            siblings[parent.children.length - 1] = child;
                        }
                    }
                }
            } else {
                ObjectDef[] roots = context.getDefinitions((byte) -10);
                int idx;
                for (idx = 0; idx < roots.length && roots[idx] != child; ++idx) ;
                if (idx < roots.length) {
                    ArrayCopy.copyObjects(roots, idx + 1, roots, idx, roots.length - idx - 1);
                    roots[roots.length - 1] = child;
                }
            }
        }
    }

    /**
     * Lowers stackDepth, then branches by adding the operand for the current instruction to
     * counter only when the lower long is strictly less than the one above it.
     */
    static final void branchIfLessLong(ScriptState scriptState, int dummy) {
        scriptState.stackDepth -= -227525038;
        if (scriptState.longStack[scriptState.stackDepth * 1624042777] < scriptState.longStack[1 + scriptState.stackDepth * 1624042777])
            scriptState.counter += scriptState.mapSelectors[scriptState.priority * -630397633] * -829191489;

    }

    static final void resetTimer(ScriptState scriptState, int dummy) {
        ModeSetting.DEFAULT.invokeQuietly(-1222282237);
    }

    static final void getPlayMinutes(ScriptState scriptState, int dummy) {
        // Pops the argument, then the second pointer change pushes the result into the slot just
        // freed; dividing by 60000 truncates, so 150000 becomes 2.
        int value = scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815];
        scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = (int) (DateHelper.dayToMillis(value, 16711935) / 60000L);
    }

    public static void setCurrentScreen(Screen screen, byte dummy) {
        OperandMode.currentScreen = screen;
    }

    static boolean isValidUrl(String url, int dummy) {
        if (url == null)
            return false;
        try {
            // Constructing a URL only parses the text and needs a known protocol; it opens no
            // connection.
            new URL(url);
            return true;
        } catch (MalformedURLException e) {
            return false;
        }
    }

    public static void interactWithPlayerNamed(String name, byte dummy) {
        // Does nothing unless the client is interactable and bit 8 or bit 16 of defaultTimer is
        // set.
        if (client.interactable && (LocationHelper.defaultTimer * -1573916929 & 24) != 0) {
            boolean playerFound = false;

            int playerCount = MobSyncDecoder.highPriorityCount * -1022106177;
            int[] indices = ActiveNpcList.indices;
            for (int playerId = 0; playerId < playerCount; ++playerId) {
                Player ply = client.players[indices[playerId]];
                // Because && binds tighter than ||, the name match is followed by (local player
                // and bit 16) or bit 8: with only bit 16 set, just the local player can match;
                // with bit 8, any player can.
                if (ply.playerName != null && ply.playerName.equalsIgnoreCase(name) && (ply == ComponentLoader.localPlayer && (LocationHelper.defaultTimer * -1573916929 & 16) != 0 || (-1573916929 * LocationHelper.defaultTimer & 8) != 0)) {
                    // Fields are written in a fixed order (map id, player index, target id,
                    // serial, a zero byte); the reader of this packet depends on that order.
                    OutgoingPacket packet = PacketFactory.createChannel(ComponentType2.PRIVATE, client.network.session, -848816653);
                    packet.writer.writeInt(client.lastMapId * -448716309, -582933245);
                    packet.writer.writeShort(indices[playerId], -2082292288);
                    packet.writer.writeShort(-1748971109 * client.actionTargetId, -1112366596);
                    packet.writer.writeSerial(ClientTimer.sharedCount * 1316084265, (byte) 125);
                    packet.writer.writeByte(0, (byte) 21);
                    client.network.send(packet, 2028487974);
                    IntParser.setViewportOffset(ply.pathX[0], ply.pathZ[0], 1584439269);
                    playerFound = true;
                    break;
                }
            }
            // Message type 4 carries the formatted text followed by the searched name.
            if (!playerFound)
                Clock2.sendMessage(4, ErrorFormatter.DEFAULT.format(LocaleHolder.defaultLocale, 1207370633) + name, (byte) -45);

            if (client.interactable)
                DialogState.closeDialog(948675131);
            return;
        }
    }
}
