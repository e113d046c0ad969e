/**
 * Holds one identity-kit definition decoded from an opcode stream and turns it into model data.
 * The decode loops read opcode bytes until a zero and pass each to decodeField, which fills the
 * body model ids, recolor and retexture pairs, body and head part maps, and the five head model
 * slots. Readiness checks ask the cache's archive, while holding its lock, whether every
 * referenced model file is present. The builders then load those files under the same lock, adjust
 * parts whose modelVersion is below 13, merge them and apply the recolor and retexture pairs, so a
 * readiness check should pass before any builder runs. The static methods at the end read and
 * write a ScriptState's int and object stacks.
 */
public class IdentityKit
  implements Definition
{
    /**
     * Slot numbers 0 to 6 plus 14; with headSlots, the two arrays split 0 to 15 into two groups of
     * eight with no number in both.
     */
    public static int[] bodySlots = new int[]{
      0, 1, 2, 3, 4, 5, 6, 14
    };
    /**
     * Body model file ids set by opcode 2; null means the kit has no body models, which the
     * readiness checks treat as ready and the body builders answer with null.
     */
    int[] modelIds;
    /**
     * Its archive is both where model files are read from and the monitor that every readiness
     * check and builder holds while reading it.
     */
    IndexedCache cache;
    /**
     * Replacement colors paired by index with recolorFrom; opcode 40 allocates both arrays with
     * one count, so they always have the same length.
     */
    short[] recolorTo;
    /**
     * Replacement textures paired by index with retextureFrom, allocated together with it by
     * opcode 41.
     */
    short[] retextureTo;
    /**
     * Textures to look for in the built model; null until opcode 41 is read, in which case
     * builders skip retexturing.
     */
    short[] retextureFrom;
    /**
     * Filled by opcode 44 from a bit mask: entry k is the rank of bit k among the set bits, or -1
     * when bit k is clear.
     */
    byte[] bodyPartMap;
    /**
     * Colors to look for in the built model; they arrive as unsigned shorts and are cast, so a
     * stored 40000 is held as -25536.
     */
    short[] recolorFrom;
    /**
     * Five head model slots where -1 marks an empty slot; every head check and head builder skips
     * -1 entries.
     */
    int[] headModelIds = new int[]{-1, -1, -1, -1, -1};
    /**
     * Built by opcode 45 the same way bodyPartMap is built by opcode 44.
     */
    byte[] headPartMap;
    /**
     * Slot numbers 7 to 13 plus 15, the eight that bodySlots leaves out.
     */
    public static int[] headSlots = new int[]{
      7, 8, 9, 10, 11, 12, 13, 15
    };
    public static ArchiveCache sharedArchive;

    /**
     * Reads one definition: each opcode byte is dispatched in turn, and a zero byte ends it and is
     * consumed, so the buffer is left just after this definition.
     */
    void decode(PacketBuffer buffer)
    {
        while (true)
        {
            int opcode = buffer.readUnsignedByte((byte) -38);
            if (0 == opcode) {
                return;
            }
            this.decodeField(buffer, opcode, -562953702);
        }
    }

    /**
     * Builds the body model from modelIds; returns null when the kit has no body models.
     */
    public ModelData buildModel()
    {
        if (null == this.modelIds) {
            return null;
        }
        ModelData[] parts = new ModelData[this.modelIds.length];
        int i;
        // Files are read while the archive's monitor is held, the same monitor the readiness
        // checks take; the version adjustment and merge after it run without the lock.
        synchronized (this.cache.archive)
        {
            for (i = 0; i < this.modelIds.length; i++) {
                parts[i] = ModelData.loadB(this.cache.archive, this.modelIds[i], 0);
            }
        }
        // Every part is dereferenced here, so a missing file would fail at this point; that is why
        // readiness is checked first.
        for (i = 0; i < this.modelIds.length; i++) {
            // Only parts with modelVersion below 13 go through leftShiftPositions(2); parts at
            // version 13 or above are used as loaded.
            if (parts[i].modelVersion < 13) {
                parts[i].leftShiftPositions(2);
            }
        }
        ModelData model;
        // A lone part becomes the model directly without the merging constructor; two or more
        // parts are merged in modelIds order.
        if (1 == parts.length) {
            model = parts[0];
        } else {
            model = new ModelData(parts, parts.length);
        }
        if (null == model) {
            return null;
        }
        int j;
        // Recolor pairs are applied in array order, and recolorTo is indexed with the same j,
        // which relies on opcode 40 sizing both arrays alike.
        if (null != this.recolorFrom) {
            for (j = 0; j < this.recolorFrom.length; j++) {
                model.replaceFaceColorB(this.recolorFrom[j], this.recolorTo[j]);
            }
        }
        // Retexturing runs after all recolors, using the pairs that opcode 41 stored.
        if (this.retextureFrom != null) {
            for (j = 0; j < this.retextureFrom.length; j++) {
                model.replaceFaceTexture(this.retextureFrom[j], this.retextureTo[j]);
            }
        }
        return model;
    }

    /**
     * Returns true when there are no body models; otherwise it checks every id without stopping at
     * the first miss, and one absent file makes it false, so ids {5, 9} with 9 absent give false.
     */
    public boolean isModelsLoaded()
    {
        if (this.modelIds == null) {
            return true;
        }
        boolean ready = true;
        synchronized (this.cache.archive)
        {
            for (int i = 0; i < this.modelIds.length; i++)
            {
                boolean modelReady = this.cache.archive.hasFile(this.modelIds[i], 0, (byte) -78);
                if (!modelReady) {
                    ready = false;
                }
            }
        }
        return ready;
    }

    /**
     * Same load, adjust, merge, recolor and retexture steps as buildModel, with the same null
     * result when modelIds is null.
     */
    public ModelData buildModelWithFilter(int unused)
    {
        if (null == this.modelIds) {
            return null;
        }
        ModelData[] parts = new ModelData[this.modelIds.length];
        int i;
        synchronized (this.cache.archive)
        {
            for (i = 0; i < this.modelIds.length; i++) {
                parts[i] = ModelData.loadB(this.cache.archive, this.modelIds[i], 0);
            }
        }
        for (i = 0; i < this.modelIds.length; i++) {
            if (parts[i].modelVersion < 13) {
                parts[i].leftShiftPositions(2);
            }
        }
        ModelData model;
        if (1 == parts.length) {
            model = parts[0];
        } else {
            model = new ModelData(parts, parts.length);
        }
        if (null == model) {
            return null;
        }
        int j;
        if (null != this.recolorFrom) {
            for (j = 0; j < this.recolorFrom.length; j++) {
                model.replaceFaceColorB(this.recolorFrom[j], this.recolorTo[j]);
            }
        }
        if (this.retextureFrom != null) {
            for (j = 0; j < this.retextureFrom.length; j++) {
                model.replaceFaceTexture(this.retextureFrom[j], this.retextureTo[j]);
            }
        }
        return model;
    }

    /**
     * Checks only head slots that are not -1; when all five are -1 nothing is checked and the
     * result is true.
     */
    public boolean isHeadModelsLoaded(int unused)
    {
        boolean ready = true;
        synchronized (this.cache.archive)
        {
            for (int j = 0; j < 5; j++) {
                if (-1 != this.headModelIds[j])
                {
                    boolean modelReady = this.cache.archive.hasFile(this.headModelIds[j], 0, (byte) 124);
                    if (!modelReady) {
                        ready = false;
                    }
                }
            }
        }
        return ready;
    }

    /**
     * Builds the head model from the non-empty head slots and applies the same recolor and
     * retexture pairs as the body builders.
     */
    public ModelData buildHeadModel(int unused)
    {
        ModelData[] parts = new ModelData[5];
        int count = 0;
        int i;
        synchronized (this.cache.archive)
        {
            for (int k = 0; k < 5; k++) {
                if (this.headModelIds[k] != -1) {
                    // Non-empty slots are packed to the front of parts: slots {-1, 7, -1, 9, -1}
                    // give parts[0] from file 7, parts[1] from file 9, and count 2.
                    parts[(count++)] = ModelData.loadB(this.cache.archive, this.headModelIds[k], 0);
                }
            }
        }
        // All five entries are scanned with a null check because entries at or past count stay
        // null.
        for (i = 0; i < 5; i++) {
            if ((null != parts[i]) && (parts[i].modelVersion < 13)) {
                parts[i].leftShiftPositions(2);
            }
        }
        // Always goes through the merging constructor with count, even when count is 0 or 1,
        // unlike the body builders.
        ModelData model = new ModelData(parts, count);
        int j;
        if (this.recolorFrom != null) {
            for (j = 0; j < this.recolorFrom.length; j++) {
                model.replaceFaceColorB(this.recolorFrom[j], this.recolorTo[j]);
            }
        }
        if (this.retextureFrom != null) {
            for (j = 0; j < this.retextureFrom.length; j++) {
                model.replaceFaceTexture(this.retextureFrom[j], this.retextureTo[j]);
            }
        }
        return model;
    }

    /**
     * Same opcode loop as decode: reads until a zero byte and hands every other opcode to
     * decodeField.
     */
    void decodeWithContext(PacketBuffer buffer, int unused)
    {
        while (true)
        {
            int opcode = buffer.readUnsignedByte((byte) -18);
            if (0 == opcode) {
                return;
            }
            this.decodeField(buffer, opcode, 1733146224);
        }
    }

    /**
     * Same rule as isModelsLoaded: true with no body models, otherwise false if any body model
     * file is absent.
     */
    public boolean areModelsLoaded()
    {
        if (this.modelIds == null) {
            return true;
        }
        boolean ready = true;
        synchronized (this.cache.archive)
        {
            for (int i = 0; i < this.modelIds.length; i++)
            {
                boolean modelReady = this.cache.archive.hasFile(this.modelIds[i], 0, (byte) 25);
                if (!modelReady) {
                    ready = false;
                }
            }
        }
        return ready;
    }

    /**
     * Reads a definition with the same opcode table as decode; nothing here limits it to body
     * fields.
     */
    void decodeBody(PacketBuffer buffer)
    {
        while (true)
        {
            int opcode = buffer.readUnsignedByte((byte) -107);
            if (0 == opcode) {
                return;
            }
            this.decodeField(buffer, opcode, -84334061);
        }
    }

    /**
     * Reads a definition with the same opcode table as decode; head opcodes and body opcodes are
     * both accepted.
     */
    void decodeHead(PacketBuffer buffer)
    {
        while (true)
        {
            int opcode = buffer.readUnsignedByte((byte) -11);
            if (0 == opcode) {
                return;
            }
            this.decodeField(buffer, opcode, 1139367154);
        }
    }

    /**
     * Applies one opcode with the same table as decodeField; each branch reads exactly that
     * opcode's payload so the next opcode byte lines up.
     */
    void decodeOpcode(PacketBuffer buffer, int opcode)
    {
        // Opcode 1 carries one byte that is read and dropped so the stream stays aligned.
        if (opcode == 1) {
            buffer.readUnsignedByte((byte) -10);
        } else if (2 == opcode)
        {
            // Opcode 2: a count byte, then that many big-smart ids, replacing any earlier
            // modelIds.
            int count = buffer.readUnsignedByte((byte) -72);
            this.modelIds = new int[count];
            for (int j = 0; j < count; j++) {
                this.modelIds[j] = buffer.readBigSmart(-974381446);
            }
        }
        else if (opcode != 3)
        {
            // Opcode 3 and any opcode not matched below read no payload bytes.
            if (opcode == 40)
            {
                // Opcode 40: a count byte, then count pairs of unsigned shorts, source color first
                // and replacement second.
                int count = buffer.readUnsignedByte((byte) -16);
                this.recolorFrom = new short[count];
                this.recolorTo = new short[count];
                for (int j = 0; j < count; j++)
                {
                    this.recolorFrom[j] = ((short) buffer.readUnsignedShort(-1294688095));
                    this.recolorTo[j] = ((short) buffer.readUnsignedShort(-991287072));
                }
            }
            else if (opcode == 41)
            {
                // Opcode 41 has the same layout as opcode 40 but fills the retexture pair.
                int count = buffer.readUnsignedByte((byte) -59);
                this.retextureFrom = new short[count];
                this.retextureTo = new short[count];
                for (int j = 0; j < count; j++)
                {
                    this.retextureFrom[j] = ((short) buffer.readUnsignedShort(-1322679679));
                    this.retextureTo[j] = ((short) buffer.readUnsignedShort(-2077007762));
                }
            }
            else if (44 == opcode)
            {
                // The first loop counts the mask's bit length: mask 11 (binary 1011) shifts 11, 5,
                // 2, 1 before reaching 0, so j is 4.
                int mask = buffer.readUnsignedShort(-1829763148);
                int j = 0;
                for (int k = mask; k > 0; k >>= 1) {
                    j++;
                }
                this.bodyPartMap = new byte[j];
                byte next = 0;
                // Set bits get ascending indices and clear bits get -1; mask 1011 binary gives {0,
                // 1, -1, 2}.
                for (int k = 0; k < j; k++) {
                    if ((mask & 1 << k) > 0)
                    {
                        this.bodyPartMap[k] = next;
                        next = (byte) (next + 1);
                    }
                    else
                    {
                        this.bodyPartMap[k] = -1;
                    }
                }
            }
            else if (45 == opcode)
            {
                // Opcode 45 decodes its mask into headPartMap by the same bit-length and rank
                // steps as opcode 44.
                int mask = buffer.readUnsignedShort(-989796009);
                int j = 0;
                for (int k = mask; k > 0; k >>= 1) {
                    j++;
                }
                this.headPartMap = new byte[j];
                byte next = 0;
                for (int k = 0; k < j; k++) {
                    if ((mask & 1 << k) > 0)
                    {
                        this.headPartMap[k] = next;
                        next = (byte) (next + 1);
                    }
                    else
                    {
                        this.headPartMap[k] = -1;
                    }
                }
            }
            else if ((opcode >= 60) && (opcode < 70))
            {
                // Opcode 60 writes head slot 0, 61 slot 1, and so on, each from one big-smart
                // value.
                this.headModelIds[(opcode - 60)] = buffer.readBigSmart(-1006838416);
            }
        }
    }

    /**
     * Applies one opcode with the same table as decodeField and decodeOpcode.
     */
    void readOpcode(PacketBuffer buffer, int opcode)
    {
        if (opcode == 1) {
            buffer.readUnsignedByte((byte) -123);
        } else if (2 == opcode)
        {
            // Opcode 2 reads its count as an unsigned byte, so at most 255 body model ids are
            // read.
            int count = buffer.readUnsignedByte((byte) -128);
            this.modelIds = new int[count];
            for (int j = 0; j < count; j++) {
                this.modelIds[j] = buffer.readBigSmart(641000781);
            }
        }
        else if (opcode != 3)
        {
            if (opcode == 40)
            {
                int count = buffer.readUnsignedByte((byte) -77);
                // Both arrays are replaced together, so a second opcode 40 in one definition
                // discards the pairs from the first.
                this.recolorFrom = new short[count];
                this.recolorTo = new short[count];
                for (int j = 0; j < count; j++)
                {
                    this.recolorFrom[j] = ((short) buffer.readUnsignedShort(-1138854148));
                    this.recolorTo[j] = ((short) buffer.readUnsignedShort(-1700604421));
                }
            }
            else if (opcode == 41)
            {
                int count = buffer.readUnsignedByte((byte) -12);
                this.retextureFrom = new short[count];
                this.retextureTo = new short[count];
                for (int j = 0; j < count; j++)
                {
                    this.retextureFrom[j] = ((short) buffer.readUnsignedShort(-836110303));
                    this.retextureTo[j] = ((short) buffer.readUnsignedShort(-1065627625));
                }
            }
            else if (44 == opcode)
            {
                // A mask of 0 leaves the bit count at 0, so the map becomes an empty array.
                int mask = buffer.readUnsignedShort(-1842773803);
                int j = 0;
                for (int k = mask; k > 0; k >>= 1) {
                    j++;
                }
                this.bodyPartMap = new byte[j];
                byte next = 0;
                for (int k = 0; k < j; k++) {
                    if ((mask & 1 << k) > 0)
                    {
                        this.bodyPartMap[k] = next;
                        next = (byte) (next + 1);
                    }
                    else
                    {
                        this.bodyPartMap[k] = -1;
                    }
                }
            }
            else if (45 == opcode)
            {
                int mask = buffer.readUnsignedShort(-1808958483);
                int j = 0;
                for (int k = mask; k > 0; k >>= 1) {
                    j++;
                }
                this.headPartMap = new byte[j];
                byte next = 0;
                for (int k = 0; k < j; k++) {
                    if ((mask & 1 << k) > 0)
                    {
                        this.headPartMap[k] = next;
                        next = (byte) (next + 1);
                    }
                    else
                    {
                        this.headPartMap[k] = -1;
                    }
                }
            }
            else if ((opcode >= 60) && (opcode < 70))
            {
                this.headModelIds[(opcode - 60)] = buffer.readBigSmart(-1671600023);
            }
        }
    }

    /**
     * Applies one opcode with the same table as decodeField.
     */
    void applyOpcode(PacketBuffer buffer, int opcode)
    {
        if (opcode == 1) {
            buffer.readUnsignedByte((byte) -89);
        } else if (2 == opcode)
        {
            // The count byte comes first and sets the array size before any id is read.
            int count = buffer.readUnsignedByte((byte) -16);
            this.modelIds = new int[count];
            for (int j = 0; j < count; j++) {
                this.modelIds[j] = buffer.readBigSmart(-769822333);
            }
        }
        else if (opcode != 3)
        {
            if (opcode == 40)
            {
                int count = buffer.readUnsignedByte((byte) -113);
                this.recolorFrom = new short[count];
                this.recolorTo = new short[count];
                for (int j = 0; j < count; j++)
                {
                    this.recolorFrom[j] = ((short) buffer.readUnsignedShort(-984451313));
                    this.recolorTo[j] = ((short) buffer.readUnsignedShort(-1863325580));
                }
            }
            else if (opcode == 41)
            {
                int count = buffer.readUnsignedByte((byte) -83);
                this.retextureFrom = new short[count];
                this.retextureTo = new short[count];
                for (int j = 0; j < count; j++)
                {
                    this.retextureFrom[j] = ((short) buffer.readUnsignedShort(-1065978606));
                    this.retextureTo[j] = ((short) buffer.readUnsignedShort(-1932828429));
                }
            }
            else if (44 == opcode)
            {
                // The highest set bit fixes the map length; clear bits above it get no entry, so
                // mask 4 (binary 100) gives {-1, -1, 0}.
                int mask = buffer.readUnsignedShort(-1532514969);
                int j = 0;
                for (int k = mask; k > 0; k >>= 1) {
                    j++;
                }
                this.bodyPartMap = new byte[j];
                byte next = 0;
                for (int k = 0; k < j; k++) {
                    if ((mask & 1 << k) > 0)
                    {
                        this.bodyPartMap[k] = next;
                        next = (byte) (next + 1);
                    }
                    else
                    {
                        this.bodyPartMap[k] = -1;
                    }
                }
            }
            else if (45 == opcode)
            {
                // Head part map from opcode 45, decoded by the same bit-rank steps as the body
                // map.
                int mask = buffer.readUnsignedShort(-1998259289);
                int j = 0;
                for (int k = mask; k > 0; k >>= 1) {
                    j++;
                }
                this.headPartMap = new byte[j];
                byte next = 0;
                for (int k = 0; k < j; k++) {
                    if ((mask & 1 << k) > 0)
                    {
                        this.headPartMap[k] = next;
                        next = (byte) (next + 1);
                    }
                    else
                    {
                        this.headPartMap[k] = -1;
                    }
                }
            }
            else if ((opcode >= 60) && (opcode < 70))
            {
                // The slot index comes from the opcode itself, not from the payload.
                this.headModelIds[(opcode - 60)] = buffer.readBigSmart(301882633);
            }
        }
    }

    /**
     * True when there are no body models; otherwise every body model file must be present in the
     * archive.
     */
    public boolean hasLoadedModels()
    {
        if (this.modelIds == null) {
            return true;
        }
        boolean ready = true;
        synchronized (this.cache.archive)
        {
            for (int i = 0; i < this.modelIds.length; i++)
            {
                boolean modelReady = this.cache.archive.hasFile(this.modelIds[i], 0, (byte) 13);
                if (!modelReady) {
                    ready = false;
                }
            }
        }
        return ready;
    }

    IdentityKit() {}

    /**
     * Same readiness rule as isModelsLoaded for the body model ids.
     */
    public boolean allModelsLoaded()
    {
        if (this.modelIds == null) {
            return true;
        }
        boolean ready = true;
        synchronized (this.cache.archive)
        {
            for (int i = 0; i < this.modelIds.length; i++)
            {
                boolean modelReady = this.cache.archive.hasFile(this.modelIds[i], 0, (byte) -6);
                if (!modelReady) {
                    ready = false;
                }
            }
        }
        return ready;
    }

    /**
     * Head readiness: every head slot other than -1 must name a file present in the archive.
     */
    public boolean areHeadModelsLoaded()
    {
        boolean ready = true;
        synchronized (this.cache.archive)
        {
            for (int i = 0; i < 5; i++) {
                if (-1 != this.headModelIds[i])
                {
                    boolean modelReady = this.cache.archive.hasFile(this.headModelIds[i], 0, (byte) -114);
                    if (!modelReady) {
                        ready = false;
                    }
                }
            }
        }
        return ready;
    }

    /**
     * Builds the body model by the same steps as buildModel, returning null when modelIds is null.
     */
    public ModelData buildModelCopy()
    {
        if (null == this.modelIds) {
            return null;
        }
        ModelData[] parts = new ModelData[this.modelIds.length];
        int i;
        synchronized (this.cache.archive)
        {
            for (i = 0; i < this.modelIds.length; i++) {
                parts[i] = ModelData.loadB(this.cache.archive, this.modelIds[i], 0);
            }
        }
        for (i = 0; i < this.modelIds.length; i++) {
            if (parts[i].modelVersion < 13) {
                parts[i].leftShiftPositions(2);
            }
        }
        ModelData model;
        if (1 == parts.length) {
            model = parts[0];
        } else {
            model = new ModelData(parts, parts.length);
        }
        if (null == model) {
            return null;
        }
        int j;
        if (null != this.recolorFrom) {
            for (j = 0; j < this.recolorFrom.length; j++) {
                model.replaceFaceColorB(this.recolorFrom[j], this.recolorTo[j]);
            }
        }
        if (this.retextureFrom != null) {
            for (j = 0; j < this.retextureFrom.length; j++) {
                model.replaceFaceTexture(this.retextureFrom[j], this.retextureTo[j]);
            }
        }
        return model;
    }

    /**
     * Body readiness by the same rule as isModelsLoaded; every id is checked while the archive
     * lock is held.
     */
    public boolean modelsLoadedFor(int unused)
    {
        if (this.modelIds == null) {
            return true;
        }
        boolean ready = true;
        synchronized (this.cache.archive)
        {
            for (int j = 0; j < this.modelIds.length; j++)
            {
                boolean modelReady = this.cache.archive.hasFile(this.modelIds[j], 0, (byte) 72);
                if (!modelReady) {
                    ready = false;
                }
            }
        }
        return ready;
    }

    /**
     * Builds the body model by the same steps as buildModel.
     */
    public ModelData buildModelAlt()
    {
        if (null == this.modelIds) {
            return null;
        }
        ModelData[] parts = new ModelData[this.modelIds.length];
        int i;
        synchronized (this.cache.archive)
        {
            for (i = 0; i < this.modelIds.length; i++) {
                parts[i] = ModelData.loadB(this.cache.archive, this.modelIds[i], 0);
            }
        }
        for (i = 0; i < this.modelIds.length; i++) {
            if (parts[i].modelVersion < 13) {
                parts[i].leftShiftPositions(2);
            }
        }
        ModelData model;
        if (1 == parts.length) {
            model = parts[0];
        } else {
            model = new ModelData(parts, parts.length);
        }
        if (null == model) {
            return null;
        }
        int j;
        if (null != this.recolorFrom) {
            for (j = 0; j < this.recolorFrom.length; j++) {
                model.replaceFaceColorB(this.recolorFrom[j], this.recolorTo[j]);
            }
        }
        if (this.retextureFrom != null) {
            for (j = 0; j < this.retextureFrom.length; j++) {
                model.replaceFaceTexture(this.retextureFrom[j], this.retextureTo[j]);
            }
        }
        return model;
    }

    /**
     * Builds the body model by the same steps as buildModel; a single id yields that part itself
     * as the result.
     */
    public ModelData buildModelFull()
    {
        if (null == this.modelIds) {
            return null;
        }
        ModelData[] parts = new ModelData[this.modelIds.length];
        int i;
        synchronized (this.cache.archive)
        {
            for (i = 0; i < this.modelIds.length; i++) {
                parts[i] = ModelData.loadB(this.cache.archive, this.modelIds[i], 0);
            }
        }
        for (i = 0; i < this.modelIds.length; i++) {
            if (parts[i].modelVersion < 13) {
                parts[i].leftShiftPositions(2);
            }
        }
        ModelData model;
        if (1 == parts.length) {
            model = parts[0];
        } else {
            model = new ModelData(parts, parts.length);
        }
        if (null == model) {
            return null;
        }
        int j;
        if (null != this.recolorFrom) {
            for (j = 0; j < this.recolorFrom.length; j++) {
                model.replaceFaceColorB(this.recolorFrom[j], this.recolorTo[j]);
            }
        }
        if (this.retextureFrom != null) {
            for (j = 0; j < this.retextureFrom.length; j++) {
                model.replaceFaceTexture(this.retextureFrom[j], this.retextureTo[j]);
            }
        }
        return model;
    }

    /**
     * Builds the body model by the same steps as buildModel; several ids are merged into one model
     * in list order.
     */
    public ModelData buildModelMerged()
    {
        if (null == this.modelIds) {
            return null;
        }
        ModelData[] parts = new ModelData[this.modelIds.length];
        int i;
        synchronized (this.cache.archive)
        {
            for (i = 0; i < this.modelIds.length; i++) {
                parts[i] = ModelData.loadB(this.cache.archive, this.modelIds[i], 0);
            }
        }
        for (i = 0; i < this.modelIds.length; i++) {
            if (parts[i].modelVersion < 13) {
                parts[i].leftShiftPositions(2);
            }
        }
        ModelData model;
        if (1 == parts.length) {
            model = parts[0];
        } else {
            model = new ModelData(parts, parts.length);
        }
        if (null == model) {
            return null;
        }
        int j;
        if (null != this.recolorFrom) {
            for (j = 0; j < this.recolorFrom.length; j++) {
                model.replaceFaceColorB(this.recolorFrom[j], this.recolorTo[j]);
            }
        }
        if (this.retextureFrom != null) {
            for (j = 0; j < this.retextureFrom.length; j++) {
                model.replaceFaceTexture(this.retextureFrom[j], this.retextureTo[j]);
            }
        }
        return model;
    }

    /**
     * Head readiness by the same rule as areHeadModelsLoaded.
     */
    public boolean headLoadedCheck()
    {
        boolean ready = true;
        synchronized (this.cache.archive)
        {
            for (int i = 0; i < 5; i++) {
                if (-1 != this.headModelIds[i])
                {
                    boolean modelReady = this.cache.archive.hasFile(this.headModelIds[i], 0, (byte) -122);
                    if (!modelReady) {
                        ready = false;
                    }
                }
            }
        }
        return ready;
    }

    /**
     * The dispatcher every decode loop calls: it reads one opcode's payload from buffer and stores
     * it in this definition's fields.
     */
    void decodeField(PacketBuffer buffer, int opcode, int unused)
    {
        if (opcode == 1) {
            // The byte after opcode 1 is read and dropped so the next opcode stays aligned.
            buffer.readUnsignedByte((byte) -85);
        } else if (2 == opcode)
        {
            // Opcode 2: a count byte, then that many big-smart model ids; a count of 0 gives an
            // empty array, not null.
            int count = buffer.readUnsignedByte((byte) -127);
            this.modelIds = new int[count];
            for (int k = 0; k < count; k++) {
                this.modelIds[k] = buffer.readBigSmart(133116759);
            }
        }
        else if (opcode != 3)
        {
            // Recolor entries: opcode 40 replaces both recolor arrays with fresh ones of the count
            // just read.
            if (opcode == 40)
            {
                int count = buffer.readUnsignedByte((byte) -86);
                this.recolorFrom = new short[count];
                this.recolorTo = new short[count];
                for (int k = 0; k < count; k++)
                {
                    // Each pair is read source first, then replacement, and both are narrowed to
                    // short.
                    this.recolorFrom[k] = ((short) buffer.readUnsignedShort(-1312410432));
                    this.recolorTo[k] = ((short) buffer.readUnsignedShort(-1670919464));
                }
            }
            else if (opcode == 41)
            {
                // Retexture entries use the same count-then-pairs layout as recolors.
                int count = buffer.readUnsignedByte((byte) -34);
                this.retextureFrom = new short[count];
                this.retextureTo = new short[count];
                for (int k = 0; k < count; k++)
                {
                    this.retextureFrom[k] = ((short) buffer.readUnsignedShort(-1086638755));
                    this.retextureTo[k] = ((short) buffer.readUnsignedShort(-1888436111));
                }
            }
            else if (44 == opcode)
            {
                // The mask is an unsigned short, so the part map has at most 16 entries.
                int mask = buffer.readUnsignedShort(-977674550);
                int k = 0;
                for (int m = mask; m > 0; m >>= 1) {
                    k++;
                }
                this.bodyPartMap = new byte[k];
                byte next = 0;
                for (int m = 0; m < k; m++) {
                    // Bit m of the mask decides entry m: set bits get the next rank, clear bits
                    // get -1.
                    if ((mask & 1 << m) > 0)
                    {
                        this.bodyPartMap[m] = next;
                        next = (byte) (next + 1);
                    }
                    else
                    {
                        this.bodyPartMap[m] = -1;
                    }
                }
            }
            else if (45 == opcode)
            {
                // Opcode 45 fills headPartMap from its own mask in the same way as opcode 44.
                int mask = buffer.readUnsignedShort(-2015263822);
                int k = 0;
                for (int m = mask; m > 0; m >>= 1) {
                    k++;
                }
                this.headPartMap = new byte[k];
                byte next = 0;
                for (int m = 0; m < k; m++) {
                    if ((mask & 1 << m) > 0)
                    {
                        this.headPartMap[m] = next;
                        next = (byte) (next + 1);
                    }
                    else
                    {
                        this.headPartMap[m] = -1;
                    }
                }
            }
            else if ((opcode >= 60) && (opcode < 70))
            {
                // Head slot index is opcode minus 60.
                this.headModelIds[(opcode - 60)] = buffer.readBigSmart(-1081814061);
            }
        }
    }

    /**
     * True unless some head slot other than -1 names a file the archive lacks.
     */
    public boolean isHeadReady()
    {
        boolean ready = true;
        synchronized (this.cache.archive)
        {
            for (int i = 0; i < 5; i++) {
                if (-1 != this.headModelIds[i])
                {
                    boolean modelReady = this.cache.archive.hasFile(this.headModelIds[i], 0, (byte) 91);
                    if (!modelReady) {
                        ready = false;
                    }
                }
            }
        }
        return ready;
    }

    /**
     * Head builder with the same packing and merging as buildHeadModel.
     */
    public ModelData buildHeadModelAll()
    {
        ModelData[] parts = new ModelData[5];
        int count = 0;
        int i;
        synchronized (this.cache.archive)
        {
            for (int k = 0; k < 5; k++) {
                if (this.headModelIds[k] != -1) {
                    parts[(count++)] = ModelData.loadB(this.cache.archive, this.headModelIds[k], 0);
                }
            }
        }
        // Scans all five entries because only the first count of them were filled.
        for (i = 0; i < 5; i++) {
            if ((null != parts[i]) && (parts[i].modelVersion < 13)) {
                parts[i].leftShiftPositions(2);
            }
        }
        // The merged head model is built even when count is 0, so this method never returns null.
        ModelData model = new ModelData(parts, count);
        int j;
        if (this.recolorFrom != null) {
            for (j = 0; j < this.recolorFrom.length; j++) {
                model.replaceFaceColorB(this.recolorFrom[j], this.recolorTo[j]);
            }
        }
        if (this.retextureFrom != null) {
            for (j = 0; j < this.retextureFrom.length; j++) {
                model.replaceFaceTexture(this.retextureFrom[j], this.retextureTo[j]);
            }
        }
        return model;
    }

    /**
     * Delegates to CacheManager.clearSharedModel.
     */
    public static void resetStaticCaches(int unused)
    {
        CacheManager.clearSharedModel();
    }

    /**
     * Moves the int stack pointer, then writes 0 into the slot just below the new position.
     */
    static final void pushDefaultInt(ScriptState state, int unused)
    {
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
    }

    static final void pushNameOrEmpty(ScriptState state, int unused)
    {
        // Moves the int stack pointer in the opposite direction from pushDefaultInt, reads the int
        // at the new position and uses it as the key for EntryRegistry.getEntry.
        NamedEntry entry = EntryRegistry.getEntry(state.intStack[(state.intStackPointer -= -907097457) * 699208815]);
        // One object slot is written either way: the entry's name when both the entry and its name
        // are non-null, otherwise an empty string.
        if ((null != entry) && (entry.name != null)) {
            state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = entry.name;
        } else {
            state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = "";
        }
    }

    static final void pushDimensions(ScriptState state, int unused)
    {
        // The int read first selects an entry from the resolution list.
        int index = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        // Both branches write two ints, so the script sees the same number of values whatever
        // fullScreenSupported is.
        if (CacheFileHolder.fullScreenSupported)
        {
            CoordBox[] dims = DimensionsLoader.getValidResolutions(-669069087);
            // The scaled originZ of the selected entry is written first, then its scaled originX.
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (-923075615 * dims[index].originZ);
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (dims[index].originX * -2038264259);
        }
        else
        {
            // Without full-screen support both values are written as 0.
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
        }
    }

    static final void setClientFlag(ScriptState state, int unused)
    {
        // The flag is true only when the popped value is exactly 1; any other value clears it.
        ClientFlags.clientFlag = (state.intStack[(state.intStackPointer -= -907097457) * 699208815] == 1);
    }
}
