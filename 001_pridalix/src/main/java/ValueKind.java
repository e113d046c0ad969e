/**
 * Defines a fixed set of 31 constants, each pairing an id with a group, and finds one by its id.
 * Both fields are stored multiplied by constants in the constructor, and id is multiplied by
 * another constant when compared. The groups given in the initialisers cover each number from 0 to
 * 30 exactly once. allKinds lists every constant in declaration order, while the lookups search
 * the array returned by Definition2.getValues.
 */
public class ValueKind {
    int id;
    public int group;

    static ValueKind KIND_31;
    static ValueKind KIND_22;
    static ValueKind KIND_42;
    static ValueKind KIND_52;
    static ValueKind KIND_41;
    static ValueKind KIND_20;
    static ValueKind KIND_51;
    static ValueKind KIND_13;
    /**
     * KIND_0, KIND_2 and KIND_1 are built in their declarations and the rest in the static block;
     * all are assigned during class initialisation.
     */
    static ValueKind KIND_0 = new ValueKind(3, 0);
    static ValueKind KIND_10;
    static ValueKind KIND_11;
    static ValueKind KIND_33;
    static ValueKind KIND_60;
    static ValueKind KIND_53;
    static ValueKind KIND_16;
    static ValueKind KIND_15;
    static ValueKind KIND_30;
    static ValueKind KIND_2 = new ValueKind(2, 2);
    static ValueKind KIND_17;
    static ValueKind KIND_3;
    static ValueKind KIND_12;
    static ValueKind KIND_70;
    static ValueKind KIND_32;
    static ValueKind KIND_1 = new ValueKind(13, 1);
    static ValueKind KIND_21;
    static ValueKind KIND_43;
    static ValueKind KIND_255;
    static ValueKind KIND_14;
    static ValueKind KIND_50;
    static ValueKind KIND_40;
    static ValueKind KIND_61;

    static {
        // Each constant's name matches its id argument, for example KIND_3 has group 8 and id 3.
        KIND_3 = new ValueKind(8, 3);
        KIND_10 = new ValueKind(0, 10);
        KIND_11 = new ValueKind(12, 11);
        KIND_12 = new ValueKind(22, 12);
        KIND_13 = new ValueKind(29, 13);
        KIND_14 = new ValueKind(14, 14);
        KIND_15 = new ValueKind(18, 15);
        KIND_16 = new ValueKind(19, 16);
        KIND_17 = new ValueKind(4, 17);
        KIND_20 = new ValueKind(5, 20);
        KIND_21 = new ValueKind(9, 21);
        KIND_22 = new ValueKind(27, 22);
        KIND_30 = new ValueKind(11, 30);
        KIND_31 = new ValueKind(7, 31);
        KIND_32 = new ValueKind(17, 32);
        KIND_33 = new ValueKind(25, 33);
        KIND_40 = new ValueKind(26, 40);
        KIND_41 = new ValueKind(1, 41);
        KIND_42 = new ValueKind(16, 42);
        KIND_43 = new ValueKind(30, 43);
        KIND_50 = new ValueKind(24, 50);
        KIND_51 = new ValueKind(21, 51);
        KIND_52 = new ValueKind(10, 52);
        KIND_53 = new ValueKind(6, 53);
        KIND_60 = new ValueKind(28, 60);
        KIND_61 = new ValueKind(15, 61);
        KIND_70 = new ValueKind(23, 70);
        KIND_255 = new ValueKind(20, 255);
    }

    /**
     * Returns the first element whose id, multiplied by 1942061747, equals code; null when none
     * matches or the array is empty.
     */
    public static ValueKind findByCode(int code) {
        ValueKind[] kinds = Definition2.getValues(-1505970425);
        ValueKind[] kindsCopy = kinds;
        for (int i = 0; i < kindsCopy.length; i++) {
            ValueKind kind = kindsCopy[i];
            if (code == 1942061747 * kind.id)
                return kind;
        }
        return null;
    }

    /**
     * Builds a new array on each call, in the same order as the field declarations.
     */
    static ValueKind[] allKinds() {
        return new ValueKind[] { KIND_31, KIND_22, KIND_42, KIND_52, KIND_41, KIND_20,
                KIND_51, KIND_13, KIND_0, KIND_10, KIND_11, KIND_33, KIND_60,
                KIND_53, KIND_16, KIND_15, KIND_30, KIND_2, KIND_17, KIND_3,
                KIND_12, KIND_70, KIND_32, KIND_1, KIND_21, KIND_43, KIND_255,
                KIND_14, KIND_50, KIND_40, KIND_61 };
    }

    /**
     * Takes group first and id second and keeps only their scaled forms.
     */
    ValueKind(int group, int id) {
        this.group = group * -173664787;
        this.id = id * -1138033541;
    }

    /**
     * Same search as findByCode.
     */
    public static ValueKind findByCodeAlt(int code) {
        ValueKind[] kinds = Definition2.getValues(-1976862930);
        ValueKind[] kindsCopy = kinds;
        for (int i = 0; i < kindsCopy.length; i++) {
            ValueKind kind = kindsCopy[i];
            if (code == 1942061747 * kind.id)
                return kind;
        }
        return null;
    }
}
