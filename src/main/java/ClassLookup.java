/*
 * Holds fixed pairs of boolean flags as shared static instances, and offers two static helpers.
 * One takes a string from a script's object stack and sends it in an outgoing packet on the client
 * connection. The other finds an Identifiable enum constant by its integer id, through a per-class
 * map that is built once and cached in IdentifiableLookup.enumMaps.
 */
import java.util.HashMap;
import java.util.Map;

public class ClassLookup {

    public static ClassLookup variantA;

    public static ClassLookup variantB;

    public static ClassLookup variantC;

    public static ClassLookup variantD = new ClassLookup(false, false);

    static ClassLookup variantE;

    static ClassLookup variantF;

    static ClassLookup variantG;

    /**
     * The first flag is read back unchanged by flagAOf, isFlagA, hasFlagA and usesFlagA; flagAOf
     * and flagBOf ignore their argument.
     */
    boolean flagA;

    boolean flagB;

    public static ClassLookup variantH;




    static {
        // variantD is already built by its own initializer before this block runs; variantF and
        // variantG are the only instances with flagB set.
        variantB = new ClassLookup(true, false);
        variantC = new ClassLookup(false, false);
        variantH = new ClassLookup(true, false);
        variantE = new ClassLookup(true, false);
        variantF = new ClassLookup(true, true);
        variantG = new ClassLookup(true, true);
        variantA = new ClassLookup(false, false);
    }


    ClassLookup(boolean flagA, boolean flagB) {
        this.flagA = flagA;
        this.flagB = flagB;
    }

    boolean flagAOf(int unused) { return this.flagA; }

    public boolean flagBOf(byte unused) {
        return this.flagB;
    }

    boolean isFlagA() {
        return flagA;
    }

    boolean hasFlagA() { return flagA; }

    public boolean isFlagB() {
        return flagB;
    }

    public boolean hasFlagB() { return flagB; }

    boolean usesFlagA() {
        return flagA;
    }

    public boolean usesFlagB() {
        return flagB;
    }

    static final void sendStringPacket(ScriptState state, int unused) {
        // The string is read after objectStackPointer is moved, and the moved pointer stays in
        // state, so the entry is consumed.
        String s = (java.lang.String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
        OutgoingPacket sub = RenderTarget.createPacket(OutgoingPacketType.type62, client.connection.cipher, -930023965);
        // One more than the character count is written ahead of the string, e.g. 6 for a
        // 5-character string.
        sub.buffer.writeByte(s.length() + 1, (byte) -33);
        sub.buffer.writeCString(s, (byte) 16);
        // The packet is queued on the connection only after both fields are written.
        client.connection.pushSegment(sub, 1315506157);
    }

    public static Identifiable lookupEnumByName(Class c, int key, int unused) {
        // Holding the lock on the shared cache means each class's map is built and stored once,
        // even with concurrent callers.
        synchronized (IdentifiableLookup.enumMaps) {
            Map map = (Map) IdentifiableLookup.enumMaps.get(c);
            if (null == map) {
                map = new HashMap();
                Identifiable[] enumConstants = (Identifiable[]) c.getEnumConstants();
                for (int index = 0; index < enumConstants.length; index++) {
                    Identifiable constant = enumConstants[index];
                    // If two constants report the same id, the later one in declaration order
                    // replaces the earlier.
                    map.put(constant.getId((byte) -85), constant);
                }
                IdentifiableLookup.enumMaps.put(c, map);
            }
            // An unknown key returns null. c must be an enum class whose constants are Identifiable,
            // since getEnumConstants gives null for other classes.
            return (Identifiable) map.get(key);
        }
    }
}
