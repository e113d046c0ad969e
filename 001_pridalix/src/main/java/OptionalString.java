/**
 * Carries an optional label and two style bytes from a PacketBuffer into an AttributeSet. Each of
 * the four readers reads a nullable string. Only when the string is present does it skip one
 * unsigned byte and read styleA, then styleB. Each of the four apply methods always copies the
 * label, even null, but copies the styles only when the label is non-null, so a null label leaves
 * the set's earlier styles untouched. The static getValues ignores its argument and returns a new
 * array of seven UiText constants.
 */
public class OptionalString extends AttributeUpdate {
    SceneCache sceneCache;
    byte styleA;
    byte styleB;
    String text;

    @Override
    void applyTo(AttributeSet set, int i) {
        // Assigned before the null test so that a null text clears the set's label.
        set.label = text;
        if(text != null) {
            set.labelStyleA = styleA;
            set.labelStyleB = styleB;
        }
    }

    @Override
    void readFrom(PacketBuffer buffer, int i) {
        // With a null text nothing more is read, so the style fields keep whatever an earlier read
        // left in them; the apply methods ignore them in that case.
        text = buffer.readNullableString(419684);
        if(text != null) {
            // This byte is read and discarded only to reach the two style bytes.
            buffer.readUnsignedByte((byte) -49);
            styleA = buffer.readByte(-362680813);
            styleB = buffer.readByte(67501582);
        }
    }

    OptionalString(SceneCache owner) {
        sceneCache = owner;
    }

    @Override
    void readFrom(PacketBuffer buffer) {
        text = buffer.readNullableString(419684);
        if(text != null) {
            buffer.readUnsignedByte((byte) -122);
            styleA = buffer.readByte(-1340010672);
            styleB = buffer.readByte(1213992024);
        }
    }

    @Override
    void readFrom3(PacketBuffer buffer) {
        text = buffer.readNullableString(419684);
        if(text != null) {
            buffer.readUnsignedByte((byte) -122);
            styleA = buffer.readByte(-1550984960);
            styleB = buffer.readByte(922492540);
        }
    }

    @Override
    void applyTo3(AttributeSet set) {
        set.label = text;
        if(text != null) {
            set.labelStyleA = styleA;
            set.labelStyleB = styleB;
        }
    }

    @Override
    void readFrom2(PacketBuffer buffer) {
        text = buffer.readNullableString(419684);
        if(text != null) {
            buffer.readUnsignedByte((byte) -92);
            styleA = buffer.readByte(-2066280094);
            styleB = buffer.readByte(388623192);
        }
    }

    @Override
    void applyTo2(AttributeSet set) {
        set.label = text;
        if(text != null) {
            set.labelStyleA = styleA;
            set.labelStyleB = styleB;
        }
    }

    @Override
    void applyTo(AttributeSet set) {
        set.label = text;
        if(text != null) {
            set.labelStyleA = styleA;
            set.labelStyleB = styleB;
        }
    }

    static UiText[] getValues(int i) {
        // A new array is built on every call, so one caller's changes never reach another caller.
        return (new UiText[]{UiText.FIRST, UiText.SECOND,
            UiText.THIRD, UiText.FOURTH,
            UiText.FIFTH, UiText.SIXTH,
            UiText.SEVENTH});
    }
}
