/**
 * Keeps a set of pending changes, each a node keyed by a type number in the top 8 bits and an id
 * in the low 56 bits, carrying position values or a text string. The setTypeN methods fetch a node
 * through ChangeRegistry.node, flag it with resetState and then fill positionX/Y/Z or text, and
 * resetState puts a node with no expiry time onto freeNodes. The scheduleTypeN methods instead
 * stamp an expiry of the Clock time plus 500 through markActive and append the node to
 * scheduledNodes. pollFree hands nodes back, first from freeNodes, then from scheduledNodes once a
 * node's time has passed and its top bit is set. The findOrCreate variants look up or build nodes
 * in the shared cache and report a new node through the static created flag.
 */
public class DelayedChange extends QueueNode
{
    /**
     * Holds y multiplied by -833062867 rather than y itself, with int wraparound; the flag and
     * single-x setters never write it.
     */
    int positionY;
    /**
     * Receives nodes from resetState while they carry no expiry time; pollFree serves this list
     * before looking at scheduledNodes.
     */
    static NodeList freeNodes = new NodeList();
    /**
     * Equals the 500 that markActive and its siblings add as a literal to Clock.currentTimeMillis,
     * so changing this field alone does not change the delay they use.
     */
    static final long DELAY = 500L;
    static final int TYPE_1 = 1;
    static final int TYPE_2 = 2;
    static final int TYPE_3 = 3;
    static final int TYPE_4 = 4;
    static final int TYPE_5 = 5;
    static final int TYPE_6 = 6;
    static final int TYPE_7 = 7;
    static final int TYPE_8 = 8;
    static final int TYPE_10 = 10;
    static final int TYPE_14 = 14;
    static final int TYPE_11 = 11;
    /**
     * Each setter stores x multiplied by 704441463 rather than x, wrapping on int overflow; for x
     * = 2 the field holds 1408882926.
     */
    int positionX;
    static final int TYPE_13 = 13;
    static final int TYPE_20 = 20;
    static final int TYPE_15 = 15;
    static final int TYPE_16 = 16;
    static final int TYPE_17 = 17;
    /**
     * Written only by the four-argument setters for types 4, 8 and 10, as z times -2026792003.
     */
    int positionZ;
    static final int TYPE_21 = 21;
    static final int TYPE_9 = 9;
    static final int TYPE_12 = 12;
    /**
     * Equals the mask getExpiryTime applies, which keeps the low 63 bits where the expiry time
     * sits.
     */
    static final long MAX_TIME = Long.MAX_VALUE;
    /**
     * Receives nodes from markActive in call order; pollFree reads it from the front and stops at
     * the first node whose time is still ahead.
     */
    static NodeList scheduledNodes = new NodeList();
    /**
     * Lookup table shared by findOrCreate and its variants, built with 16 as its size argument and
     * emptied by clearAllQueues.
     */
    static CacheTable cache = new CacheTable(16);
    static final int TYPE_22 = 22;
    /**
     * The top bit that markActive preserves, resetState sets and pollFree tests before returning a
     * due node.
     */
    static final long ACTIVE_BIT = Long.MIN_VALUE;
    /**
     * Written by the setType2Text and setType3Text methods.
     */
    String text;
    static final int TYPE_23 = 23;
    
    public static void scheduleType7(int id)
    {
	// ChangeRegistry.node resolves the (type, id) pair to a node, and markActive then stamps its
	// expiry and appends it to scheduledNodes.
	DelayedChange node = ChangeRegistry.node(7, id);
	node.markActive(2039912999);
    }
    
    // Keeps the top bit of the encoded secondary key and stores the expiry time in the low bits.
    void markActive(int dummy) {
	// Since & and + bind tighter than |, the kept top bit is ORed with the whole sum; with Clock
	// at 10,000 and that bit set, the value written is (Long.MIN_VALUE | 10,500) times the
	// constant.
	secondaryKey
	    = (keyDual * -7168970252436522529L
	       & Long.MIN_VALUE | Clock.currentTimeMillis(797784268) + 500L) * 7407915222659580447L;
	// Every node gets the same 500 delay, so appending keeps scheduledNodes in expiry order as
	// long as the Clock value does not decrease, which pollFree's early stop relies on.
	scheduledNodes.insertLast(this, 308040249);
    }
    
    /**
     * Stamps and appends exactly as markActive does, without the int argument.
     */
    void markActiveNow() {
	secondaryKey
	    = (keyDual * -7168970252436522529L
	       & Long.MIN_VALUE | Clock.currentTimeMillis(797784268) + 500L) * 7407915222659580447L;
	scheduledNodes.insertLast(this, 145081525);
    }
    
    int getKeyType(short dummy) {
	// Takes the top 8 bits of the decoded key; a key built from type 9 and id 42 yields 9.
	return (int) (key * -1335069911031386367L >>> 56 & 255L);
    }
    
    long getKeyValue(int dummy) {
	// Masks off the top 8 bits, leaving the 56-bit id; the type 9, id 42 key yields 42.
	return key * -1335069911031386367L & 72057594037927935L;
    }
    
    long getExpiryTime(int dummy) {
	// Drops the top bit so the flag never makes the time negative; resetState treats a zero result
	// as no pending expiry.
	return keyDual * -7168970252436522529L & Long.MAX_VALUE;
    }
    
    /**
     * Shared by every findOrCreate variant and overwritten by each call, so it must be read right
     * after the call it belongs to.
     */
    static boolean created;
    
    static DelayedChange findOrCreate(int key_type, long value) {
        created = false;
        // The raw combined key is looked up, e.g. type 3 and id 5 give (3L << 56) | 5; a value
        // with any of its top 8 bits set overlaps the type bits.
        DelayedChange node = ((DelayedChange) cache.takeByKey((((long) key_type << 56) | value)));
        if (node == null) {
	    node = new DelayedChange(key_type, value);
	    // A new node is stored under its decoded key, so the next lookup with the same type and
	    // value finds it and leaves created false.
	    cache.putNode(node, node.key * -1335069911031386367L);
	    created = true;
        }
        return node;
    }

    // The key type occupies the top 8 bits, the key value the lower 56 bits.
    DelayedChange(int key_type, long key_value) {
        // The combined key is stored in hashKey multiplied by a constant, wrapping in 64 bits.
        hashKey = (((long) key_type << 56) | key_value) * 3274707754001338625L;
    }
    
    public static void scheduleType1ForPlayer(StreamedNode player) {
        // The node id is the player's priority field multiplied by 449577531, not the field as
        // stored.
        DelayedChange node = ChangeRegistry.node(1, player.priority * 449577531);
        node.markActive(1780681114);
    }

    /**
     * Returns the next node to process or null; a node on freeNodes always wins, otherwise due
     * nodes are drawn from scheduledNodes in order, each detached by both unlink calls before it
     * is returned.
     */
    static DelayedChange pollFree() {
	DelayedChange node
	    = (DelayedChange) freeNodes.nextNodeAt(-189320813);
	if (node == null) {
	    for (;;) {
		node = ((DelayedChange)
			scheduledNodes.nextNodeAt(765899932));
		if (node == null)
		    break;
		// A node still in the future ends the scan and nodes behind it are not checked; with Clock
		// at 10,400 a node due at 10,500 stops the loop and null is returned.
		if (node.getExpiryTime(1285590781) > Clock.currentTimeMillis(797784268))
		    break;
		// Both unlinks run before the top-bit test, so a due node without the top bit leaves the
		// lists and the loop moves on to the next one.
		node.unlink((byte) -19);
		node.unlinkQueue(-1981546428);
		// Only nodes carrying the top bit, set by resetState or kept by markActive, are handed
		// out.
		if ((node.keyDual * -7168970252436522529L
		     & Long.MIN_VALUE) != 0L)
		    return node;
	    }
	    // Reached when the list runs out or its next node is not yet due.
	    node = null;
	} else {
	    // A free node is detached through both unlink calls before it is handed out.
	    node.unlink((byte) -16);
	    node.unlinkQueue(-203441967);
	}
	return node;
    }
    
    /**
     * Looks up or creates exactly as findOrCreate does and sets created the same way.
     */
    static DelayedChange findOrCreateCopy(int key_type, long key_id) {
	created = false;
	DelayedChange node
	    = ((DelayedChange)
	       cache.takeByKey(((long) key_type << 56) | key_id));
	if (node == null) {
	    node = new DelayedChange(key_type, key_id);
	    cache.putNode(node, node.key * -1335069911031386367L);
	    created = true;
	}
	return node;
    }
    
    static void setType9Position(int id, int x, int y) {
	DelayedChange node = ChangeRegistry.node(9, id);
	// resetState runs before the fields are filled, so a node with no expiry is already on
	// freeNodes when the positions are written; it is the same object, so whoever polls it sees
	// the new values.
	node.resetState(-1686550615);
	node.positionX = x * 704441463;
	node.positionY = y * -833062867;
    }
    
    static void clearAllQueues() {
	// Empties the cache and both lists together, so nodes requested afterwards are built anew by
	// findOrCreate.
	cache.emptyCache(-2063284945);
	scheduledNodes.clear((byte) 1);
	freeNodes.clear((byte) 1);
    }
    
    static void setType3Text(int id, String ownText) {
        DelayedChange lm = ChangeRegistry.node(3, id);
        lm.resetState(-1140470722);
        // The string is kept as given, and a null argument is stored as null.
        lm.text = ownText;
    }
    
    public static void scheduleType9(int model_id) {
        DelayedChange node = ChangeRegistry.node(9, model_id);
        node.markActive(1399349666);
    }

    public static void scheduleType12(int model_id) {
        DelayedChange node = ChangeRegistry.node(12, model_id);
        node.markActive(1583339196);
    }

    public static void scheduleType2ForPlayer(StreamedNode player) {
        DelayedChange node = ChangeRegistry.node(2, player.priority * 449577531);
        node.markActive(1789226104);
    }
    
    public static void scheduleType2ForPlayerB(StreamedNode player) {
        DelayedChange node = ChangeRegistry.node(2, player.priority * 449577531);
        node.markActive(1593070064);
    }
    
    public static void scheduleType2ForPlayerC(StreamedNode player) {
        DelayedChange node = ChangeRegistry.node(2, player.priority * 449577531);
        node.markActive(1445821456);
    }
    
    public static void scheduleType3(int model_id) {
        DelayedChange node = ChangeRegistry.node(3, model_id);
        node.markActive(1873525656);
    }

    public static void scheduleType3B(int model_id) {
        DelayedChange node = ChangeRegistry.node(3, model_id);
        node.markActive(1811725068);
    }

    public static void scheduleType3C(int model_id) {
        DelayedChange node = ChangeRegistry.node(3, model_id);
        node.markActive(1498772613);
    }

    static void setType23Flag(int id, boolean flag) {
	DelayedChange node = ChangeRegistry.node(23, id);
	node.resetState(-1307445497);
	// The flag goes into positionX: false gives 0 and true gives 704441463.
	node.positionX = (flag ? 1 : 0) * 704441463;
    }

    static void setType23FlagB(int id, boolean flag) {
	DelayedChange node = ChangeRegistry.node(23, id);
	node.resetState(-470738936);
	node.positionX = (flag ? 1 : 0) * 704441463;
    }

    static void setType15X(int id, int x) {
	DelayedChange node = ChangeRegistry.node(15, id);
	node.resetState(-811063799);
	node.positionX = x * 704441463;
    }
    
    public static void scheduleType4(int model_id) {
	DelayedChange node
	    = ChangeRegistry.node(4, model_id);
        node.markActive(1461718591);
    }
    
    public static void scheduleType11(int model_id) {
        DelayedChange node = ChangeRegistry.node(11, model_id);
        node.markActive(1497856533);
    }
    
    public static void scheduleType23(int sound_id) {
        DelayedChange node = ChangeRegistry.node(23, sound_id);
        node.markActive(2015404664);
    }

    public static void scheduleType23B(int sound_id) {
        DelayedChange node = ChangeRegistry.node(23, sound_id);
        node.markActive(1899959517);
    }

    static void setType16XB(int id, int x) {
	DelayedChange node = ChangeRegistry.node(16, id);
	node.resetState(-851146916);
	node.positionX = x * 704441463;
    }
    
    static void setType16X(int id, int x) {
	DelayedChange node = ChangeRegistry.node(16, id);
	node.resetState(-1935811534);
	node.positionX = x * 704441463;
    }
    
    static void setType16XC(int id, int x) {
	DelayedChange node = ChangeRegistry.node(16, id);
	node.resetState(87585048);
	node.positionX = x * 704441463;
    }
    
    public static void scheduleType15(int instance_id) {
        DelayedChange node = ChangeRegistry.node(15, instance_id);
        node.markActive(1400204556);
    }

    // Sets the top bit; a node without an expiry time goes straight to the free list.
    void resetState(int dummy) {
	// OR sets the top bit and leaves the low 63 bits, so an expiry time already stamped by
	// markActive survives.
	secondaryKey
	    = (keyDual * -7168970252436522529L | Long.MIN_VALUE) * 7407915222659580447L;
	// A node already waiting with a nonzero time is not added to freeNodes; with its top bit now
	// set, pollFree returns it once it is due.
	if (getExpiryTime(1106672763) == 0L)
	    freeNodes.insertLast(this, -1344957954);
    }
    
    void resetStateB() {
	secondaryKey
	    = (keyDual * -7168970252436522529L | Long.MIN_VALUE) * 7407915222659580447L;
	if (getExpiryTime(2109574979) == 0L)
	    freeNodes.insertLast(this, 268756778);
    }
    
    static void setType1X(int id, int x) {
	DelayedChange node = ChangeRegistry.node(1, id);
	node.resetState(-201914684);
	node.positionX = x * 704441463;
    }
    
    static void setType7X(int id, int x) {
	DelayedChange node = ChangeRegistry.node(7, id);
	node.resetState(-925123375);
	node.positionX = x * 704441463;
    }
    
    static void setType13X(int id, int x) {
	DelayedChange node = ChangeRegistry.node(13, id);
	node.resetState(-789500656);
	node.positionX = x * 704441463;
    }
    
    static void setType5X(int id, int x) {
	DelayedChange node = ChangeRegistry.node(5, id);
	node.resetState(560012448);
	node.positionX = x * 704441463;
    }
    
    public static void scheduleType7B(int id) {
	DelayedChange node = ChangeRegistry.node(7, id);
	node.markActive(2042177712);
    }
    
    public static void scheduleType8(int model_id) {
        DelayedChange node = ChangeRegistry.node(8, model_id);
        node.markActive(1519777147);
    }
    
    public static void scheduleType8B(int model_id) {
        DelayedChange node = ChangeRegistry.node(8, model_id);
        node.markActive(1515882053);
    }
    
    /**
     * Stamps and appends exactly as markActive does, without the int argument.
     */
    void markActiveLater() {
	secondaryKey
	    = (keyDual * -7168970252436522529L
	       & Long.MIN_VALUE | Clock.currentTimeMillis(797784268) + 500L) * 7407915222659580447L;
	scheduledNodes.insertLast(this, -716885882);
    }

    public static void scheduleType9B(int model_id) {
        DelayedChange node = ChangeRegistry.node(9, model_id);
        node.markActive(1405069138);
    }
    
    public static void scheduleType9C(int model_id) {
        DelayedChange node = ChangeRegistry.node(9, model_id);
        node.markActive(1414554377);
    }
    
    public static void scheduleType10(int model_id) {
        DelayedChange node = ChangeRegistry.node(10, model_id);
        node.markActive(1617149688);
    }
    
    public static void scheduleType10B(int model_id) {
        DelayedChange node = ChangeRegistry.node(10, model_id);
        node.markActive(1748615142);
    }
    
    static void setType13XB(int id, int x) {
	DelayedChange node = ChangeRegistry.node(13, id);
	node.resetState(-1835178396);
	node.positionX = x * 704441463;
    }
    
    static void setType5XB(int id, int x) {
	DelayedChange node = ChangeRegistry.node(5, id);
	node.resetState(418084042);
	node.positionX = x * 704441463;
    }
    
    public static void scheduleType13(int model_id) {
        DelayedChange node = ChangeRegistry.node(13, model_id);
        node.markActive(1418762072);
    }
    
    public static void scheduleType13B(int model_id) {
        DelayedChange node = ChangeRegistry.node(13, model_id);
        node.markActive(1725047488);
    }

    public static void scheduleType22(int sound_id) {
        DelayedChange node = ChangeRegistry.node(22, sound_id);
        node.markActive(1709962587);
    }

    public static void scheduleType22B(int sound_id) {
        DelayedChange node = ChangeRegistry.node(22, sound_id);
        node.markActive(1490083237);
    }

    static void setType22Flag(int id, boolean flag) {
	DelayedChange node = ChangeRegistry.node(22, id);
	node.resetState(1023855681);
	node.positionX = (flag ? 1 : 0) * 704441463;
    }
    
    public static void scheduleType16(int model_id) {
        DelayedChange node = ChangeRegistry.node(16, model_id);
        node.markActive(1691371011);
    }
    
    public static void scheduleType17At(int slot_id, int thread_id) {
        // thread_id fills the upper 32 bits and slot_id the lower, so thread 2 and slot 5 give
        // 0x200000005; a negative slot_id sign-extends into the upper half as well.
        DelayedChange node = ChangeRegistry.node(17, (long) thread_id << 32 | (long) slot_id);
        node.markActive(1587699708);
    }

    public static void scheduleType20At(int slot_id, int thread_id) {
        DelayedChange node = ChangeRegistry.node(20, (long) thread_id << 32 | (long) slot_id);
        node.markActive(1871628728);
    }

    public static void scheduleType20AtB(int slot_id, int thread_id) {
        DelayedChange node = ChangeRegistry.node(20, (long) thread_id << 32 | (long) slot_id);
        node.markActive(1554387529);
    }

    static void setType1XB(int id, int x) {
	DelayedChange node = ChangeRegistry.node(1, id);
	node.resetState(-768155178);
	node.positionX = x * 704441463;
    }
    
    static void setType13XC(int id, int x) {
	DelayedChange node = ChangeRegistry.node(13, id);
	node.resetState(-41272646);
	node.positionX = x * 704441463;
    }
    
    /**
     * All three coordinates are written after resetState, each in its multiplied form.
     */
    static void setType4Full(int id, int x, int y, int z) {
	DelayedChange node
	    = ChangeRegistry.node(4, id);
	node.resetState(1124888390);
	node.positionX = x * 704441463;
	node.positionY = y * -833062867;
	node.positionZ = z * -2026792003;
    }

    static void setType2Text(int id, String ownText) {
        DelayedChange lm = ChangeRegistry.node(2, id);
        lm.resetState(1116598051);
        lm.text = ownText;
    }

    public static void scheduleType13C(int model_id) {
        DelayedChange node = ChangeRegistry.node(13, model_id);
        node.markActive(1636366615);
    }
    
    static void setType4FullB(int id, int x, int y, int z) {
	DelayedChange node
	    = ChangeRegistry.node(4, id);
	node.resetState(591072536);
	node.positionX = x * 704441463;
	node.positionY = y * -833062867;
	node.positionZ = z * -2026792003;
    }
    
    static void setType4FullC(int id, int x, int y, int z) {
	DelayedChange node
	    = ChangeRegistry.node(4, id);
	node.resetState(128976502);
	node.positionX = x * 704441463;
	node.positionY = y * -833062867;
	node.positionZ = z * -2026792003;
    }
    
    static void setType3TextB(int id, String ownText) {
        DelayedChange lm = ChangeRegistry.node(3, id);
        lm.resetState(-2029917365);
        lm.text = ownText;
    }
    
    static void setType3TextC(int id, String ownText) {
        DelayedChange lm = ChangeRegistry.node(3, id);
        lm.resetState(-750867074);
        lm.text = ownText;
    }
    
    /**
     * Clears the cache and both lists exactly as clearAllQueues does.
     */
    static void clearAllQueuesB() {
        cache.emptyCache(-420036876);
        scheduledNodes.clear((byte) 1);
        freeNodes.clear((byte) 1);
    }

    /**
     * Looks up or creates exactly as findOrCreate does and sets created the same way.
     */
    static DelayedChange findOrCreateB(int key_type, long value) {
        created = false;
        DelayedChange node = ((DelayedChange) cache.takeByKey((((long) key_type << 56) | value)));
        if (node == null) {
	    node = new DelayedChange(key_type, value);
	    cache.putNode(node, node.key * -1335069911031386367L);
	    created = true;
        }
        return node;
    }
    
    public static void scheduleType7C(int id) {
	DelayedChange node = ChangeRegistry.node(7, id);
	node.markActive(1680964909);
    }
    
    static void setType6X(int id, int x) {
        DelayedChange node = ChangeRegistry.node(6, id);
        node.resetState(-1732467424);
        node.positionX = x * 704441463;
    }
    
    public static void scheduleType1ForPlayerB(StreamedNode player) {
        DelayedChange node = ChangeRegistry.node(1, player.priority * 449577531);
        node.markActive(1862269211);
    }
    
    public static void scheduleType4B(int model_id) {
        DelayedChange node = ChangeRegistry.node(4, model_id);
        node.markActive(1737479590);
    }
    
    public static void scheduleType12B(int model_id) {
        DelayedChange node = ChangeRegistry.node(12, model_id);
        node.markActive(1662899656);
    }
    
    static void setType15XB(int id, int x) {
	DelayedChange node = ChangeRegistry.node(15, id);
	node.resetState(507552413);
	node.positionX = x * 704441463;
    }
    
    static void setType7XB(int id, int x) {
	DelayedChange node = ChangeRegistry.node(7, id);
	node.resetState(-840872442);
	node.positionX = x * 704441463;
    }
    
    static void setType14Pos(int x, int y) {
	// Type 14 always uses id 0, so every call updates the one shared node.
	DelayedChange node = ChangeRegistry.node(14, 0L);
	node.resetState(-1280020180);
	node.positionX = x * 704441463;
	node.positionY = y * -833062867;
    }

    public static void scheduleType21(int model_id) {
        DelayedChange node = ChangeRegistry.node(21, model_id);
        node.markActive(1879719829);
    }
    
    static void setType14PosB(int x, int y) {
	DelayedChange node = ChangeRegistry.node(14, 0L);
	node.resetState(183601165);
	node.positionX = x * 704441463;
	node.positionY = y * -833062867;
    }
    
    static void setType4FullD(int id, int x, int y, int z) {
	DelayedChange node
	    = ChangeRegistry.node(4, id);
	node.resetState(-241167004);
	node.positionX = x * 704441463;
	node.positionY = y * -833062867;
	node.positionZ = z * -2026792003;
    }
    
    static void setType4FullE(int id, int x, int y, int z) {
	DelayedChange node
	    = ChangeRegistry.node(4, id);
	node.resetState(-366397227);
	node.positionX = x * 704441463;
	node.positionY = y * -833062867;
	node.positionZ = z * -2026792003;
    }
    
    static void setType10Full(int id, int x, int y, int z) {
	DelayedChange node = ChangeRegistry.node(10, id);
	node.resetState(-1746178407);
	node.positionX = x * 704441463;
	node.positionY = y * -833062867;
	node.positionZ = z * -2026792003;
    }
    
    static void setType10FullB(int id, int x, int y, int z) {
	DelayedChange node = ChangeRegistry.node(10, id);
	node.resetState(1137564684);
	node.positionX = x * 704441463;
	node.positionY = y * -833062867;
	node.positionZ = z * -2026792003;
    }
    
    static void setType8Full(int id, int x, int y, int z) {
	DelayedChange node = ChangeRegistry.node(8, id);
	node.resetState(-955696616);
	node.positionX = x * 704441463;
	node.positionY = y * -833062867;
	node.positionZ = z * -2026792003;
    }
    
    static void setType17FullB(int threadId, int slotId, int x, int y) {
	// Here slotId fills the upper 32 bits and threadId the lower; threadId is promoted without a
	// mask, so a negative value also sets the upper bits.
	DelayedChange node = ChangeRegistry.node(17, (long) slotId << 32 | threadId);
	node.resetState(-491514156);
	node.positionX = x * 704441463;
	node.positionY = y * -833062867;
    }
    
    static void setType13XD(int id, int x) {
	DelayedChange node = ChangeRegistry.node(13, id);
	node.resetState(-60422434);
	node.positionX = x * 704441463;
    }
    
    static void setType17Full(int subId, int id, int x, int y) {
        // id fills the upper 32 bits and subId the lower; a negative subId sign-extends over the
        // upper half.
        DelayedChange node = ChangeRegistry.node(17, (long) id << 32 | subId);
	node.resetState(-1072074);
	node.positionX = x * 704441463;
	node.positionY = y * -833062867;
    }
    
    static void setType13XE(int id, int x) {
	DelayedChange node = ChangeRegistry.node(13, id);
	node.resetState(1064705573);
	node.positionX = x * 704441463;
    }
    
    static void setType11Full(int id, int x, int y) {
	DelayedChange node = ChangeRegistry.node(11, id);
	node.resetState(8484027);
	node.positionX = x * 704441463;
	node.positionY = y * -833062867;
    }
    
    static void setType11FullB(int id, int x, int y) {
	DelayedChange node = ChangeRegistry.node(11, id);
	node.resetState(84843394);
	node.positionX = x * 704441463;
	node.positionY = y * -833062867;
    }
    
    static void setType20Full(int threadId, int slotId, int x, int y) {
	// slotId fills the upper 32 bits and threadId the lower, the reverse of scheduleType20At's
	// order.
	DelayedChange node = ChangeRegistry.node(20, (long) slotId << 32 | threadId);
	node.resetState(-1254205840);
	node.positionX = x * 704441463;
	node.positionY = y * -833062867;
    }
    
    public static void scheduleType4C(int instance_id) {
        DelayedChange node = ChangeRegistry.node(4, instance_id);
        node.markActive(2090301267);
    }
    
    public static void scheduleType6(int id) {
	DelayedChange node = ChangeRegistry.node(6, id);
	node.markActive(2052169447);
    }
    
    /**
     * Decodes and masks exactly as getExpiryTime does.
     */
    long getExpiryTimeB() {
	return keyDual * -7168970252436522529L & Long.MAX_VALUE;
    }
    
    /**
     * Decodes and masks exactly as getExpiryTime does.
     */
    long getExpiryTimeC() {
	return keyDual * -7168970252436522529L & Long.MAX_VALUE;
    }
    
    static final void popAndSubmitString(ScriptState state, int dummy) {
	// objectStackPointer is lowered by its stored step before the read, then the object at the
	// index the new pointer gives is cast to String, throwing ClassCastException if it is
	// something else, and passed to TextCommands.submit with true.
	TextCommands.submit((String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601], true, -1175494014);
    }
}
