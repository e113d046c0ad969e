import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Interfaces: component definitions decoded from their bytes (ObjectDef.decode, as loadModels
 * does for each file of an interface group), the group laid out against the canvas
 * (TextRenderer.drawInterface: sizes and positions by their modes, children inside their parent),
 * the script op that moves a component (executeOpcode case 190, Mover.layoutEntity), the string op
 * that URL-encodes (case 618) and a component text wrapped into lines (BitmapFont.wrapLines).
 */
public class InterfaceLayoutTest {

    private static final int GROUP = 5;

    private FrameSet[] savedGroups;
    private boolean[] savedLoaded;

    @Before
    public void keepTheLoadedGroups() {
        savedGroups = PackedBitsChange.scriptContexts;
        savedLoaded = ScriptStrings.flags;
    }

    @After
    public void restoreTheLoadedGroups() {
        PackedBitsChange.scriptContexts = savedGroups;
        ScriptStrings.flags = savedLoaded;
    }

    /** The common head of a component file: version 3, type, size and position with their modes. */
    private static PacketBuffer head(int type, int x, int y, int width, int height, int widthMode, int heightMode,
            int xMode, int yMode, int parent) {
        PacketBuffer out = new PacketBuffer(new byte[200]);
        out.writeByte(3, (byte) 0);
        out.writeByte(type, (byte) 0);
        out.writeShort(0, 0); // content type
        out.writeShort(x, 0);
        out.writeShort(y, 0);
        out.writeShort(width, 0);
        out.writeShort(height, 0);
        out.writeByte(widthMode, (byte) 0);
        out.writeByte(heightMode, (byte) 0);
        out.writeByte(xMode, (byte) 0);
        out.writeByte(yMode, (byte) 0);
        out.writeShort(parent, 0);
        out.writeByte(0, (byte) 0); // hidden and other flags
        return out;
    }

    private static ObjectDef decode(int index, PacketBuffer file) {
        ObjectDef component = new ObjectDef();
        component.id = -310925021 * ((GROUP << 16) + index);
        byte[] bytes = new byte[file.position * -1122588973];
        System.arraycopy(file.data, 0, bytes, 0, bytes.length);
        component.decode(new PacketBuffer(bytes), 0);
        return component;
    }

    @Test
    public void aGroupIsDecodedLaidOutAndMovedByItsScriptOp() throws Exception {
        // Layer 0: full canvas width less 20, half its height, centred, 5 up from the bottom.
        PacketBuffer layer = head(0, 0, 5, 20, 8192, 1, 2, 1, 2, 65535);
        layer.writeShort(0, 0); // scroll width
        layer.writeShort(0, 0); // scroll height
        layer.writeMedium(0, 0); // server flags
        layer.writeByte(0, (byte) 0); // no slot entries
        layer.writeCString("", (byte) 0);
        layer.writeByte(0, (byte) 0); // no actions, no configs
        layer.writeCString("", (byte) 0);
        layer.writeBytes(new byte[3], 0, 3, (byte) 0);
        layer.writeCString("", (byte) 0);
        layer.writeShort(65535, 0); // no map icon
        layer.writeBytes(new byte[2 + 21 + 5], 0, 28, (byte) 0); // no params, hooks or int arrays

        // Component 1 in layer 0: a filled red rectangle 100 x 50, 10 from the right, halfway down.
        PacketBuffer box = head(3, 10, 8192, 100, 50, 0, 0, 2, 3, 0);
        box.writeInt(0xFF0000, (byte) 0);
        box.writeByte(1, (byte) 0); // filled
        box.writeByte(0, (byte) 0); // transparency
        box.writeMedium(1 << 11 | 2, 0); // server flags with a nonzero high part: three more shorts
        box.writeByte(0, (byte) 0);
        box.writeCString("Box", (byte) 0);
        box.writeByte(0x01, (byte) 0); // one action
        box.writeCString("Select", (byte) 0);
        box.writeCString("", (byte) 0);
        box.writeBytes(new byte[3], 0, 3, (byte) 0);
        box.writeCString("", (byte) 0);
        box.writeShort(65535, 0);
        box.writeShort(7, 0);
        box.writeShort(65535, 0);
        box.writeShort(65535, 0); // no map icon
        box.writeByte(1, (byte) 0); // one int param
        box.writeMedium(42, 0);
        box.writeInt(1000, (byte) 0);
        box.writeByte(1, (byte) 0); // one string param
        box.writeMedium(43, 0);
        box.writeCString("note", (byte) 0);
        box.writeByte(2, (byte) 0); // first hook: an int and a string
        box.writeByte(0, (byte) 0);
        box.writeInt(99, (byte) 0);
        box.writeByte(1, (byte) 0);
        box.writeCString("x", (byte) 0);
        box.writeBytes(new byte[20], 0, 20, (byte) 0);
        box.writeByte(1, (byte) 0); // first int array: one int
        box.writeInt(7, (byte) 0);
        box.writeBytes(new byte[4], 0, 4, (byte) 0);

        ObjectDef root = decode(0, layer);
        ObjectDef child = decode(1, box);
        assertEquals(-1, root.parentId * -758478775);
        assertEquals(GROUP << 16, child.parentId * -758478775);
        assertEquals(3, child.widgetType * -235397643);
        assertEquals(0xFF0000, child.colour * 1599304125);
        assertArrayEquals(new String[] {"Select"}, child.actions);
        assertNull(child.interactName);
        assertEquals(1000, child.getParamInt(42, -1));
        assertEquals("note", child.getParamString(43, null, (byte) 0));
        assertArrayEquals(new Object[] {99, "x"}, child.loadHandler);
        // The last field of the file: every field before it took its own length.
        assertArrayEquals(new int[] {7}, child.varIntChangeTriggers);

        // The group as the loader leaves it once its files are decoded.
        PackedBitsChange.scriptContexts = new FrameSet[GROUP + 1];
        ScriptStrings.flags = new boolean[GROUP + 1];
        PackedBitsChange.scriptContexts[GROUP] = new FrameSet(false, new ObjectDef[] {root, child});
        ScriptStrings.flags[GROUP] = true;

        TextRenderer.drawInterface(GROUP, 800, 600, false, (byte) 0);
        assertEquals(780, root.layoutWidth * 1520272877);
        assertEquals(300, root.layoutHeight * 1524635299);
        assertEquals(10, root.x * -511601167);
        assertEquals(295, root.y * 2059284151);
        assertEquals(100, child.layoutWidth * 1520272877);
        assertEquals(50, child.layoutHeight * 1524635299);
        assertEquals(780 - 100 - 10, child.x * -511601167);
        assertEquals(300 * 8192 >> 14, child.y * 2059284151);

        // The move op pops x, y, x mode and y mode under the component id; modes are clamped to 0..5.
        ScriptState state = new ScriptState();
        int[] operands = {30, 7, 7, -1, (GROUP << 16) + 1};
        System.arraycopy(operands, 0, state.intStack, 0, operands.length);
        state.intStackPointer = operands.length * -907097457;
        QueueIterator.executeOpcode(InstructionOpcode.OPCODE_190, state, (short) 0);
        assertEquals(0, state.intStackPointer * 699208815);
        assertEquals(5, child.xPositionMode);
        assertEquals(0, child.yPositionMode);
        assertEquals(780 - 100 - (780 * 30 >> 14), child.x * -511601167);
        assertEquals(7, child.y * 2059284151);
    }

    @Test
    public void theUrlEncodeOpReplacesTheTopString() throws Exception {
        ScriptState state = new ScriptState();
        state.objectStack[0] = "a b";
        state.objectStackPointer = 1241736361;
        QueueIterator.executeOpcode(InstructionOpcode.OPCODE_618, state, (short) 0);
        assertEquals(1, state.objectStackPointer * 157384601);
        assertEquals("a+b", state.objectStack[0]);
    }

    @Test
    public void aTextWithTheEuroTagIsWrappedWithTheGlyphOfItsByte() {
        String[] lines = new String[4];
        assertEquals(1, new BitmapFont(LoadStagesTest.metrics()).wrapLines("a<euro>b", new int[] {1000}, lines, null, 0));
        assertEquals("a<euro>b", lines[0]);
    }
}
