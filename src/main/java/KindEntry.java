/**
 * Keeps a table of entries keyed by a kind number and an id, each holding xPos, yPos, zPos or text
 * values plus a pending-change bit and an expiry time packed into keyDual. Setter methods look up
 * or create an entry through getOrCreate, flag it with markDirty and then store their values.
 * Touch methods look up or create an entry and push its expiry forward. Flagged entries with no
 * expiry wait on unscheduledNodes, and touched entries are appended to scheduledNodes. takeExpired
 * empties the first list before anything else, then pulls due heads from the second and returns
 * the first one still flagged. All state is static, so the table, both lists and the created flag
 * are shared by every caller.
 */
public class KindEntry extends QueueNode {
	/**
	 * Set false at the start of each getOrCreate, obtainEntry and obtainEntryAlt call, and true
	 * only when that call built a new entry; being static, it reflects only the most recent
	 * lookup.
	 */
	static boolean created;
	int yPos;
	/**
	 * Holds entries flagged by markDirty or markDirtyAlt while their expiry is still zero;
	 * takeExpired returns these before it looks at scheduledNodes.
	 */
	static NodeList unscheduledNodes;
	static final long EXPIRY_DELAY = 500L;
	static final int KIND_1 = 1;
	static final int KIND_2 = 2;
	static final int KIND_3 = 3;
	static final int KIND_4 = 4;
	static final int KIND_5 = 5;
	static final int KIND_6 = 6;
	static final int KIND_7 = 7;
	static final int KIND_8 = 8;
	static final int KIND_10 = 10;
	static final int KIND_14 = 14;
	static final int KIND_11 = 11;
	int xPos;
	static final int KIND_13 = 13;
	static final int KIND_20 = 20;
	static final int KIND_15 = 15;
	static final int KIND_16 = 16;
	static final int KIND_17 = 17;
	int zPos;
	static final int KIND_21 = 21;
	static final int KIND_9 = 9;
	static final int KIND_12 = 12;
	static final long LONG_MAX = Long.MAX_VALUE;
	/**
	 * Holds entries appended by scheduleExpiry and the rearm methods in call order; takeExpired
	 * reads them from the front.
	 */
	static NodeList scheduledNodes;
	/**
	 * Lookup table for every entry built by the get-or-create methods, keyed by the packed kind
	 * and id.
	 */
	static CacheTable entries;
	static final int KIND_22 = 22;
	static final long LONG_MIN = Long.MIN_VALUE;
	String text;
	static final int KIND_23 = 23;

	public static void touchKind7(int id) {
		// Gets or creates the entry through getOrCreate and pushes its expiry out. Any
		// pending-change bit is kept.
		KindEntry entry = KindEntry.getOrCreate(7, id);
		entry.scheduleExpiry(2039912999);
	}

	// The top bit of the expiry flags a pending change; the lower bits hold the expiry time.
	void scheduleExpiry(int dummy) {
		// Masking with Long.MIN_VALUE keeps only the top bit of the current value, and the new
		// time is ORed into the lower 63 bits, so an older expiry is replaced rather than merged.
		// For example, with the clock at 10,000 and the bit set, the expiry becomes 10,500 and the
		// bit stays set.
		this.keyDual = (this.keyDual * -7168970252436522529L & -9223372036854775808L | Clock.currentTimeAdjustedCopy() + 500L) * 7407915222659580447L;
		// Appending at the tail keeps the list in nondecreasing expiry order as long as the clock
		// does not go backwards, since every call adds the same 500; takeExpired relies on that
		// order when it stops at the first head that is not due.
		scheduledNodes.insertLast(this, 308040249);
	}

	/**
	 * Performs the same expiry update and append as scheduleExpiry.
	 */
	void rearmExpiry() {
		this.keyDual = (this.keyDual * -7168970252436522529L & -9223372036854775808L | Clock.currentTimeAdjustedCopy() + 500L) * 7407915222659580447L;
		scheduledNodes.insertLast(this, 145081525);
	}

	int getKind(short dummy) {
		// Multiplies the stored key by the constant and takes the top 8 bits as the kind; the
		// unsigned shift and the 255 mask keep the result in 0 to 255.
		return (int) (this.key * -1335069911031386367L >>> 56 & 255L);
	}

	long getId(int dummy) {
		// Keeps the low 56 bits of the multiplied key, which cuts away the kind byte.
		return this.key * -1335069911031386367L & 72057594037927935L;
	}

	long getExpiry(int dummy) {
		// Clearing the top bit drops the pending-change flag and leaves the 63-bit expiry; zero
		// means no expiry has been written.
		return this.keyDual * -7168970252436522529L & 9223372036854775807L;
	}

	static KindEntry getOrCreate(int kind, long id) {
		// Reset before the lookup, so a lookup that finds an existing entry leaves it false.
		created = false;
		// The lookup key puts the kind in the top byte and ORs in the id, so kind 9 and id 5 give
		// 0x0900000000000005. A negative int id widens with all its high bits set, so the OR also
		// covers the kind byte.
		KindEntry entry = (KindEntry) entries.takeByKey((long) kind << 56 | id);
		if (entry == null) {
			// This method adds a new entry only to the table. It reaches scheduledNodes or
			// unscheduledNodes only when a setter or touch method acts on it.
			entry = new KindEntry(kind, id);
			entries.putNode(entry, entry.key * -1335069911031386367L);
			created = true;
		}
		return entry;
	}

	public static void touchKind1ForActor(AbstractStreamDecoder actor) {
		// The priority is multiplied by the constant in int arithmetic, wrapping at 32 bits,
		// before it is widened to the long id.
		KindEntry entry = KindEntry.getOrCreate(1, actor.priority * 449577531);
		entry.scheduleExpiry(1780681114);
	}

	static KindEntry obtainEntry(int kind, long id) {
		created = false;
		// Runs the same lookup-or-create steps as getOrCreate, including setting created.
		KindEntry entry = (KindEntry) entries.takeByKey((long) kind << 56 | id);
		if (entry == null) {
			entry = new KindEntry(kind, id);
			entries.putNode(entry, entry.key * -1335069911031386367L);
			created = true;
		}
		return entry;
	}

	static void setKind9Position(int id, int x, int y) {
		KindEntry entry = KindEntry.getOrCreate(9, id);
		// markDirty runs before the fields change. It sets the flag and, if the entry has no
		// expiry yet, queues it on unscheduledNodes.
		entry.markDirty();
		// xPos and yPos hold the arguments multiplied by fixed constants and wrapped to 32 bits,
		// not the raw x and y.
		entry.xPos = x * 704441463;
		entry.yPos = y * -833062867;
	}

	static void clearAll() {
		// Empties the table and both lists together, so all pending changes and scheduled expiries
		// are dropped; created keeps its last value.
		entries.emptyCache(-2063284945);
		scheduledNodes.clear((byte) 1);
		unscheduledNodes.clear((byte) 1);
	}

	static void setKind3Text(int id, String text) {
		KindEntry entry = KindEntry.getOrCreate(3, id);
		entry.markDirty();
		entry.text = text;
	}

	public static void touchKind9(int id) {
		KindEntry entry = KindEntry.getOrCreate(9, id);
		entry.scheduleExpiry(1399349666);
	}

	public static void touchKind12(int id) {
		KindEntry entry = KindEntry.getOrCreate(12, id);
		entry.scheduleExpiry(1583339196);
	}

	public static void touchKind2ForActor(AbstractStreamDecoder actor) {
		KindEntry entry = KindEntry.getOrCreate(2, 449577531 * actor.priority);
		entry.scheduleExpiry(1789226104);
	}

	public static void touchKind2ForActorB(AbstractStreamDecoder actor) {
		KindEntry entry = KindEntry.getOrCreate(2, 449577531 * actor.priority);
		entry.scheduleExpiry(1593070064);
	}

	public static void touchKind2ForActorC(AbstractStreamDecoder actor) {
		KindEntry entry = KindEntry.getOrCreate(2, 449577531 * actor.priority);
		entry.scheduleExpiry(1445821456);
	}

	public static void touchKind3(int id) {
		KindEntry entry = KindEntry.getOrCreate(3, id);
		entry.scheduleExpiry(1873525656);
	}

	public static void touchKind3B(int id) {
		KindEntry entry = KindEntry.getOrCreate(3, id);
		entry.scheduleExpiry(1811725068);
	}

	public static void touchKind3C(int id) {
		KindEntry entry = KindEntry.getOrCreate(3, id);
		entry.scheduleExpiry(1498772613);
	}

	public static void touchKind23(int id) {
		KindEntry entry = KindEntry.getOrCreate(23, id);
		entry.scheduleExpiry(2015404664);
	}

	public static void touchKind23B(int id) {
		KindEntry entry = KindEntry.getOrCreate(23, id);
		entry.scheduleExpiry(1899959517);
	}

	static void setKind15X(int id, int x) {
		KindEntry entry = KindEntry.getOrCreate(15, id);
		entry.markDirty();
		entry.xPos = x * 704441463;
	}

	public static void touchKind4(int id) {
		KindEntry entry = KindEntry.getOrCreate(4, id);
		entry.scheduleExpiry(1461718591);
	}

	static void setKind1X(int id, int x) {
		KindEntry entry = KindEntry.getOrCreate(1, id);
		entry.markDirty();
		entry.xPos = x * 704441463;
	}

	static void setKind7X(int id, int x) {
		KindEntry entry = KindEntry.getOrCreate(7, id);
		entry.markDirty();
		entry.xPos = x * 704441463;
	}

	static void setKind13X(int id, int x) {
		KindEntry entry = KindEntry.getOrCreate(13, id);
		entry.markDirty();
		entry.xPos = x * 704441463;
	}

	static void setKind5X(int id, int x) {
		KindEntry entry = KindEntry.getOrCreate(5, id);
		entry.markDirty();
		entry.xPos = x * 704441463;
	}

	public static void touchKind7B(int id) {
		KindEntry entry = KindEntry.getOrCreate(7, id);
		entry.scheduleExpiry(2042177712);
	}

	public static void touchKind8(int id) {
		KindEntry entry = KindEntry.getOrCreate(8, id);
		entry.scheduleExpiry(1519777147);
	}

	public static void touchKind8B(int id) {
		KindEntry entry = KindEntry.getOrCreate(8, id);
		entry.scheduleExpiry(1515882053);
	}

	public static void touchKind9B(int id) {
		KindEntry entry = KindEntry.getOrCreate(9, id);
		entry.scheduleExpiry(1405069138);
	}

	/**
	 * Performs the same expiry update and append as scheduleExpiry.
	 */
	void rearmExpiryAlt() {
		this.keyDual = (this.keyDual * -7168970252436522529L & -9223372036854775808L | Clock.currentTimeAdjustedCopy() + 500L) * 7407915222659580447L;
		scheduledNodes.insertLast(this, -716885882);
	}

	public static void touchKind9C(int id) {
		KindEntry entry = KindEntry.getOrCreate(9, id);
		entry.scheduleExpiry(1414554377);
	}

	public static void touchKind10(int id) {
		KindEntry entry = KindEntry.getOrCreate(10, id);
		entry.scheduleExpiry(1617149688);
	}

	public static void touchKind10B(int id) {
		KindEntry entry = KindEntry.getOrCreate(10, id);
		entry.scheduleExpiry(1748615142);
	}

	public static void touchKind11(int id) {
		KindEntry entry = KindEntry.getOrCreate(11, id);
		entry.scheduleExpiry(1497856533);
	}

	static void setKind13X2(int id, int x) {
		KindEntry entry = KindEntry.getOrCreate(13, id);
		entry.markDirty();
		entry.xPos = x * 704441463;
	}

	static void setKind5X2(int id, int x) {
		KindEntry entry = KindEntry.getOrCreate(5, id);
		entry.markDirty();
		entry.xPos = x * 704441463;
	}

	public static void touchKind13(int id) {
		KindEntry entry = KindEntry.getOrCreate(13, id);
		entry.scheduleExpiry(1418762072);
	}

	public static void touchKind13B(int id) {
		KindEntry entry = KindEntry.getOrCreate(13, id);
		entry.scheduleExpiry(1725047488);
	}

	static void setKind16X(int id, int x) {
		KindEntry entry = KindEntry.getOrCreate(16, id);
		entry.markDirty();
		entry.xPos = x * 704441463;
	}

	public static void touchKind15(int id) {
		KindEntry entry = KindEntry.getOrCreate(15, id);
		entry.scheduleExpiry(1400204556);
	}

	// Sets the pending-change bit; entries without an expiry time go to the unscheduled list.
	void markDirty() {
		// ORing in Long.MIN_VALUE sets only the top bit, so the expiry bits are unchanged and a
		// repeat call leaves the flag as it was.
		this.keyDual = 7407915222659580447L * (-7168970252436522529L * this.keyDual | -9223372036854775808L);
		// Only an entry whose expiry was never written is queued here; an entry that has an expiry
		// is left where it is.
		if (this.getExpiry(1106672763) == 0L) {
			unscheduledNodes.insertLast(this, -1344957954);
		}
	}

	public static void touchKind22(int id) {
		KindEntry entry = KindEntry.getOrCreate(22, id);
		entry.scheduleExpiry(1709962587);
	}

	public static void touchKind22B(int id) {
		KindEntry entry = KindEntry.getOrCreate(22, id);
		entry.scheduleExpiry(1490083237);
	}

	public static void touchKind16(int id) {
		KindEntry entry = KindEntry.getOrCreate(16, id);
		entry.scheduleExpiry(1691371011);
	}

	public static void touchKind17(int id, int y) {
		// The id packs y into bit 32 and above and id into the low 32 bits. For example, y 3 and
		// id 7 give 0x0000000300000007. A negative id sign-extends over the y bits, and y must
		// stay below 2^24 to keep out of the kind bits.
		KindEntry entry = KindEntry.getOrCreate(17, (long) y << 32 | (long) id);
		entry.scheduleExpiry(1587699708);
	}

	public static void touchKind20(int id, int y) {
		// Packs y and id into the id in the same way as touchKind17.
		KindEntry entry = KindEntry.getOrCreate(20, (long) y << 32 | (long) id);
		entry.scheduleExpiry(1871628728);
	}

	public static void touchKind20B(int id, int y) {
		KindEntry entry = KindEntry.getOrCreate(20, (long) y << 32 | (long) id);
		entry.scheduleExpiry(1554387529);
	}

	static void setKind1X2(int id, int x) {
		KindEntry entry = KindEntry.getOrCreate(1, id);
		entry.markDirty();
		entry.xPos = x * 704441463;
	}

	static void setKind13X3(int id, int x) {
		KindEntry entry = KindEntry.getOrCreate(13, id);
		entry.markDirty();
		entry.xPos = x * 704441463;
	}

	static void setKind4Position(int id, int x, int y, int z) {
		KindEntry entry = KindEntry.getOrCreate(4, id);
		entry.markDirty();
		// zPos is written only by the three-coordinate setters for kinds 4, 8 and 10.
		entry.xPos = x * 704441463;
		entry.yPos = y * -833062867;
		entry.zPos = z * -2026792003;
	}

	static void setKind2Text(int id, String text) {
		KindEntry entry = KindEntry.getOrCreate(2, id);
		entry.markDirty();
		entry.text = text;
	}

	static void setKind3Text2(int id, String text) {
		KindEntry entry = KindEntry.getOrCreate(3, id);
		entry.markDirty();
		entry.text = text;
	}

	static void setKind3Text3(int id, String text) {
		KindEntry entry = KindEntry.getOrCreate(3, id);
		entry.markDirty();
		entry.text = text;
	}

	static void setKind23Flag(int id, boolean flag) {
		KindEntry entry = KindEntry.getOrCreate(23, id);
		entry.markDirty();
		// The flag is stored as 0 for false and as 704441463 for true.
		entry.xPos = (flag ? 1 : 0) * 704441463;
	}

	// The key holds the kind in its top 8 bits and the id in the lower 56.
	KindEntry(int kind, long id) {
		// Before the multiplication, kind 4 and id 12 pack to 0x040000000000000C.
		this.key = (long) kind << 56 | id;
		// The packed value is kept multiplied by this constant, and getKind and getId multiply by
		// their own constant before they read bits.
		this.key *= 3274707754001338625L;
	}

	static void clearAll2() {
		entries.emptyCache(-420036876);
		scheduledNodes.clear((byte) 1);
		unscheduledNodes.clear((byte) 1);
	}

	public static void touchKind13C(int id) {
		KindEntry entry = KindEntry.getOrCreate(13, id);
		entry.scheduleExpiry(1636366615);
	}

	static void setKind4PositionB(int id, int x, int y, int z) {
		KindEntry entry = KindEntry.getOrCreate(4, id);
		entry.markDirty();
		entry.xPos = x * 704441463;
		entry.yPos = y * -833062867;
		entry.zPos = z * -2026792003;
	}

	static void setKind4PositionC(int id, int x, int y, int z) {
		KindEntry entry = KindEntry.getOrCreate(4, id);
		entry.markDirty();
		entry.xPos = x * 704441463;
		entry.yPos = y * -833062867;
		entry.zPos = z * -2026792003;
	}

	static KindEntry obtainEntryAlt(int kind, long id) {
		created = false;
		KindEntry entry = (KindEntry) entries.takeByKey((long) kind << 56 | id);
		// Runs the same lookup-or-create steps as getOrCreate.
		if (entry == null) {
			entry = new KindEntry(kind, id);
			entries.putNode(entry, entry.key * -1335069911031386367L);
			created = true;
		}
		return entry;
	}

	static KindEntry takeExpired() {
		// Flagged entries that never got an expiry come first, ahead of any due scheduled entry
		// and with no time check.
		KindEntry entry = (KindEntry) unscheduledNodes.nextNodeAt(-189320813);
		if (entry != null) {
			// The entry is unlinked before it is returned.
			entry.unlink((byte) -16);
			entry.unlink(-203441967);
			return entry;
		}

		while (true) {
			entry = (KindEntry) scheduledNodes.nextNodeAt(765899932);
			if (entry == null) {
				return null;
			}

			// Stops at the first head that is not yet due. With a head expiry of 10,500 and the
			// clock at 10,400 it returns null, leaving that head and everything behind it in
			// place.
			if (entry.getExpiry(1285590781) > Clock.currentTimeAdjustedCopy()) {
				return null;
			}

			// A due head is unlinked whether or not it is returned.
			entry.unlink((byte) -19);
			entry.unlink(-1981546428);
			// Only entries with the pending-change bit set are returned. A due entry without the
			// bit is dropped from the list, and the loop moves on to the next head.
			if ((entry.keyDual * -7168970252436522529L & -9223372036854775808L) != 0L) {
				break;
			}
		}

		return entry;
	}

	public static void touchKind7C(int id) {
		KindEntry entry = KindEntry.getOrCreate(7, id);
		entry.scheduleExpiry(1680964909);
	}

	static void setKind6X(int id, int x) {
		KindEntry entry = KindEntry.getOrCreate(6, id);
		entry.markDirty();
		entry.xPos = x * 704441463;
	}

	public static void touchKind1ForActorB(AbstractStreamDecoder actor) {
		KindEntry entry = KindEntry.getOrCreate(1, actor.priority * 449577531);
		entry.scheduleExpiry(1862269211);
	}

	static void setKind16X2(int id, int x) {
		KindEntry entry = KindEntry.getOrCreate(16, id);
		entry.markDirty();
		entry.xPos = x * 704441463;
	}

	static void setKind8Position(int id, int x, int y, int z) {
		KindEntry entry = KindEntry.getOrCreate(8, id);
		entry.markDirty();
		entry.xPos = x * 704441463;
		entry.yPos = y * -833062867;
		entry.zPos = z * -2026792003;
	}

	public static void touchKind21(int id) {
		KindEntry entry = KindEntry.getOrCreate(21, id);
		entry.scheduleExpiry(1879719829);
	}

	static void setKind4PositionD(int id, int x, int y, int z) {
		KindEntry entry = KindEntry.getOrCreate(4, id);
		entry.markDirty();
		entry.xPos = x * 704441463;
		entry.yPos = y * -833062867;
		entry.zPos = z * -2026792003;
	}

	static void setKind10Position(int id, int x, int y, int z) {
		KindEntry entry = KindEntry.getOrCreate(10, id);
		entry.markDirty();
		entry.xPos = x * 704441463;
		entry.yPos = y * -833062867;
		entry.zPos = z * -2026792003;
	}

	static void setKind11Position(int id, int x, int y) {
		KindEntry entry = KindEntry.getOrCreate(11, id);
		entry.markDirty();
		entry.xPos = x * 704441463;
		entry.yPos = y * -833062867;
	}

	static void setKind11PositionB(int id, int x, int y) {
		KindEntry entry = KindEntry.getOrCreate(11, id);
		entry.markDirty();
		entry.xPos = x * 704441463;
		entry.yPos = y * -833062867;
	}

	static void setKind23Flag2(int id, boolean flag) {
		KindEntry entry = KindEntry.getOrCreate(23, id);
		entry.markDirty();
		entry.xPos = (flag ? 1 : 0) * 704441463;
	}

	/**
	 * Computes the same value as getExpiry.
	 */
	long getExpiryValue() {
		return this.keyDual * -7168970252436522529L & 9223372036854775807L;
	}

	static void setKind13X4(int id, int x) {
		KindEntry entry = KindEntry.getOrCreate(13, id);
		entry.markDirty();
		entry.xPos = x * 704441463;
	}

	static void setKind13X5(int id, int x) {
		KindEntry entry = KindEntry.getOrCreate(13, id);
		entry.markDirty();
		entry.xPos = x * 704441463;
	}

	public static void touchKind4B(int id) {
		KindEntry entry = KindEntry.getOrCreate(4, id);
		entry.scheduleExpiry(1737479590);
	}

	public static void touchKind12B(int id) {
		KindEntry entry = KindEntry.getOrCreate(12, id);
		entry.scheduleExpiry(1662899656);
	}

	static void setKind15X2(int id, int x) {
		KindEntry entry = KindEntry.getOrCreate(15, id);
		entry.markDirty();
		entry.xPos = x * 704441463;
	}

	static void setKind22Flag(int id, boolean flag) {
		KindEntry entry = KindEntry.getOrCreate(22, id);
		entry.markDirty();
		// Stores the flag the same way as setKind23Flag: 0 for false, 704441463 for true.
		entry.xPos = (flag ? 1 : 0) * 704441463;
	}

	static void setKind10PositionB(int id, int x, int y, int z) {
		KindEntry entry = KindEntry.getOrCreate(10, id);
		entry.markDirty();
		entry.xPos = x * 704441463;
		entry.yPos = y * -833062867;
		entry.zPos = z * -2026792003;
	}

	static void setKind16X3(int id, int x) {
		KindEntry entry = KindEntry.getOrCreate(16, id);
		entry.markDirty();
		entry.xPos = x * 704441463;
	}

	static void setKind7X2(int id, int x) {
		KindEntry entry = KindEntry.getOrCreate(7, id);
		entry.markDirty();
		entry.xPos = x * 704441463;
	}

	static void setKind14Position(int x, int y) {
		// The id is always 0, so every call updates the one kind-14 entry.
		KindEntry entry = KindEntry.getOrCreate(14, 0L);
		entry.markDirty();
		entry.xPos = x * 704441463;
		entry.yPos = y * -833062867;
	}

	static void setKind14PositionB(int x, int y) {
		KindEntry entry = KindEntry.getOrCreate(14, 0L);
		entry.markDirty();
		entry.xPos = x * 704441463;
		entry.yPos = y * -833062867;
	}

	static void setKind17Position(int id, int y, int x, int z) {
		// The y argument goes into the key as in touchKind17, x goes to xPos and z goes to yPos;
		// zPos is not written.
		KindEntry entry = KindEntry.getOrCreate(17, (long) y << 32 | (long) id);
		entry.markDirty();
		entry.xPos = x * 704441463;
		entry.yPos = z * -833062867;
	}

	static void setKind17PositionB(int id, int y, int x, int z) {
		KindEntry entry = KindEntry.getOrCreate(17, (long) y << 32 | (long) id);
		entry.markDirty();
		entry.xPos = x * 704441463;
		entry.yPos = z * -833062867;
	}

	static void setKind20Position(int id, int y, int x, int z) {
		// Uses the same argument layout as setKind17Position but under kind 20.
		KindEntry entry = KindEntry.getOrCreate(20, (long) y << 32 | (long) id);
		entry.markDirty();
		entry.xPos = x * 704441463;
		entry.yPos = z * -833062867;
	}

	public static void touchKind4C(int id) {
		KindEntry entry = KindEntry.getOrCreate(4, id);
		entry.scheduleExpiry(2090301267);
	}

	static void setKind4PositionE(int id, int x, int y, int z) {
		KindEntry entry = KindEntry.getOrCreate(4, id);
		entry.markDirty();
		entry.xPos = x * 704441463;
		entry.yPos = y * -833062867;
		entry.zPos = z * -2026792003;
	}

	void markDirtyAlt() {
		// Performs the same flag-and-queue steps as markDirty.
		this.keyDual = 7407915222659580447L * (-7168970252436522529L * this.keyDual | -9223372036854775808L);
		if (this.getExpiry(2109574979) == 0L) {
			unscheduledNodes.insertLast(this, 268756778);
		}
	}

	long getExpiryValueAlt() {
		// Computes the same value as getExpiry.
		return this.keyDual * -7168970252436522529L & 9223372036854775807L;
	}

	public static void touchKind6(int id) {
		KindEntry entry = KindEntry.getOrCreate(6, id);
		entry.scheduleExpiry(2052169447);
	}

	static final void showScriptString(ScriptState scriptState, int dummy) {
		// Moves the object stack pointer back by its step and reads the slot it then points at;
		// the cast throws ClassCastException if that slot holds something other than a String.
		String message = (String) scriptState.objectStack[(scriptState.objectStackPointer -= 1241736361) * 157384601];
		// Passes the message to ChannelState.showMessage with true.
		ChannelState.showMessage(message, true, -1175494014);
	}

	static {
		// The static setup creates both empty lists and the table before any method can run, and
		// starts created as false.
		created = false;
		unscheduledNodes = new NodeList();
		scheduledNodes = new NodeList();
		entries = new CacheTable(16);
	}
}
