/*
 * Holds a tile position as plane, X and Y and converts it to and from one packed int, with the
 * plane in bits 28–29, X in bits 14–27 and Y in bits 0–13; equality and hashing both use that
 * packed layout. The class also carries static helpers used elsewhere: a quicksort over parallel
 * long and int arrays, a script op that looks up a widget from a popped value, a two-digit date
 * formatter, a type-range test and readPendingPacket, the incoming packet reader.
 * readPendingPacket keeps its progress in the queue object (current type, pending size, header
 * flag), so it can return early when bytes are missing and resume on the next call. It then
 * dispatches each complete payload to a handler chosen by its type, and the handlers share the
 * client's static state, including sceneBaseX declared here.
 */
import java.io.IOException;

public class WorldPosition {
    /**
     * Written through multipliers and read back in this class's own methods as tileX * 1288271395.
     * Any new reader or writer must use the same pairing as the existing code, or packed values,
     * comparisons and strings will disagree with positions built elsewhere.
     */
    public int tileX;
    /**
     * Like tileX, it is read in this class's methods through a fixed multiplier (-1358567155), and
     * pack, sameCoords and the string methods all depend on that one read form.
     */
    public int tileY;
    /**
     * Read back in this class as plane * 1794674549. pack keeps only what fits above bit 28, so a
     * plane wider than two bits reaches the sign bit of the packed int.
     */
    public int plane;
    /**
     * Shared static value set by the TYPE_5139, TYPE_5108 and TYPE_5032 handlers from a signed
     * byte shifted left by 3, so a byte of 5 gives 40 and -2 gives -16 before the store
     * multiplier. TYPE_5108 reads it back as the low edge of an 8-tile strip.
     */
    static int sceneBaseX;

    /**
     * Unpacks the int layout that pack writes: bits 28–29 give the plane, bits 14–27 X and bits
     * 0–13 Y, each masked so that other bits are ignored. For example (1 << 28) | (100 << 14) |
     * 200 gives plane 1, X 100 and Y 200. The value -1 is handled apart: only the plane is set, to
     * the same value the no-argument constructor uses, and X and Y keep their default of 0.
     */
    public WorldPosition(int i) {
        if (-1 == i) {
            this.plane = (1382119203);
        } else {
            this.plane = ((i >> 28 & 3) * -1382119203);
            this.tileX = ((i >> 14 & 16383) * 1635641739);
            this.tileY = (-829026875 * (i & 16383));
        }
    }

    // Packs plane, x and y into a single int.
    public int pack(int dummy) {
        // Each field is read back through its multiplier and shifted into place with no masking. X
        // and Y must fit 14 bits and the plane 2 bits; a larger X, for example 16384, spills into
        // the plane bits, and the int constructor would then decode a different position.
        int i = 0;
        i |= (1794674549 * this.plane) << 28;
        i |= (1288271395 * this.tileX) << 14;
        i |= -1358567155 * this.tileY;
        return i;
    }

    /**
     * Compares plane, X and Y one at a time through the same read multipliers that pack uses, and
     * returns on the first difference. Because pack is built from exactly these three values, two
     * positions that compare equal here also get equal hashCode results.
     */
    boolean sameCoords(WorldPosition other, byte dummy) {
        if (1794674549 * other.plane != this.plane * 1794674549) {
            return false;
        }
        if (other.tileX * 1288271395 != this.tileX * 1288271395) {
            return false;
        }
        if (this.tileY * -1358567155 != other.tileY * -1358567155) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is the packed int itself, so in-range positions that differ get different
        // hashes, and the hash matches what the int constructor would decode.
        return pack(699208815);
    }

    @Override
    public boolean equals(Object obj) {
        // Same object is equal at once. Anything that is not a WorldPosition, null included
        // (instanceof is false for null), is unequal. Otherwise the three fields decide through
        // sameCoords.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof WorldPosition)) {
            return false;
        }
        WorldPosition other = (WorldPosition) obj;
        return sameCoords(other, (byte) 101);
    }

    /**
     * Sets the same plane value as the -1 case of the int constructor, with X and Y left at 0, so
     * new WorldPosition() and new WorldPosition(-1) hold identical fields.
     */
    public WorldPosition() {
        this.plane = (1382119203);
    }

    /**
     * Copies the plane and turns the input's X and Y from fine units into tiles with an arithmetic
     * shift right by 9, which divides by 512 and rounds toward negative infinity. For example 5376
     * becomes 10, undoing the tile * 512 + 256 form that the packet handlers below build, because
     * the shift drops the added 256.
     */
    public void loadFrom(Class587_Sub41 input, byte dummy) {
        this.plane = input.anInt10129 * 1917010759;
        this.tileX = (-1737228039 * input.anInt10131 >> 9) * 1635641739;
        this.tileY = (input.anInt10132 * -871806723 >> 9) * -829026875;
    }

    /**
     * Stores the three values through their write multipliers with no range checks. The values are
     * kept as given, but pack and the int constructor only agree with them when X and Y are below
     * 16384 and the plane is below 4.
     */
    public WorldPosition(int plane_, int tileX_, int tileY_) {
        this.plane = (-1382119203 * plane_);
        this.tileX = (1635641739 * tileX_);
        this.tileY = (-829026875 * tileY_);
    }

    @Override
    public String toString() {
        // Prints the plane and then splits each coordinate into its count of 64-tile blocks (value
        // >> 6) and its offset inside the block (value & 63). For example X 3222 prints as 50 and
        // 22, since 50 * 64 + 22 = 3222. Output order is plane, X block, Y block, X offset, Y
        // offset.
        return 1794674549 * this.plane + "," + (this.tileX * 1288271395 >> 6) + "," + (this.tileY * -1358567155 >> 6) + "," + (this.tileX * 1288271395 & 63) + "," + (this.tileY * -1358567155 & 63);
    }

    /**
     * Performs the same checks as equals, also through sameCoords, so the two always give the same
     * answer for the same argument.
     */
    public boolean equalsObject(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof WorldPosition)) {
            return false;
        }
        WorldPosition other = (WorldPosition) obj;
        return sameCoords(other, (byte) 99);
    }

    /**
     * Produces the same five comma-separated fields as toString. Any change to one format has to
     * be made to toDebugString, toLogString and toDisplayString as well if they are to stay
     * identical.
     */
    public String toDebugString() {
        return 1794674549 * this.plane + "," + (this.tileX * 1288271395 >> 6) + "," + (this.tileY * -1358567155 >> 6) + "," + (this.tileX * 1288271395 & 63) + "," + (this.tileY * -1358567155 & 63);
    }

    /**
     * Same block-and-offset format as toString.
     */
    public String toLogString() {
        return 1794674549 * this.plane + "," + (this.tileX * 1288271395 >> 6) + "," + (this.tileY * -1358567155 >> 6) + "," + (this.tileX * 1288271395 & 63) + "," + (this.tileY * -1358567155 & 63);
    }

    /**
     * Same block-and-offset format as toString.
     */
    public String toDisplayString() {
        return 1794674549 * this.plane + "," + (this.tileX * 1288271395 >> 6) + "," + (this.tileY * -1358567155 >> 6) + "," + (this.tileX * 1288271395 & 63) + "," + (this.tileY * -1358567155 & 63);
    }

    /**
     * Returns pack's result, the same value hashCode gives.
     */
    public int getPackedHash() {
        return pack(699208815);
    }

    /**
     * Performs the same conversion as loadFrom, including the shift by 9 from fine units to tiles.
     */
    public void setFromPacket(Class587_Sub41 input) {
        this.plane = input.anInt10129 * 1917010759;
        this.tileX = (-1737228039 * input.anInt10131 >> 9) * 1635641739;
        this.tileY = (input.anInt10132 * -871806723 >> 9) * -829026875;
    }

    /**
     * Same bit layout as pack. Plane, X and Y must be in range for the int constructor to rebuild
     * the position from this value.
     */
    public int encodePacked() {
        int i = 0;
        i |= (1794674549 * this.plane) << 28;
        i |= (1288271395 * this.tileX) << 14;
        i |= -1358567155 * this.tileY;
        return i;
    }

    /**
     * Same bit layout as pack and encodePacked.
     */
    public int toPackedInt() {
        int i = 0;
        i |= (1794674549 * this.plane) << 28;
        i |= (1288271395 * this.tileX) << 14;
        i |= -1358567155 * this.tileY;
        return i;
    }

    /**
     * Performs the same conversion as loadFrom and setFromPacket.
     */
    public void readFrom(Class587_Sub41 input) {
        this.plane = input.anInt10129 * 1917010759;
        this.tileX = (-1737228039 * input.anInt10131 >> 9) * 1635641739;
        this.tileY = (input.anInt10132 * -871806723 >> 9) * -829026875;
    }

    /**
     * Same bit layout as pack.
     */
    public int getPackedValue() {
        int i = 0;
        i |= (1794674549 * this.plane) << 28;
        i |= (1288271395 * this.tileX) << 14;
        i |= -1358567155 * this.tileY;
        return i;
    }

    /**
     * Returns Class513.indexBitsSeed read through its multiplier. Nothing in WorldPosition is
     * touched.
     */
    public static int getCachedCounter(int dummy) {
        return -1220097127 * Class513.indexBitsSeed;
    }

    /**
     * Sorts keys[left..right] in place in ascending order, with values kept parallel so that each
     * value follows its key through every swap. It uses the middle element as pivot and a
     * single-scan partition, then recurses on both sides. Both bounds are inclusive, and an empty
     * or one-element range (left >= right) returns at once.
     */
    static void quickSortLongs(long[] keys, int[] values, int left, int right, int dummy) {
        int i;
        long pivot;
        int temp;
        int j;
        if (left < right) {
            // The middle index is chosen as pivot and swapped to the right end, key and value
            // together. For left 0 and right 5 the pivot comes from index 2. Taking the middle
            // avoids the deepest recursion on input that is already sorted.
            i = (right + left) / 2;
            j = left;
            pivot = keys[i];
            keys[i] = keys[right];
            keys[right] = pivot;
            temp = values[i];
            values[i] = values[right];
            values[right] = temp;

            // Keys equal to the pivot are split by index parity. With tieBreak 1 the threshold is
            // pivot + 1 at odd k, so an equal key moves left, and pivot at even k, so it stays
            // right. For pivot 7, a 7 at k = 3 moves left and a 7 at k = 4 does not. When the
            // pivot is Long.MAX_VALUE, pivot + 1 would wrap to Long.MIN_VALUE and no key would
            // move, so tieBreak is 0 there.
            boolean useSigned = Long.MAX_VALUE == pivot;
            int tieBreak = useSigned ? 0 : 1;

            // Invariant: keys[left..j-1] are all below their thresholds and j is the next slot for
            // such a key. Each qualifying key is swapped to j along with its value, and j advances
            // only after the value swap.
            for (int k = left; k < right; k++) {
                long threshold = pivot + (k & tieBreak);
                if (keys[k] < threshold) {
                    long swapKey = keys[k];
                    keys[k] = keys[j];
                    keys[j] = swapKey;
                    int swapVal = values[k];
                    values[k] = values[j];
                    values[j++] = swapVal;
                }
            }
            // The pivot, still held in pivot and temp, goes to slot j and the element that was
            // there moves to the right end. This leaves everything left of j below the pivot
            // (apart from the equal keys moved by parity) and the rest at or above it.
            keys[right] = keys[j];
            keys[j] = pivot;
            values[right] = values[j];
            values[j] = temp;
            // The pivot slot j is excluded from both recursive calls, so every call shrinks the
            // range by at least one. Recursion depth can still reach the range length on unlucky
            // input.
            quickSortLongs(keys, values, left, j - 1, 1254584531);
            quickSortLongs(keys, values, j + 1, right, 1254584531);
        }
    }

    /**
     * Takes one int off the script's int stack and treats it as a packed widget id. The same value
     * is used twice: whole, to look up the widget, and with its high 16 bits, to pick the entry of
     * Class587_Sub25_Sub7.aClass46Array11034 passed alongside it.
     */
    static final void runScriptCall(ScriptState script, int dummy) {
        // The stack pointer is adjusted first and the slot it then points at is read, so the value
        // consumed is the one below the old top.
        script.intStackPointer -= -907097457;
        int packed = script.anIntArray6169[699208815 * script.intStackPointer];
        int widgetId = packed;
        Class116 widget = Class69.getWidgetByPacked(widgetId, 1444871283);
        // packed >> 16 keeps the upper half of the id. For example (12 << 16) | 5 selects array
        // entry 12 while the widget lookup receives the full value. A negative packed value would
        // give a negative index.
        Class575_Sub1.method14860(widget, Class587_Sub25_Sub7.aClass46Array11034[packed >> 16], script, (byte) -18);
    }

    /**
     * Formats the day, month and year as DD/MM/YY with each part zero-padded to two digits.
     * Class394.method7009 is called first, and the three fields are then read from the shared
     * Calendar in Class634 rather than computed from timestamp here.
     */
    static String formatDate(long timestamp, int dummy1, int dummy2) {
        Class394.method7009(timestamp);
        // Calendar field 5 is DAY_OF_MONTH, 2 is MONTH and 1 is YEAR. MONTH counts from 0, hence
        // the + 1.
        int day = Class634.aCalendar8193.get(5);
        int month = Class634.aCalendar8193.get(2) + 1;
        int year = Class634.aCalendar8193.get(1);
        // Each part is printed as tens digit and units digit, so a day of 7 gives "07". The year
        // uses year % 100, keeping only its last two digits.
        return Integer.toString(day / 10) + day % 10 + "/" + month / 10 + month % 10 + "/" + year % 100 / 10 + year % 10;
    }

    /**
     * True when value lies in the inclusive range from aClass528_6794's typeId to aClass528_6775's
     * typeId, or equals aClass528_6781's typeId. If the first typeId were larger than the second,
     * the range would be empty and only the single match could succeed.
     */
    public static boolean inSpecialRange(int value, int dummy) {
        if (value >= -1466713983 * Class528.aClass528_6794.typeId && value <= Class528.aClass528_6775.typeId * -1466713983) {
            return true;
        }
        if (Class528.aClass528_6781.typeId * -1466713983 == value) {
            return true;
        }
        return false;
    }

    // Reads the next incoming packet and dispatches it by type.
    static final boolean readPendingPacket(OutgoingPacketQueue queue, int dummy) throws IOException {
        // The connection comes from the queue on every call. With none there is nothing to read,
        // so false is returned and the pending packet state is left untouched.
        Class584 connection = queue.getRequest((byte) 118);
        PacketBuffer buffer = queue.buffer;
        if (null == connection) {
            return false;
        }
        // A null currentPacket means the next packet's type has not yet been decoded. The type
        // takes one or two bytes, and awaitingHeader records whether the first byte has already
        // been read, so a call that returns early after the first byte resumes at the second
        // instead of reading a new first byte.
        if (null == queue.currentPacket) {
            if (queue.awaitingHeader) {
                // Each blocking readFully in this method comes after a hasData check for the same
                // byte count, so a partial packet never stalls the caller. An early false keeps
                // currentPacket, pendingOffset and awaitingHeader for the retry.
                if (!connection.hasData(1, -2099753275)) {
                    return false;
                }
                connection.readFully(queue.buffer.aByteArray8801, 0, 1, 1801693270);
                // Each completed read adds to bytesThisTick and zeroes errorCount. The two-byte
                // length read further down adds exactly twice this increment (910085042 = 2 *
                // 455042521), and the payload read adds an amount proportional to the payload
                // size.
                queue.bytesThisTick += 455042521;
                queue.errorCount = 0;
                queue.awaitingHeader = false;
            }
            // Resets the read position so the type decoder starts at byte 0, where the first type
            // byte sits.
            buffer.anInt8802 = 0;
            // Whether a second type byte follows is decided from the byte already in the buffer.
            // That second byte is stored at index 1 so the decoder sees both bytes in wire order.
            if (buffer.isLargeValueNext(-597039238)) {
                if (!connection.hasData(1, -1749658344)) {
                    return false;
                }
                connection.readFully(queue.buffer.aByteArray8801, 1, 1, 1801693270);
                queue.bytesThisTick += 455042521;
                queue.errorCount = 0;
            }
            // Set again before decoding, so the next packet starts by reading a fresh first byte
            // even though this packet's length and payload may still be pending.
            queue.awaitingHeader = true;
            TypeConstant[] ServerProt = Class258.values(65535);
            // The decoded id indexes the array of packet types. An id outside it throws an
            // IOException carrying the id and buffer position, because no payload length can be
            // known for it.
            int typeId = buffer.readUnsignedSmartWithArg(767635112);
            if (typeId < 0 || typeId >= ServerProt.length) {
                throw new IOException(typeId + " " + buffer.position * -1122588973);
            }
            queue.currentPacket = ServerProt[typeId];
            // pendingOffset starts as the type's declared size. The checks below treat -1 and -2
            // as "length follows in one byte" and "length follows in two bytes", and 0 or more as
            // a fixed payload length.
            queue.pendingOffset = queue.currentPacket.typeValue * 790304175;
        }
        // A size of -1 is replaced by the next unsigned byte, so a byte of 200 means a 200-byte
        // payload. Because the length overwrites pendingOffset, a later resumed call skips this
        // step and goes straight to waiting for the payload.
        if (686997343 * queue.pendingOffset == -1) {
            if (!connection.hasData(1, -1511592712)) {
                return false;
            }
            connection.readFully(buffer.aByteArray8801, 0, 1, 1801693270);
            queue.pendingOffset = (buffer.aByteArray8801[0] & 0xFF) * -2136253281;
            queue.bytesThisTick += 455042521;
            queue.errorCount = 0;
        }
        // A size of -2 is replaced by an unsigned 16-bit length, allowing payloads up to 65535
        // bytes. The two bytes go to the buffer start and the position is reset before readUShort
        // decodes them.
        if (686997343 * queue.pendingOffset == -2) {
            if (!connection.hasData(2, -1113275630)) {
                return false;
            }
            connection.readFully(buffer.aByteArray8801, 0, 2, 1801693270);
            buffer.anInt8802 = 0;
            queue.pendingOffset = buffer.readUShort(-1568786074) * -2136253281;
            queue.bytesThisTick += 910085042;
            queue.errorCount = 0;
        }
        // The whole payload is read in one call only once all of it is available, so no handler
        // below has to check for more data. A size of 0 skips this block and the handler runs with
        // nothing to read.
        if (queue.pendingOffset * 686997343 > 0) {
            if (!connection.hasData(queue.pendingOffset * 686997343, -806591008)) {
                return false;
            }
            // The position is reset before the payload read so handlers parse from the first
            // payload byte, overwriting the header bytes left in the same array.
            buffer.anInt8802 = 0;
            connection.readFully(buffer.aByteArray8801, 0, 686997343 * queue.pendingOffset, 1801693270);
            queue.bytesThisTick += -1396329849 * queue.pendingOffset;
            queue.errorCount = 0;
        }
        // Keeps the last three dispatched types. historyType1 becomes the current packet, so the
        // unknown-type report at the end can show the current id and the two before it.
        queue.historyType3 = queue.historyType2;
        queue.historyType2 = queue.historyType1;
        queue.historyType1 = queue.currentPacket;
        if (queue.currentPacket == TypeConstant.TYPE_5131) {
            // Three unsigned shorts are read in wire order and passed straight to the cache table.
            // The payload carries nothing else.
            int archive = buffer.readUShort(-1665932414);
            int group = buffer.readUShort(-1305357215);
            int file = buffer.readUShort(-1362178524);
            Class357.cacheTable.method1448(archive, group, file, 1507304257);
            // Clearing currentPacket lets the next call start a new header. Each recognised
            // handler below clears it before returning, even on its early-exit paths.
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5158) {
            // When Class414.aBool5903 is set and the frame in Class495_Sub1_Sub2_Sub2 exists, the
            // display mode is updated first. The whole payload (pendingOffset bytes) is then
            // copied out with readCipheredBytesFlagged, turned into a string by decodeCp1252 and
            // handed to openJs.
            if (Class414.aBool5903 && null != Class495_Sub1_Sub2_Sub2.aFrame11336) {
                Class77.updateDisplayMode(Class119.aClass587_Sub11_1572.aClass431_Sub27_8879.method14342((byte) 89), -1, -1, false, -84340549);
            }
            byte[] bytes = new byte[queue.pendingOffset * 686997343];
            buffer.readCipheredBytesFlagged(bytes, 0, 686997343 * queue.pendingOffset, (byte) 63);
            String url = Class79.decodeCp1252(bytes, 0, 686997343 * queue.pendingOffset, 125789666);
            CircularStreamBuffer.openJs(url, true, client.openUrlFlag, 2068241679);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5112) {
            // Delegates to the shared scene update with a fixed ItemType. TYPE_5147, 5013, 5075,
            // 5172, 5015, 5072, 5136, 5102, 5023, 5055, 5111, 5137 and 5041 follow the same
            // pattern and differ only in the constant passed.
            Class181_Sub1.handleSceneUpdate(ItemType.ITEM_5308, -2079790827);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5115) {
            // Only a byte of exactly 1 means true. markFlagSet runs before the flag is stored in
            // Class583.aBool7559.
            boolean hasExtra = buffer.readByte((byte) 82) == 1;
            Class72.markFlagSet((byte) 1);
            Class583.aBool7559 = hasExtra;
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5077) {
            // client.anInt8563 is stamped from client.anInt8557 before anything is parsed. The
            // first byte (exactly 1 or not) then picks which of two static Class587_Sub14 targets
            // receives the update that Class305 decodes from the rest of the payload.
            client.anInt8563 = client.anInt8557 * 176272583;
            int dummy2 = buffer.readUByte((byte) -53) == 1 ? 1 : 0;
            Class305 update = new Class305(buffer);
            Class587_Sub14 target;
            if (0 != dummy2) {
                target = Class527.aClass587_Sub14_6771;
            } else {
                target = Class568.aClass587_Sub14_7394;
            }
            update.method5985(target, (byte) 70);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5035 == queue.currentPacket) {
            // 65535 in this unsigned short is turned into -1, as in other handlers here, because
            // the field cannot hold a negative value on the wire. The wire order is short, byte,
            // short, byte, but the cache call takes group and type before file, so argument order
            // differs from read order.
            int archive = buffer.readUShort(-1226813281);
            if (65535 == archive) {
                archive = -1;
            }
            int group = buffer.readUByte((byte) -18);
            int file = buffer.readUShort(-1887188162);
            int type = buffer.readUByte((byte) -81);
            Class357.cacheTable.method1366(Class128.aClass128_1600, archive, group, type, Class112.aClass112_1301.method2807(1725078812), Class110.aClass110_1290, 0.0F, 0.0F, null, 0, 256, file, 885995795);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5147 == queue.currentPacket) {
            Class181_Sub1.handleSceneUpdate(ItemType.ITEM_5312, -1412831284);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5104 == queue.currentPacket) {
            // A format string drives the rest of the payload: each 's' reads a string and any
            // other character reads an int. Fields are filled from the last character to the
            // first, so for the format "is" the string is read into fields[2] before the int into
            // fields[1], and the wire data must be in that reversed order.
            String format = buffer.readString(-217825197);
            Object[] fields = new Object[format.length() + 1];
            for (int i = format.length() - 1; i >= 0; i--) {
                if (format.charAt(i) == 's') {
                    fields[i + 1] = buffer.readString(-217825197);
                } else {
                    fields[i + 1] = new Integer(buffer.readInt(241880864));
                }
            }
            // The leading int is read after every format field, so it comes last on the wire, yet
            // it is stored in slot 0 ahead of the format fields.
            fields[0] = new Integer(buffer.readInt(656814909));
            Class72.markFlagSet((byte) 1);
            Class587_Sub17 event = new Class587_Sub17();
            event.anObjectArray8949 = fields;
            Class243.flushRequests(event, 1392495083);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5014) {
            // Starts a rebuild. Fixed values are stored in client.anInt8333 and anInt8258, the
            // first short is stored in anInt8443, and pending file checks, session state and
            // pending requests are reset before the rebuild index is read. The order matters
            // because these resets happen before the new state below is installed.
            int jagMapSize = buffer.readUShort(-1121377959);
            client.anInt8333 = -1003865233;
            client.anInt8443 = jagMapSize * -1737271443;
            client.anInt8258 = 962674068;
            Class88_Sub1.aClass217_9722.isFileReadyAlt(client.actionCode * 1065175653, 493260952);
            Class318.resetSession(1741754250);
            Class209.clearPendingRequests(-1431793302);
            client.rebuildIndex = buffer.readUShort(-1973463547) * -1530309209;
            // A length byte is followed by that many raw bytes, which are copied from the current
            // position into a new Class587_Sub4. The copy does not move the read position, so
            // anInt8802 is then advanced in step with length.
            int length = buffer.readUByte((byte) -1);
            client.aClass587_Sub4_8553 = new Class587_Sub4(length);
            client.aClass587_Sub4_8553.method14575(buffer.aByteArray8801, buffer.position * -1122588973, length, (byte) 0);
            buffer.anInt8802 += length * 416850267;
            queue.currentPacket = null;
            // Returns false after the rebuild, so no further packet is handled in this call and
            // the rest waits for a later call.
            return false;
        } else if (queue.currentPacket == TypeConstant.TYPE_5170) {
            // The payload length is passed along with the buffer so the decoder knows where this
            // packet's data ends.
            Class414.aClass66_Sub1_5904.method16629(buffer, queue.pendingOffset * 686997343, -449433489);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5021) {
            // Reads a chat entry: a flag saying whether a second name follows, the name or names,
            // a 16-bit and a 64-bit number that form a dedup key, and a byte selecting a Class332
            // entry. When the flag is 0 the second name equals the first.
            int dummy2 = buffer.readUByte((byte) -47) == 1 ? 1 : 0;
            String originalName = buffer.readString(-217825197);
            String portableName = originalName;
            if (dummy2 != 0) {
                portableName = buffer.readString(-217825197);
            }
            long dummy3 = buffer.readUShort(-1221470323);
            long dummy4 = buffer.readLong(42159372);
            Class332 resultNode = (Class332) Class587_Sub44.findByKey(Class444_Sub4.method14033(1451819659), buffer.readUByte((byte) -59), (byte) 6);
            // The key puts the short above bit 32 and adds the long, so a short of 3 and a long of
            // 10 give 3 * 2^32 + 10 = 12884901898. The long's own upper bits overlap the short's,
            // so different pairs can collide.
            long dedupKey = (dummy3 << 32) + dummy4;
            boolean alreadyPublished = false;
            int idx = 0;
            // Linear scan of the 100-slot ring of keys already shown. A repeat is dropped without
            // reading the rest of its payload, which the next packet's reset makes harmless.
            for (; idx < 100; idx++) {
                if (dedupKey == client.aLongArray8517[idx]) {
                    alreadyPublished = true;
                    break;
                }
            }
            if (!alreadyPublished) {
                // The filter applies only when the Class332 entry's aBool4969 is set. The message
                // is then hidden when (client.aBool8420 && !client.aBool8421) || client.aBool8424
                // holds, && binding first, or when Class600.method13064 accepts the second name.
                if (resultNode.aBool4969) {
                    if (client.aBool8420 && !client.aBool8421 || client.aBool8424) {
                        alreadyPublished = true;
                    } else if (Class600.method13064(portableName, -942883096)) {
                        alreadyPublished = true;
                    }
                }
            }
            if (!alreadyPublished) {
                // Only messages that are shown go into the ring. The index wraps with % 100, so
                // after slot 99 the next write goes to slot 0 and overwrites the oldest key.
                client.aLongArray8517[743821675 * client.recentMessageIndex] = dedupKey;
                client.recentMessageIndex = ((1 + client.recentMessageIndex * 743821675) % 100) * 1989006147;
                String displayName = Class351.method6327(Class92.getDisplayName(buffer, 736502137), -1231522941);
                // The chat type is 7 when the entry's aBool4968 is set and 3 otherwise. The
                // message text is read only now, after every check has passed.
                int chatType = resultNode.aBool4968 ? 7 : 3;
                // When the entry has an image id (not -1), both names get the imageTag prefix,
                // while the third argument keeps the bare first name.
                if (-1 != resultNode.anInt4964 * -875506161) {
                    Class530.addPlayerEntry(chatType, 0, Class480.imageTag(resultNode.anInt4964 * -875506161, 1354910052) + originalName, Class480.imageTag(-875506161 * resultNode.anInt4964, 1354910052) + portableName, originalName, displayName, null, -1, -1003901276);
                } else {
                    Class530.addPlayerEntry(chatType, 0, originalName, portableName, originalName, displayName, null, -1, 898056996);
                }
            }
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5179) {
            // Updates children group through file - 1 of the interface at index archive. The end
            // is exclusive, so group == file updates nothing. One long is read for each index even
            // when the child is missing or out of range, which keeps the read position right for
            // the following entries.
            int archive = buffer.readUShort(-1551443258);
            int group = buffer.readUShort(-1706507866);
            int file = buffer.readUShort(-1292677313);
            Class72.markFlagSet((byte) 1);
            if (null != Class587_Sub25_Sub7.aClass46Array11034[archive]) {
                for (int i = group; i < file; i++) {
                    // The long is cast to int, so only its low 32 bits are kept.
                    int flags = (int) buffer.readLong(1725143564);
                    if (i < Class587_Sub25_Sub7.aClass46Array11034[archive].aClass116Array411.length && null != Class587_Sub25_Sub7.aClass46Array11034[archive].aClass116Array411[i]) {
                        Class587_Sub25_Sub7.aClass46Array11034[archive].aClass116Array411[i].anInt1365 = 1008320231 * flags;
                    }
                }
            }
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5135 == queue.currentPacket) {
            // Reads a 3-byte-order int and a short, then spawns the sprite after markFlagSet.
            int tile = buffer.readInt3(784543403);
            int castId = buffer.readUShort(-1133366796);
            Class72.markFlagSet((byte) 1);
            Class189.spawnEffectSprite(tile, castId, -1849438236);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5013) {
            Class181_Sub1.handleSceneUpdate(ItemType.ITEM_5321, -1385971731);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5178 == queue.currentPacket) {
            // The same applyNodeValue call as TYPE_5138, but the value here is a signed byte where
            // TYPE_5138 sends an int.
            int archive = buffer.readUShortA(-407203243);
            byte dummy2 = buffer.readShortSigned((short) -17712);
            Class72.markFlagSet((byte) 1);
            Class431.applyNodeValue(archive, dummy2, -1628395939);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5094) {
            // An int then a little-endian short, passed on in that order after markFlagSet.
            int dummy2 = buffer.readInt(940112054);
            int dummy3 = buffer.readUShortLE(-1750061881);
            Class72.markFlagSet((byte) 1);
            Class331.setPendingValue(dummy2, dummy3, -2100570939);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5060 == queue.currentPacket) {
            // A little-endian short between the first two ints is read and discarded. The args
            // array is built as E, B, C, archive, not in read order, and packedD is both stored in
            // client.anInt8445 and passed to refreshAllWidgets.
            int archive = buffer.readInt(519905104);
            buffer.readUShortLE(1098254232);
            int packedB = buffer.readInt(383069016);
            int packedC = buffer.readInt2((byte) 80);
            int packedD = buffer.readUShortA(-407203243);
            int packedE = buffer.readInt4(223555026);
            Class72.markFlagSet((byte) 1);
            int[] args = new int[] { packedE, packedB, packedC, archive };
            client.anInt8445 = packedD * -182362989;
            ClientActions.refreshAllWidgets(packedD, args, -1181648526);
            Class120_Sub21.updateViewport(false, 1563969319);
            // Runs after the widget refresh and viewport update and uses client.pendingAction as
            // it stands at that moment. The 112 flags that follow are all set afterward.
            Class209.loadAndApplyModel(560603547 * client.pendingAction, args, (byte) 2);
            for (int i = 0; i < 112; i++) {
                client.aBoolArray8470[i] = true;
            }
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5101 == queue.currentPacket) {
            // decodeFullUpdate tells whether the decoded definitions are a full set. Only then is
            // the decoded object passed on; otherwise null is passed, but its version number is
            // still sent.
            Class473 sequenceDefs = new Class473();
            boolean fullSync = sequenceDefs.decodeFullUpdate(buffer, (byte) -86);
            client.aClass238_8323.method4788(-1159311513).method11050(client.aClass238_8323, fullSync ? sequenceDefs : null, sequenceDefs.getSequenceVersion(1296929353), -671950106);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5048) {
            // Updates one entry of the sorted list in Class525.aClass198Array6759, whose first
            // Class538.loadCount slots are used. A signed byte of -128 in the world field marks a
            // removal; any other value adds or updates the entry.
            String originalName = buffer.readString(-217825197);
            String portableName;
            int dummy2 = buffer.readUByte((byte) -66) == 1 ? 1 : 0;
            if (dummy2 != 0) {
                portableName = buffer.readString(-217825197);
            } else {
                portableName = originalName;
            }
            int timestamp = buffer.readUShort(-1529182175);
            byte worldId = buffer.readByteSigned(-348914855);
            boolean isRemoval = false;
            if (-128 == worldId) {
                isRemoval = true;
            }
            if (!isRemoval) {
                String comment = buffer.readString(-217825197);
                Class198 pair = new Class198();
                pair.aString2302 = originalName;
                pair.aString2298 = portableName;
                // The sort key is aString2297, the second name run through sanitizeText. Lookup
                // and ordering use that key, while removal matches on the raw second name and
                // timestamp.
                pair.aString2297 = Class523.sanitizeText(pair.aString2298, Class495_Sub1_Sub4_Sub1.aClass607_11277, (byte) 43);
                pair.timestamp = timestamp * -752531639;
                pair.aByte2301 = worldId;
                pair.aString2299 = comment;
                int index;
                // Walks back from the last entry. An equal key updates that entry in place and
                // returns. The first smaller key stops the walk, so index ends one below the
                // insert slot, or -1 when every key is larger.
                for (index = Class538.loadCount * -933813925 - 1; index >= 0; index--) {
                    int cmp = Class525.aClass198Array6759[index].aString2297.compareTo(pair.aString2297);
                    if (cmp == 0) {
                        Class525.aClass198Array6759[index].timestamp = timestamp * -752531639;
                        Class525.aClass198Array6759[index].aByte2301 = worldId;
                        Class525.aClass198Array6759[index].aString2299 = comment;
                        // If the updated entry is the local player's own name, its world byte is
                        // mirrored into Class272.aByte4218.
                        if (portableName.equals(Class524.aClass495_Sub1_Sub3_Sub3_Sub2_6755.aString11485)) {
                            Class272.aByte4218 = worldId;
                        }
                        client.anInt8490 = client.anInt8557 * -1598436369;
                        queue.currentPacket = null;
                        return true;
                    } else if (cmp < 0) {
                        break;
                    }
                }
                // A full array drops the new entry and returns without stamping client.anInt8490.
                if (Class538.loadCount * -933813925 >= Class525.aClass198Array6759.length) {
                    queue.currentPacket = null;
                    return true;
                }
                // Shifts entries above index one slot up, working from the end so nothing is
                // overwritten. With keys [b, d] and new key c, the walk stops at b (index 0), d
                // moves to slot 2 and c goes into slot 1.
                for (int i = Class538.loadCount * -933813925 - 1; i > index; i--) {
                    Class525.aClass198Array6759[i + 1] = Class525.aClass198Array6759[i];
                }
                // With no entries a new 100-slot array replaces the old one before the insert.
                if (Class538.loadCount * -933813925 == 0) {
                    Class525.aClass198Array6759 = new Class198[100];
                }
                Class525.aClass198Array6759[index + 1] = pair;
                Class538.loadCount -= 1133238573;
                if (portableName.equals(Class524.aClass495_Sub1_Sub3_Sub3_Sub2_6755.aString11485)) {
                    Class272.aByte4218 = worldId;
                }
            } else {
                // Removal from an empty list changes nothing and returns without stamping
                // client.anInt8490.
                if (Class538.loadCount * -933813925 == 0) {
                    queue.currentPacket = null;
                    return true;
                }
                boolean removed = false;
                int index = 0;
                // Finds the first entry whose second name and timestamp both match. The index ends
                // equal to the count when there is no match.
                while (true) {
                    if (index < Class538.loadCount * -933813925) {
                        if (Class525.aClass198Array6759[index].aString2298.equals(portableName) && Class525.aClass198Array6759[index].timestamp * 842947321 == timestamp) {
                            break;
                        }
                        index++;
                        continue;
                    }
                    break;
                }
                // Closes the gap by shifting later entries down, then clears the slot that became
                // unused after the count is adjusted.
                if (index < Class538.loadCount * -933813925) {
                    for (int i = index; i < Class538.loadCount * -933813925 - 1; i++) {
                        Class525.aClass198Array6759[i] = Class525.aClass198Array6759[i + 1];
                    }
                    Class538.loadCount -= -1133238573;
                    Class525.aClass198Array6759[Class538.loadCount * -933813925] = null;
                }
            }
            // Stamps client.anInt8490 from client.anInt8557 after any add, update or removal that
            // reaches this point.
            client.anInt8490 = client.anInt8557 * -1598436369;
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5186 == queue.currentPacket) {
            // The same setLabel call as TYPE_5097, which sends the string before the id and reads
            // the id with a different short reader.
            int dummy2 = buffer.readUShort3((byte) 1);
            String text = buffer.readString(-217825197);
            Class72.markFlagSet((byte) 1);
            Class443.setLabel(dummy2, text, (byte) 0);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5176) {
            // TYPE_5052 makes the same call with false.
            Class296.resetClientState(true, -1504250098);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5133 == queue.currentPacket) {
            // A first byte picks the slot. A second byte of 0 installs a default Class218.
            // Otherwise the read position is moved back before the Class218 constructor reads from
            // the buffer, so the constructor starts at that tested byte.
            int index = buffer.readUByte((byte) -4);
            if (buffer.readUByte((byte) -52) == 0) {
                client.aClass218Array8459[index] = new Class218();
            } else {
                buffer.anInt8802 -= 416850267;
                client.aClass218Array8459[index] = new Class218(buffer, null);
            }
            // The update time is stamped in client.anInt8306 from client.anInt8557 whichever
            // branch ran.
            client.anInt8306 = client.anInt8557 * -429205643;
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5150 == queue.currentPacket) {
            // Any entry already in the slot gets renderStepsOverlay called and is then cleared. A
            // signed id of -1 leaves the slot empty; any other id builds a new Class246 that reads
            // its own data from the buffer.
            int index = buffer.readUByte((byte) -32);
            int spotAnim = buffer.readShort(268156250);
            if (null != client.aClass246Array8280[index]) {
                client.aClass246Array8280[index].renderStepsOverlay(client.aClass238_8323.method4785((byte) -1), (byte) 0);
                client.aClass246Array8280[index] = null;
            }
            if (spotAnim != -1) {
                client.aClass246Array8280[index] = new Class246(Class433.aClass98_6020, buffer, spotAnim);
            }
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5079) {
            // A 3-byte-order int and a short, passed on after markFlagSet.
            int dummy2 = buffer.readInt3(-638435796);
            int dummy3 = buffer.readUShort3((byte) 1);
            Class72.markFlagSet((byte) 1);
            Class116.setPlayerCounter(dummy2, dummy3, -810586280);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5062) {
            // Clears anIntArray11352 and resets aClass436_11368 with -1 for every non-null player
            // slot, then does the same for the first client.npcCount entries of the npc list.
            // Those npc entries are used without a null check, so the list must be filled up to
            // that count.
            for (int i = 0; i < client.aClass495_Sub1_Sub3_Sub3_Sub2Array8414.length; i++) {
                if (client.aClass495_Sub1_Sub3_Sub3_Sub2Array8414[i] != null) {
                    client.aClass495_Sub1_Sub3_Sub3_Sub2Array8414[i].anIntArray11352 = null;
                    client.aClass495_Sub1_Sub3_Sub3_Sub2Array8414[i].aClass436_11368.method7646(-1, 1737150674);
                }
            }
            for (int i = 0; i < 1729232761 * client.npcCount; i++) {
                ((Class495_Sub1_Sub3_Sub3) client.aClass587_Sub20Array8493[i].anObject8965).anIntArray11352 = null;
                ((Class495_Sub1_Sub3_Sub3) client.aClass587_Sub20Array8493[i].anObject8965).aClass436_11368.method7646(-1, 830573206);
            }
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5057) {
            // Returns false after calling method7942 with Class5.aBool82, so no further packet is
            // read in this call.
            Class454.method7942(Class5.aBool82, 943567585);
            queue.currentPacket = null;
            return false;
        } else if (TypeConstant.TYPE_5107 == queue.currentPacket) {
            // The two shorts form one id with dummy3 in the high half: dummy3 3 and dummy2 7 give
            // (3 << 16) | 7 = 196615. Mode 7 is passed; other method14848 callers below pass 1, 2,
            // 3 or 5.
            int dummy2 = buffer.readUShort(-1923769907);
            int dummy3 = buffer.readUShort2((byte) 1);
            int dummy4 = buffer.readUShortA(-407203243);
            int dummy5 = buffer.readInt3(-1613287033);
            Class72.markFlagSet((byte) 1);
            Class587_Sub11.method14848(dummy5, 7, dummy3 << 16 | dummy2, dummy4, -1337073178);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5134 == queue.currentPacket) {
            // Read order is byte, int, short, but the call takes the int first and the byte
            // second.
            int dummy2 = buffer.readUByte3(80803716);
            int dummy3 = buffer.readInt2((byte) 85);
            int dummy4 = buffer.readUShortSigned(-398189042);
            Class72.markFlagSet((byte) 1);
            Class113.method2934(dummy3, dummy2, dummy4, -1131694454);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5084 == queue.currentPacket) {
            // dummy5 holds a packed tile. Everything above bit 28 is the level (not masked to two
            // bits), bits 14–27 are X and bits 0–13 are Y, and X and Y are shifted left by 9 into
            // fine units, so tile 10 becomes 5120. dummy4 and dummy3 are scaled the same way.
            int dummy2 = buffer.readByte((byte) -20);
            int dummy3 = buffer.readByte((byte) 77);
            int dummy4 = buffer.readUByte((byte) -24);
            int dummy5 = buffer.readInt2((byte) 62);
            int dummy6 = buffer.readInt(902029195);
            Class357.cacheTable.method1418(dummy6, dummy2, true, dummy5 >> 28, (dummy5 >> 14 & 16383) << 9, (dummy5 & 16383) << 9, dummy4 << 9, dummy3 << 9, 952724622);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5075) {
            Class181_Sub1.handleSceneUpdate(ItemType.ITEM_5313, -354861604);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5087) {
            // Targets the local player: its index is passed in place of a value from the packet,
            // with mode 5.
            int dummy2 = buffer.readInt3(421127371);
            Class72.markFlagSet((byte) 1);
            Class587_Sub11.method14848(dummy2, 5, 377978797 * client.localPlayerIndex, 0, -1645479001);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5045) {
            // Works like TYPE_5077: client.anInt8491 is stamped first, then the flag byte chooses
            // which of two TypedValueTable fields the Class312 decoded from the buffer completes.
            // Either table may be null if TYPE_5091 cleared it.
            client.anInt8491 = client.anInt8557 * -774618541;
            int dummy2 = buffer.readUByte((byte) -109) == 1 ? 1 : 0;
            Class312 nodeA = new Class312(buffer);
            TypedValueTable tableA;
            if (0 != dummy2) {
                tableA = Class196.aClass387_2285;
            } else {
                tableA = Class431_Sub31.aClass387_8789;
            }
            nodeA.completeFrameWithIndex(tableA, -339744706);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5040) {
            // Passes the value from getPaddingSize to resetClientState; TYPE_5019 passes 6 or 2
            // instead.
            Class72.markFlagSet((byte) 1);
            Class444.resetClientState(Class69_Sub3.getPaddingSize(494061562), 1946837162);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5173) {
            // Stores a new HostNameResolver in a static field and runs it on its own thread at
            // priority 1, the lowest Thread priority, so it does not compete with the client
            // thread. The handler returns at once without waiting for it.
            int dummy2 = buffer.readInt(124889339);
            Class525.aClass1_6758 = new HostNameResolver(dummy2);
            Thread thread = new Thread(Class525.aClass1_6758);
            thread.setPriority(1);
            thread.start();
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5066 == queue.currentPacket) {
            int dummy2 = buffer.readUShort(-1951625118);
            Class357.cacheTable.method1350(dummy2, 2046138964);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5167) {
            // For each child index from dummy4 to dummy5 inclusive (65535 becomes -1 at either
            // end), stores a node keyed by child + (parent << 32). dummy3 is the node's second
            // field. The first field is carried over from an existing node, taken from the
            // widget's default for child -1, and 0 otherwise.
            int dummy2 = buffer.readInt3(-1554773028);
            int dummy3 = buffer.readUShort3((byte) 1);
            int dummy4 = buffer.readUShort2((byte) 1);
            if (dummy4 == 65535) {
                dummy4 = -1;
            }
            int dummy5 = buffer.readUShort(-1957808861);
            if (dummy5 == 65535) {
                dummy5 = -1;
            }
            Class72.markFlagSet((byte) 1);
            for (int i = dummy4; i <= dummy5; i++) {
                // Child -1 gives the key (parent << 32) - 1, which is distinct from any real
                // child's key under the same parent.
                long key = i + ((long) dummy2 << 32);
                Class587_Sub23 node2 = (Class587_Sub23) client.aClass400_8498.method7071(key);
                Class587_Sub23 node;
                if (null == node2) {
                    if (-1 == i) {
                        node = new Class587_Sub23(Class69.getWidgetByPacked(dummy2, -1282383394).aClass587_Sub23_1400.flagBits * 808248393, dummy3);
                    } else {
                        node = new Class587_Sub23(0, dummy3);
                    }
                } else {
                    // The old node is unlinked after its value is copied and before the new node
                    // is stored under the same key, so the map never holds both.
                    node = new Class587_Sub23(808248393 * node2.flagBits, dummy3);
                    node2.method12756((byte) 78);
                }
                client.aClass400_8498.method7075(node, key);
            }
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5145 == queue.currentPacket) {
            // Read order is shortA, short, int, byte, but setPlacement takes them as int, byte,
            // short, shortA.
            int dummy2 = buffer.readUShortA(-407203243);
            int dummy3 = buffer.readUShort(-1755324854);
            int dummy4 = buffer.readInt(1796853962);
            int dummy5 = buffer.readUByte2((byte) 41);
            Class72.markFlagSet((byte) 1);
            Class256.setPlacement(dummy4, dummy5, dummy3, dummy2, -1695635239);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5152) {
            // TYPE_5109 makes the same storeSaved call with an int value and different readers.
            // TYPE_5110 and TYPE_5056 go to applySaved through a different lookup.
            int dummy2 = buffer.readUShortA(-407203243);
            int dummy3 = buffer.readUByte2((byte) 24);
            Class57.aClass14_611.aClass518_116.storeSaved(Class537.aClass192_Sub2_6949.method16743(dummy2, 201865707), dummy3, 2010790646);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5119 == queue.currentPacket) {
            int dummy2 = buffer.readInt(377963423);
            int dummy3 = buffer.readInt(1830773849);
            int dummy4 = buffer.readUShort3((byte) 1);
            Class72.markFlagSet((byte) 1);
            // An int, an int and a short feed method14848 with mode 3, the second int being the
            // target.
            Class587_Sub11.method14848(dummy3, 3, dummy4, dummy2, -1269274497);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5093 == queue.currentPacket) {
            // Resets every saved entry in the same store that storeSaved writes to, then adjusts
            // client.anInt8477.
            Class57.aClass14_611.aClass518_116.resetAllWithArg(375812915);
            client.anInt8477 += 1124273632;
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5171 == queue.currentPacket) {
            // An event is queued only when the value changes; a repeat of the current value does
            // nothing. TYPE_5163 follows the same pattern for Class608.cachedCount.
            int dummy2 = buffer.readInt4(223555026);
            if (827961375 * Class363.counter != dummy2) {
                Class363.counter = dummy2 * 1760152543;
                Class285.queueSizeEvent(Class598.aClass598_7703, -1, -1, 1962947660);
            }
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5046 == queue.currentPacket) {
            // Eight fields in mixed byte orders. Three go into a Class587_Sub1_Sub3, and four form
            // the int array in the order dummy8, dummy6, dummy5, dummy2, which is not the read
            // order. dummy9 is the key replaceEntry uses.
            int dummy2 = buffer.readInt4(223555026);
            int dummy3 = buffer.readUShort3((byte) 1);
            int dummy4 = buffer.readUShort(-937276649);
            int dummy5 = buffer.readInt3(-1016788485);
            int dummy6 = buffer.readInt2((byte) 76);
            int dummy7 = buffer.readUByte((byte) -12);
            int dummy8 = buffer.readInt2((byte) 68);
            int dummy9 = buffer.readInt(644565900);
            Class72.markFlagSet((byte) 1);
            Class96.replaceEntry(dummy9, new Class587_Sub1_Sub3(dummy3, dummy7, dummy4), new int[] { dummy8, dummy6, dummy5, dummy2 }, false, (byte) -95);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5127) {
            // A private-message variant of the TYPE_5021 entry. The message text comes before the
            // dedup numbers and is read even when the entry is later dropped, the chat type is
            // fixed at 9, and the text is passed in place of null.
            int dummy2 = buffer.readUByte((byte) -81) == 1 ? 1 : 0;
            String originalName = buffer.readString(-217825197);
            String portableName = originalName;
            if (0 != dummy2) {
                portableName = buffer.readString(-217825197);
            }
            String message = buffer.readString(-217825197);
            long dummy4 = buffer.readUShort(-1545992530);
            long dummy5 = buffer.readLong(150594314);
            Class332 resultNode = (Class332) Class587_Sub44.findByKey(Class444_Sub4.method14033(1451819659), buffer.readUByte((byte) -91), (byte) 41);
            // The key is built as in TYPE_5021 and checked against the same 100-slot ring, so a
            // repeat of any chat kind with the same numbers is suppressed.
            long key = (dummy4 << 32) + dummy5;
            boolean alreadyPublished = false;
            int idx = 0;
            for (; idx < 100; idx++) {
                if (key == client.aLongArray8517[idx]) {
                    alreadyPublished = true;
                    break;
                }
            }
            if (!alreadyPublished) {
                if (resultNode.aBool4969) {
                    if (client.aBool8420 && !client.aBool8421 || client.aBool8424) {
                        alreadyPublished = true;
                    } else if (Class600.method13064(portableName, -942883096)) {
                        alreadyPublished = true;
                    }
                }
            }
            if (!alreadyPublished) {
                client.aLongArray8517[client.recentMessageIndex * 743821675] = key;
                client.recentMessageIndex = 1989006147 * ((1 + client.recentMessageIndex * 743821675) % 100);
                String displayName = Class351.method6327(Class92.getDisplayName(buffer, 437603190), -1231522941);
                if (resultNode.anInt4964 * -875506161 != -1) {
                    Class530.addPlayerEntry(9, 0, Class480.imageTag(resultNode.anInt4964 * -875506161, 1354910052) + originalName, Class480.imageTag(-875506161 * resultNode.anInt4964, 1354910052) + portableName, originalName, displayName, message, -1, -1845286822);
                } else {
                    Class530.addPlayerEntry(9, 0, originalName, portableName, originalName, displayName, message, -1, -699213619);
                }
            }
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5174 == queue.currentPacket) {
            // Sets the address and port of Class402.aClass626_5767, updates anchor positions, then
            // hands the address and the port from getPortForIndex to Class450.aClass298_6197.
            // TYPE_5125 sets another instance without the last two calls.
            String serverAddr = buffer.readString(-217825197);
            int serverPort = buffer.readUShort(-875760041);
            Class402.aClass626_5767.aString8069 = serverAddr;
            Class402.aClass626_5767.worldId = 1896193219 * serverPort;
            Class63.updateAnchorPositions((byte) 64);
            Class450.aClass298_6197.method5838(Class402.aClass626_5767.aString8069, Class402.aClass626_5767.getPortForIndex(1188898593), (byte) -100);
            Class341.aClass276_5011.method5407(-1538020369);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5114) {
            // Two unsigned bytes with different readers are stored as client.anInt8514 and
            // client.markerValue.
            client.anInt8514 = buffer.readUByte((byte) -16) * 1433085459;
            client.markerValue = buffer.readUByte2((byte) 80) * 554288259;
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5113 == queue.currentPacket) {
            // The whole payload is one string, passed to handleConsoleCommand with both flags
            // false.
            CameraBase.handleConsoleCommand(buffer.readString(-217825197), false, false, 353598719);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5161) {
            // Slots run 1 to 8 on the wire and 0 to 7 in the arrays. Any other slot number is read
            // and then ignored. The text "null", in any letter case, stores null.
            int dummy2 = buffer.readUShortA(-407203243);
            if (65535 == dummy2) {
                dummy2 = -1;
            }
            int dummy3 = buffer.readByte((byte) -41);
            String dummy4 = buffer.readString(-217825197);
            int dummy5 = buffer.readByte((byte) -53);
            if (dummy3 >= 1 && dummy3 <= 8) {
                if (dummy4.equalsIgnoreCase("null")) {
                    dummy4 = null;
                }
                client.aStringArray8428[dummy3 - 1] = dummy4;
                client.anIntArray8427[dummy3 - 1] = dummy2;
                // The third array gets true only when the last byte is 0.
                client.aBoolArray8244[dummy3 - 1] = 0 == dummy5;
            }
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5068) {
            // 65535 becomes -1 before the cache call, which takes 255 as its second argument.
            int dummy2 = buffer.readUShortA(-407203243);
            if (dummy2 == 65535) {
                dummy2 = -1;
            }
            Class357.cacheTable.method1367(dummy2, 255, 849868509);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5058 == queue.currentPacket) {
            // Updates a tile entity, an npc or a player, depending on which of the top bits of
            // dummy6 is set. Bit 30 is tested first and bit 29 only when it is clear, because
            // dummy6 >> 29 would also be nonzero when bit 30 is set. An id of 65535 means none and
            // becomes -1.
            int dummy2 = buffer.readUByte((byte) -47);
            int dummy3 = buffer.readUByte2((byte) 88);
            int dummy4 = buffer.readUShort3((byte) 1);
            int dummy5 = buffer.readUShortA(-407203243);
            int dummy6 = buffer.readInt3(-944706497);
            int dummy7 = buffer.readUShort(-1320792604);
            if (65535 == dummy7) {
                dummy7 = -1;
            }
            // The flag byte packs three values: bits 0–2 into dummy8, bits 3–6 into dummy9 (15
            // meaning -1) and bit 7 into the boolean dummy10. For example 0b10011010 gives 2, 3
            // and true.
            int dummy8 = dummy3 & 7;
            int dummy9 = dummy3 >> 3 & 15;
            if (15 == dummy9) {
                dummy9 = -1;
            }
            boolean dummy10 = 1 == (dummy3 >> 7 & 1);
            if (0 != dummy6 >> 30) {
                // dummy6 then uses the pack layout: plane in bits 28–29, X in bits 14–27 and Y in
                // bits 0–13. X and Y become scene-local by subtracting the scene base position,
                // and anything outside 0 to the scene width or height minus 1 is ignored.
                WorldPosition pos = client.aClass238_8323.method4804((byte) -37);
                int dummy11 = dummy6 >> 28 & 3;
                int dummy12 = (dummy6 >> 14 & 16383) - 1288271395 * pos.tileX;
                int dummy13 = (dummy6 & 16383) - -1358567155 * pos.tileY;
                if (!(dummy12 < 0 || dummy13 < 0)) {
                    if (dummy12 < client.aClass238_8323.method4778((byte) -71)) {
                        if (dummy13 < client.aClass238_8323.method4779(1413970237)) {
                            // With id -1 the entry stored under (x << 16) | y is released and
                            // unlinked. A missing entry is not an error.
                            if (-1 == dummy7) {
                                Class587_Sub42_Sub14 entry = (Class587_Sub42_Sub14) client.aClass400_8525.method7071(dummy12 << 16 | dummy13);
                                if (null != entry) {
                                    entry.aClass495_Sub1_Sub3_Sub5_10956.releaseOverlay(-686134425);
                                    entry.method12756((byte) -35);
                                }
                            } else {
                                // Scene tiles become fine coordinates at the tile centre: tile 10
                                // gives 10 * 512 + 256 = 5376.
                                int dummy14 = dummy12 * 512 + 256;
                                int dummy15 = dummy13 * 512 + 256;
                                int dummy16 = dummy11;
                                // The second level value is bumped by one below level 3 when
                                // method5777 returns true for the tile. The original level is
                                // still passed beside it.
                                if (dummy16 < 3) {
                                    if (client.aClass238_8323.method4805(1067191463).method5777(dummy12, dummy13, (byte) -29)) {
                                        dummy16++;
                                    }
                                }
                                // The height argument is the value from getCollisionFlags at the
                                // tile centre minus dummy4. The new entity is stored under the
                                // same (x << 16) | y key that the removal path looks up.
                                Class495_Sub1_Sub3_Sub5 dummy17 = new Class495_Sub1_Sub3_Sub5(client.aClass238_8323.method4785((byte) -1), dummy7, dummy5, dummy11, dummy16, dummy14, Class260.getCollisionFlags(dummy14, dummy15, dummy11, -1937789180) - dummy4, dummy15, dummy12, dummy12, dummy13, dummy13, dummy8, dummy10, 0);
                                client.aClass400_8525.method7075(new Class587_Sub42_Sub14(dummy17), dummy12 << 16 | dummy13);
                            }
                        }
                    }
                }
            } else if (dummy6 >> 29 != 0) {
                // Bit 29 selects an npc, looked up by the low 16 bits of dummy6. A missing npc
                // means the update is skipped.
                Class587_Sub20 ent = (Class587_Sub20) client.aClass400_8307.method7071(dummy6 & 65535);
                if (null != ent) {
                    Class495_Sub1_Sub3_Sub3_Sub1 npc = (Class495_Sub1_Sub3_Sub3_Sub1) ent.anObject8965;
                    Class240 layer = npc.aClass240Array11369[dummy2];
                    if (65535 == dummy7) {
                        dummy7 = -1;
                    }
                    // A new id replaces the layer's current one unless both are real ids. Then,
                    // when the ids match and the type has aBool6151 and a linked config, an
                    // anInt7050 of 0 or 2 keeps the old state and 1 allows it; when they differ
                    // and both have a config, a lower anInt7044 in the new one keeps the old.
                    boolean apply = true;
                    int currentObjId = layer.anInt2763 * -1859478401;
                    if (-1 != dummy7 && currentObjId != -1) {
                        if (currentObjId == dummy7) {
                            Class447 types = Class536.aClass439_6944.method7741(dummy7, (short) 128);
                            if (types.aBool6151 && -1 != types.anInt6139 * -353193079) {
                                Class545 config = Class490.aClass541_6467.loadConfig(types.anInt6139 * -353193079, 856977121);
                                int stackable = config.anInt7050 * -1369817025;
                                if (stackable == 0 || stackable == 2) {
                                    apply = false;
                                } else if (stackable == 1) {
                                    apply = true;
                                }
                            }
                        } else {
                            Class447 newtypes = Class536.aClass439_6944.method7741(dummy7, (short) 128);
                            Class447 oldtypes = Class536.aClass439_6944.method7741(currentObjId, (short) 128);
                            if (-1 != -353193079 * newtypes.anInt6139 && -1 != oldtypes.anInt6139 * -353193079) {
                                Class545 newcfg = Class490.aClass541_6467.loadConfig(-353193079 * newtypes.anInt6139, 856977121);
                                Class545 oldcfg2 = Class490.aClass541_6467.loadConfig(-353193079 * oldtypes.anInt6139, 856977121);
                                if (newcfg.anInt7044 * 1192650155 < 1192650155 * oldcfg2.anInt7044) {
                                    apply = false;
                                }
                            }
                        }
                    }
                    // When applied, the id, dummy4 and dummy9 go into the layer. The mode index is
                    // 2 by default, 0 when the type has aBool6151, and 1 whenever bit 7 of the
                    // flag byte was set, which overrides the other two.
                    if (apply) {
                        layer.anInt2763 = 1476993919 * dummy7;
                        layer.anInt2764 = dummy4 * 1497113097;
                        layer.anInt2762 = -39514329 * dummy9;
                        if (-1 != dummy7) {
                            Class447 types = Class536.aClass439_6944.method7741(dummy7, (short) 128);
                            int idx = 2;
                            if (types.aBool6151) {
                                idx = 0;
                            }
                            if (dummy10) {
                                idx = 1;
                            }
                            layer.aClass436_2766.method7650(types.anInt6139 * -353193079, dummy5, idx, false, (byte) 107);
                        } else {
                            layer.aClass436_2766.method7646(-1, -220554933);
                        }
                    }
                }
            } else if (dummy6 >> 28 != 0) {
                // Bit 28 selects a player by the low 16 bits. The local player's own index uses
                // the local player object instead of the array slot.
                int dummy11 = dummy6 & 65535;
                Class495_Sub1_Sub3_Sub3_Sub2 ent;
                if (377978797 * client.localPlayerIndex == dummy11) {
                    ent = Class524.aClass495_Sub1_Sub3_Sub3_Sub2_6755;
                } else {
                    ent = client.aClass495_Sub1_Sub3_Sub3_Sub2Array8414[dummy11];
                }
                if (ent != null) {
                    Class240 layer = ent.aClass240Array11369[dummy2];
                    if (dummy7 == 65535) {
                        dummy7 = -1;
                    }
                    // The same rule as the npc branch decides whether the new id replaces the
                    // current one.
                    boolean apply = true;
                    int currentObjId = layer.anInt2763 * -1859478401;
                    if (dummy7 != -1 && -1 != currentObjId) {
                        if (currentObjId == dummy7) {
                            Class447 cfg = Class536.aClass439_6944.method7741(dummy7, (short) 128);
                            if (cfg.aBool6151 && cfg.anInt6139 * -353193079 != -1) {
                                Class545 config = Class490.aClass541_6467.loadConfig(-353193079 * cfg.anInt6139, 856977121);
                                int stackable = config.anInt7050 * -1369817025;
                                if (stackable == 0 || stackable == 2) {
                                    apply = false;
                                } else if (stackable == 1) {
                                    apply = true;
                                }
                            }
                        } else {
                            Class447 newtypes = Class536.aClass439_6944.method7741(dummy7, (short) 128);
                            Class447 oldtypes = Class536.aClass439_6944.method7741(currentObjId, (short) 128);
                            if (-353193079 * newtypes.anInt6139 != -1 && -1 != -353193079 * oldtypes.anInt6139) {
                                Class545 newcfg = Class490.aClass541_6467.loadConfig(-353193079 * newtypes.anInt6139, 856977121);
                                Class545 oldcfg2 = Class490.aClass541_6467.loadConfig(-353193079 * oldtypes.anInt6139, 856977121);
                                if (1192650155 * newcfg.anInt7044 < 1192650155 * oldcfg2.anInt7044) {
                                    apply = false;
                                }
                            }
                        }
                    }
                    if (apply) {
                        layer.anInt2763 = 1476993919 * dummy7;
                        layer.anInt2764 = dummy4 * 1497113097;
                        layer.anInt2762 = -39514329 * dummy9;
                        // Unlike the npc branch, the player branch also stores dummy8, the low
                        // three bits of the flag byte, in the layer.
                        layer.anInt2765 = dummy8 * 545023843;
                        if (dummy7 != -1) {
                            Class447 types = Class536.aClass439_6944.method7741(dummy7, (short) 128);
                            int idx = 2;
                            if (types.aBool6151) {
                                idx = 0;
                            }
                            if (dummy10) {
                                idx = 1;
                            }
                            layer.aClass436_2766.method7650(types.anInt6139 * -353193079, dummy5, idx, false, (byte) 5);
                        } else {
                            layer.aClass436_2766.method7646(-1, 2022092617);
                        }
                    }
                }
            }
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5172 == queue.currentPacket) {
            Class181_Sub1.handleSceneUpdate(ItemType.ITEM_5316, -1027613590);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5103 == queue.currentPacket) {
            // One byte packs the slot in its top three bits (0–7) and a kind in its low five. Kind
            // 0 clears the slot: 0b01100000 clears slot 3.
            int dummy2 = buffer.readUByte((byte) -128);
            int dummy3 = dummy2 >> 5;
            int dummy4 = dummy2 & 31;
            if (0 == dummy4) {
                client.aClass182Array8454[dummy3] = null;
                queue.currentPacket = null;
                return true;
            }
            ModelCache entry = new ModelCache();
            entry.cacheMisses = -1133160613 * dummy4;
            entry.offsetY = buffer.readUByte((byte) -69) * -1595051805;
            // A byte out of range for the Class587_Sub38_Sub3.aClass168Array11044 table drops the
            // packet without touching the slot, leaving the rest of the payload unread.
            if (entry.offsetY * 187651275 < 0 || 187651275 * entry.offsetY >= Class587_Sub38_Sub3.aClass168Array11044.length) {
                queue.currentPacket = null;
                return true;
            }
            // When originY reads 1 or 10, two shorts are stored and the read position is advanced
            // past data this branch does not use.
            if (1 == 757792979 * entry.originY || entry.originY * 757792979 == 10) {
                entry.width = buffer.readUShort(-889837702) * -826185913;
                entry.scaleFactor = buffer.readUShort(-2095247414) * 693009021;
                buffer.anInt8802 += 1667401068;
            } else if (entry.originY * 757792979 >= 2 && 757792979 * entry.originY <= 6) {
                if (entry.originY * 757792979 == 2) {
                    entry.cacheHits = 1887051520;
                    entry.cacheLimit = 575661312;
                }
                if (757792979 * entry.originY == 3) {
                    entry.cacheHits = 0;
                    entry.cacheLimit = 575661312;
                }
                if (entry.originY * 757792979 == 4) {
                    entry.cacheHits = -520864256;
                    entry.cacheLimit = 575661312;
                }
                if (5 == 757792979 * entry.originY) {
                    entry.cacheHits = 1887051520;
                    entry.cacheLimit = 0;
                }
                if (6 == 757792979 * entry.originY) {
                    entry.cacheHits = 1887051520;
                    entry.cacheLimit = 1151322624;
                }
                entry.cacheMisses = 2028646070;
                entry.pendingSlotA = buffer.readUByte((byte) -92) * -82175991;
                WorldPosition pos = client.aClass238_8323.method4804((byte) -49);
                entry.cacheHits += (buffer.readUShort(-1447893355) - 1288271395 * pos.tileX << 9) * 1802533407;
                entry.cacheLimit += (buffer.readUShort(-1335417863) - -1358567155 * pos.tileY << 9) * -316518427;
                entry.pendingSlotC = buffer.readUByte((byte) -74) * -1743913863 * 4;
                entry.cacheGeneration = buffer.readUShort(-1539413259) * 803133195;
            }
            // This int is read for every kind that reaches here, after any branch-specific fields,
            // and only then is the entry stored in its slot.
            entry.hashSeed = buffer.readInt(1721199660) * -195093317;
            client.aClass182Array8454[dummy3] = entry;
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5037) {
            // Entries continue until the read position reaches the payload length, so no count is
            // sent. Each entry has a smart index and a short; a short of 0 means no value follows
            // and the value stays 0, while a value byte of 255 is followed by a full int.
            int dummy2 = buffer.readUShort(-916554669);
            boolean dummy3 = 1 == (buffer.readUByte((byte) -102) & 1);
            while (buffer.position * -1122588973 < 686997343 * queue.pendingOffset) {
                int dummy4 = buffer.readSmart(437033773);
                int dummy5 = buffer.readUShort(-1574828217);
                int dummy6 = 0;
                if (dummy5 != 0) {
                    dummy6 = buffer.readUByte((byte) -65);
                    if (255 == dummy6) {
                        dummy6 = buffer.readInt(893317612);
                    }
                }
                // The short is passed minus one, so 0 reaches setIndexedValue as -1.
                AnimationFrameData.setIndexedValue(dummy2, dummy4, dummy5 - 1, dummy6, dummy3, -1675285085);
            }
            // Records dummy2 in a 32-slot ring. The counter is adjusted first and (value - 1) & 31
            // picks the slot, so a value of 33 lands in slot 0 and older entries are overwritten.
            client.anIntArray8379[(client.anInt8437 -= 960366007) * 1763645433 - 1 & 31] = dummy2;
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5109 == queue.currentPacket) {
            int dummy2 = buffer.readUShort2((byte) 1);
            int dummy3 = buffer.readInt3(917347203);
            Class57.aClass14_611.aClass518_116.storeSaved(Class537.aClass192_Sub2_6949.method16743(dummy2, 201865707), dummy3, 1911841784);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5116 == queue.currentPacket) {
            // Drops the current display object. TYPE_5034 always creates a new one and TYPE_5078
            // creates one only when missing.
            Class64.aClass163_810 = null;
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5059 == queue.currentPacket) {
            // The byte selects a type through findTypeById, and the result is stored even if null.
            Class487.aClass427_6422 = Class541.findTypeById(buffer.readUByte((byte) -50), (byte) 28);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5015 == queue.currentPacket) {
            Class181_Sub1.handleSceneUpdate(ItemType.ITEM_5309, -1288901075);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5019) {
            // A flag byte of exactly 1 resets with 6, anything else with 2.
            if ((buffer.readUByte((byte) -63) == 1 ? 1 : 0) != 0) {
                Class444.resetClientState(6, 2134445065);
            } else {
                Class444.resetClientState(2, 1953902436);
            }
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5140) {
            // A signed shortA goes to Class185.loaderCount and a byte equal to 1 sets
            // client.aBool8420, which the chat filters in this method read.
            Class185.loaderCount = buffer.readSignedShortA(1515754638) * 473283327;
            client.aBool8420 = buffer.readUByte((byte) -62) == 1;
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5177) {
            // The reader receives the payload length so it can stop at the end of this packet.
            Class462.readReflectionTable(buffer, 686997343 * queue.pendingOffset, -642752304);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5072) {
            Class181_Sub1.handleSceneUpdate(ItemType.ITEM_5322, 1124659964);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5085 == queue.currentPacket) {
            // The payload is one string passed to storeSettingsCookie.
            Class354_Sub1.storeSettingsCookie(buffer.readString(-217825197), 1934615511);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5124 == queue.currentPacket) {
            // Stores the signed short and stamps client.anInt8494 from client.anInt8557. TYPE_5129
            // and TYPE_5155 stamp the same field.
            client.weight = buffer.readUShortSigned(-398189042) * 538918439;
            client.anInt8494 = -18613617 * client.anInt8557;
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5090) {
            // dummy3 of 65535 becomes -1 and is still passed to method13247; the record returned
            // supplies the six values sent on to queueUpdatePacket and setupEffect.
            int dummy2 = buffer.readInt3(-1188037753);
            int dummy3 = buffer.readUShort(-1941525327);
            if (dummy3 == 65535) {
                dummy3 = -1;
            }
            int dummy4 = buffer.readInt(203375552);
            Class72.markFlagSet((byte) 1);
            Class373_Sub1.setPlacementSize(dummy2, dummy3, dummy4, (byte) 0);
            Class633 value = Class217.aClass620_2547.method13247(dummy3, (byte) -20);
            Class608.queueUpdatePacket(dummy2, value.anInt8134 * -273405983, 1791041751 * value.anInt8179, 327574009 * value.anInt8133, (byte) -56);
            Class495_Sub1_Sub3_Sub1.setupEffect(dummy2, -1139753541 * value.anInt8137, 110566843 * value.anInt8138, -1987571905 * value.anInt8182, 2062492352);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5086 == queue.currentPacket) {
            // A short and a byte; requestFile is called with true after markFlagSet.
            int dummy2 = buffer.readUShort3((byte) 1);
            int dummy3 = buffer.readUByte((byte) -31);
            Class72.markFlagSet((byte) 1);
            Class348.requestFile(dummy2, dummy3, true, 1290232180);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5120) {
            // The whole payload becomes a string as in TYPE_5158. It is passed to invokeApplet
            // only when client.aBool8245 is set, and any Throwable from that call is caught and
            // discarded, so a failure there does not end packet processing.
            byte[] bytes = new byte[686997343 * queue.pendingOffset];
            buffer.readCipheredBytesFlagged(bytes, 0, 686997343 * queue.pendingOffset, (byte) -23);
            String dummy2 = Class79.decodeCp1252(bytes, 0, queue.pendingOffset * 686997343, 549582198);
            if (client.aBool8245) {
                try {
                    Class344.aClass344_5209.invokeApplet(new Object[] { dummy2 }, 302028878);
                } catch (Throwable dummy3) {
                }
            }
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5169) {
            // The second int read is passed first.
            int dummy2 = buffer.readInt4(223555026);
            int dummy3 = buffer.readInt4(223555026);
            Class72.markFlagSet((byte) 1);
            Exception_Sub1.queueRequest(dummy3, dummy2, (byte) -65);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5136) {
            Class181_Sub1.handleSceneUpdate(ItemType.ITEM_5317, 646213674);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5153 == queue.currentPacket) {
            // dummy5 is split into its top six bits (dummy5 >> 2) and its low two bits, so 43
            // gives 10 and 3. The position int is unpacked by the WorldPosition int constructor,
            // whose layout holds plane, X and Y.
            int dummy2 = buffer.readUShortLE(-1749614124);
            int dummy3 = buffer.readInt2((byte) 124);
            int dummy4 = buffer.readInt2((byte) 108);
            int dummy5 = buffer.readUByte((byte) -21);
            int dummy6 = dummy5 >> 2;
            int dummy7 = dummy5 & 3;
            int dummy8 = buffer.readUShort3((byte) 1);
            int dummy9 = buffer.readInt4(223555026);
            int dummy10 = buffer.readInt4(223555026);
            WorldPosition pos = new WorldPosition(buffer.readInt4(223555026));
            int dummy12 = buffer.readInt4(223555026);
            int dummy13 = buffer.readInt4(223555026);
            Class72.markFlagSet((byte) 1);
            // dummy13 is the key. The four-int array is ordered dummy12, dummy9, dummy10, dummy4,
            // not in read order.
            Class96.replaceEntry(dummy13, new Class587_Sub1_Sub2(dummy8, dummy2, new Class438(pos, dummy6, dummy7, dummy3)), new int[] { dummy12, dummy9, dummy10, dummy4 }, false, (byte) -34);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5102 == queue.currentPacket) {
            Class181_Sub1.handleSceneUpdate(ItemType.ITEM_5315, -857271512);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5067) {
            // Only a byte of exactly 1 sets the flag.
            client.aBool8423 = buffer.readUByte((byte) -68) == 1;
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5027) {
            // Like TYPE_5167, but dummy2 is the new node's first field and the second field is
            // carried over: from an existing node, from the widget's default for child -1, and -1
            // otherwise. Here the parent id comes last on the wire.
            int dummy2 = buffer.readInt(1335450739);
            int dummy3 = buffer.readUShort2((byte) 1);
            if (65535 == dummy3) {
                dummy3 = -1;
            }
            int dummy4 = buffer.readUShort(-2068820206);
            if (dummy4 == 65535) {
                dummy4 = -1;
            }
            int dummy5 = buffer.readInt(1046138560);
            Class72.markFlagSet((byte) 1);
            for (int i = dummy3; i <= dummy4; i++) {
                long key = i + ((long) dummy5 << 32);
                Class587_Sub23 node2 = (Class587_Sub23) client.aClass400_8498.method7071(key);
                Class587_Sub23 node;
                if (node2 == null) {
                    if (i == -1) {
                        node = new Class587_Sub23(dummy2, Class69.getWidgetByPacked(dummy5, -858520273).aClass587_Sub23_1400.sortKey * 369002211);
                    } else {
                        node = new Class587_Sub23(dummy2, -1);
                    }
                } else {
                    node = new Class587_Sub23(dummy2, 369002211 * node2.sortKey);
                    node2.method12756((byte) -10);
                }
                client.aClass400_8498.method7075(node, key);
            }
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5144 == queue.currentPacket) {
            // Sets client.anInt8544 to a fixed value and stamps client.anInt8308. TYPE_5012 sets
            // anInt8544 to a different fixed value.
            client.anInt8544 = -952138157;
            client.anInt8308 = -1368091597 * client.anInt8557;
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5181 == queue.currentPacket) {
            // Replaces the whole list used by TYPE_5048. An empty payload clears both strings, the
            // count and the array. client.anInt8490 is stamped first, whatever follows.
            client.anInt8490 = -1598436369 * client.anInt8557;
            if (686997343 * queue.pendingOffset == 0) {
                client.aString8466 = null;
                client.aString8520 = null;
                Class538.loadCount = 0;
                Class525.aClass198Array6759 = null;
                queue.currentPacket = null;
                return true;
            }
            client.aString8520 = buffer.readString(-217825197);
            boolean dummy2 = buffer.readUByte((byte) -42) == 1;
            if (dummy2) {
                buffer.readString(-217825197);
            }
            client.aString8466 = buffer.readString(-217825197);
            Class247.aByte2806 = buffer.readByteSigned(1277321606);
            // A count of 255 returns after the strings and Class247.aByte2806 are updated but
            // before the entries are replaced. The array has 100 slots, so any other count must
            // not exceed 100.
            int count = buffer.readUByte((byte) -90);
            if (count == 255) {
                queue.currentPacket = null;
                return true;
            }
            Class538.loadCount = count * -1133238573;
            Class198[] friends = new Class198[100];
            for (int i = 0; i < Class538.loadCount * -933813925; i++) {
                friends[i] = new Class198();
                friends[i].aString2302 = buffer.readString(-217825197);
                if ((buffer.readUByte((byte) -35) == 1 ? 1 : 0) != 0) {
                    friends[i].aString2298 = buffer.readString(-217825197);
                } else {
                    friends[i].aString2298 = friends[i].aString2302;
                }
                friends[i].aString2297 = Class523.sanitizeText(friends[i].aString2298, Class495_Sub1_Sub4_Sub1.aClass607_11277, (byte) 10);
                friends[i].timestamp = buffer.readUShort(-874415123) * -752531639;
                friends[i].aByte2301 = buffer.readByteSigned(-1256326799);
                friends[i].aString2299 = buffer.readString(-217825197);
                // An entry whose second name equals the local player's name copies its world byte
                // into Class272.aByte4218, as TYPE_5048 does.
                if (friends[i].aString2298.equals(Class524.aClass495_Sub1_Sub3_Sub3_Sub2_6755.aString11485)) {
                    Class272.aByte4218 = friends[i].aByte2301;
                }
            }
            int outer = 0;
            int remaining = Class538.loadCount * -933813925;
            // Bubble sort on aString2297. Each pass moves the largest remaining key to the end,
            // and a pass without swaps stops early. For c, a, b the first pass gives a, b, c and
            // the second finds nothing to swap.
            while (remaining > 0) {
                boolean sorted = true;
                remaining--;
                for (int j = 0; j < remaining; j++) {
                    if (friends[j].aString2297.compareTo(friends[j + 1].aString2297) > 0) {
                        Class198 tmp = friends[j];
                        friends[j] = friends[j + 1];
                        friends[j + 1] = tmp;
                        sorted = false;
                    }
                }
                if (sorted) {
                    break;
                }
            }
            Class525.aClass198Array6759 = friends;
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5053 == queue.currentPacket) {
            // If a node is stored under the int key, its children are removed with flags true and
            // false. Then any widget in client.aClass116_8448 is passed to method7187 and the
            // field is cleared, whether or not the node existed.
            int dummy2 = buffer.readInt(591393915);
            Class72.markFlagSet((byte) 1);
            Class587_Sub1 node = (Class587_Sub1) client.aClass400_8472.method7071(dummy2);
            if (null != node) {
                TypeConstant.removeChildrenInRegion(node, true, false, -2032738561);
            }
            if (client.aClass116_8448 != null) {
                Class405.method7187(client.aClass116_8448, -657980589);
                client.aClass116_8448 = null;
            }
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5016) {
            // The byte selects a Class432 through findByKey. An unknown id falls back to
            // aClass432_6015, so method1923 never receives null. TYPE_5159, TYPE_5020 and
            // TYPE_5183 use the same fallback pattern.
            int dummy2 = buffer.readUByte((byte) -17);
            Class432 value = (Class432) Class587_Sub44.findByKey(Class112.method2813((byte) -38), dummy2, (byte) 81);
            if (value == null) {
                value = Class432.aClass432_6015;
            }
            Class86.method1923(value, -1548560640);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5082 == queue.currentPacket) {
            // Returns false after method7942(false), ending this call's reading.
            Class454.method7942(false, 589031307);
            queue.currentPacket = null;
            return false;
        } else if (queue.currentPacket == TypeConstant.TYPE_5157) {
            // Reads no payload and ends this call's reading by returning false.
            queue.currentPacket = null;
            return false;
        } else if (TypeConstant.TYPE_5033 == queue.currentPacket) {
            // A short and a shortA, passed with a fixed 0 after markFlagSet.
            int dummy2 = buffer.readUShort(-965015891);
            int dummy3 = buffer.readUShortA(-407203243);
            Class72.markFlagSet((byte) 1);
            Class495_Sub1.method14489(dummy2, dummy3, 0, 213850827);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5051) {
            // 65535 becomes -1. The byte after it is read with readUByte2 and passed unchanged.
            int dummy2 = buffer.readUShort3((byte) 1);
            if (65535 == dummy2) {
                dummy2 = -1;
            }
            int dummy3 = buffer.readUByte2((byte) 81);
            Class357.cacheTable.method1377(dummy2, dummy3, 785630660);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5042 == queue.currentPacket) {
            // Same cache call as TYPE_5035 and TYPE_5123, but the last short is passed where
            // TYPE_5035 passes a fixed 256, and a different aClass112 constant is used.
            int dummy2 = buffer.readUShort(-1325255877);
            if (65535 == dummy2) {
                dummy2 = -1;
            }
            int dummy3 = buffer.readUByte((byte) -20);
            int dummy4 = buffer.readUShort(-896057699);
            int dummy5 = buffer.readUByte((byte) -106);
            int dummy6 = buffer.readUShort(-1067889321);
            Class357.cacheTable.method1366(Class128.aClass128_1600, dummy2, dummy3, dummy5, Class112.aClass112_1303.method2807(2064280837), Class110.aClass110_1290, 0.0F, 0.0F, null, 0, dummy6, dummy4, 885995795);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5023) {
            Class181_Sub1.handleSceneUpdate(ItemType.ITEM_5318, -523288783);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5091) {
            // A payload of exactly one byte (only the flag) clears the selected table. Otherwise a
            // new TypedValueTable is built from the rest of the buffer and replaces it.
            client.anInt8491 = -774618541 * client.anInt8557;
            int dummy2 = buffer.readUByte((byte) -99) == 1 ? 1 : 0;
            if (686997343 * queue.pendingOffset == 1) {
                if (dummy2 != 0) {
                    Class196.aClass387_2285 = null;
                } else {
                    Class431_Sub31.aClass387_8789 = null;
                }
                queue.currentPacket = null;
                return true;
            }
            if (0 != dummy2) {
                Class196.aClass387_2285 = new TypedValueTable(buffer);
            } else {
                Class431_Sub31.aClass387_8789 = new TypedValueTable(buffer);
            }
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5166 == queue.currentPacket) {
            // The payload is copied into its own PacketBuffer before resetClientSession runs, so
            // the decoder holds bytes that are independent of the queue buffer that later packets
            // overwrite. The Class227 goes to Class493.aClass222_6498 or to client.aClass238_8323
            // depending on the setting value, and false stops reading after it.
            PacketBuffer dummy2 = new PacketBuffer(686997343 * queue.pendingOffset);
            System.arraycopy(queue.buffer.aByteArray8801, queue.buffer.anInt8802 * -1122588973, dummy2.aByteArray8801, 0, 686997343 * queue.pendingOffset);
            Class67.resetClientSession((byte) -22);
            if (Class119.aClass587_Sub11_1572.aClass431_Sub23_8845.method14304((byte) 47) == 1) {
                Class493.aClass222_6498.method4538(new Class227(Class225.aClass225_2619, dummy2), -2116340933);
            } else {
                client.aClass238_8323.method4803(new Class227(Class225.aClass225_2619, dummy2), 1522938728);
            }
            queue.currentPacket = null;
            return false;
        } else if (queue.currentPacket == TypeConstant.TYPE_5139) {
            // Stores the chunk base values: each signed byte is shifted left by 3, turning a chunk
            // count into tiles (5 becomes 40), while the byte in between is stored unshifted in
            // Camera.sharedCounter.
            sceneBaseX = (buffer.readSignedByte((byte) 117) << 3) * 2123167111;
            Camera.sharedCounter = buffer.readUByte2((byte) 101) * -1616128341;
            Class120_Sub20.counter = (buffer.readByteSigned(414416448) << 3) * 1815347881;
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5069) {
            // Unlike TYPE_5037, an explicit short count is sent, and each entry's index is its
            // loop position i, not a value from the wire. A byte of 255 is followed by an int4,
            // and the same 32-slot ring records dummy2 at the end.
            int dummy2 = buffer.readUShort(-878933435);
            boolean dummy3 = (buffer.readUByte((byte) -24) & 1) == 1;
            Class431_Sub25.method14326(dummy2, dummy3, -2118052085);
            int dummy4 = buffer.readUShort(-1982461483);
            for (int i = 0; i < dummy4; i++) {
                int dummy5 = buffer.readUShort3((byte) 1);
                int dummy6 = buffer.readUByte2((byte) 69);
                if (dummy6 == 255) {
                    dummy6 = buffer.readInt4(223555026);
                }
                AnimationFrameData.setIndexedValue(dummy2, i, dummy5 - 1, dummy6, dummy3, -901909891);
            }
            client.anIntArray8379[(client.anInt8437 -= 960366007) * 1763645433 - 1 & 31] = dummy2;
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5165) {
            // Calls method16066 on the stored instance and returns false.
            Class554.aClass163_Sub1_7191.method16066((byte) 109);
            queue.currentPacket = null;
            return false;
        } else if (queue.currentPacket == TypeConstant.TYPE_5083) {
            // One short2 naming the entry to remove, after markFlagSet.
            int dummy2 = buffer.readUShort2((byte) 1);
            Class72.markFlagSet((byte) 1);
            Class240.removeEntry(dummy2, -677188737);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5043 == queue.currentPacket) {
            // Stores one unsigned byte in MinimapRenderer.mapState.
            MinimapRenderer.mapState = buffer.readUByte((byte) -106) * -1624758819;
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5088 == queue.currentPacket) {
            // Byte, short, short2 and int2 are passed with the int2 first.
            int dummy2 = buffer.readByte((byte) 4);
            int dummy3 = buffer.readUShort(-1390136029);
            int dummy4 = buffer.readUShort2((byte) 1);
            int dummy5 = buffer.readInt2((byte) 19);
            Class72.markFlagSet((byte) 1);
            Class67.spawnEffect(dummy5, dummy2, dummy3, dummy4, (short) 8959);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5071) {
            // Calls method16078 and returns false.
            Class163_Sub1.method16078((byte) -87);
            queue.currentPacket = null;
            return false;
        } else if (TypeConstant.TYPE_5054 == queue.currentPacket) {
            // For an npc found by dummy4, the Class405 is created on first use from the npc's
            // aClass404_11469, then slot dummy3 gets the int and the low 16 bits of the unsigned
            // int. A missing npc consumes the fields and changes nothing.
            int dummy2 = buffer.readInt(75531661);
            int dummy3 = buffer.readUByte2((byte) 88);
            int dummy4 = buffer.readUShort3((byte) 1);
            int dummy5 = buffer.readUInt(1706055891);
            Class587_Sub20 node = (Class587_Sub20) client.aClass400_8307.method7071(dummy4);
            if (null != node) {
                Class495_Sub1_Sub3_Sub3_Sub1 dummy6 = (Class495_Sub1_Sub3_Sub3_Sub1) node.anObject8965;
                if (null == dummy6.aClass405_11482) {
                    dummy6.aClass405_11482 = new Class405(dummy6.aClass404_11469);
                }
                dummy6.aClass405_11482.anIntArray5860[dummy3] = dummy2;
                dummy6.aClass405_11482.aShortArray5859[dummy3] = (short) dummy5;
            }
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5052 == queue.currentPacket) {
            Class296.resetClientState(false, -813889925);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5180) {
            // Stores a 3-byte-order value in client.serverOffset.
            client.serverOffset = buffer.readUByte3(-878969631) * -1533889087;
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5055 == queue.currentPacket) {
            Class181_Sub1.handleSceneUpdate(ItemType.ITEM_5319, -1908693103);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5096) {
            // The key is the second int read. The array order is dummy2, dummy4, dummy6, dummy7,
            // and the node takes dummy8 and dummy5.
            int dummy2 = buffer.readInt2((byte) 34);
            int dummy3 = buffer.readInt(1022454531);
            int dummy4 = buffer.readInt4(223555026);
            int dummy5 = buffer.readUShortLE(167649633);
            int dummy6 = buffer.readInt2((byte) 74);
            int dummy7 = buffer.readInt2((byte) 92);
            int dummy8 = buffer.readUShort2((byte) 1);
            Class72.markFlagSet((byte) 1);
            Class96.replaceEntry(dummy3, new Class587_Sub1(dummy8, dummy5), new int[] { dummy2, dummy4, dummy6, dummy7 }, false, (byte) -39);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5026 == queue.currentPacket) {
            // Copies Class402.aClass626_5769 into aClass626_5768, stores the flag, records the
            // request and sets game state 0. It then returns false so no more packets are read in
            // this state.
            int dummy2 = buffer.readUShort(-1728804742);
            String dummy3 = buffer.readString(-217825197);
            boolean dummy4 = buffer.readUByte((byte) -54) == 1;
            Class402.aClass626_5768 = Class402.aClass626_5769;
            Class543.aBool7032 = dummy4;
            Class97.setPendingRequest(dummy2, dummy3, (byte) 96);
            Object dummy5 = null;
            Class584.setGameState(0, 288755576);
            queue.currentPacket = null;
            return false;
        } else if (TypeConstant.TYPE_5138 == queue.currentPacket) {
            // The same applyNodeValue call as TYPE_5178, but with an int value.
            int dummy2 = buffer.readUShort2((byte) 1);
            int dummy3 = buffer.readInt3(-2093697587);
            Class72.markFlagSet((byte) 1);
            Class431.applyNodeValue(dummy2, dummy3, -794761221);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5049) {
            // A channel message. The flag chooses between the two Class587_Sub14 channels, and a
            // null channel marks the message as already shown. The numbers form the same dedup key
            // as TYPE_5021, and clanRank, a short, is used both to pick the text decoder and as
            // the last argument.
            int dummy2 = buffer.readUByte((byte) -92) == 1 ? 1 : 0;
            String displayName = buffer.readString(-217825197);
            long dummy4 = buffer.readUShort(-1601812861);
            long dummy5 = buffer.readLong(377466242);
            Class332 resultNode = (Class332) Class587_Sub44.findByKey(Class444_Sub4.method14033(1451819659), buffer.readUByte((byte) -104), (byte) 13);
            int clanRank = buffer.readUShort(-1233285248);
            long dedupKey = dummy5 + (dummy4 << 32);
            boolean alreadyPublished = false;
            int idx = 0;
            for (; idx < 100; idx++) {
                if (dedupKey == client.aLongArray8517[idx]) {
                    alreadyPublished = true;
                    break;
                }
            }
            Class587_Sub14 clanEnt = null;
            // Picks the channel before any other check, so a message for an absent channel is
            // never recorded in the ring.
            Class587_Sub14 clanEntry = dummy2 != 0 ? Class527.aClass587_Sub14_6771 : Class568.aClass587_Sub14_7394;
            if (null != clanEntry) {
                clanEnt = clanEntry;
            } else {
                alreadyPublished = true;
            }
            // Only the name check applies here; the client.aBool8420 check used by other chat
            // handlers is not made.
            if (!alreadyPublished) {
                if (resultNode.aBool4969) {
                    if (Class600.method13064(displayName, -942883096)) {
                        alreadyPublished = true;
                    }
                }
            }
            if (!alreadyPublished) {
                client.aLongArray8517[743821675 * client.recentMessageIndex] = dedupKey;
                client.recentMessageIndex = 1989006147 * ((1 + 743821675 * client.recentMessageIndex) % 100);
                String message = Class373.aClass408_5599.method7209(clanRank, (byte) 3).method17233(buffer, 1913535625);
                // Chat type 42 for the flagged channel and 45 for the other. The channel's
                // aString8942 is passed as the seventh argument.
                int chatType = dummy2 != 0 ? 42 : 45;
                if (-875506161 * resultNode.anInt4964 != -1) {
                    Class530.addPlayerEntry(chatType, 0, Class480.imageTag(-875506161 * resultNode.anInt4964, 1354910052) + displayName, Class480.imageTag(resultNode.anInt4964 * -875506161, 1354910052) + displayName, displayName, message, clanEnt.aString8942, clanRank, -391861444);
                } else {
                    Class530.addPlayerEntry(chatType, 0, displayName, displayName, displayName, message, clanEnt.aString8942, clanRank, 1739153406);
                }
            }
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5110 == queue.currentPacket) {
            // The short picks the entry through method16723 and the int is applied through
            // applySaved; TYPE_5056 does the same with a signed byte.
            int dummy2 = buffer.readUShort2((byte) 1);
            int dummy3 = buffer.readInt(2070297484);
            Class57.aClass14_611.aClass518_116.applySaved(Class200.aClass192_Sub1_Sub2_2325.method16723(dummy2, 802561109), dummy3, -775193627);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5148) {
            // One short passed to toggleState after markFlagSet.
            int dummy2 = buffer.readUShort(-1305259056);
            Class72.markFlagSet((byte) 1);
            HostNameResolver.toggleState(dummy2, 2056638166);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5159 == queue.currentPacket) {
            int dummy2 = buffer.readUByte((byte) -67);
            Class422 dummy3 = (Class422) Class587_Sub44.findByKey(Class587_Sub30.method16154(-1596564246), dummy2, (byte) -65);
            if (dummy3 == null) {
                dummy3 = Class422.aClass422_5972;
            }
            Class360.method6482(dummy3, (byte) 0);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5184 == queue.currentPacket) {
            // The int4 comes before the plain int, in read and in argument order.
            int dummy2 = buffer.readInt4(223555026);
            int dummy3 = buffer.readInt(1930175925);
            Class72.markFlagSet((byte) 1);
            Class232.method4644(dummy2, dummy3, (short) -18909);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5156) {
            // A little-endian short compared with 1 gives the boolean, so only the value 1 means
            // true.
            boolean dummy2 = buffer.readUShortLE(-1905944973) == 1;
            int dummy3 = buffer.readInt3(-1416093733);
            Class72.markFlagSet((byte) 1);
            Class302.queueWidgetUpdate(dummy3, dummy2, (byte) -114);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5141 == queue.currentPacket) {
            // Carries no payload: markFlagSet and then resetFrameState.
            Class72.markFlagSet((byte) 1);
            Class340.resetFrameState((byte) 2);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5123 == queue.currentPacket) {
            // Like TYPE_5035 with a size short added after the type byte, which replaces the fixed
            // 256.
            int archive = buffer.readUShort(-1618890851);
            if (65535 == archive) {
                archive = -1;
            }
            int group = buffer.readUByte((byte) -76);
            int file = buffer.readUShort(-1178673368);
            int type = buffer.readUByte((byte) -57);
            int size = buffer.readUShort(-1490606606);
            Class357.cacheTable.method1366(Class128.aClass128_1600, archive, group, type, Class112.aClass112_1303.method2807(1830071304), Class110.aClass110_1290, 0.0F, 0.0F, null, 0, size, file, 885995795);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5031 == queue.currentPacket) {
            // One short passed to method1441.
            int tlink = buffer.readUShort(-1420130652);
            Class357.cacheTable.method1441(tlink, -467060778);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5105) {
            // Builds a Class221 from the first five fields through method1438. The last short and
            // the file short are applied through method1349 only when method1438 returns an
            // object.
            int archive = buffer.readUShort(-2132249220);
            if (65535 == archive) {
                archive = -1;
            }
            int group = buffer.readUByte((byte) -59);
            int file = buffer.readUShort(-2111850891);
            int criteria = buffer.readUByte((byte) -18);
            int size = buffer.readUShort(-1471463460);
            int match = buffer.readUShort(-1322599607);
            Class221 dummyA = Class357.cacheTable.method1438(Class128.aClass128_1600, Class357.cacheTable, archive, group, criteria, Class112.aClass112_1303.method2807(1697790350), Class110.aClass110_1290, 0.0F, 0.0F, null, 0, size, false, 277667455);
            if (null != dummyA) {
                Class357.cacheTable.method1349(dummyA, match, file, 2134578593);
            }
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5168) {
            // The first byte is a flag and the remaining pendingOffset - 1 bytes are copied into
            // the array passed to decodeMapArchive.
            boolean dummy2 = buffer.readUByte((byte) -69) == 1;
            byte[] dummy3 = new byte[686997343 * queue.pendingOffset - 1];
            buffer.readBytes(dummy3, 0, queue.pendingOffset * 686997343 - 1, (byte) 30);
            Class284.decodeMapArchive(dummy2, dummy3, (byte) -63);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5146 == queue.currentPacket) {
            // Like TYPE_5106 but with an extra string (notused) that is passed as the seventh
            // argument, and chat type 20. chatType here is a short that selects the text decoder
            // and is also passed as the last argument.
            int dummy2 = buffer.readUByte((byte) -115) == 1 ? 1 : 0;
            String originalName = buffer.readString(-217825197);
            String portableName = originalName;
            if (0 != dummy2) {
                portableName = buffer.readString(-217825197);
            }
            String notused = buffer.readString(-217825197);
            long dummy4 = buffer.readUShort(-884302160);
            long dummy5 = buffer.readLong(368165773);
            Class332 resultNode = (Class332) Class587_Sub44.findByKey(Class444_Sub4.method14033(1451819659), buffer.readUByte((byte) -81), (byte) -57);
            int chatType = buffer.readUShort(-1285619255);
            long dedupKey = dummy5 + (dummy4 << 32);
            boolean alreadyPublished = false;
            int idx = 0;
            for (; idx < 100; idx++) {
                if (dedupKey == client.aLongArray8517[idx]) {
                    alreadyPublished = true;
                    break;
                }
            }
            if (!alreadyPublished) {
                if (resultNode.aBool4969) {
                    if (Class600.method13064(portableName, -942883096)) {
                        alreadyPublished = true;
                    }
                }
            }
            if (!alreadyPublished) {
                client.aLongArray8517[client.recentMessageIndex * 743821675] = dedupKey;
                client.recentMessageIndex = 1989006147 * ((1 + 743821675 * client.recentMessageIndex) % 100);
                // The text is read only for shown messages; dropped ones leave their bytes unread.
                String message = Class373.aClass408_5599.method7209(chatType, (byte) 48).method17233(buffer, -1977328720);
                if (-1 != resultNode.anInt4964 * -875506161) {
                    Class530.addPlayerEntry(20, 0, Class480.imageTag(-875506161 * resultNode.anInt4964, 1354910052) + originalName, Class480.imageTag(-875506161 * resultNode.anInt4964, 1354910052) + portableName, originalName, message, notused, chatType, 1005909863);
                } else {
                    Class530.addPlayerEntry(20, 0, originalName, portableName, originalName, message, notused, chatType, 2038866645);
                }
            }
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5111) {
            Class181_Sub1.handleSceneUpdate(ItemType.ITEM_5314, -630030031);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5020 == queue.currentPacket) {
            int dummy2 = buffer.readUByte((byte) -16);
            // An unknown id falls back to aClass425_5987 before method14812 is called.
            Class425 dummy3 = (Class425) Class587_Sub44.findByKey(Class41.getPriorityOrder(-1219596614), dummy2, (byte) 81);
            if (null == dummy3) {
                dummy3 = Class425.aClass425_5987;
            }
            Class587_Sub4.method14812(dummy3, (byte) 31);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5129 == queue.currentPacket) {
            // When isWallShape accepts the current game state, the short times 2.5, truncated,
            // becomes cycleTimer, so 100 gives 250. Otherwise the raw short is stored in
            // client.anInt8278. Both paths stamp client.anInt8494.
            if (Class609.isWallShape(-990390625 * client.gameState, (byte) -1)) {
                client.cycleTimer = (int) (buffer.readUShort(-1528641739) * 2.5F) * -1741632087;
            } else {
                client.anInt8278 = buffer.readUShort(-925886774) * -709355058;
            }
            client.anInt8494 = client.anInt8557 * -18613617;
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5098) {
            // Like TYPE_5091: a one-byte payload clears the chosen Class587_Sub14 channel and a
            // longer one replaces it with a new object read from the buffer. client.anInt8563 is
            // stamped first either way.
            client.anInt8563 = client.anInt8557 * 176272583;
            int dummy2 = buffer.readUByte((byte) -4) == 1 ? 1 : 0;
            if (queue.pendingOffset * 686997343 == 1) {
                if (dummy2 != 0) {
                    Class527.aClass587_Sub14_6771 = null;
                } else {
                    Class568.aClass587_Sub14_7394 = null;
                }
                queue.currentPacket = null;
                return true;
            }
            if (0 != dummy2) {
                Class527.aClass587_Sub14_6771 = new Class587_Sub14(buffer);
            } else {
                Class568.aClass587_Sub14_7394 = new Class587_Sub14(buffer);
            }
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5142) {
            // Carries no payload; calls method1356 with the value from aClass112_1301.
            Class357.cacheTable.method1356(Class112.aClass112_1301.method2807(1913137131), 449577531);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5044 == queue.currentPacket) {
            // The same method11834 call as TYPE_5038, but with a signed byte value.
            byte dummy2 = buffer.readByteSigned(-1434652775);
            int dummy3 = buffer.readUShortA(-407203243);
            Class72.markFlagSet((byte) 1);
            Class539.method11834(dummy3, dummy2, 654426377);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5188 == queue.currentPacket) {
            // The first byte gives an index (top six bits) into client.anIntArray8441 and a
            // two-bit value (low bits). The tile int uses the pack layout, and X and Y become
            // scene-local by subtracting the base position.
            int dummy2 = buffer.readUByte((byte) -51);
            int dummy3 = dummy2 >> 2;
            int dummy4 = dummy2 & 3;
            int dummy5 = client.anIntArray8441[dummy3];
            int dummy6 = buffer.readUByte((byte) -30);
            int dummy7 = buffer.readInt2((byte) 16);
            int dummy8 = buffer.readInt(767670128);
            int dummy9 = dummy8 >> 28 & 3;
            int dummy10 = dummy8 >> 14 & 16383;
            int dummy11 = dummy8 & 16383;
            WorldPosition pos = client.aClass238_8323.method4804((byte) -31);
            Class518.applyDecorationAt(dummy9, dummy10 - 1288271395 * pos.tileX, dummy11 - -1358567155 * pos.tileY, dummy5, dummy3, dummy4, dummy7, dummy6, -251988381);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5108) {
            // Sets the three base values, then clears an 8 by 8 tile chunk starting at sceneBaseX
            // and Class120_Sub20.counter on level Camera.sharedCounter. The chunk is in local
            // tiles, so it is compared with keys made scene-relative below.
            Class120_Sub20.counter = (buffer.readByteSigned(2112378536) << 3) * 1815347881;
            Camera.sharedCounter = buffer.readByte((byte) -117) * -1616128341;
            sceneBaseX = (buffer.readShortSignedAlt(-252082651) << 3) * 2123167111;
            WorldPosition pos = client.aClass238_8323.method4804((byte) -37);
            for (Class587_Sub29 node = (Class587_Sub29) client.aClass400_8429.method7070(-1972334378); node != null; node = (Class587_Sub29) client.aClass400_8429.method7082(-1045459157)) {
                // These node keys take X from the low 14 bits and Y from bits 14–27, unlike the
                // WorldPosition layout. Each matching node is unlinked, and method6481 is then
                // called only when the tile also lies within the scene bounds.
                int plane = (int) (node.aLong7574 * -1335069911031386367L >> 28 & 3L);
                int tileX = (int) (node.aLong7574 * -1335069911031386367L & 16383L) - 1288271395 * pos.tileX;
                int tileY = (int) (node.aLong7574 * -1335069911031386367L >> 14 & 16383L) - -1358567155 * pos.tileY;
                if (-1222282237 * Camera.sharedCounter == plane) {
                    if (tileX >= sceneBaseX * -1872838601) {
                        if (tileX < 8 + sceneBaseX * -1872838601) {
                            if (tileY >= Class120_Sub20.counter * 574734745) {
                                if (tileY < 8 + 574734745 * Class120_Sub20.counter) {
                                    node.method12756((byte) 27);
                                    if (tileX >= 0) {
                                        if (tileY >= 0) {
                                            if (tileX < client.aClass238_8323.method4778((byte) 56)) {
                                                if (tileY < client.aClass238_8323.method4779(280549376)) {
                                                    Class360.method6481(Camera.sharedCounter * -1222282237, tileX, tileY, 1876260718);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Entries in both Class587_Sub33 lists that lie in the same chunk and level are
            // flagged through aBool10030 rather than removed.
            for (Class587_Sub33 obj = (Class587_Sub33) Class587_Sub33.aClass423_10031.method7424(-739597389); null != obj; obj = (Class587_Sub33) Class587_Sub33.aClass423_10031.method7415(-320796580)) {
                if (obj.tileX * -2064093633 >= -1872838601 * sceneBaseX) {
                    if (obj.tileX * -2064093633 < sceneBaseX * -1872838601 + 8) {
                        if (829451813 * obj.tileY >= Class120_Sub20.counter * 574734745) {
                            if (obj.tileY * 829451813 < 8 + Class120_Sub20.counter * 574734745) {
                                if (-301775349 * obj.plane == -1222282237 * Camera.sharedCounter) {
                                    obj.aBool10030 = true;
                                }
                            }
                        }
                    }
                }
            }
            for (Class587_Sub33 obj = (Class587_Sub33) Class587_Sub33.aClass423_10018.method7424(-739597389); null != obj; obj = (Class587_Sub33) Class587_Sub33.aClass423_10018.method7415(71479702)) {
                if (-2064093633 * obj.tileX >= sceneBaseX * -1872838601) {
                    if (-2064093633 * obj.tileX < -1872838601 * sceneBaseX + 8) {
                        if (obj.tileY * 829451813 >= Class120_Sub20.counter * 574734745) {
                            if (obj.tileY * 829451813 < 8 + Class120_Sub20.counter * 574734745) {
                                if (obj.plane * -301775349 == -1222282237 * Camera.sharedCounter) {
                                    obj.aBool10030 = true;
                                }
                            }
                        }
                    }
                }
            }
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5099) {
            // The position int is unpacked by the WorldPosition constructor. dummy8 is the key,
            // and the array order dummy2, dummy7, dummy4, dummy3 differs from read order.
            WorldPosition pos = new WorldPosition(buffer.readInt3(1886537087));
            int dummy2 = buffer.readInt4(223555026);
            int dummy3 = buffer.readInt2((byte) 65);
            int dummy4 = buffer.readInt2((byte) 113);
            int dummy5 = buffer.readUShort3((byte) 1);
            int dummy6 = buffer.readUByte((byte) -118);
            int dummy7 = buffer.readInt4(223555026);
            int dummy8 = buffer.readInt4(223555026);
            int dummy9 = buffer.readUShort(-1672252407);
            Class72.markFlagSet((byte) 1);
            Class96.replaceEntry(dummy8, new Class587_Sub1_Sub1(dummy5, dummy6, new Class450(pos, dummy9)), new int[] { dummy2, dummy7, dummy4, dummy3 }, false, (byte) 10);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5097) {
            // The string comes before the id here, the reverse of TYPE_5186.
            String dummy2 = buffer.readString(-217825197);
            int dummy3 = buffer.readUShortA(-407203243);
            Class72.markFlagSet((byte) 1);
            Class443.setLabel(dummy3, dummy2, (byte) 0);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5064) {
            // Mode 1 with -1 as the last value.
            int dummy2 = buffer.readInt3(1169023170);
            int dummy3 = buffer.readInt2((byte) 33);
            Class72.markFlagSet((byte) 1);
            Class587_Sub11.method14848(dummy2, 1, dummy3, -1, -1770866854);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5061) {
            // One short passed to method1351.
            int dummy2 = buffer.readUShort(-1988783747);
            Class357.cacheTable.method1351(dummy2, (byte) 12);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5017) {
            // The read position is moved back before hasRemainingFlag, and method3060 receives the
            // position minus 28.
            buffer.anInt8802 -= 1213094412;
            if (buffer.hasRemainingFlag(1844367393)) {
                Class118.method3060(buffer, -1122588973 * buffer.position - 28, -969975210);
            }
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5038 == queue.currentPacket) {
            // The same call as TYPE_5044 with an int value.
            int dummy2 = buffer.readUShortA(-407203243);
            int dummy3 = buffer.readInt(1439640995);
            Class72.markFlagSet((byte) 1);
            Class539.method11834(dummy2, dummy3, 81882118);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5012 == queue.currentPacket) {
            // Updates the friend list in client.aClass17Array8546 from repeated records until the
            // payload ends. A record whose flag byte is 1 renames the entry whose name equals
            // previousName; other records update the entry with the same name. Records that match
            // nothing are added, up to 400 entries.
            while (-1122588973 * buffer.position < 686997343 * queue.pendingOffset) {
                boolean isRename = buffer.readUByte((byte) -42) == 1;
                String name = buffer.readString(-217825197);
                String previousName = buffer.readString(-217825197);
                int slotIndex = buffer.readUShort(-2055054956);
                int width = buffer.readUByte((byte) -68);
                // Bit 1 of this byte sets show0 and bit 0 sets enumEnable. font, enumId and
                // enumFilter are on the wire only when slotIndex is above 0; otherwise they keep
                // "", -1 and 0.
                int statsVal = buffer.readUByte((byte) -53);
                boolean show0 = (statsVal & 2) != 0;
                boolean enumEnable = 0 != (statsVal & 1);
                String font = "";
                int enumId = -1;
                int enumFilter = 0;
                if (slotIndex > 0) {
                    font = buffer.readString(-217825197);
                    enumId = buffer.readUByte((byte) -19);
                    enumFilter = buffer.readInt(1477065242);
                }
                String title = buffer.readString(-217825197);
                for (int i = 0; i < client.friendCount * -1754808429; i++) {
                    FriendListEntry w = client.aClass17Array8546[i];
                    if (!isRename) {
                        if (name.equals(w.aString135)) {
                            // When the stored value differs from slotIndex, nodes with this name
                            // in client.aClass411_8547 whose aShort9991 is zero while slotIndex is
                            // not, or the other way round, are unlinked. Only when none was
                            // unlinked is a new node with the new slotIndex added.
                            if (1655686121 * w.pendingTimeout != slotIndex) {
                                boolean isUnique = true;
                                for (Class247_Sub1 node2 = (Class247_Sub1) client.aClass411_8547.method7243(74859048); node2 != null; node2 = (Class247_Sub1) client.aClass411_8547.method7247(1659045002)) {
                                    if (node2.aString9992.equals(name)) {
                                        if (0 != slotIndex && 0 == node2.aShort9991) {
                                            node2.unlinkAlt((byte) 100);
                                            isUnique = false;
                                        } else if (0 == slotIndex && 0 != node2.aShort9991) {
                                            node2.unlinkAlt((byte) 100);
                                            isUnique = false;
                                        }
                                    }
                                }
                                if (isUnique) {
                                    Class247_Sub1 node = new Class247_Sub1(name, slotIndex);
                                    client.aClass411_8547.method7259(node, 1537728334);
                                }
                                w.slotIndex = 2015577177 * slotIndex;
                            }
                            w.aString129 = previousName;
                            w.aString131 = font;
                            w.width = width * -1967537763;
                            w.height = enumId * -1045469131;
                            w.aBool134 = show0;
                            w.aBool130 = enumEnable;
                            w.aString137 = title;
                            w.anInt128 = enumFilter * 591393601;
                            // Setting name to null marks the record as matched, so the add step
                            // after the loop skips it.
                            name = null;
                            break;
                        }
                    } else if (previousName.equals(w.aString135)) {
                        w.aString135 = name;
                        w.aString129 = previousName;
                        name = null;
                        break;
                    }
                }
                // An unmatched record, including a rename whose old name was not found, becomes a
                // new entry at the end while fewer than 400 exist.
                if (null != name && -1754808429 * client.friendCount < 400) {
                    FriendListEntry w = new FriendListEntry();
                    client.aClass17Array8546[client.friendCount * -1754808429] = w;
                    w.aString135 = name;
                    w.aString129 = previousName;
                    w.slotIndex = 2015577177 * slotIndex;
                    w.aString131 = font;
                    w.width = -1967537763 * width;
                    w.height = -1045469131 * enumId;
                    w.aBool134 = show0;
                    w.aBool130 = enumEnable;
                    w.aString137 = title;
                    w.anInt128 = 591393601 * enumFilter;
                    client.anInt8543 -= 1495124325;
                }
            }
            // Fixed value for client.anInt8544 and a stamp of client.anInt8308, set after all
            // records and before sorting.
            client.anInt8544 = -1904276314;
            client.anInt8308 = client.anInt8557 * -1368091597;
            int outer = 0;
            int remaining = -1754808429 * client.friendCount;
            // Bubble sort with an early stop. Adjacent entries swap when the second is on the
            // current world and the first is not, else when the first's world is 0 and the
            // second's is not, else when only the second has aBool134, else when only the second
            // has aBool130. A later rule can swap a pair that an earlier rule would have left in
            // place.
            while (remaining > 0) {
                boolean sorted = true;
                remaining--;
                for (int j = 0; j < remaining; j++) {
                    boolean cond = false;
                    FriendListEntry wA = client.aClass17Array8546[j];
                    FriendListEntry wB = client.aClass17Array8546[j + 1];
                    if (Class402.aClass626_5769.worldId * 319091691 != 1655686121 * wA.pendingTimeout && wB.pendingTimeout * 1655686121 == Class402.aClass626_5769.worldId * 319091691) {
                        cond = true;
                    }
                    if (!cond) {
                        if (1655686121 * wA.pendingTimeout == 0 && wB.pendingTimeout * 1655686121 != 0) {
                            cond = true;
                        }
                    }
                    if (!cond && !wA.aBool134 && wB.aBool134) {
                        cond = true;
                    }
                    if (!cond && !wA.aBool130 && wB.aBool130) {
                        cond = true;
                    }
                    if (cond) {
                        FriendListEntry tmp = client.aClass17Array8546[j];
                        client.aClass17Array8546[j] = client.aClass17Array8546[j + 1];
                        client.aClass17Array8546[j + 1] = tmp;
                        sorted = false;
                    }
                }
                if (sorted) {
                    break;
                }
            }
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5175 == queue.currentPacket) {
            // One string used as all three names, with a display name read after it, passed with
            // type 6.
            String dummy2 = buffer.readString(-217825197);
            Class98.method2620(6, 0, dummy2, dummy2, dummy2, Class351.method6327(Class92.getDisplayName(buffer, 591040436), -1231522941), 1762865363);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5128 == queue.currentPacket) {
            // An int and a string, passed to sendStringPacket after markFlagSet.
            int dummy2 = buffer.readInt(679252790);
            String dummy3 = buffer.readString(-217825197);
            Class72.markFlagSet((byte) 1);
            Class626.sendStringPacket(dummy2, dummy3, -1087566684);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5122 == queue.currentPacket) {
            // The little-endian short indexes Class57.aClass14_611.aClass503Array114, and the
            // index must be valid for it. It is recorded in a 32-slot ring the same way as the
            // other ring writes here.
            int dummy2 = buffer.readUByte((byte) -6);
            int dummy3 = buffer.readInt3(-1869401590);
            int dummy4 = buffer.readUShortLE(-1789073339);
            Class71.aClass512_881.method11478(dummy4, 2108935009);
            Class57.aClass14_611.aClass503Array114[dummy4].method11367(dummy3, 388383616);
            Class57.aClass14_611.aClass503Array114[dummy4].method11381(dummy2, -1406520564);
            client.anIntArray8480[(client.anInt8481 -= 4537489) * -1000211569 - 1 & 31] = dummy4;
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5029 == queue.currentPacket) {
            // One short passed to runDebugCommand.
            int dummy2 = buffer.readUShort(-1998279793);
            Class527.runDebugCommand(dummy2, (byte) 6);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5121 == queue.currentPacket) {
            // A second byte of 255 means none and sets both values to -1, whatever the first byte
            // was.
            int dummy2 = buffer.readByte((byte) 58);
            int dummy3 = buffer.readUByte((byte) -68);
            if (dummy3 == 255) {
                dummy3 = -1;
                dummy2 = -1;
            }
            Class336.queueSizeEvent(dummy3, dummy2, (byte) 49);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5125) {
            // Updates Class560.aClass626_7270's address and port, then calls
            // updateAnchorPositions; unlike TYPE_5174 nothing more follows.
            String serverAddr = buffer.readString(-217825197);
            int serverPort = buffer.readUShort(-2119541049);
            Class560.aClass626_7270.aString8069 = serverAddr;
            Class560.aClass626_7270.worldId = 1896193219 * serverPort;
            Class63.updateAnchorPositions((byte) 86);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5032) {
            // Sets the chunk base as TYPE_5139 does, with the level from a little-endian short.
            // Then, until the payload ends, each byte indexes Class181.allSlots and that ItemType
            // is passed to handleSceneUpdate, so several scene updates arrive in one packet.
            sceneBaseX = (buffer.readSignedByte((byte) 114) << 3) * 2123167111;
            Camera.sharedCounter = buffer.readUShortLE(-1415539050) * -1616128341;
            Class120_Sub20.counter = (buffer.readShortSignedAlt(-252082651) << 3) * 1815347881;
            while (buffer.position * -1122588973 < 686997343 * queue.pendingOffset) {
                int index = buffer.readUByte((byte) -58);
                ItemType itemType = Class181.allSlots((byte) 52)[index];
                Class181_Sub1.handleSceneUpdate(itemType, -2127272179);
            }
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5022 == queue.currentPacket) {
            // Short2, shortA, short2 and int2, passed with the int2 first.
            int dummy2 = buffer.readUShort2((byte) 1);
            int dummy3 = buffer.readUShortA(-407203243);
            int dummy4 = buffer.readUShort2((byte) 1);
            int dummy5 = buffer.readInt2((byte) 110);
            Class72.markFlagSet((byte) 1);
            Class608.queueUpdatePacket(dummy5, dummy2, dummy3, dummy4, (byte) -115);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5025 == queue.currentPacket) {
            // Moves the node stored under key dummy2 to key dummy3. Any node already at dummy3 has
            // its children removed, with the flag true when there is no source node or the two
            // widths differ. Both widgets are then passed to method7187, and the target's textures
            // are set from the Class46 chosen by the top 16 bits of its id.
            int dummy2 = buffer.readInt2((byte) 20);
            int dummy3 = buffer.readInt2((byte) 124);
            Class72.markFlagSet((byte) 1);
            Class587_Sub1 node = (Class587_Sub1) client.aClass400_8472.method7071(dummy2);
            Class587_Sub1 node2 = (Class587_Sub1) client.aClass400_8472.method7071(dummy3);
            if (node2 != null) {
                TypeConstant.removeChildrenInRegion(node2, node == null || -1927888807 * node2.width != -1927888807 * node.width, false, -1932312549);
            }
            if (null != node) {
                node.method12756((byte) -41);
                client.aClass400_8472.method7075(node, dummy3);
            }
            Class116 w = Class69.getWidgetByPacked(dummy2, 794043369);
            if (null != w) {
                Class405.method7187(w, -701222121);
            }
            Class116 w2 = Class69.getWidgetByPacked(dummy3, -243316514);
            if (null != w2) {
                Class405.method7187(w2, -936493713);
                Class46 modelProvider = Class587_Sub25_Sub7.aClass46Array11034[w2.id * 766496395 >>> 16];
                Class223.setTexturesFor(modelProvider, w2, true, (byte) 4);
            }
            // Called with mode 1 when client.pendingAction is set; TYPE_5070 makes the same call
            // with mode 0.
            if (client.pendingAction * 560603547 != -1) {
                int cryptKey = 560603547 * client.pendingAction;
                Class571.method12393(cryptKey, 1, (byte) 125);
            }
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5164) {
            // A signed byte, then the rest of the buffer, go to the local player's
            // decodeAppearance.
            byte skipLen = buffer.readByteSigned(-1352597390);
            Class524.aClass495_Sub1_Sub3_Sub3_Sub2_6755.decodeAppearance(buffer, skipLen, -901474412);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5030) {
            // Three fields are read and discarded; the packet has no other effect.
            buffer.readUShort(-2141239294);
            buffer.readUByte((byte) -127);
            buffer.readString(-217825197);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5024) {
            // Carries no payload; calls method1359.
            Class357.cacheTable.method1359((byte) -53);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5089) {
            // The signed byte indexes five parallel arrays, and all five are written together for
            // that index.
            int index = buffer.readByte((byte) 55);
            int idx = buffer.readUByte2((byte) 54);
            int height = buffer.readUByte((byte) -36);
            int size = buffer.readUShort3((byte) 1);
            int type = buffer.readUShortLE(378161039);
            Class72.markFlagSet((byte) 1);
            client.aBoolArray8277[index] = true;
            client.anIntArray8398[index] = idx;
            client.anIntArray8527[index] = type;
            client.anIntArray8528[index] = height;
            client.anIntArray8332[index] = size;
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5154 == queue.currentPacket) {
            // Reads the fields of a moving sprite entity. dummy3 of 255 becomes -1. When bit 1 of
            // the flag byte dummy13 is set, dummy18 is its remaining upper bits and dummy19 is
            // dummy14 as a signed byte; otherwise dummy18 is -1 and dummy19 is dummy14 * 4.
            int dummy2 = buffer.readUShortB((byte) 0);
            int dummy3 = buffer.readUShortLE(-1985056090);
            if (255 == dummy3) {
                dummy3 = -1;
            }
            int dummy4 = buffer.readUShortSigned(-398189042);
            int dummy5 = buffer.readUShort(-1171158058);
            byte dummy6 = buffer.readSignedByte((byte) 72);
            int dummy7 = buffer.readUShort3((byte) 1);
            int dummy8 = buffer.readUShortLE(-173770198) * 4;
            int dummy9 = buffer.readUShort3((byte) 1);
            int dummy10 = buffer.readUShort(-1304922352);
            byte dummy11 = buffer.readShortSignedAlt(-252082651);
            int dummy12 = buffer.readUShort3((byte) 1);
            int dummy13 = buffer.readUByte((byte) -116);
            int dummy14 = buffer.readUByte((byte) -34);
            int dummy15 = buffer.readUShort(-1709841861);
            boolean dummy16 = 0 != (dummy13 & 1);
            boolean dummy17 = 0 != (dummy13 & 2);
            int dummy18 = dummy17 ? dummy13 >> 2 : -1;
            int dummy19;
            if (dummy17) {
                dummy19 = (byte) dummy14;
            } else {
                dummy19 = dummy14 * 4;
            }
            // Start and end points are made local to the scene base. The end is the start plus the
            // signed byte offsets, so a start of 20 with offset -3 ends at 17, and both points are
            // checked against twice the scene width and height.
            WorldPosition pos = client.aClass238_8323.method4804((byte) -6);
            int dummy21 = dummy9 - -1718424506 * pos.tileX;
            int dummy22 = dummy15 - pos.tileY * 1577832986;
            int dummy23 = dummy11 + dummy21;
            int dummy24 = dummy6 + dummy22;
            if (dummy21 >= 0) {
                if (dummy22 >= 0) {
                    if (dummy21 < client.aClass238_8323.method4778((byte) 43) * 2) {
                        if (dummy22 < client.aClass238_8323.method4779(267706269) * 2) {
                            if (dummy23 >= 0) {
                                if (dummy24 >= 0) {
                                    if (dummy23 < client.aClass238_8323.method4778((byte) -4) * 2) {
                                        if (dummy24 < client.aClass238_8323.method4779(-1022010633) * 2) {
                                            // A dummy10 of 65535 means no entity is created,
                                            // though all fields have been read. Coordinates are
                                            // scaled by 256, and dummy19, dummy8 (already times 4)
                                            // and dummy5 are shifted left by 2.
                                            if (dummy10 != 65535) {
                                                Class116.addSpriteEntity(dummy10, dummy2, dummy4, dummy18, dummy19 << 2, dummy8 << 2, 256 * dummy21, dummy22 * 256, dummy23 * 256, 256 * dummy24, dummy7, dummy12, dummy3, dummy5 << 2, dummy16, 0, -1957541469);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5163 == queue.currentPacket) {
            // Queues an event only when the value differs from Class608.cachedCount, as TYPE_5171
            // does for its counter.
            int dummy2 = buffer.readInt4(223555026);
            if (813403419 * Class608.cachedCount != dummy2) {
                Class608.cachedCount = dummy2 * 661194003;
                Class285.queueSizeEvent(Class598.aClass598_7701, -1, -1, -1721179080);
            }
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5187 == queue.currentPacket) {
            // The int2 is read second but passed first.
            int dummy2 = buffer.readUShort2((byte) 1);
            int dummy3 = buffer.readInt2((byte) 36);
            Class72.markFlagSet((byte) 1);
            Class402.queueMessage(dummy3, dummy2, -1730997205);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5100) {
            // Mode 2 with -1 as the last value, and the target taken from the int2.
            int dummy2 = buffer.readInt3(-1013154763);
            int dummy3 = buffer.readInt2((byte) 127);
            Class72.markFlagSet((byte) 1);
            Class587_Sub11.method14848(dummy3, 2, dummy2, -1, -1469422916);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5074 == queue.currentPacket) {
            // Updates the ignore list in client.aClass24Array8550 until the payload ends. Bit 0 of
            // the flag byte marks a rename by previous name; otherwise a matching name gets its
            // previous name and note updated. Unmatched records are added up to 400, with bit 1 of
            // the flags stored in aBool197.
            while (-1122588973 * buffer.position < queue.pendingOffset * 686997343) {
                int flags = buffer.readUByte((byte) -84);
                boolean isRename = 1 == (flags & 1);
                String name = buffer.readString(-217825197);
                String previousName = buffer.readString(-217825197);
                String note = buffer.readString(-217825197);
                for (int i = 0; i < -1191209937 * client.idleTicks; i++) {
                    Class24 entry = client.aClass24Array8550[i];
                    if (isRename) {
                        if (previousName.equals(entry.aString198)) {
                            entry.aString198 = name;
                            entry.aString200 = previousName;
                            name = null;
                            break;
                        }
                    } else if (name.equals(entry.aString198)) {
                        entry.aString198 = name;
                        entry.aString200 = previousName;
                        entry.aString199 = note;
                        name = null;
                        break;
                    }
                }
                if (null != name && client.idleTicks * -1191209937 < 400) {
                    Class24 entry = new Class24();
                    client.aClass24Array8550[client.idleTicks * -1191209937] = entry;
                    entry.aString198 = name;
                    entry.aString200 = previousName;
                    entry.aString199 = note;
                    entry.aBool197 = (flags & 2) == 2;
                    client.anInt8556 += 544879311;
                }
            }
            // Stamps client.anInt8308 once after all records.
            client.anInt8308 = client.anInt8557 * -1368091597;
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5126) {
            // Same copy-then-reset flow as TYPE_5166 with a different Class225 kind, and it also
            // returns false.
            PacketBuffer dummy2 = new PacketBuffer(686997343 * queue.pendingOffset);
            System.arraycopy(queue.buffer.aByteArray8801, queue.buffer.anInt8802 * -1122588973, dummy2.aByteArray8801, 0, 686997343 * queue.pendingOffset);
            Class67.resetClientSession((byte) 14);
            if (Class119.aClass587_Sub11_1572.aClass431_Sub23_8845.method14304((byte) 85) == 1) {
                Class493.aClass222_6498.method4538(new Class227(Class225.aClass225_2612, dummy2), -1880659785);
            } else {
                client.aClass238_8323.method4803(new Class227(Class225.aClass225_2612, dummy2), 1770357930);
            }
            queue.currentPacket = null;
            return false;
        } else if (TypeConstant.TYPE_5039 == queue.currentPacket) {
            // A payload longer than 2 bytes carries a string; otherwise a text from aClass619_7833
            // is used. A payload of at least one byte carries a short for client.statusId, else
            // -1, and 65535 also sets client.anInt8430.
            Class51.aString580 = 686997343 * queue.pendingOffset > 2 ? buffer.readString(-217825197) : Class619.aClass619_7833.method13218(Class457.aClass461_6211, -672378398);
            client.statusId = (queue.pendingOffset * 686997343 > 0 ? buffer.readUShort(-1158411523) : -1) * -47592697;
            if (65535 == client.statusId * -1708936521) {
                client.anInt8430 = 47592697;
            }
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5056) {
            // Signed byte first, then the shortA that selects the entry.
            byte dummy2 = buffer.readShortSigned((short) 9222);
            int dummy3 = buffer.readUShortA(-407203243);
            Class57.aClass14_611.aClass518_116.applySaved(Class200.aClass192_Sub1_Sub2_2325.method16723(dummy3, 802561109), dummy2, -775193627);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5050 == queue.currentPacket) {
            // A channel notice with no sender names. A missing channel or a key already in the
            // ring drops it, no name filter is applied, and the chat type is 43 or 46 depending on
            // the flag.
            int dummy2 = buffer.readUByte((byte) -9) == 1 ? 1 : 0;
            long dummy3 = buffer.readUShort(-2136584829);
            long dummy4 = buffer.readLong(-384014785) + (dummy3 << 32);
            boolean dummy5 = false;
            Class587_Sub14 clanEntry = dummy2 != 0 ? Class527.aClass587_Sub14_6771 : Class568.aClass587_Sub14_7394;
            if (null != clanEntry) {
                for (int i = 0; i < 100; i++) {
                    if (dummy4 == client.aLongArray8517[i]) {
                        dummy5 = true;
                        break;
                    }
                }
            } else {
                dummy5 = true;
            }
            if (!dummy5) {
                client.aLongArray8517[743821675 * client.recentMessageIndex] = dummy4;
                client.recentMessageIndex = 1989006147 * ((1 + client.recentMessageIndex * 743821675) % 100);
                Class530.addPlayerEntry(dummy2 != 0 ? 43 : 46, 0, "", "", "", Class92.getDisplayName(buffer, 619202799), clanEntry.aString8942, -1, -169538819);
            }
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5151 == queue.currentPacket) {
            // Two shorts passed to method1355.
            int archive = buffer.readUShort(-1772928896);
            int group = buffer.readUShort(-977142463);
            Class357.cacheTable.method1355(archive, group, -272574306);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5182 == queue.currentPacket) {
            // Like TYPE_5158 but the first byte is a flag and only pendingOffset - 1 bytes follow.
            // With the flag set, a second string, defaulting to the first when empty, is passed to
            // openJs unless openBrowserUrl with the first string succeeds; that attempt is skipped
            // when client.aBool8245 is false or Class454.aString6205 starts with "mac".
            if (Class414.aBool5903 && Class495_Sub1_Sub2_Sub2.aFrame11336 != null) {
                Class77.updateDisplayMode(Class119.aClass587_Sub11_1572.aClass431_Sub27_8879.method14342((byte) 119), -1, -1, false, -84340549);
            }
            byte[] bytes = new byte[686997343 * queue.pendingOffset - 1];
            int dummy2 = buffer.readUByte((byte) -27) == 1 ? 1 : 0;
            buffer.readCipheredBytesFlagged(bytes, 0, 686997343 * queue.pendingOffset - 1, (byte) -76);
            Class587_Sub4 dummy4 = new Class587_Sub4(bytes);
            String dummy5 = dummy4.readString(-217825197);
            if (dummy2 != 0) {
                String dummy6 = dummy4.readString(-217825197);
                if (dummy6.length() == 0) {
                    dummy6 = dummy5;
                }
                if (!client.aBool8245 || Class454.aString6205.startsWith("mac") || !Class15.openBrowserUrl(dummy5, 1, Class344.aClass344_5208.getMethodName(601774834), (short) -17146)) {
                    CircularStreamBuffer.openJs(dummy6, true, client.openUrlFlag, 1745715062);
                }
            } else {
                CircularStreamBuffer.openJs(dummy5, true, client.openUrlFlag, 1859654317);
            }
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5106 == queue.currentPacket) {
            // Chat type 18. dummy7 selects the text decoder and is passed as the last argument.
            // Dedup and the name filter work as in TYPE_5146.
            int dummy2 = buffer.readUByte((byte) -17) == 1 ? 1 : 0;
            String originalName = buffer.readString(-217825197);
            String portableName = originalName;
            if (0 != dummy2) {
                portableName = buffer.readString(-217825197);
            }
            long dummy4 = buffer.readUShort(-1229763661);
            long dummy5 = buffer.readLong(1881566104);
            Class332 resultNode = (Class332) Class587_Sub44.findByKey(Class444_Sub4.method14033(1451819659), buffer.readUByte((byte) -57), (byte) 46);
            int dummy7 = buffer.readUShort(-965113736);
            long key = (dummy4 << 32) + dummy5;
            boolean alreadyPublished = false;
            int idx = 0;
            for (; idx < 100; idx++) {
                if (key == client.aLongArray8517[idx]) {
                    alreadyPublished = true;
                    break;
                }
            }
            if (!alreadyPublished) {
                if (resultNode.aBool4969) {
                    if (Class600.method13064(portableName, -942883096)) {
                        alreadyPublished = true;
                    }
                }
            }
            if (!alreadyPublished) {
                client.aLongArray8517[743821675 * client.recentMessageIndex] = key;
                client.recentMessageIndex = 1989006147 * ((1 + client.recentMessageIndex * 743821675) % 100);
                String displayName = Class373.aClass408_5599.method7209(dummy7, (byte) 37).method17233(buffer, -1484914542);
                if (-875506161 * resultNode.anInt4964 != -1) {
                    Class530.addPlayerEntry(18, 0, Class480.imageTag(-875506161 * resultNode.anInt4964, 1354910052) + originalName, Class480.imageTag(-875506161 * resultNode.anInt4964, 1354910052) + portableName, originalName, displayName, null, dummy7, -2082064610);
                } else {
                    Class530.addPlayerEntry(18, 0, originalName, portableName, originalName, displayName, null, dummy7, 2091211192);
                }
            }
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5018) {
            // Mode 3, targeting the local player's index.
            int dummy2 = buffer.readInt3(-1637506767);
            Class72.markFlagSet((byte) 1);
            Class587_Sub11.method14848(dummy2, 3, 377978797 * client.localPlayerIndex, 0, -2010440564);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5047 == queue.currentPacket) {
            // Reads four int4 values into an array and passes them, with the signed byte, to
            // method13063 for the npc found by dummy2. A missing npc skips the call after all
            // fields are read.
            int dummy2 = buffer.readUShortA(-407203243);
            int dummy3 = buffer.readByte((byte) 16);
            int[] dummy4 = new int[4];
            for (int i = 0; i < 4; i++) {
                dummy4[i] = buffer.readInt4(223555026);
            }
            Class587_Sub20 node = (Class587_Sub20) client.aClass400_8307.method7071(dummy2);
            if (null != node) {
                Class600.method13063((Class495_Sub1_Sub3_Sub3) node.anObject8965, dummy4, dummy3, true, (byte) 83);
            }
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5028) {
            // Calls triggerSubAction, then records dummy2 in the same 32-slot ring as TYPE_5037
            // and TYPE_5069.
            int dummy2 = buffer.readUShort2((byte) 1);
            boolean dummy3 = 1 == (buffer.readUByte2((byte) 83) & 1);
            Class114.triggerSubAction(dummy2, dummy3, 1743312948);
            client.anIntArray8379[(client.anInt8437 -= 960366007) * 1763645433 - 1 & 31] = dummy2;
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5143) {
            // Mode 5. The second int4 is the target, with the short and the first int4 after it.
            int dummy2 = buffer.readInt4(223555026);
            int dummy3 = buffer.readUShort(-1495333143);
            int dummy4 = buffer.readInt4(223555026);
            Class72.markFlagSet((byte) 1);
            Class587_Sub11.method14848(dummy4, 5, dummy3, dummy2, -2090372860);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5118 == queue.currentPacket) {
            // A name and a short selecting a text decoder; the result is logged as type 19 with no
            // dedup or filtering.
            String dummy2 = buffer.readString(-217825197);
            int dummy3 = buffer.readUShort(-1926850748);
            Class530.addPlayerEntry(19, 0, dummy2, dummy2, dummy2, Class373.aClass408_5599.method7209(dummy3, (byte) 127).method17233(buffer, 1751396140), null, dummy3, -1664948121);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5130 == queue.currentPacket) {
            // Bit 0 of dummy4 says a sender name follows, and bit 1 says a separate display name
            // follows it; otherwise the display name copies the sender. Without bit 0 both stay
            // "".
            int dummy2 = buffer.readSmart(1155195765);
            int dummy3 = buffer.readInt(1450490132);
            int dummy4 = buffer.readUByte((byte) -32);
            String sender = "";
            String senderDisplay = sender;
            if (0 != (dummy4 & 1)) {
                sender = buffer.readString(-217825197);
                if ((dummy4 & 2) != 0) {
                    senderDisplay = buffer.readString(-217825197);
                } else {
                    senderDisplay = sender;
                }
            }
            String dummy6 = buffer.readString(-217825197);
            // Type 99 goes to the chat log and type 98 to setTextAndLength, neither filtered.
            // Other types are dropped when a non-empty display name is accepted by method13064,
            // and passed to method2620 otherwise.
            if (99 == dummy2) {
                Class530.addChatLogLine(dummy6, -2035807408);
            } else if (98 == dummy2) {
                Class102.setTextAndLength(dummy6, (byte) 1);
            } else if (!senderDisplay.equals("") && Class600.method13064(senderDisplay, -942883096)) {
                queue.currentPacket = null;
                return true;
            } else {
                Class98.method2620(dummy2, dummy3, sender, senderDisplay, sender, dummy6, 343594321);
            }
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5162) {
            // A 3-byte-order int and a byte equal to 1 go to setWidgetHidden after markFlagSet.
            int dummy2 = buffer.readInt3(1300315312);
            boolean dummy3 = buffer.readUByte((byte) -3) == 1;
            Class72.markFlagSet((byte) 1);
            Class93.setWidgetHidden(dummy2, dummy3, -398401783);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5063) {
            // The int4 is read second but passed first.
            int dummy2 = buffer.readInt3(-203693143);
            int dummy3 = buffer.readInt4(223555026);
            Class72.markFlagSet((byte) 1);
            Class555.queueIntPacket(dummy3, dummy2, 1501470736);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5070 == queue.currentPacket) {
            // Only acts when client.pendingAction is not -1, calling with mode 0.
            if (-1 != 560603547 * client.pendingAction) {
                int cryptKey = 560603547 * client.pendingAction;
                Class571.method12393(cryptKey, 0, (byte) 80);
            }
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5034 == queue.currentPacket) {
            // Always replaces any existing Display, unlike TYPE_5078.
            Class64.aClass163_810 = new Display(Class552.aClass192_Sub1_Sub1_7169);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5078 == queue.currentPacket) {
            // Creates the Display only if missing, stores one decoded slot into it, and records
            // the slot in a 32-slot ring.
            if (Class64.aClass163_810 == null) {
                Class64.aClass163_810 = new Display(Class552.aClass192_Sub1_Sub1_7169);
            }
            SlotKey dummy2 = Class552.aClass192_Sub1_Sub1_7169.method16738(buffer, 1254274447);
            Class64.aClass163_810.anInterface45_2062.method325(1338230141 * dummy2.slot, dummy2.anObject4145, -1652060178);
            client.anIntArray8486[(client.anInt8487 -= 632243801) * 2001493527 - 1 & 31] = 1338230141 * dummy2.slot;
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5185) {
            // One short passed to method1352.
            int dummy2 = buffer.readUShort(-1880116786);
            Class357.cacheTable.method1352(dummy2, 154286387);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5117 == queue.currentPacket) {
            // dummy5 is the short shifted left by 2. Arguments follow the order byte, shortLE,
            // scaled short, byte, byte, not the read order.
            int dummy2 = buffer.readUShortLE(520654357);
            int dummy3 = buffer.readByte((byte) -68);
            int dummy4 = buffer.readUByte((byte) -38);
            int dummy5 = buffer.readUShort(-1960394032) << 2;
            int dummy6 = buffer.readByte((byte) -41);
            Class72.markFlagSet((byte) 1);
            ScriptOps.method1774(dummy4, dummy2, dummy5, dummy6, dummy3, true, 717877441);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5160) {
            // The decoder is given the payload length so it stops at this packet's end.
            Class404.method7185(buffer, 686997343 * queue.pendingOffset, -30930710);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5137 == queue.currentPacket) {
            Class181_Sub1.handleSceneUpdate(ItemType.ITEM_5320, -663189974);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5076) {
            // markFlagSet runs before the byte is stored in client.anInt8391.
            int dummy2 = buffer.readUByte2((byte) 27);
            Class72.markFlagSet((byte) 1);
            client.anInt8391 = dummy2 * 334561997;
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5149 == queue.currentPacket) {
            // 65535 becomes -1 and is passed with the byte to method1390.
            int dummy2 = buffer.readUShort2((byte) 1);
            if (dummy2 == 65535) {
                dummy2 = -1;
            }
            int dummy3 = buffer.readUByte2((byte) 57);
            Class357.cacheTable.method1390(dummy2, dummy3, 2016595243);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5092 == queue.currentPacket) {
            // Sends a reply built from a descriptor: a short from CacheFileHolder.framesPerSecond,
            // then the two ints in the order they were received, queued with pushSegment.
            int dummy2 = buffer.readInt(1773290913);
            int dummy3 = buffer.readInt(1054682008);
            Class587_Sub24 dummy4 = Class88_Sub1.createFromDescriptor(Class258.aClass258_4043, queue.aClass403_2215, 1033688125);
            dummy4.aClass587_Sub4_Sub2_8983.writeShortField(CacheFileHolder.framesPerSecond * -1303242431, (byte) 32);
            dummy4.aClass587_Sub4_Sub2_8983.writeIntField(dummy2, 751642022);
            dummy4.aClass587_Sub4_Sub2_8983.writeIntField(dummy3, -201962184);
            queue.pushSegment(dummy4, 171525338);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5183 == queue.currentPacket) {
            // An unknown id falls back to aClass421_5952 before setSource.
            int dummy2 = buffer.readUByte((byte) -56);
            Class421 dummy3 = (Class421) Class587_Sub44.findByKey(Class300_Sub1.method16386((byte) -120), dummy2, (byte) -15);
            if (dummy3 == null) {
                dummy3 = Class421.aClass421_5952;
            }
            Class104.setSource(dummy3, -2131598879);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5189) {
            // width is the short shifted left by 2. Arguments are passed as type, mode, width,
            // height, dummy2.
            int mode = buffer.readByte((byte) 28);
            int width = buffer.readUShort3((byte) 1) << 2;
            int dummy2 = buffer.readUByte2((byte) 68);
            int height = buffer.readUByte2((byte) 56);
            int type = buffer.readUShortLE(-527580235);
            Class72.markFlagSet((byte) 1);
            Class51.setViewportState(type, mode, width, height, dummy2, -525084266);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5132) {
            // Channel chat with chat type 41 or 44. The checks run in order: a missing channel
            // drops the message before the ring is searched, then the ring, then the same
            // client.aBool8420 and name filter as TYPE_5021.
            boolean resolveName = buffer.readUByte((byte) -114) == 1;
            String displayName = buffer.readString(-217825197);
            long dummy3 = buffer.readUShort(-1089974734);
            long dummy4 = buffer.readLong(636351697);
            Class332 resultNode = (Class332) Class587_Sub44.findByKey(Class444_Sub4.method14033(1451819659), buffer.readUByte((byte) -126), (byte) -28);
            long dedupKey = dummy4 + (dummy3 << 32);
            boolean alreadyPublished = false;
            Object clanEnt = null;
            Class587_Sub14 clanEntry = resolveName ? Class527.aClass587_Sub14_6771 : Class568.aClass587_Sub14_7394;
            if (null == clanEntry) {
                alreadyPublished = true;
            }
            if (!alreadyPublished) {
                for (int i = 0; i < 100; i++) {
                    if (client.aLongArray8517[i] == dedupKey) {
                        alreadyPublished = true;
                        break;
                    }
                }
            }
            if (!alreadyPublished) {
                if (resultNode.aBool4969) {
                    if (client.aBool8420 && !client.aBool8421 || client.aBool8424) {
                        alreadyPublished = true;
                    } else if (Class600.method13064(displayName, -942883096)) {
                        alreadyPublished = true;
                    }
                }
            }
            if (!alreadyPublished) {
                client.aLongArray8517[client.recentMessageIndex * 743821675] = dedupKey;
                client.recentMessageIndex = 1989006147 * ((1 + 743821675 * client.recentMessageIndex) % 100);
                String message = Class351.method6327(Class92.getDisplayName(buffer, 2106764618), -1231522941);
                int chatType = resolveName ? 41 : 44;
                if (-1 != resultNode.anInt4964 * -875506161) {
                    Class530.addPlayerEntry(chatType, 0, Class480.imageTag(-875506161 * resultNode.anInt4964, 1354910052) + displayName, Class480.imageTag(resultNode.anInt4964 * -875506161, 1354910052) + displayName, displayName, message, clanEntry.aString8942, -1, -661852802);
                } else {
                    Class530.addPlayerEntry(chatType, 0, displayName, displayName, displayName, message, clanEntry.aString8942, -1, 19444495);
                }
            }
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5155 == queue.currentPacket) {
            // Stores the byte in client.energyPercent and stamps client.anInt8494.
            client.energyPercent = buffer.readUByte((byte) -51) * -724942263;
            client.anInt8494 = client.anInt8557 * -18613617;
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5081 == queue.currentPacket) {
            // The payload is one string passed to setLoginName.
            Class516.setLoginName(buffer.readString(-217825197), 895235300);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5095) {
            // The key is packedB. The node takes archive, file and group, and the array order is
            // A, E, D, C.
            int archive = buffer.readUShort(-987802956);
            int group = buffer.readUShort(-1631008269);
            int file = buffer.readUShortLE(1581696750);
            int packedA = buffer.readInt2((byte) 65);
            int packedB = buffer.readInt3(-1503911875);
            int packedC = buffer.readInt2((byte) 116);
            int packedD = buffer.readInt4(223555026);
            int packedE = buffer.readInt(67724056);
            Class72.markFlagSet((byte) 1);
            Class96.replaceEntry(packedB, new Class587_Sub1_Sub4(archive, file, group), new int[] { packedA, packedE, packedD, packedC }, false, (byte) -73);
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5073 == queue.currentPacket) {
            // Public chat from a player given by index. The local index uses the local player
            // object, and a missing player drops the packet. Bit 15 of effects marks a phrase
            // message, and the chat is handled only when the player has both aString11485 and
            // aClass498_11484.
            int index = buffer.readUShort(-1708071336);
            Class495_Sub1_Sub3_Sub3_Sub2 player;
            if (client.localPlayerIndex * 377978797 == index) {
                player = Class524.aClass495_Sub1_Sub3_Sub3_Sub2_6755;
            } else {
                player = client.aClass495_Sub1_Sub3_Sub3_Sub2Array8414[index];
            }
            if (null == player) {
                queue.currentPacket = null;
                return true;
            }
            int effects = buffer.readUShort(-1597402602);
            Class332 resultNode = (Class332) Class587_Sub44.findByKey(Class444_Sub4.method14033(1451819659), buffer.readUByte((byte) -55), (byte) -24);
            boolean isPhrase = 0 != (effects & 0x8000);
            if (player.aString11485 != null && player.aClass498_11484 != null) {
                boolean ignored = false;
                if (resultNode.aBool4969) {
                    // Phrase messages are exempt from the client.aBool8420 check but not from the
                    // name filter.
                    if (!isPhrase && (client.aBool8420 && !client.aBool8421 || client.aBool8424)) {
                        ignored = true;
                    } else if (Class600.method13064(player.aString11485, -942883096)) {
                        ignored = true;
                    }
                }
                if (!ignored) {
                    int phraseId = -1;
                    String message;
                    if (isPhrase) {
                        // After bit 15 is cleared, the high byte and low byte of effects are
                        // passed separately: 0x8203 becomes 0x0203, giving 2 and 3.
                        effects &= 0x7fff;
                        Record phrase = Class383_Sub2_Sub1.method16762(buffer, 1002694639);
                        phraseId = -1727719965 * phrase.key;
                        message = phrase.aClass587_Sub42_Sub15_4869.method17233(buffer, 2045579939);
                    } else {
                        message = Class351.method6327(Class92.getDisplayName(buffer, 1880693566), -1231522941);
                    }
                    player.method17861(message.trim(), effects >> 8, effects & 0xff, (byte) 58);
                    int chatType;
                    // Phrase messages use chat type 17. Others use 1 or 2 depending on the entry's
                    // aBool4968.
                    if (resultNode.aBool4968) {
                        chatType = isPhrase ? 17 : 1;
                    } else {
                        chatType = isPhrase ? 17 : 2;
                    }
                    if (resultNode.anInt4964 * -875506161 != -1) {
                        Class530.addPlayerEntry(chatType, 0, Class480.imageTag(-875506161 * resultNode.anInt4964, 1354910052) + player.method17879(true, (short) 8192), Class480.imageTag(resultNode.anInt4964 * -875506161, 1354910052) + player.method17856(false, (short) -3694), player.aString11501, message, null, phraseId, 105381867);
                    } else {
                        Class530.addPlayerEntry(chatType, 0, player.method17879(true, (short) 8192), player.method17856(false, (short) -3984), player.aString11501, message, null, phraseId, 1917935701);
                    }
                }
            }
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5065 == queue.currentPacket) {
            // The widget is looked up and written without a null check, so the packed id must name
            // an existing widget.
            int packed = buffer.readInt(1347033412);
            int castId = buffer.readInt2((byte) 78);
            Class72.markFlagSet((byte) 1);
            Class116 widget = Class69.getWidgetByPacked(packed, 733769734);
            widget.anInt1470 = castId * -1599688621;
            queue.currentPacket = null;
            return true;
        } else if (TypeConstant.TYPE_5041 == queue.currentPacket) {
            Class181_Sub1.handleSceneUpdate(ItemType.ITEM_5310, 1623344817);
            queue.currentPacket = null;
            return true;
        } else if (queue.currentPacket == TypeConstant.TYPE_5036) {
            // -1 resets both values. Otherwise X and Y from the pack layout are made scene-local
            // and clamped to 0 up to width or height minus 1, so with a width of 104 an offset of
            // 110 becomes 103 and -3 becomes 0.
            int dummy2 = buffer.readInt(1804519346);
            Class72.markFlagSet((byte) 1);
            if (dummy2 == -1) {
                Class120_Sub23.instanceCount = -1347098327;
                SceneRegion.sceneLevel = -1319426379;
            } else {
                WorldPosition pos = client.aClass238_8323.method4804((byte) -121);
                int dummy4 = dummy2 >> 14 & 16383;
                int dummy5 = dummy2 & 16383;
                int dummy6 = dummy4 - 1288271395 * pos.tileX;
                if (dummy6 < 0) {
                    dummy6 = 0;
                } else if (dummy6 >= client.aClass238_8323.method4778((byte) -100)) {
                    dummy6 = client.aClass238_8323.method4778((byte) -8) - 1;
                }
                int dummy7 = dummy5 - -1358567155 * pos.tileY;
                if (dummy7 < 0) {
                    dummy7 = 0;
                } else if (dummy7 >= client.aClass238_8323.method4779(-1520788147)) {
                    dummy7 = client.aClass238_8323.method4779(208997662) - 1;
                }
                // Stores the tile centre in fine units: offset 10 gives 256 + (10 << 9) = 5376.
                Class120_Sub23.instanceCount = 1347098327 * (256 + (dummy6 << 9));
                SceneRegion.sceneLevel = (256 + (dummy7 << 9)) * 1319426379;
            }
            queue.currentPacket = null;
            return true;
        } else {
            // An unrecognised type is reported with the current id, the two previous ids and the
            // payload size, separated by Class6.aString93. currentPacket is not cleared on this
            // path, and true is returned after method7942(false).
            Class548.reportError((queue.currentPacket != null ? queue.currentPacket.typeId * -373578897 : -1) + Class6.aString93 + (queue.historyType2 != null ? -373578897 * queue.historyType2.typeId : -1) + Class6.aString93 + (null != queue.historyType3 ? queue.historyType3.typeId * -373578897 : -1) + " " + queue.pendingOffset * 686997343, new RuntimeException(), -717860476);
            Class454.method7942(false, 1165763952);
            return true;
        }
    }

    /**
     * Does nothing when Class22.aClass587_Sub42_Sub11_154 is already null. Otherwise it clears
     * that field before calling Display.method3612 with four values read from other classes, so a
     * call from inside that method finds the field null and returns.
     */
    static void resetCachedRegion(int dummy) {
        if (null == Class22.aClass587_Sub42_Sub11_154) {
            return;
        }
        Class22.aClass587_Sub42_Sub11_154 = null;
        Display.method3612(DialogState.selectedIndex * 1075619795, Class165.anInt2070 * 736066801, -1491784697 * Class120_Sub11.counter, 1586228827 * Class86.anInt961, (byte) -45);
    }

}
