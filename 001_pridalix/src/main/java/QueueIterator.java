/*
 * Walks an AbstractQueue_Sub1 front to back by reading its elements array and count directly, and
 * fails fast with ConcurrentModificationException once the queue's modCount differs from the
 * snapshot taken at construction. Every counter it touches is kept in scaled form, so each
 * comparison and array index first multiplies the stored field by a fixed constant. Five fetch
 * methods share one body and three test methods share another, while remove and the other mutators
 * refuse with UnsupportedOperationException. The class also carries static script-interpreter
 * code: two handlers that pop operands off a ScriptState int stack, a builder for a six-entry
 * Class448 array, a dispatcher that maps each opcode number to one handler, and a reset routine
 * that overwrites shared client fields.
 */
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Implements the raw Iterator type, so next returns Object and callers must cast. It keeps no copy
 * of the data and reads the queue's live array on every fetch.
 */
public class QueueIterator implements Iterator {
	/**
	 * Source queue, assigned once in the constructor. Its elements, count and modCount fields are
	 * read on every call and never cached here.
	 */
	AbstractQueue_Sub1 queue;
	// Counters are stored multiplied by fixed constants; each read multiplies them back.
	int index = 0;
	/**
	 * Scaled snapshot of queue.modCount, written only by the constructor. The constructor stores
	 * modCount * -277677369, and the fetch methods compare modCount * 687114301 with
	 * expectedModCount * 1235747035, so the three constants have to stay matched. Editing one
	 * alone can make every fetch throw, even on an untouched queue.
	 */
	int expectedModCount;
	static ObjectDefinition[] objectDefinitions;

	/**
	 * Returns the value field of the element at the current position and then advances. The body
	 * is identical to next, takeNext, pollNext and fetchNext, so a change to the bounds rule, the
	 * step or the modification check has to be copied into all five or they will disagree.
	 */
	public Object nextValue() {
		// This check runs before the bounds test. After any queue change, even an exhausted
		// iterator reports ConcurrentModificationException rather than NoSuchElementException.
		if (queue.modCount * 687114301 != expectedModCount * 1235747035)
			throw new ConcurrentModificationException();
		// Only an upper bound is tested: the decoded index is compared with queue.count after that
		// field is decoded through its own constant, -787141475.
		if (index * -318481865 < -787141475 * queue.count) {
			// Reads the entry's value field, not the entry itself, so callers receive the stored
			// payload. The slot must hold an entry, or the field access throws
			// NullPointerException.
			Object object = queue.elements[index * -318481865].value;
			// Adds a fixed constant to the scaled field instead of incrementing a plain index, so
			// this step and the read multiplier -318481865 must be changed together.
			index += 1367636871;
			return object;
		}
		// Reached once the position is at or past count. The iterator does not wrap, and because
		// index is left unchanged, later calls keep throwing.
		throw new NoSuchElementException();
	}

	/**
	 * Same test as hasNext and hasElements. None of the three checks modCount, so they answer from
	 * the current count even after the queue has changed; the next fetch is what throws.
	 */
	public boolean hasRemaining() {
		if (index * -318481865 < -787141475 * queue.count)
			return true;
		return false;
	}

	/**
	 * Standard Iterator entry point. The body matches nextValue, so a for-each loop over this
	 * iterator gets the same fail-fast and end-of-data behavior.
	 */
	@Override
	public Object next() {
		if (queue.modCount * 687114301 != expectedModCount * 1235747035)
			throw new ConcurrentModificationException();
		if (index * -318481865 < -787141475 * queue.count) {
			Object object = queue.elements[index * -318481865].value;
			index += 1367636871;
			return object;
		}
		throw new NoSuchElementException();
	}

	/**
	 * Drives for-each loops. It uses the same position-versus-count test as the other two query
	 * methods and never throws.
	 */
	@Override
	public boolean hasNext() {
		if (index * -318481865 < -787141475 * queue.count)
			return true;
		return false;
	}

	/**
	 * Package-private, so only code in the same package can start an iteration. The modCount
	 * snapshot is taken here: queue edits made after construction invalidate this iterator, but
	 * edits made before it do not.
	 */
	QueueIterator(AbstractQueue_Sub1 source) {
		queue = source;
		// Stores the snapshot in the scaled form that the fetch methods' comparison expects.
		expectedModCount = queue.modCount * -277677369;
	}

	/**
	 * Third copy of the remaining-elements test. It answers true while the decoded index is below
	 * the decoded count.
	 */
	public boolean hasElements() {
		if (index * -318481865 < -787141475 * queue.count)
			return true;
		return false;
	}

	/**
	 * Another copy of the fetch logic: check for modification, check bounds, read the value,
	 * advance.
	 */
	public Object takeNext() {
		if (queue.modCount * 687114301 != expectedModCount * 1235747035)
			throw new ConcurrentModificationException();
		if (index * -318481865 < -787141475 * queue.count) {
			Object object = queue.elements[index * -318481865].value;
			index += 1367636871;
			return object;
		}
		throw new NoSuchElementException();
	}

	/**
	 * Removal through the iterator is refused outright; no path in this class alters the queue.
	 */
	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Fourth copy of the fetch body. It only reads and advances; it does not take the element out
	 * of the queue.
	 */
	public Object pollNext() {
		if (queue.modCount * 687114301 != expectedModCount * 1235747035)
			throw new ConcurrentModificationException();
		if (index * -318481865 < -787141475 * queue.count) {
			Object object = queue.elements[index * -318481865].value;
			index += 1367636871;
			return object;
		}
		throw new NoSuchElementException();
	}

	/**
	 * Fifth copy of the fetch body. All five fetch methods share one index field, so calling any
	 * of them advances the same position.
	 */
	public Object fetchNext() {
		if (queue.modCount * 687114301 != expectedModCount * 1235747035)
			throw new ConcurrentModificationException();
		if (index * -318481865 < -787141475 * queue.count) {
			Object object = queue.elements[index * -318481865].value;
			index += 1367636871;
			return object;
		}
		throw new NoSuchElementException();
	}

	/**
	 * Like the three methods below it, this throws on every call without reading the queue or the
	 * index.
	 */
	public void addUnsupported() {
		throw new UnsupportedOperationException();
	}

	public void setUnsupported() {
		throw new UnsupportedOperationException();
	}

	public void putUnsupported() {
		throw new UnsupportedOperationException();
	}

	public void clearUnsupported() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Script instruction that pops two ints and passes them to Class96.replaceEntity. The first is
	 * the id; the second is wrapped in a new Class587_Sub1 built with a fixed second argument of
	 * 3. Nothing is pushed back, so both operands leave the stack.
	 */
	static final void executeSetWidget(ScriptState state,
			int dummy) {
		// Moves the pointer back over both operands in one step. Afterwards the decoded pointer
		// names the lower of the two slots, which holds the operand pushed first.
		state.intStackPointer -= -1814194914;
		// Lower slot: the operand that was pushed first, used as the id.
		int id = state.intStack[699208815 * state.intStackPointer];
		// The slot one above: the operand pushed second, which becomes the wrapped value.
		int value = state.intStack[1 + 699208815
				* state.intStackPointer];
		Class96.replaceEntity(id, new Class587_Sub1(value, 3),
				null, true, (byte) -128);
	}

	/**
	 * Script instruction that pops an entry id and a parameter index, fetches the entry from
	 * Class383_Sub1.entryCache, and pushes that entry's intValues element back onto the same int
	 * stack.
	 */
	static final void pushIntParam(ScriptState state,
			int dummy) {
		// Pops both operands at once, as executeSetWidget does. The id was pushed first and sits
		// at the lower slot.
		state.intStackPointer -= -1814194914;
		int entryId = state.intStack[state.intStackPointer
				* 699208815];
		int paramIndex = state.intStack[state.intStackPointer * 699208815
				+ 1];
		// Looks the entry up by the popped id; the second argument is the same fixed value on
		// every call.
		Class587_Sub42_Sub12 entry = Class383_Sub1.entryCache
				.getCachedEntryWithFlag(entryId, -1737837609);
		// There is no range check here. A parameter index outside intValues throws
		// ArrayIndexOutOfBoundsException, and the push below does not happen.
		int value = entry.intValues[paramIndex];
		// Advances the pointer first, then writes to the decoded pointer minus one. The pointer
		// marks the first free slot, so the result becomes the new top of the stack, where the
		// next pop finds it.
		state.intStack[
				(state.intStackPointer -= 907097457) * 699208815 - 1] = value;
	}

	/**
	 * Builds a fresh six-element array on every call, in this fixed order, so a caller can reorder
	 * or overwrite its copy without affecting any other caller.
	 */
	static Class448[] defaultModes(int dummy) {
		return new Class448[] { Class448.aClass448_6163, Class448.aClass448_6157,
				Class448.aClass448_6158, Class448.aClass448_6155,
				Class448.aClass448_6159, Class448.aClass448_6160 };
	}

	// Dispatches a script instruction to its handler; unknown opcodes throw.
	static final void executeOpcode(Definition opcode,
			ScriptState state, short transform)
			throws Exception_Sub4, Exception_Sub5 {
		// The switch key is the definition's anInt3986 field multiplied by 103393033. The case
		// labels are the resulting opcode numbers, not the raw field values.
		switch (opcode.anInt3986 * 103393033) {
		// Every case passes the same state to exactly one handler and then breaks, so there is no
		// fall-through between opcodes. The second argument is a fixed value chosen separately for
		// each call site.
		case 0:
			Layout.method6231(state, (byte) 2);
			break;
		case 1:
			Class233.method4758(state, (short) -17990);
			break;
		case 2:
			Class249.pushLoginState(state, 1537392601);
			break;
		case 3:
			Class383.method6828(state, 1709267598);
			break;
		case 4:
			Class162.method3606(state, 1070588506);
			break;
		case 5:
			Class57.method1331(state, 1298250605);
			break;
		case 6:
			Class92.method1981(state, -669930164);
			break;
		case 7:
			Class69.method1682(state, -916583846);
			break;
		case 8:
			Class439.runScriptCommand(state, (byte) 0);
			break;
		case 9:
			Class621.method13273(state, (byte) -53);
			break;
		case 10:
			Class501.resetTimer(state, -1523037799);
			break;
		case 11:
			// Class587_Sub27_Sub1 also handles opcode 177 through invokeScriptHook, so changes to
			// that class can affect both opcodes.
			Class587_Sub27_Sub1.pushSourceString(state, (byte) -10);
			break;
		case 12:
			Class194.scriptFlushCache(state, -1125547724);
			break;
		case 13:
			Class182.runModelOp(state, 650620755);
			break;
		case 14:
			Class42.runScriptOp(state, 853789713);
			break;
		case 15:
			Class243.method5016(state, 955711612);
			break;
		case 16:
			Class126.runStringCommand(state, -979026721);
			break;
		case 17:
			Class539.method11836(state, (short) 541);
			break;
		case 18:
			Class92.method1974(state, 255578656);
			break;
		case 19:
			Class4.method503(state, -2076338523);
			break;
		case 20:
			Class229.method4630(state, (byte) -125);
			break;
		case 21:
			Class266.method5208(state, (short) 11910);
			break;
		case 22:
			Class107.createAndSubmitTask(state, 1981829457);
			break;
		case 23:
			Class34.runWidgetHandlerC(state, (byte) 66);
			break;
		case 24:
			Class527.concatStringOp(state, (byte) -121);
			break;
		case 25:
			Class14.method684(state, 1313583216);
			break;
		case 26:
			Class94.handleCompareFlag(state, (byte) 0);
			break;
		case 27:
			Class591.method12936(state, -1122588973);
			break;
		case 28:
			Class509.pushCurrentLevel(state, 1444570081);
			break;
		case 29:
			Class451.method7877(state, 2117478218);
			break;
		case 30:
			Class590.method12890(state, 1757691146);
			break;
		case 31:
			Class497.scriptMax(state, 115966371);
			break;
		case 32:
			Class130.method3153(state, -44358559);
			break;
		case 33:
			Class98_Sub1.method15119(state, -1450949726);
			break;
		case 34:
			Class302.method5958(state, (byte) -19);
			break;
		case 35:
			Class105.invokeStringAction(state, 859066270);
			break;
		case 36:
			// Handled by pushIntParam in this class, which pops an entry id and a parameter index
			// and pushes the looked-up int.
			pushIntParam(state, -1687539507);
			break;
		case 37:
			Class21.executeWidgetScript(state, 783234904);
			break;
		case 38:
			Class459.method10570(state, -2138160630);
			break;
		case 39:
			Class300.method5948(state, -819502599);
			break;
		case 40:
			Class596.method13030(state, 1204154229);
			break;
		case 41:
			Class58.method1335(state, (short) -21057);
			break;
		case 42:
			Class508.method11422(state, (byte) -37);
			break;
		case 43:
			Class587_Sub47.method16409(state, (byte) 37);
			break;
		case 44:
			Class556.invokeWidgetAction(state, -335940315);
			break;
		case 45:
			Class341.method6271(state, -110386847);
			break;
		case 46:
			Class447.method7859(state, -1326291369);
			break;
		case 47:
			Class538.executeDrawSprite(state, -352700099);
			break;
		case 48:
			Class533.method11755(state, 2144618342);
			break;
		case 49:
			// Paired with case 203, which calls the sibling dispatchOpA on the same class.
			Class431.dispatchOpB(state, -1840368749);
			break;
		case 50:
			Class330.method6182(state, -1632317223);
			break;
		case 51:
			Class102.handleScriptMessage(state, (byte) 0);
			break;
		case 52:
			Class561.pushResourceName(state, -2085306982);
			break;
		case 53:
			Class55.method1310(state, (byte) 3);
			break;
		case 54:
			Class173.method3847(state, 125719794);
			break;
		case 55:
			Class604.method13096(state, 1324234791);
			break;
		case 56:
			Class424.runOpcodeFromStack(state, 1791191738);
			break;
		case 57:
			Class557.method12218(state, 1779234327);
			break;
		case 58:
			Class510.pushLevelInfo(state, (short) 323);
			break;
		case 59:
			Class50.pushFilePath(state, (byte) -30);
			break;
		case 60:
			Class312.method6032(state, -1650532974);
			break;
		case 61:
			Class72.method1728(state, (byte) -62);
			break;
		case 62:
			Class611.setFlagFromScript(state, 23917061);
			break;
		case 63:
			Class561.method12263(state, (byte) -62);
			break;
		case 64:
			Class172.method3841(state, -1257860788);
			break;
		case 65:
			Class214.runScriptGetCounter(state, (byte) -116);
			break;
		case 66:
			Class39.pushIsLoaded(state, 1131571559);
			break;
		case 67:
			Class213_Sub1.applyTarget(state, -908898294);
			break;
		case 68:
			Class533.method11754(state, 1983046539);
			break;
		case 69:
			Class110.pushCycleCounter(state, 1889649657);
			break;
		case 70:
			Class69_Sub3.runScript(state, (byte) 52);
			break;
		case 71:
			Class40.checkCondition(state, -1649198060);
			break;
		case 72:
			Class170.method3789(state, (byte) 106);
			break;
		case 73:
			Class453.method7894(state, -266350300);
			break;
		case 74:
			Class57.method1333(state, -1640271243);
			break;
		case 75:
			Class52.method1294(state, (short) 4359);
			break;
		case 76:
			Class88.opSetAnimTarget(state, -1887256961);
			break;
		case 77:
			Class120_Sub5.method15940(state, 487949350);
			break;
		case 78:
			Class119.method3066(state, (byte) 15);
			break;
		case 79:
			Class93.method1986(state, 1916539395);
			break;
		case 80:
			Class223.method4573(state, (byte) -51);
			break;
		case 81:
			Class380.method6784(state, 1100426138);
			break;
		case 82:
			Class587_Sub38_Sub2.flushOutgoingPacket(state, -1099372654);
			break;
		case 83:
			Class284.method5673(state, (byte) 51);
			break;
		case 84:
			Class583.skipIfLessEqual(state, 977613984);
			break;
		case 85:
			Class434.method7621(state, (byte) -107);
			break;
		case 86:
			Class130.method3154(state, -1048608271);
			break;
		case 87:
			Class247.method5053(state, (byte) 99);
			break;
		case 88:
			Class595.method13002(state, -1352120145);
			break;
		case 89:
			Class587_Sub42_Sub15.pushVisibleState(state, 1937176992);
			break;
		case 90:
			Class76.method1794(state, 1482387423);
			break;
		case 91:
			Class495_Sub1_Sub1_Sub2.pushArrayLength(state, -899524941);
			break;
		case 92:
			Class44.method1035(state, (byte) 19);
			break;
		case 93:
			Class8.method582(state, (byte) -23);
			break;
		case 94:
			// Paired with case 200, which calls runWithPlayerTargetAlt on the same class.
			Class295.runWithPlayerTarget(state, -1512113171);
			break;
		case 95:
			Class341.method6276(state, -1157260694);
			break;
		case 96:
			Class477.applyCameraTransition(state, 1645032176);
			break;
		case 97:
			// Handled by executeSetWidget in this class, which pops two ints and pushes nothing.
			executeSetWidget(state, -1376381209);
			break;
		case 98:
			Class290.nop(state, -1187345182);
			break;
		case 99:
			Class86.method1927(state, (byte) 0);
			break;
		case 100:
			Class17.method723(state, -1965422402);
			break;
		case 101:
			Class568.method12345(state, 270795368);
			break;
		case 102:
			Class514.method11501(state, (byte) -62);
			break;
		case 103:
			Class74.method1777(state, 2142473129);
			break;
		case 104:
			Class466.method10656(state, (byte) -1);
			break;
		case 105:
			Class596.method13028(state, (byte) 7);
			break;
		case 106:
			Class41.method1008(state, -2074059249);
			break;
		case 107:
			Class600.method13067(state, (short) 10787);
			break;
		case 108:
			Class198.pushMembershipFlag(state, 1702266062);
			break;
		case 109:
			Class284.method5676(state, -245428385);
			break;
		case 110:
			Class194.method4073(state, (byte) 11);
			break;
		case 111:
			Class243.method5015(state, -1801058592);
			break;
		case 112:
			Class76.method1798(state, -1698484757);
			break;
		case 113:
			Class587_Sub42_Sub19.method17490(state, 886775705);
			break;
		case 114:
			// Paired with case 779, which calls runWidgetOpA on Class196.
			Class196.runWidgetOpB(state, (byte) 120);
			break;
		case 115:
			Class431_Sub4.method14067(state, 551974697);
			break;
		case 116:
			Class519.method11545(state, 699208815);
			break;
		case 117:
			Class162.method3605(state, -1615128015);
			break;
		case 118:
			Class237.method4770(state, 1851789118);
			break;
		case 119:
			Class475.method10805(state, (byte) 94);
			break;
		case 120:
			Class604.method13097(state, (byte) 64);
			break;
		case 121:
			Class536.method11774(state, 917780833);
			break;
		case 122:
			Class84.method1862(state, -1245548382);
			break;
		case 123:
			Class243.method5013(state, 461988048);
			break;
		case 124:
			Exception_Sub5.method16800(state, (byte) 30);
			break;
		case 125:
			Class352.method6379(state, (byte) -82);
			break;
		case 126:
			Class233.method4757(state, 1478745746);
			break;
		case 127:
			Class508.method11424(state, 2034578000);
			break;
		case 128:
			Class543.method11872(state, -53378575);
			break;
		case 129:
			Class335_Sub1.method16393(state, 1357342579);
			break;
		case 130:
			Class478.concatStringWithInt(state, 1023867336);
			break;
		case 131:
			Class529.method11644(state, -743883424);
			break;
		case 132:
			Class475.method10803(state, -1995744255);
			break;
		case 133:
			Class76.method1795(state, (short) 783);
			break;
		case 134:
			Class120_Sub12.pushStringArrayEntry(state, -1884266423);
			break;
		case 135:
			Class209.method4210(state, -96213357);
			break;
		case 136:
			Class322.method6086(state, 392977875);
			break;
		case 137:
			Class563.method12295(state, 1360041610);
			break;
		case 138:
			Class394.method7006(state, -2091320953);
			break;
		// No case 139 exists between case 138 and this one, so opcode 139 reaches the default
		// branch and throws.
		case 140:
			Class513.method11496(state, (byte) 29);
			break;
		case 141:
			Class40.pushSettingValue(state, (byte) 7);
			break;
		case 142:
			Class62.method1473(state, -1152713981);
			break;
		case 143:
			Class247_Sub1.method16122(state, 1891009291);
			break;
		case 144:
			Class619.method13219(state, (byte) 124);
			break;
		case 145:
			Class596.method13031(state, (byte) 67);
			break;
		case 146:
			Class233.method4756(state, (byte) -58);
			break;
		case 147:
			Class543.method11870(state, 2061677897);
			break;
		case 148:
			Class69_Sub1.method16486(state, 1674225894);
			break;
		case 149:
			Class120.pushGameFlag(state, (byte) 32);
			break;
		case 150:
			Class249.pushStringResult(state, -887155513);
			break;
		case 151:
			Class522.method11586(state, 65280);
			break;
		case 152:
			Class123.handleHoverTarget(state, (byte) 11);
			break;
		case 153:
			Class320.executeWidgetCommand(state, (byte) 42);
			break;
		case 154:
			Class25.pushAngleBetween(state, -499485297);
			break;
		case 155:
			Class578.method12579(state, (byte) 0);
			break;
		case 156:
			Class44.storeScriptArrayValue(state, 1699053041);
			break;
		case 157:
			Class300.method5949(state, 964383220);
			break;
		case 158:
			Class358.method6471(state, (byte) 0);
			break;
		case 159:
			Class19.method752(state, (byte) 17);
			break;
		case 160:
			Class211.invokeSettingsUpdate(state, (byte) 71);
			break;
		case 161:
			Class40.method1000(state, (byte) 91);
			break;
		case 162:
			Class18.pushScriptValue(state, (byte) -5);
			break;
		case 163:
			Class214.runScriptGetObject(state, (byte) 10);
			break;
		case 164:
			Class128.pushInterfaceOpenFlag(state, -2028396955);
			break;
		case 165:
			Class13.loadUnsignedShortElement(state, 891814349);
			break;
		case 166:
			Class587_Sub33.pushBooleanFlag(state, 559639360);
			break;
		case 167:
			Class618.method13214(state, 1828461323);
			break;
		case 168:
			Class291.method5775(state, 2077249102);
			break;
		case 169:
			Class634.method13452(state, 1657726665);
			break;
		case 170:
			Class145.pushDistanceCheck(state, (byte) -13);
			break;
		case 171:
			Class633.method13428(state, 524288);
			break;
		case 172:
			Class113.method2931(state, 565725470);
			break;
		case 173:
			Class306.method5993(state, 514183911);
			break;
		case 174:
			Class199.pushContainsChild(state, -2136589258);
			break;
		case 175:
			Class161.pushClipboardText(state, (byte) 0);
			break;
		case 176:
			Class113.method2930(state, (byte) -107);
			break;
		case 177:
			Class587_Sub27_Sub1.invokeScriptHook(state, -1118208988);
			break;
		case 178:
			Class475.method10802(state, (byte) 3);
			break;
		case 179:
			Class180.executeScriptOp(state, 1005714228);
			break;
		case 180:
			Class461.method10601(state, -1165632978);
			break;
		case 181:
			Class121.pushHitTestResult(state, (byte) 35);
			break;
		case 182:
			Class75.method1787(state, -1004918199);
			break;
		case 183:
			// Class16.fetchNext is a static method that takes the script state. It is separate
			// from the iterator's instance fetchNext above.
			Class16.fetchNext(state, (byte) -123);
			break;
		case 184:
			Class96.pushItemCount(state, (byte) -127);
			break;
		case 185:
			Class344.pushObjectInfo(state, 952212912);
			break;
		case 186:
			Class493.pushVisibilityFlag(state, 1703126125);
			break;
		case 187:
			Class431_Sub6.method14093(state, (byte) 14);
			break;
		case 188:
			Class290.method5743(state, 1699779776);
			break;
		case 189:
			Class587_Sub16.method14934(state, -706796872);
			break;
		case 190:
			Class536.method11777(state, 1118670294);
			break;
		case 191:
			// Class7.method576 serves two opcodes: this one passes false as the first argument,
			// and case 1070 passes true.
			Class7.method576(false, state, -1309751859);
			break;
		case 192:
			Class9.popStackShort(state, 780595382);
			break;
		case 193:
			Class15.runScriptOp(state, -124659665);
			break;
		case 194:
			Class328.method6158(state, (byte) 100);
			break;
		case 195:
			Class360.method6480(state, 1000614539);
			break;
		case 196:
			Class560.cancelPendingTask(state, 31517433);
			break;
		case 197:
			Class161.runScriptOperation(state, -1628210286);
			break;
		case 198:
			Class166.pushComponentName(state, (byte) 41);
			break;
		case 199:
			Class192.method4005(state, (byte) -70);
			break;
		case 200:
			Class295.runWithPlayerTargetAlt(state, (byte) 12);
			break;
		case 201:
			Class88.opLookupValue(state, 1218198384);
			break;
		case 202:
			Class242.scriptSetLocation(state, (byte) 5);
			break;
		case 203:
			Class431.dispatchOpA(state, -66407283);
			break;
		case 204:
			// pushZero also exists on Class365 (case 369) and Class298 (case 1075). These are
			// separate methods, so editing one leaves the other opcodes unchanged.
			Class129.pushZero(state, -1641804298);
			break;
		case 205:
			Class522.method11584(state, 1986769722);
			break;
		case 206:
			Class14.method682(state, -985956068);
			break;
		case 207:
			Class498.scriptGetStatus(state, (byte) 117);
			break;
		case 208:
			Class231.method4635(state, (byte) 10);
			break;
		case 209:
			Class259.method5167(state, -1289077173);
			break;
		case 210:
			Class615.executeInstruction(state, -1366659202);
			break;
		case 211:
			Class272.method5292(state, -1011118161);
			break;
		case 212:
			Class537.joinStrings(state, (short) -8742);
			break;
		case 213:
			Class296.method5830(state, 1535494417);
			break;
		case 214:
			Class8.method580(state, 1149085699);
			break;
		case 215:
			Class81.method1842(state, (byte) 57);
			break;
		case 216:
			Class198.method4107(state, (byte) -102);
			break;
		case 217:
			Class567.method12340(state, -1845463689);
			break;
		case 218:
			Class296.method5829(state, -821076402);
			break;
		case 219:
			Class58.getFirstFreeIndex(state, 1972414310);
			break;
		case 220:
			Class335.method6220(state, 1440897247);
			break;
		case 221:
			Class466.method10659(state, 1197865301);
			break;
		case 222:
			Class619.method13215(state, 905698342);
			break;
		case 223:
			Class218.pushCounter(state, 165963493);
			break;
		case 224:
			Class587_Sub5.method14816(state, -1188732942);
			break;
		case 225:
			Class461.method10600(state, 1769566402);
			break;
		case 226:
			Class490.runScriptOpA(state, 524536527);
			break;
		case 227:
			Class81.executeSpawn(state, 1048070820);
			break;
		case 228:
			Class128.closeInterface(state, -440518924);
			break;
		case 229:
			Class532.method11724(state, (byte) 2);
			break;
		case 230:
			Class489.updateSelectedTab(state, 1977788048);
			break;
		case 231:
			Class587_Sub42_Sub9.executeScriptFriendInfo(state, 772892634);
			break;
		case 232:
			Class609.pushEpochDay(state, (byte) -118);
			break;
		case 233:
			Class211.method4232(state, (byte) -100);
			break;
		case 234:
			// Class483 has its own sendStringPacket, used by case 536. The two share only a name.
			Class211.sendStringPacket(state, 1750663433);
			break;
		case 235:
			Class170.method3792(state, -1262861751);
			break;
		case 236:
			Class67.refreshCurrentInterface(state, (byte) 23);
			break;
		case 237:
			Class544.method11881(state, 120978352);
			break;
		case 238:
			Class209.executeSpriteDraw(state, -803495068);
			break;
		case 239:
			Class567.method12336(state, (byte) -104);
			break;
		case 240:
			Class250.executeWidgetOp(state, -2102050873);
			break;
		case 241:
			Class328.method6156(state, -1161224377);
			break;
		case 242:
			Class608.pushCheckedValue(state, (short) 786);
			break;
		case 243:
			Class524.openWidgetAt(state, 1978364358);
			break;
		case 244:
			Class126.openWidgetByComponent(state, (byte) 107);
			break;
		case 245:
			Class127.pushOptionalString(state, (short) 14995);
			break;
		case 246:
			Class92.method1980(state, -861438598);
			break;
		case 247:
			Class373.method6731(state, 1300532495);
			break;
		case 248:
			Class12.method657(state, (byte) -15);
			break;
		case 249:
			Class545.pushFlagState(state, (short) 165);
			break;
		case 250:
			Class232.method4638(state, -985776751);
			break;
		case 251:
			Class324.pushCollisionFlag(state, -1708901914);
			break;
		case 252:
			Class127.getWidgetField(state, 1714250791);
			break;
		case 253:
			Class170.method3791(state, -463983031);
			break;
		case 254:
			Class553.method12013(state, 567308653);
			break;
		case 255:
			Class514.method11504(state, (byte) 8);
			break;
		case 256:
			Class235.method4760(state, (byte) 0);
			break;
		case 257:
			Class619.method13221(state, -1949209990);
			break;
		case 258:
			Class69.pushWidgetState(state, (short) -30284);
			break;
		case 259:
			Class83.method1856(state, -125263310);
			break;
		case 260:
			Class208.pushChatTarget(state, (byte) 8);
			break;
		case 261:
			Class551.handleOptionToggle(state, -1404090739);
			break;
		// Opcode 262 has no case, so it falls to the default branch and throws.
		case 263:
			Class428.runComponentCommand(state, -338115873);
			break;
		case 264:
			// Class587_Sub23.method14982 also serves case 404. This opcode passes true, and that
			// one passes false.
			Class587_Sub23.method14982(true, state, -1794935510);
			break;
		case 265:
			Class410_Sub1.pushCharLookup(state, 62410564);
			break;
		case 266:
			Class485.pushStaticInt(state, 1273014721);
			break;
		case 267:
			Class201.showCursorFrame(state, (byte) -65);
			break;
		case 268:
			Class16.method714(state, -336168445);
			break;
		case 269:
			Class495_Sub1_Sub3_Sub3.method17726(state, (byte) -1);
			break;
		case 270:
			Class587_Sub42_Sub19.method17491(state, -665661151);
			break;
		case 271:
			Class516.method11522(state, (byte) -51);
			break;
		case 272:
			Class560.method12246(state, -1799102342);
			break;
		case 273:
			Class63.method1475(state, 2009449466);
			break;
		case 274:
			Class383.method6827(state, -984225357);
			break;
		case 275:
			Class494.method11184(state, (byte) -15);
			break;
		case 276:
			Class122.processLogout(state, -1474050709);
			break;
		case 277:
			Class211.pushPlatformFlag(state, 1628164322);
			break;
		case 278:
			Class467.method10670(state, 628801220);
			break;
		case 279:
			Class285.method5687(state, 1064165012);
			break;
		case 280:
			Class534.method11764(state, -201973630);
			break;
		case 281:
			Class189.method4002(state, -2144182530);
			break;
		case 282:
			Class256.method5118(state, (byte) 1);
			break;
		case 283:
			Class46.method1110(state, 1099050105);
			break;
		case 284:
			Class492.method11159(state, (byte) 8);
			break;
		case 285:
			Class335.method6219(state, -1816202261);
			break;
		case 286:
			Class36.method973(state, (byte) -76);
			break;
		case 287:
			Class352.method6374(state, (short) 894);
			break;
		case 288:
			Class549.method11996(state, 2010300654);
			break;
		case 289:
			Class583.executeInterfaceOp(state, 1339977586);
			break;
		case 290:
			Class374_Sub1.method16610(state, (byte) -3);
			break;
		case 291:
			Class1.method459(state, -1475186128);
			break;
		case 292:
			Class85_Sub1.method15047(state, 13957505);
			break;
		case 293:
			Class587_Sub47.method16408(state, 2137984168);
			break;
		case 294:
			Class587_Sub23.method14979(state, 2126120203);
			break;
		case 295:
			Class172.method3840(state, -318124861);
			break;
		case 296:
			Class607.handleActionOp(state, 769075810);
			break;
		case 297:
			Class421.method7400(state, -271102109);
			break;
		case 298:
			Class562.method12274(state, -1399558292);
			break;
		case 299:
			Class212_Sub1.runWidgetScript(state, 429750766);
			break;
		case 300:
			Class88.opGetParamString(state, 1469071464);
			break;
		case 301:
			Class209.method4211(state, -1395019569);
			break;
		case 302:
			// Class96 has a separate pushItemCount, used by case 184. The two opcodes reach
			// different methods.
			Class391.pushItemCount(state, -63201438);
			break;
		case 303:
			Class277.method5439(state, 928005609);
			break;
		case 304:
			Class585.method12740(state, 2145746256);
			break;
		case 305:
			Class485.method11003(state, -591884941);
			break;
		case 306:
			Class348.clearSession(state, -204209713);
			break;
		case 307:
			Class549.method11995(state, 1658674942);
			break;
		case 308:
			Class291.method5773(state, -891374526);
			break;
		case 309:
			Class458.method7990(state, 758775272);
			break;
		case 310:
			Class66.pushSceneValue(state, (short) 26675);
			break;
		case 311:
			Class120.method3078(state, -268313111);
			break;
		case 312:
			Class536.method11776(state, (short) 22999);
			break;
		case 313:
			Class619.method13223(state, (byte) -33);
			break;
		case 314:
			Class432.method7594(state, 1525451549);
			break;
		case 315:
			Class584_Sub1.method14866(state, (byte) -19);
			break;
		case 316:
			Class519.method11549(state, (byte) -31);
			break;
		case 317:
			Class127.pushFlagState(state, 851479780);
			break;
		case 318:
			Class112.method2811(state, 113335343);
			break;
		case 319:
			Class81.pushLayerId(state, (byte) 6);
			break;
		case 320:
			Class207.pushStoredValue(state, (short) 23650);
			break;
		case 321:
			Class566.method12322(state, (byte) 70);
			break;
		case 322:
			Class493.method11179(state, -628494688);
			break;
		case 323:
			Class161.pushStringLookup(state, -625860812);
			break;
		case 324:
			Class132.method3168(state, -943968827);
			break;
		case 325:
			Class70.runToggleOp(state, (byte) -115);
			break;
		case 326:
			Class73.applyTargetFallback(state, -950400301);
			break;
		case 327:
			Class509.performAction(state, 1452843453);
			break;
		case 328:
			Class16.method711(state, -167181513);
			break;
		case 329:
			Class71.executeWidgetScript(state, (byte) -51);
			break;
		case 330:
			Class337.method6239(state, (byte) 69);
			break;
		case 331:
			Class192_Sub1.pushVarValue(state, 1046433408);
			break;
		case 332:
			Class270.method5290(state, (byte) -46);
			break;
		case 333:
			Class373.method6738(state, 791820236);
			break;
		case 334:
			Class587_Sub16.method14933(state, -1636866309);
			break;
		case 335:
			Class566.method12325(state, (byte) -87);
			break;
		case 336:
			Class500.method11289(state, 122697145);
			break;
		case 337:
			Class476.method10806(state, -2144637646);
			break;
		case 338:
			Class244.method5018(state, -1788787389);
			break;
		case 339:
			Class324.method6098(state, -1643818719);
			break;
		case 340:
			Class538.method11809(state, 1021021567);
			break;
		case 341:
			Class174.method3851(state, 280608374);
			break;
		case 342:
			Class361.invokeComponentAction(state, -785738505);
			break;
		case 343:
			Class353.method6410(state, (byte) -86);
			break;
		case 344:
			Class479.executeScriptTarget(state, (byte) -1);
			break;
		case 345:
			Class610.pushCharAt(state, (byte) 1);
			break;
		case 346:
			Class84.method1864(state, (byte) 0);
			break;
		case 347:
			Class557.method12219(state, 573023063);
			break;
		case 348:
			Class431_Sub24.method14322(state, 1810038022);
			break;
		case 349:
			Class431_Sub24.divideStack(state, (byte) -110);
			break;
		case 350:
			Class131.method3161(state, (byte) -98);
			break;
		case 351:
			Class350.executeScriptCall(state, -758429413);
			break;
		case 352:
			Class120_Sub5.method15939(state, (byte) 24);
			break;
		case 353:
			Class306.method5997(state, (byte) 0);
			break;
		case 354:
			Class332.runScriptWidget(state, (byte) 82);
			break;
		case 355:
			Class481.method10974(state, (byte) 95);
			break;
		case 356:
			Class373.method6734(state, -779985088);
			break;
		case 357:
			Class519.method11546(state, (byte) 94);
			break;
		case 358:
			Class322.invokeCallback(state, 2071776466);
			break;
		case 359:
			Class341.method6273(state, -1737720653);
			break;
		case 360:
			Class534.method11763(state, (byte) 30);
			break;
		case 361:
			Class165.method3623(state, (byte) -24);
			break;
		case 362:
			Class172.method3842(state, 1942245674);
			break;
		case 363:
			Class72.method1727(state, 239219328);
			break;
		case 364:
			Class383_Sub1.method16471(state, (byte) -74);
			break;
		case 365:
			Class387.pushObjectCount(state, 1816270781);
			break;
		case 366:
			Class613.method13172(state, (byte) 75);
			break;
		case 367:
			Class337.method6233(state, 1997430977);
			break;
		case 368:
			Class320.runNamedAction(state, (byte) 15);
			break;
		case 369:
			Class365.pushZero(state, 1176036883);
			break;
		case 370:
			Class240.method4936(state, (short) 21599);
			break;
		case 371:
			Class596.method13032(state, -1892639656);
			break;
		case 372:
			Class162.method3604(state, 949258695);
			break;
		case 373:
			Class256.method5122(state, -1673204716);
			break;
		case 374:
			Class79.method1832(state, -214604480);
			break;
		case 375:
			Class127.method3134(state, 1543425998);
			break;
		case 376:
			Class72.dispatchSelectedAction(state, -942963854);
			break;
		case 377:
			Class119.method3065(state, -1735432972);
			break;
		case 378:
			Class557.runComponentAction(state, (byte) 2);
			break;
		case 379:
			Class176.method3870(state, 644225000);
			break;
		case 380:
			Class515.pushAccountFlag(state, 418228901);
			break;
		case 381:
			Class482.runCallbackFromFrame(state, (byte) -91);
			break;
		case 382:
			Class60.method1459(state, (byte) 1);
			break;
		case 383:
			Class536.method11778(state, 843018099);
			break;
		case 384:
			Class480_Sub1.pushInterfaceValue(state, -1711097212);
			break;
		case 385:
			Class517.runComponentAction(state, (byte) 37);
			break;
		case 386:
			Class495_Sub1_Sub3_Sub3_Sub1.runScriptCommand(state, (byte) -94);
			break;
		case 387:
			Class261.method5179(state, -1283312089);
			break;
		case 388:
			Class561.method12265(state, 1352070437);
			break;
		case 389:
			Class487.runScriptWithState(state, -182733631);
			break;
		case 390:
			Class16.method712(state, 957161450);
			break;
		case 391:
			Class595.method13004(state, 1242499310);
			break;
		case 392:
			Definition.method5080(state, 1525059481);
			break;
		case 393:
			Class128.pushGroupInfo(state, 1968978744);
			break;
		case 394:
			Class267.method5210(state, -420857004);
			break;
		case 395:
			Layout.method6228(state, (byte) -126);
			break;
		case 396:
			Class86.method1925(state, (byte) -51);
			break;
		case 397:
			Class359.method6475(state, (byte) -49);
			break;
		case 398:
			Class503.dispatchScriptOperation(state, (byte) 3);
			break;
		case 399:
			Class291.method5774(state, (byte) -50);
			break;
		case 400:
			Class259.method5166(state, -1596287081);
			break;
		case 401:
			Class251.method5075(state, 1499708488);
			break;
		case 402:
			Class115.method2958(state, -1134049439);
			break;
		case 403:
			Class176.method3869(state, (byte) -37);
			break;
		case 404:
			// Partner of case 264, with the boolean flipped to false.
			Class587_Sub23.method14982(false, state, -2139767491);
			break;
		case 405:
			Class373.method6737(state, (byte) 72);
			break;
		case 406:
			Class473.method10785(state, 1539527819);
			break;
		case 407:
			Class93.method1983(state, 1412494294);
			break;
		case 408:
			Class321.pushLocalCount(state, 2130511595);
			break;
		case 409:
			Class565.method12307(state, (byte) 51);
			break;
		case 410:
			Class162.method3603(state, -1027551026);
			break;
		case 411:
			Class493.method11182(state, 2138483363);
			break;
		case 412:
			Class529.method11645(state, (byte) -101);
			break;
		case 413:
			Class373.method6732(state, 1870083578);
			break;
		case 414:
			Class548.method11978(state, -24363506);
			break;
		case 415:
			Class123.pushCurrentValue(state, (byte) 3);
			break;
		case 416:
			Class505.method11405(state, 1353233363);
			break;
		case 417:
			Class573.method12416(state, -1922786153);
			break;
		// Opcode 418 has no case here, so it ends in the default throw.
		case 419:
			Class107.evaluateCondition(state, 1800122701);
			break;
		case 420:
			Class22.method901(state, -1600011434);
			break;
		case 421:
			Class558.method12234(state, 243716770);
			break;
		case 422:
			Class194.method4074(state, (byte) -9);
			break;
		case 423:
			Class385_Sub1_Sub2.method16775(state, 2114430296);
			break;
		case 424:
			Class297.checkServerAddress(state, 1221737191);
			break;
		case 425:
			Class546.method11930(state, -700349744);
			break;
		case 426:
			Class258.storeStackValue(state, (byte) 8);
			break;
		case 427:
			Class365.method6537(state, 1229276444);
			break;
		case 428:
			Class59.runSpawnOpcode(state, (short) -27517);
			break;
		case 429:
			Class451.method7875(state, -1358839277);
			break;
		case 430:
			Class558.method12235(state, 1555289542);
			break;
		case 431:
			Class341.method6269(state, -1303074445);
			break;
		case 432:
			Class571.dispatchScriptOp(state, (byte) 0);
			break;
		case 433:
			Class93.method1984(state, (byte) 52);
			break;
		case 434:
			Class557.method12217(state, (byte) 57);
			break;
		case 435:
			Class161.runIntBinaryOp(state, (short) 11885);
			break;
		case 436:
			Class365.method6538(state, 1143997785);
			break;
		case 437:
			Class353.method6414(state, (byte) 44);
			break;
		case 438:
			Class445.pushClientValue(state, -1165356281);
			break;
		case 439:
			Class431_Sub16.applyPendingSetting(state, 1826998167);
			break;
		case 440:
			Class232.method4639(state, (byte) 4);
			break;
		case 441:
			Class165.method3626(state, (byte) -44);
			break;
		case 442:
			Class591.method12935(state, 9611300);
			break;
		case 443:
			Class456.method7975(state, 686062091);
			break;
		case 444:
			Class177.method3871(state, 1486970877);
			break;
		case 445:
			Class505.method11404(state, (byte) 1);
			break;
		case 446:
			Class509.method11430(state, -1181359585);
			break;
		case 447:
			Class461.method10585(state, 629794749);
			break;
		case 448:
			Class97.method2202(state, -1369007683);
			break;
		case 449:
			Class186.handleOpenInterface(state, 1499545507);
			break;
		case 450:
			Class93.method1985(state, 1378046145);
			break;
		case 451:
			Class74.method1771(state, 180798822);
			break;
		case 452:
			Class622.pushWidgetValue(state, -1389207588);
			break;
		case 453:
			Class346.method6310(state, 1280744898);
			break;
		case 454:
			Class568.method12346(state, (byte) 115);
			break;
		case 455:
			Class323.method6090(state, (byte) -59);
			break;
		case 456:
			Class638_Sub1.pushDefinitionField(state, (byte) 73);
			break;
		case 457:
			Class305.method5990(state, -1148572237);
			break;
		case 458:
			Class44.pushClientField(state, 773792318);
			break;
		case 459:
			Class334.sendMessageFromStack(state, 308050630);
			break;
		case 460:
			Class466.method10658(state, -2033650132);
			break;
		case 461:
			Class501.branchIfLessLong(state, 1354692034);
			break;
		case 462:
			Class529.method11640(state, -2099083246);
			break;
		case 463:
			Class479.pushActiveCount(state, (byte) -68);
			break;
		case 464:
			Class112.method2810(state, -828614278);
			break;
		case 465:
			Class6.method571(state, (byte) -1);
			break;
		case 466:
			Class358.method6473(state, 761201763);
			break;
		case 467:
			Class334.initArrayFromStack(state, -1939890571);
			break;
		case 468:
			Class198.pushDbValue(state, 717617075);
			break;
		case 469:
			Class182.pushNegativeOne(state, 861364627);
			break;
		case 470:
			Class362.pushArrayElement(state, -224230862);
			break;
		case 471:
			Class87.method1941(state, 2119742824);
			break;
		case 472:
			Class418.method7353(state, -1355832360);
			break;
		case 473:
			Class606.pushSceneEntityCount(state, 1082293517);
			break;
		case 474:
			Class26.method935(state, (byte) 1);
			break;
		case 475:
			Class322.method6085(state, 1448036533);
			break;
		case 476:
			Class110.pushPlayerState(state, (byte) 75);
			break;
		case 477:
			Class120_Sub23.method16695(state, (byte) 65);
			break;
		case 478:
			Class216.pushDisplaySize(state, -1416083827);
			break;
		case 479:
			Class621.method13263(state, -1898685184);
			break;
		case 480:
			Class173.method3845(state, -292831942);
			break;
		case 481:
			Class568.method12347(state, -2136363471);
			break;
		case 482:
			Class358.method6472(state, (byte) 9);
			break;
		case 483:
			Class8.method587(state, -1116722740);
			break;
		case 484:
			Class40.pushStringValue(state, -996185304);
			break;
		case 485:
			Class513.method11497(state, (byte) 40);
			break;
		case 486:
			Class383.method6830(state, -16777216);
			break;
		case 487:
			Class521.executeBinaryOp(state, (byte) -81);
			break;
		case 488:
			Class583.executeComponentOp(state, 629105769);
			break;
		case 489:
			Class278.method5445(state, 1978956030);
			break;
		case 490:
			Class536.method11775(state, 406025895);
			break;
		case 491:
			Class92.method1975(state, (byte) 88);
			break;
		case 492:
			Class174.method3850(state, (byte) 96);
			break;
		case 493:
			Class237.method4768(state, -1368663267);
			break;
		case 494:
			Class337.method6240(state, 40054710);
			break;
		case 495:
			Class115.executeStackOp(state, (short) 7388);
			break;
		case 496:
			Class128.pushPlatformFlag(state, (byte) 54);
			break;
		case 497:
			Class570.method12372(state, -2147005575);
			break;
		case 498:
			Class292.method5794(state, -382924221);
			break;
		case 499:
			Definition.method5083(state, (byte) -17);
			break;
		case 500:
			Class574.method12422(state, 1554622895);
			break;
		case 501:
			Class501.getPlayMinutes(state, 1303327327);
			break;
		case 502:
			Class482.method10980(state, 918143656);
			break;
		case 503:
			Class575.checkServerStatus(state, -762349395);
			break;
		case 504:
			Class511.runLayerAction(state, (byte) 84);
			break;
		case 505:
			Class437.method7722(state, (byte) -75);
			break;
		case 506:
			Class178.method3882(state, -1264469767);
			break;
		case 507:
			Class431.method7590(state, -433358027);
			break;
		case 508:
			Class350.incrementStackPointer(state, 1334110661);
			break;
		case 509:
			Class205.pushComponentFlag(state, 1940274302);
			break;
		case 510:
			Class233.executeScriptJump(state, (byte) 83);
			break;
		case 511:
			Class458.method7992(state, -707958711);
			break;
		case 512:
			Class236.method4763(state, (byte) 0);
			break;
		case 513:
			Class200.method4152(state, (byte) -49);
			break;
		case 514:
			Class618.method13212(state, -1948659076);
			break;
		case 515:
			Class163.method3610(state, (byte) 65);
			break;
		case 516:
			Class218.method4425(state, -1928125600);
			break;
		case 517:
			Class559.method12238(state, -1434321065);
			break;
		case 518:
			Class582.method12685(state, 16711935);
			break;
		case 519:
			Class166.method3637(state, 1927143465);
			break;
		case 520:
			Class590.method12893(state, 1948218405);
			break;
		case 521:
			Class55.method1314(state, -1744139077);
			break;
		case 522:
			Class259.method5170(state, (byte) 61);
			break;
		case 523:
			Class62.method1472(state, 2077048748);
			break;
		case 524:
			Class418.method7352(state, -1749861988);
			break;
		case 525:
			Class604.method13095(state, 1051894094);
			break;
		case 526:
			Class549.method11994(state, -663087723);
			break;
		case 527:
			Class13.method661(state, (byte) -3);
			break;
		case 528:
			Class12.method659(state, (byte) 28);
			break;
		case 529:
			Class4.method500(state, (byte) 68);
			break;
		case 530:
			Class587_Sub25.method15006(state, -141315637);
			break;
		case 531:
			Class490.method11119(state, -118792199);
			break;
		case 532:
			Class10.method615(state, 1231459155);
			break;
		case 533:
			Class303.popIntCommand(state, (byte) 46);
			break;
		case 534:
			Class495_Sub1_Sub1_Sub1.runValueOpcode(state, (byte) -57);
			break;
		case 535:
			Class120_Sub19.runWidgetLookupOp(state, (short) 382);
			break;
		case 536:
			Class483.sendStringPacket(state, (byte) -98);
			break;
		case 537:
			Class23.method909(state, -837192251);
			break;
		case 538:
			Class525.method11603(state, 1695059859);
			break;
		case 539:
			Class242.scriptGetSeqFrameCount(state, (byte) 5);
			break;
		case 540:
			Class78.method1820(state, 1167009752);
			break;
		case 541:
			Class480.method10944(state, (byte) -64);
			break;
		case 542:
			Class491.method11157(state, -170749369);
			break;
		case 543:
			Class483.method10987(state, -493180296);
			break;
		case 544:
			Class112.method2816(state, (byte) 60);
			break;
		case 545:
			Class120_Sub7.method16607(state, -229475518);
			break;
		case 546:
			Exception_Sub1.pushLongAsString(state, 1073944095);
			break;
		case 547:
			// Paired with case 921, which calls sendLayoutPacketSecondary on Class65.
			Class65.sendLayoutPacket(state, (byte) 0);
			break;
		case 548:
			Class587_Sub25_Sub1.method17279(state, -2078243280);
			break;
		case 549:
			Class192_Sub1_Sub1.sendStringMessage(state, (byte) 10);
			break;
		case 550:
			Class621.method13274(state, (byte) 108);
			break;
		case 551:
			Class603.method13092(state, (short) -28278);
			break;
		case 552:
			Class213.runScriptPushFlag(state, (byte) -31);
			break;
		case 553:
			Class59.runGetSpriteOpcode(state, (byte) 102);
			break;
		case 554:
			Class409.method7238(state, 1692887572);
			break;
		case 555:
			Class3.pushStaticValue(state, 1181843758);
			break;
		case 556:
			Class86.method1928(state, (byte) 125);
			break;
		case 557:
			Class14.method681(state, 1763538565);
			break;
		case 558:
			Class181_Sub1.popStackLookup(state, 393270106);
			break;
		case 559:
			Class178.method3880(state, 386773044);
			break;
		case 560:
			Class557.pushDefinitionField(state, 710690983);
			break;
		case 561:
			Class105.drawSprite(state, 1600588514);
			break;
		case 562:
			Class243.method5012(state, -1193443276);
			break;
		case 563:
			// Paired with case 748, which calls executeScriptOpAlt on Class247_Sub4.
			Class247_Sub4.executeScriptOp(state, -1318352892);
			break;
		case 564:
			// pushOne also exists on Class480_Sub1 (case 805) and Class497 (case 971). Each is a
			// distinct method.
			Class387.pushOne(state, (byte) 18);
			break;
		case 565:
			Class529.method11642(state, -777404294);
			break;
		case 566:
			Class462.method10609(state, -1350643326);
			break;
		case 567:
			Class160.applyRenderState(state, -2106242372);
			break;
		case 568:
			Class7.method575(state, (byte) -104);
			break;
		case 569:
			Class534.method11761(state, -1725572325);
			break;
		case 570:
			Class395.method7037(state, (byte) 100);
			break;
		case 571:
			Class320.method6060(state, (byte) -78);
			break;
		case 572:
			Class458.method7991(state, -1603448906);
			break;
		case 573:
			Class178.method3881(state, 325292014);
			break;
		case 574:
			Class194.method4068(state, 462331451);
			break;
		case 575:
			Class514.method11503(state, 2074366116);
			break;
		case 576:
			Class410.method7240(state, -1230071481);
			break;
		case 577:
			Class373.method6736(state, 2070458921);
			break;
		case 578:
			Class283.method5669(state, -1021167853);
			break;
		case 579:
			Class414.pushClientScale(state, (byte) 84);
			break;
		case 580:
			Class296.method5834(state, 666577468);
			break;
		case 581:
			Class474.pushFlagResult(state, 1083737538);
			break;
		case 582:
			Class88.opGetWidgetValue(state, (byte) -10);
			break;
		case 583:
			Class259.method5169(state, 652324709);
			break;
		case 584:
			Class330.method6185(state, -1708496422);
			break;
		case 585:
			Class492.method11160(state, (byte) 52);
			break;
		case 586:
			Class515.method11512(state, -1870386031);
			break;
		case 587:
			Class233.method4755(state, (byte) -16);
			break;
		case 588:
			Class266.method5204(state, 82472608);
			break;
		case 589:
			Class244.method5017(state, (byte) -20);
			break;
		case 590:
			Class204.method4171(state, -52712704);
			break;
		case 591:
			Class17.method722(state, (byte) -33);
			break;
		case 592:
			Class132.method3169(state, 1017688763);
			break;
		case 593:
			Class70.method1707(state, -1767243072);
			break;
		case 594:
			Class587_Sub2.method14419(state, (byte) 47);
			break;
		case 595:
			Class285.method5686(state, -1034826460);
			break;
		case 596:
			Class585.method12741(state, -730352407);
			break;
		case 597:
			Class581.pushEqualsIgnoreCase(state, 2032959808);
			break;
		case 598:
			Class115.runStringCommand(state, 784589809);
			break;
		case 599:
			Class571.method12391(state, -1542362452);
			break;
		case 600:
			Class527.method11627(state, (short) 186);
			break;
		case 601:
			// Calls ObjectDefinition's own static executeOpcode, which is a different method from
			// this dispatcher despite the shared name.
			ObjectDefinition.executeOpcode(state, (byte) 0);
			break;
		case 602:
			Class573.method12420(state, (byte) 2);
			break;
		case 603:
			Class394.method7010(state, (byte) -69);
			break;
		case 604:
			Class623.method13283(state, -891749344);
			break;
		case 605:
			Class423.pushInRangeFlag(state, -429410945);
			break;
		case 606:
			Class319.applyBooleanCommand(state, 2106387362);
			break;
		case 607:
			Class235.method4762(state, -2126681887);
			break;
		case 608:
			Class13.method666(state, (byte) 16);
			break;
		case 609:
			Class195.method4095(state, 90297396);
			break;
		case 610:
			Class63.method1476(state, (byte) -6);
			break;
		case 611:
			Class323.pushIsMember(state, -1737937099);
			break;
		case 612:
			Class630.method13344(state, 556105326);
			break;
		case 613:
			Class212.openComponent(state, -1592410753);
			break;
		case 614:
			// Paired with case 861, which calls handleScriptOp1 on Class580.
			Class580.handleScriptOp2(state, 1694248314);
			break;
		case 615:
			Class74.applyBoolOp(state, -2013526021);
			break;
		case 616:
			Class338.pushIntGlobal(state, 901319685);
			break;
		case 617:
			Class413.pushLookupResult(state, 669997946);
			break;
		case 618:
			Class320.pushStringResult(state, 615818899);
			break;
		case 619:
			Class36.method970(state, 406095105);
			break;
		case 620:
			Class61.dispatchPairCommand(state, (byte) 0);
			break;
		case 621:
			Class232.method4643(state, 521232712);
			break;
		case 622:
			Class39.pushFrameCounter(state, 1662857690);
			break;
		case 623:
			Class599.method13051(state, 308815095);
			break;
		case 624:
			Class58.getSubArrayCount(state, 916042650);
			break;
		case 625:
			Class17.applyPendingState(state, 396390051);
			break;
		case 626:
			Class465.method10650(state, (byte) 2);
			break;
		case 627:
			Class490.pushScriptBooleanFlag(state, (byte) -52);
			break;
		case 628:
			Class559.method12237(state, -1480055172);
			break;
		case 629:
			Class192.method4006(state, 1066980546);
			break;
		case 630:
			Class504.updateTableEntry(state, (byte) -42);
			break;
		case 631:
			Class267.method5212(state, 1501400944);
			break;
		case 632:
			Class373.method6735(state, (byte) -8);
			break;
		case 633:
			Class528.openWidgetFromStack(state, 1759205173);
			break;
		case 634:
			Class13.pushSelectedFrameValue(state, -1474675615);
			break;
		case 635:
			Class46.method1109(state, (byte) 1);
			break;
		case 636:
			Class305.method5989(state, (byte) -6);
			break;
		case 637:
			Class94.pushEntityValue(state, -212560582);
			break;
		case 638:
			Class229.method4631(state, (short) 8192);
			break;
		// Opcode 639 is missing between cases 638 and 640, so it throws through the default
		// branch.
		case 640:
			Class566.method12323(state, 598587551);
			break;
		case 641:
			Class349.method6322(state, (byte) -35);
			break;
		case 642:
			Class96.pushPlayerCount(state, -2059450773);
			break;
		case 643:
			Class554.pushWorldCheck(state, -309960616);
			break;
		case 644:
			Class516.applyByteOverlay(state, (byte) 25);
			break;
		case 645:
			Class383_Sub2.indexOfString(state, (byte) 0);
			break;
		case 646:
			Class587_Sub16.sendScriptPacket(state, (byte) -30);
			break;
		case 647:
			Class443.method7807(state, 1145839345);
			break;
		case 648:
			Class293.queueTileMove(state, (byte) 12);
			break;
		case 649:
			Class12.method658(state, -194309120);
			break;
		case 650:
			Class120_Sub2.scriptBranchIfEqual(state, 1932208423);
			break;
		case 651:
			Class294.executeInterfaceScript(state, 272357916);
			break;
		case 652:
			Class347.pushLookupValue(state, (byte) 37);
			break;
		case 653:
			Class122.processLoginReply(state, 34836);
			break;
		case 654:
			Class587_Sub38_Sub2.pushArrayElement(state, 214886894);
			break;
		case 655:
			Class537.pushLongArrayElement(state, 895457453);
			break;
		case 656:
			Class8.runComponentScript(state, 2043897657);
			break;
		case 657:
			Class431_Sub2.resetClientState(state, 883135575);
			break;
		case 658:
			Class528.sendFromStack(state, -855111459);
			break;
		case 659:
			Class44.runCloseScriptOp(state, (byte) -126);
			break;
		case 660:
			Class535.pushIntAsString(state, -1303383831);
			break;
		case 661:
			Class46.method1106(state, -1231405064);
			break;
		case 662:
			Class495_Sub1_Sub3_Sub1.drawSpriteFromStack(state, (byte) -5);
			break;
		case 663:
			Class64.applyLocationOp(state, (byte) 94);
			break;
		case 664:
			Class276.method5420(state, -97787830);
			break;
		case 665:
			Class39.pushStatus(state, -1539729535);
			break;
		case 666:
			Class261.method5181(state, (byte) -82);
			break;
		case 667:
			Class109.method2782(state, -805183551);
			break;
		case 668:
			Class623.pushSomeCount(state, (byte) 1);
			break;
		case 669:
			Class75.method1789(state, -1893167978);
			break;
		case 670:
			Class87.method1943(state, (byte) 1);
			break;
		case 671:
			Class79.resetState(state, 1706343663);
			break;
		case 672:
			Class498.scriptSendMessage(state, (byte) 72);
			break;
		case 673:
			Class587_Sub25_Sub10.method17322(state, (short) -11954);
			break;
		case 674:
			Class383_Sub2.drawSprite(state, -1718289685);
			break;
		case 675:
			Class380.method6780(state, 699208815);
			break;
		case 676:
			Class131.method3165(state, 498312313);
			break;
		case 677:
			Class363.pushClientOffset(state, 1509584238);
			break;
		case 678:
			Class128.method3140(state, 1112441181);
			break;
		case 679:
			Class587_Sub1.method14373(state, -1144216755);
			break;
		case 680:
			Class511.invokeStringCommand(state, 699208815);
			break;
		case 681:
			Class621.method13269(state, -1682801083);
			break;
		case 682:
			Class587_Sub9.method14823(state, (byte) 35);
			break;
		case 683:
			Class110.scriptOpenInterface(state, 1849775519);
			break;
		case 684:
			Class545.pushCurrentTargetId(state, -877512608);
			break;
		case 685:
			client.method13981(state, 861925742);
			break;
		case 686:
			Class513.method11498(state, -369286403);
			break;
		case 687:
			Class215.runScriptOpenInterface(state, 1278392619);
			break;
		case 688:
			Class437.applyTimedTransform(state, (byte) 64);
			break;
		case 689:
			Class540.method11846(state, -1770161226);
			break;
		case 690:
			Class482.method10979(state, 592666148);
			break;
		case 691:
			Class527.method11626(state, -870160244);
			break;
		case 692:
			Class471.method10694(state, 2100089568);
			break;
		case 693:
			Class277.method5437(state, -2124911777);
			break;
		case 694:
			Class187.method3999(state, (byte) -114);
			break;
		case 695:
			Class524.resetUiState(state, (byte) 0);
			break;
		case 696:
			Class319.method6048(state, (byte) 62);
			break;
		case 697:
			// Paired with case 725, which calls invokeOnTargetAlt on Class504.
			Class504.invokeOnTarget(state, -958829178);
			break;
		case 698:
			Class51.openInterface(state, -2120232861);
			break;
		case 699:
			Class622.method13278(state, (byte) 23);
			break;
		case 700:
			Class228.method4622(state, 763254807);
			break;
		case 701:
			Class587_Sub42_Sub5.method17114(state, 1885849115);
			break;
		case 702:
			Class510.method11456(state, 2065602665);
			break;
		case 703:
			Class305.method5988(state, -1803671896);
			break;
		case 704:
			Class1.method462(state, -1482516074);
			break;
		case 705:
			Class299.runFrameCommand(state, -618165782);
			break;
		case 706:
			Class200.method4155(state, -629553158);
			break;
		case 707:
			Class85.lookupTableEntry(state, -921847397);
			break;
		case 708:
			Class127.pushCharIndex(state, -265341268);
			break;
		case 709:
			Class512.renderTextCommand(state, 733200569);
			break;
		case 710:
			Class176.method3868(state, (short) 6873);
			break;
		case 711:
			Class596.method13027(state, 1289906129);
			break;
		case 712:
			Class114.pushLocalValue(state, (byte) -123);
			break;
		case 713:
			Class238.method4924(state, -688952025);
			break;
		case 714:
			Class130.method3158(state, -333272187);
			break;
		case 715:
			Class506.method11413(state, (byte) 122);
			break;
		case 716:
			Class256.method5117(state, (byte) 65);
			break;
		case 717:
			Class67.method1656(state, 839218975);
			break;
		case 718:
			Class438.openInterfaceForTile(state, 16777215);
			break;
		case 719:
			Class86.method1929(state, 968396119);
			break;
		case 720:
			Class500.method11293(state, 77621986);
			break;
		case 721:
			Class546.method11928(state, 381867745);
			break;
		case 722:
			Class364.method6505(state, 1285021694);
			break;
		case 723:
			// Paired with case 996, which calls runWidgetHandlerB on Class339.
			Class339.runWidgetHandlerA(state, (byte) 101);
			break;
		case 724:
			Class92.method1977(state, -547279976);
			break;
		case 725:
			Class504.invokeOnTargetAlt(state, -2118713553);
			break;
		case 726:
			Class520.executeScriptOp(state, -744647960);
			break;
		case 727:
			Class476.method10808(state, (byte) 1);
			break;
		case 728:
			Class200.method4151(state, 1758465493);
			break;
		case 729:
			Class579.method12601(state, -230855702);
			break;
		case 730:
			Class209.method4209(state, (byte) -47);
			break;
		case 731:
			Class389.setFlagsFromStack(state, -845550339);
			break;
		case 732:
			Class166.method3635(state, -850194510);
			break;
		case 733:
			Class508.method11423(state, 1377125596);
			break;
		case 734:
			Class532.method11723(state, 384503384);
			break;
		case 735:
			Class471.method10702(state, -1641974039);
			break;
		case 736:
			Class429.pushScriptArrayLength(state, (byte) 1);
			break;
		case 737:
			Class45.method1095(state, (byte) 16);
			break;
		case 738:
			Class178.method3879(state, -1594263676);
			break;
		case 739:
			Class467.method10664(state, 1010013943);
			break;
		case 740:
			Class129.method3145(state, -214045309);
			break;
		case 741:
			Class259.method5164(state, 1443454790);
			break;
		case 742:
			Class145.pushLookupResult(state, -1976549294);
			break;
		case 743:
			Class104.setClientDimensions(state, (byte) -54);
			break;
		case 744:
			Class174.method3849(state, -807852037);
			break;
		case 745:
			Class69_Sub3.applyRotation(state, (byte) 107);
			break;
		case 746:
			Class519.method11547(state, (byte) 43);
			break;
		case 747:
			Class465.method10646(state, -255069495);
			break;
		case 748:
			Class247_Sub4.executeScriptOpAlt(state, -548666352);
			break;
		case 749:
			Class328.method6155(state, -309571829);
			break;
		case 750:
			Class259.method5165(state, -1200789339);
			break;
		case 751:
			Class176_Sub1.method16018(state, (byte) 105);
			break;
		case 752:
			Class113.method2933(state, 841592309);
			break;
		case 753:
			Class276.method5418(state, -430830503);
			break;
		case 754:
			Class174.method3852(state, 973472505);
			break;
		case 755:
			Class327.method6148(state, -1753906600);
			break;
		case 756:
			Class476.method10807(state, 2066532869);
			break;
		case 757:
			Class564.method12303(state, 734314470);
			break;
		case 758:
			Class487.method11035(state, 745315303);
			break;
		case 759:
			Class195.method4094(state, 39419529);
			break;
		case 760:
			Class206.method4184(state, 74241824);
			break;
		case 761:
			Class555.method12209(state, -1511288991);
			break;
		case 762:
			Class543.method11871(state, 1079294768);
			break;
		case 763:
			Class383.method6831(state, 1498914674);
			break;
		case 764:
			Class260.method5171(state, -557073162);
			break;
		case 765:
			Class26.method934(state, 1194164132);
			break;
		case 766:
			Class124.applyClientState(state, 245490834);
			break;
		case 767:
			Class562.method12276(state, (short) 476);
			break;
		case 768:
			Class629.method13329(state, (byte) 19);
			break;
		case 769:
			Class516.pushByteProperty(state, -122777529);
			break;
		case 770:
			Class187.method4000(state, 302053901);
			break;
		case 771:
			Class328.method6159(state, (byte) -59);
			break;
		case 772:
			Class13.selectStringByFlag(state, (byte) 0);
			break;
		case 773:
			Class541.method11860(state, -1690710339);
			break;
		case 774:
			Class595.method13005(state, -218011142);
			break;
		case 775:
			Class118.method3061(state, -821911234);
			break;
		case 776:
			Class334.pushCurrentRevision(state, (byte) 116);
			break;
		case 777:
			Class75.method1788(state, (byte) 0);
			break;
		case 778:
			Class555.method12205(state, 1058169283);
			break;
		case 779:
			Class196.runWidgetOpA(state, -88171847);
			break;
		case 780:
			Class554.method12039(state, -1543766057);
			break;
		case 781:
			Class198.runWidgetOpE(state, 1297292728);
			break;
		case 782:
			Class89.method1959(state, -1735000289);
			break;
		case 783:
			Class565.method12308(state, -28827853);
			break;
		case 784:
			Class556.method12210(state, (byte) 0);
			break;
		case 785:
			Class227.method4620(state, (short) 1322);
			break;
		case 786:
			Class596.method13025(state, -35930432);
			break;
		case 787:
			Class448.pushWorldName(state, (byte) 9);
			break;
		case 788:
			Class471.method10704(state, 1851985100);
			break;
		case 789:
			Class559.method12236(state, 309372984);
			break;
		case 790:
			Class284.method5674(state, 1939421428);
			break;
		case 791:
			Class585.method12743(state, -1099271410);
			break;
		case 792:
			Class81.method1839(state, -1694498816);
			break;
		case 793:
			Class587_Sub37.method16213(state, (byte) 21);
			break;
		case 794:
			Class394.method7007(state, 1944387674);
			break;
		case 795:
			Class541.method11859(state, 1051967672);
			break;
		case 796:
			Exception_Sub6.applyFlagOperation(state, (byte) -29);
			break;
		case 797:
			Class517.closeInterfaceById(state, (short) -10841);
			break;
		case 798:
			Class88_Sub1_Sub1.opPlayMove(state, 1575725959);
			break;
		case 799:
			Class362.method6490(state, 2072249045);
			break;
		case 800:
			Class17.method724(state, (byte) -25);
			break;
		case 801:
			Class86.method1931(state, (byte) 123);
			break;
		case 802:
			Class231.method4636(state, (byte) 45);
			break;
		case 803:
			Class467.method10663(state, 1538469589);
			break;
		case 804:
			Class587_Sub15_Sub1.method17135(state, -961255358);
			break;
		case 805:
			Class480_Sub1.pushOne(state, 513843610);
			break;
		case 806:
			Class495_Sub1_Sub2_Sub2.popCharCheck(state, (byte) 1);
			break;
		// Opcode 807 has no case, so it falls to the default throw.
		case 808:
			Class36.method971(state, -1078335354);
			break;
		case 809:
			Class84.method1860(state, -566216119);
			break;
		case 810:
			Class222.method4565(state, 1166666672);
			break;
		case 811:
			Class546.method11929(state, -346253947);
			break;
		case 812:
			Class465.method10649(state, -109873700);
			break;
		case 813:
			Class525.method11600(state, 1041794719);
			break;
		case 814:
			Class499.method11285(state, -820113306);
			break;
		case 815:
			Class16.method710(state, 65280);
			break;
		case 816:
			Class587_Sub24.method14995(state, (byte) -92);
			break;
		case 817:
			Class495_Sub1_Sub1_Sub1.runBoolOpcode(state, -1316897391);
			break;
		case 818:
			Class232.method4640(state, -254722031);
			break;
		case 819:
			Class107.method2741(state, (byte) -51);
			break;
		case 820:
			Class548.method11976(state, -303718652);
			break;
		case 821:
			Class587_Sub42_Sub5.method17113(state, 630962837);
			break;
		case 822:
			Class587_Sub27_Sub2.method16938(state, -343163597);
			break;
		case 823:
			Class296.method5831(state, -726286951);
			break;
		case 824:
			Class352.method6373(state, -1250717980);
			break;
		case 825:
			Class247_Sub1.method16124(state, 182540089);
			break;
		case 826:
			Class600.method13068(state, 1036991479);
			break;
		case 827:
			Class417.method7341(state, 1215278244);
			break;
		case 828:
			Class210.pushDefinitionIndex(state, -1002163210);
			break;
		case 829:
			Class331.pushComponentId(state, 920060309);
			break;
		case 830:
			Class21.createSpotAnimation(state, (byte) 111);
			break;
		case 831:
			Class5.method562(state, 962679444);
			break;
		case 832:
			Class277.method5438(state, 2088132511);
			break;
		case 833:
			Class113.method2929(state, (byte) 111);
			break;
		case 834:
			Class337.method6237(state, (byte) 64);
			break;
		case 835:
			Class391.pushReachable(state, (byte) 12);
			break;
		case 836:
			Class563.method12296(state, 380886668);
			break;
		case 837:
			Class548.method11977(state, -813552424);
			break;
		case 838:
			Class573.method12415(state, 65280);
			break;
		case 839:
			Class277.method5440(state, 1708416976);
			break;
		case 840:
			Class402.runClickAction(state, -935485515);
			break;
		case 841:
			Class251.executeToggleWindow(state, -1331839717);
			break;
		case 842:
			Class5.runIntFunction(state, (byte) 2);
			break;
		case 843:
			Class16.method717(state, -2084162363);
			break;
		case 844:
			Class79.pushHasEntry(state, -1284195999);
			break;
		case 845:
			Class596.method13026(state, (byte) 5);
			break;
		case 846:
			Class567.method12334(state, -1251085624);
			break;
		case 847:
			Class127.openWidgetAt(state, (byte) 111);
			break;
		case 848:
			Class247_Sub5.executeScriptOpTertiary(state, (short) 5000);
			break;
		case 849:
			Class403.method7144(state, (byte) -112);
			break;
		case 850:
			Class39.pushIsReady(state, -1516373024);
			break;
		case 851:
			Class162.method3607(state, (byte) -96);
			break;
		case 852:
			Class293.branchIfLongGreaterEqual(state, -383365606);
			break;
		case 853:
			Class82.method1851(state, -43519620);
			break;
		case 854:
			Class246.method5049(state, -975612302);
			break;
		case 855:
			Class540.method11843(state, 1024537677);
			break;
		case 856:
			Class431_Sub15.pushFlag(state, 480845275);
			break;
		case 857:
			Class217.method4412(state, (byte) 1);
			break;
		case 858:
			Class491.method11158(state, 6272395);
			break;
		case 859:
			Class218.pushClientString(state, -1511998400);
			break;
		case 860:
			Class433.method7610(state, 545409135);
			break;
		case 861:
			Class580.handleScriptOp1(state, -526063069);
			break;
		case 862:
			Class206.resetState(state, -1960723611);
			break;
		case 863:
			Class417.method7340(state, -1436621068);
			break;
		case 864:
			Class329.runScriptCommand(state, -2081362668);
			break;
		case 865:
			Class244.method5019(state, -204949880);
			break;
		case 866:
			Class496.invokeStackEntry(state, -2120204607);
			break;
		case 867:
			Class444.runWidgetScript(state, (byte) 0);
			break;
		case 868:
			Class85_Sub3.method15776(state, -1234250610);
			break;
		case 869:
			Class94.method1991(state, -771748642);
			break;
		case 870:
			Class544.method11885(state, (byte) 33);
			break;
		case 871:
			Class23.method907(state, -1213341993);
			break;
		case 872:
			Class70.runSendOp(state, 65535);
			break;
		case 873:
			Class396.method7059(state, 1013211721);
			break;
		case 874:
			Class294.pushPlayerCount(state, -153170070);
			break;
		case 875:
			Class589.applyStateToSlot(state, 977030749);
			break;
		case 876:
			Class587_Sub18.pushRandomTone(state, (short) 25754);
			break;
		case 877:
			Class212.pushNameById(state, 1345318188);
			break;
		case 878:
			Class75.method1785(state, 1837341049);
			break;
		case 879:
			Class243.method5011(state, (byte) 117);
			break;
		case 880:
			Class594.pushSystemValue(state, 100000);
			break;
		case 881:
			Class309.method5999(state, -1837537363);
			break;
		case 882:
			Class557.method12215(state, -1634367350);
			break;
		case 883:
			Class3.runTargetAction(state, 1175399542);
			break;
		case 884:
			Class123.sendIdCommand(state, -1455272368);
			break;
		case 885:
			Class92.method1976(state, -363423707);
			break;
		case 886:
			Class420.method7395(state, -84272038);
			break;
		case 887:
			Class431.method7591(state, (byte) -72);
			break;
		case 888:
			Class238.method4925(state, 416850267);
			break;
		case 889:
			Class61.method1464(state, (byte) -83);
			break;
		case 890:
			Class373.method6733(state, (byte) 103);
			break;
		case 891:
			Class565.method12309(state, -2058213852);
			break;
		case 892:
			Class473.method10781(state, (byte) 107);
			break;
		case 893:
			Class470.method10693(state, 417884262);
			break;
		case 894:
			Class209.method4208(state, 1685931784);
			break;
		case 895:
			Class71.executeWidgetScriptAlt(state, 160604580);
			break;
		case 896:
			Class66.stringIndexOf(state, 952620571);
			break;
		case 897:
			Class528.applyTransformOp(state, (byte) 127);
			break;
		case 898:
			Class601.method13071(state, 2021346230);
			break;
		case 899:
			Class276.method5419(state, 65280);
			break;
		case 900:
			Class559.method12240(state, 1757694982);
			break;
		case 901:
			Class428.method7538(state, -2102903760);
			break;
		case 902:
			Class69.pushLocalPlayerInfo(state, (byte) 3);
			break;
		case 903:
			Class120_Sub3.method15735(state, 511026402);
			break;
		case 904:
			Class463.method10614(state, (byte) 72);
			break;
		case 905:
			Class545.pushScriptArrayElement(state, -1888019963);
			break;
		case 906:
			Class383.method6829(state, (byte) -8);
			break;
		case 907:
			Class543.method11873(state, -126028068);
			break;
		case 908:
			Class633.method13426(state, 1128410377);
			break;
		case 909:
			Class228.method4621(state, -662714976);
			break;
		case 910:
			Class499.method11283(state, -284168462);
			break;
		case 911:
			Class362.method6493(state, 887226201);
			break;
		case 912:
			Class486.method11033(state, (byte) 0);
			break;
		case 913:
			Class247_Sub1.method16123(state, 1366663745);
			break;
		case 914:
			Class63.method1477(state, -1376642346);
			break;
		case 915:
			Class510.method11458(state, -1390382739);
			break;
		case 916:
			Class464.executeScriptEntry(state, 1786735393);
			break;
		case 917:
			Class177.method3875(state, (byte) 1);
			break;
		case 918:
			Class443.method7806(state, -1865731864);
			break;
		case 919:
			Class584.checkPendingAction(state, 574476674);
			break;
		case 920:
			Class68.runWidgetScript(state, (byte) 13);
			break;
		case 921:
			Class65.sendLayoutPacketSecondary(state, -1627687696);
			break;
		case 922:
			Class387.pushClientValue(state, -728848653);
			break;
		case 923:
			Class213.runScriptSetSlot(state, -1100687181);
			break;
		case 924:
			Class396.method7058(state, -1955117501);
			break;
		case 925:
			Class505.method11403(state, -2093646943);
			break;
		case 926:
			Class594.pushPosition(state, 359206087);
			break;
		case 927:
			Class347.pushCounterValues(state, -2102358402);
			break;
		case 928:
			Class206.handleSlotChange(state, -2062218301);
			break;
		case 929:
			Class8.clearChildren(state, (byte) -80);
			break;
		case 930:
			Class285.method5689(state, 1696685233);
			break;
		case 931:
			Class251.executeLookupValue(state, 1282652448);
			break;
		case 932:
			Class346.lookupTableValue(state, 2138557133);
			break;
		case 933:
			Class16.executeTargetOp(state, (byte) 0);
			break;
		case 934:
			Class505.method11406(state, (short) -3247);
			break;
		case 935:
			Class15.pushCounter(state, -1266422625);
			break;
		case 936:
			Class266.method5205(state, (byte) 0);
			break;
		case 937:
			Class218.updateRegion(state, (byte) -66);
			break;
		case 938:
			Class591.method12938(state, -647192523);
			break;
		case 939:
			Class519.method11550(state, 2011077325);
			break;
		case 940:
			Class587_Sub23.method14983(state, 1185247589);
			break;
		case 941:
			Class394_Sub1.method16400(state, 1681608350);
			break;
		case 942:
			Class498.scriptGetObjectId(state, -2087032999);
			break;
		case 943:
			Class579.scriptGetObjectField(state, 942463035);
			break;
		case 944:
			Class355_Sub2.method16602(state, 1895718591);
			break;
		case 945:
			Class97.pushCustomValue(state, (byte) 59);
			break;
		case 946:
			Class341.method6270(state, -849582583);
			break;
		case 947:
			Class163.method3609(state, (byte) -63);
			break;
		case 948:
			Class352.method6377(state, (byte) 1);
			break;
		case 949:
			Class530.method11700(state, -1115952176);
			break;
		case 950:
			Class97.invokeScript(state, (byte) -40);
			break;
		case 951:
			Class425.pushCacheValue(state, -110550280);
			break;
		case 952:
			Class549.method11997(state, -1389587222);
			break;
		case 953:
			Class221.runStackOperation(state, (byte) -92);
			break;
		case 954:
			Definition.method5082(state, -1260464931);
			break;
		case 955:
			Class309.method6001(state, 1681072069);
			break;
		case 956:
			Class185.pushIntArrayElement(state, (short) -21448);
			break;
		case 957:
			Class467.method10665(state, 723019940);
			break;
		case 958:
			Class23.method908(state, -2117081949);
			break;
		case 959:
			Class352.method6375(state, (byte) -36);
			break;
		case 960:
			Class249.pushBooleanState(state, -1605378677);
			break;
		case 961:
			Class199.runWidgetOpF(state, 624606885);
			break;
		case 962:
			Class339.pushWidgetId(state, (short) 22655);
			break;
		case 963:
			Class58.method1340(state, 1961184740);
			break;
		case 964:
			Class539.applyAnimation(state, -608320037);
			break;
		case 965:
			Class498.scriptSetState(state, -258393866);
			break;
		case 966:
			Class394_Sub2.pushCachedValue(state, -2032009533);
			break;
		case 967:
			Class270.pushOptionalValue(state, (short) 4853);
			break;
		case 968:
			Class63.method1480(state, -1957681708);
			break;
		case 969:
			Class620.pushOptionalValue(state, -1510819361);
			break;
		case 970:
			Class431_Sub21.applySettingWithSource(state, -1894563278);
			break;
		case 971:
			Class497.pushOne(state, (byte) -61);
			break;
		case 972:
			Class587.pushPlayerCount(state, -417657117);
			break;
		case 973:
			Class431.method7593(state, (byte) 3);
			break;
		case 974:
			Class505.method11407(state, 2028066924);
			break;
		case 975:
			Class291.method5772(state, (byte) 38);
			break;
		case 976:
			Class160.applyWidgetState(state, -561221471);
			break;
		case 977:
			Class319.method6047(state, 1985458818);
			break;
		case 978:
			Class1.method458(state, 330486069);
			break;
		case 979:
			Class328.method6154(state, -1200881741);
			break;
		case 980:
			Class526.runOpcodeLookup(state, 1621319011);
			break;
		case 981:
			Class223.method4569(state, 1908838590);
			break;
		case 982:
			FileFilter_Sub1.pushScaledValue(state, 1273000462);
			break;
		case 983:
			Class172.method3836(state, (byte) -101);
			break;
		case 984:
			Class525.method11599(state, -698888572);
			break;
		case 985:
			Class431_Sub24.pushClientFloats(state, (byte) -49);
			break;
		case 986:
			Class64.setCameraOffset(state, -265672735);
			break;
		case 987:
			Class500.pushVariableValue(state, -1136222489);
			break;
		case 988:
			Class86.method1926(state, 147543305);
			break;
		case 989:
			Class561.method12269(state, (byte) 114);
			break;
		case 990:
			Class515.closeCurrentWindow(state, -1282736079);
			break;
		case 991:
			Class591.method12939(state, (short) 32589);
			break;
		case 992:
			Class495_Sub1_Sub4_Sub2.handleClientFlagOp(state, 1007260687);
			break;
		case 993:
			Class11.method653(state, -251392849);
			break;
		case 994:
			Class383_Sub3.method16591(state, (short) 13263);
			break;
		case 995:
			Class544.method11882(state, -1242742660);
			break;
		case 996:
			Class339.runWidgetHandlerB(state, (byte) 10);
			break;
		case 997:
			Class506.method11411(state, -1889990695);
			break;
		case 998:
			Class494.method11186(state, (byte) 3);
			break;
		case 999:
			Class97.runCallback(state, 1333542817);
			break;
		case 1000:
			Class57.executeWidgetAction(state, -136370211);
			break;
		case 1001:
			Class468.method10676(state, -973370972);
			break;
		case 1002:
			Class374.method6742(state, -1862346024);
			break;
		case 1003:
			Class200.method4153(state, (byte) -126);
			break;
		case 1004:
			Class353.method6412(state, -727737747);
			break;
		case 1005:
			Definition.method5081(state, 1001217999);
			break;
		case 1006:
			Class260.method5176(state, -1879152655);
			break;
		case 1007:
			Class530.method11697(state, 1553805975);
			break;
		case 1008:
			Class434.method7622(state, -1436918455);
			break;
		case 1009:
			Class587_Sub19.pushDefinitionSize(state, 1684777326);
			break;
		case 1010:
			Class570.method12374(state, 1584694636);
			break;
		case 1011:
			Class429.invokeOnComponent(state, -1932856548);
			break;
		case 1012:
			Class471.method10701(state, (byte) 97);
			break;
		case 1013:
			Class585.method12742(state, (byte) -27);
			break;
		case 1014:
			Class299.pushWidgetValue(state, (byte) 64);
			break;
		case 1015:
			Class73.applyTargetAction(state, (byte) -20);
			break;
		case 1016:
			Class587_Sub35.pushCameraState(state, -345725430);
			break;
		case 1017:
			Class482.pushClientCounter(state, 2067221804);
			break;
		case 1018:
			Class535.method11768(state, 24834057);
			break;
		case 1019:
			Class122.openInterface(state, 2035382253);
			break;
		case 1020:
			Class587_Sub38_Sub1.openComponentById(state, (byte) -54);
			break;
		case 1021:
			Class80.viewportSize(state, -79627364);
			break;
		case 1022:
			Class211.method4231(state, 178888198);
			break;
		case 1023:
			Class346.method6308(state, (byte) -27);
			break;
		case 1024:
			Class516.pushLongConstant(state, -1370300848);
			break;
		case 1025:
			Class587_Sub23.method14980(state, 2082555563);
			break;
		case 1026:
			Class236.method4764(state, -1461423059);
			break;
		case 1027:
			Class512.dispatchNamedEvent(state, (byte) 85);
			break;
		case 1028:
			// Paired with case 1102, which calls runLocationOpTwo on Class345.
			Class345.runLocationOpOne(state, -1731266882);
			break;
		case 1029:
			Class341.method6272(state, (short) 17131);
			break;
		case 1030:
			Class211.method4234(state, -2091305700);
			break;
		case 1031:
			Class306.method5994(state, 823548703);
			break;
		case 1032:
			Class309.method6000(state, 691430997);
			break;
		case 1033:
			Class284.method5679(state, -1781932500);
			break;
		case 1034:
			Class3.method479(state, -1216313856);
			break;
		case 1035:
			Class238.method4923(state, (byte) 88);
			break;
		case 1036:
			Class466.method10657(state, 1787087626);
			break;
		case 1037:
			Class18.method737(state, 345039125);
			break;
		case 1038:
			Class380.method6781(state, (byte) 1);
			break;
		case 1039:
			Class573.method12418(state, -124914591);
			break;
		case 1040:
			Class587_Sub42_Sub4.showScriptString(state, -486231554);
			break;
		case 1041:
			Class590.method12891(state, 844777816);
			break;
		case 1042:
			Class466.method10655(state, 1025255653);
			break;
		case 1043:
			Class566.method12321(state, -2129077823);
			break;
		case 1044:
			Class225.method4614(state, 2144224277);
			break;
		case 1045:
			Class165.method3624(state, -1853556072);
			break;
		case 1046:
			Class414.executeCanvasOp(state, -601412381);
			break;
		case 1047:
			Class203.method4160(state, (byte) 51);
			break;
		case 1048:
			Class16.method716(state, (byte) -38);
			break;
		case 1049:
			Class491.method11156(state, 1506051095);
			break;
		case 1050:
			Class609.pushFlagState(state, (short) -24548);
			break;
		case 1051:
			Class507.method11417(state, (byte) 33);
			break;
		case 1052:
			Class131.method3160(state, (byte) 2);
			break;
		case 1053:
			Class19.method751(state, (byte) -15);
			break;
		case 1054:
			Class575.runWidgetScript(state, 1791243330);
			break;
		case 1055:
			Class211.method4228(state, -625713991);
			break;
		case 1056:
			Class242.scriptSpawnLocation(state, (byte) -34);
			break;
		case 1057:
			Class87.method1940(state, (byte) 4);
			break;
		case 1058:
			Class359.method6476(state, (byte) 1);
			break;
		case 1059:
			Class595.method13003(state, (byte) 71);
			break;
		case 1060:
			Class477.runScriptCallback(state, 637136786);
			break;
		case 1061:
			Class242.scriptSpawnEffect(state, 1333772106);
			break;
		case 1062:
			Class498.method11275(state, -2100647430);
			break;
		case 1063:
			Class4.pushStringField(state, -346567195);
			break;
		case 1064:
			Class98.method2615(state, (byte) 0);
			break;
		case 1065:
			Class214.runScriptResetView(state, (short) 16383);
			break;
		case 1066:
			Layout.method6229(state, -1118392005);
			break;
		case 1067:
			Class283.initScriptArrayState(state, -1573549784);
			break;
		case 1068:
			Class500.method11288(state, (byte) 38);
			break;
		case 1069:
			Class208.openWidget(state, -606048311);
			break;
		case 1070:
			// Partner of case 191, passing true where that case passes false.
			Class7.method576(true, state, -808107357);
			break;
		case 1071:
			Class534.method11762(state, (byte) 55);
			break;
		case 1072:
			Class535.method11767(state, -263962481);
			break;
		case 1073:
			Class81.method1840(state, (byte) -40);
			break;
		case 1074:
			Class215.runScriptGetStat(state, (byte) 72);
			break;
		case 1075:
			Class298.pushZero(state, -1180147017);
			break;
		case 1076:
			Class8.updateStateFlags(state, -1662323436);
			break;
		case 1077:
			Class61.method1463(state, (byte) 104);
			break;
		case 1078:
			Class283.runComponentScript(state, 169004975);
			break;
		case 1079:
			Class258.pushClockValue(state, (byte) 28);
			break;
		case 1080:
			Class403.method7143(state, (short) 1831);
			break;
		case 1081:
			Class204.method4172(state, (byte) 4);
			break;
		case 1082:
			Class571.method12390(state, 10767300);
			break;
		case 1083:
			Class283.pushComponentText(state, 1991265359);
			break;
		case 1084:
			Class204.method4173(state, -683286983);
			break;
		case 1085:
			Class539.method11832(state, (byte) 124);
			break;
		case 1086:
			Class362.method6492(state, (byte) -1);
			break;
		case 1087:
			Class486.method11031(state, (short) -1822);
			break;
		case 1088:
			Class73.method1741(state, (byte) 12);
			break;
		case 1089:
			Class506.method11412(state, -1741267326);
			break;
		case 1090:
			Class352.method6372(state, 897709915);
			break;
		case 1091:
			Class601.method13069(state, -2025698599);
			break;
		case 1092:
			Class38.method984(state, 1335385749);
			break;
		case 1093:
			Class425.pushNodeFieldAt(state, (byte) -110);
			break;
		case 1094:
			Class20.method758(state, (byte) 61);
			break;
		case 1095:
			Class145.pushEnumLookup(state, -260199261);
			break;
		case 1096:
			Class353.executeScriptBranch(state, -535824374);
			break;
		case 1097:
			Class82.method1852(state, -1232172649);
			break;
		case 1098:
			Class561.method12264(state, (byte) -124);
			break;
		case 1099:
			Class295.popAndInvoke(state, -1414792704);
			break;
		case 1100:
			Class567.method12335(state, 1061433118);
			break;
		case 1101:
			Class180.skipCommand(state, (byte) 15);
			break;
		case 1102:
			Class345.runLocationOpTwo(state, (byte) 76);
			break;
		case 1103:
			Class60.method1460(state, -1334038539);
			break;
		case 1104:
			Class519.method11548(state, 467742192);
			break;
		case 1105:
			Class270.printString(state, -1356663361);
			break;
		case 1106:
			Class507.method11418(state, 868291691);
			break;
		case 1107:
			Class34.spawnFloatEntity(state, (byte) 1);
			break;
		case 1108:
			Class327.method6145(state, (short) 6032);
			break;
		case 1109:
			Class337.method6238(state, -2121029837);
			break;
		case 1110:
			Class353.executeSendMessage(state, -1805910924);
			break;
		case 1111:
			Class40.method999(state, (byte) -111);
			break;
		case 1112:
			Class4.method502(state, -760132563);
			break;
		case 1113:
			Class614.executeScript(state, 260103733);
			break;
		case 1114:
			Class545.method11910(state, -1488639986);
			break;
		case 1115:
			Class493.method11180(state, 1366963763);
			break;
		case 1116:
			Class120_Sub19.pushDefaultValue(state, -1386286440);
			break;
		case 1117:
			Class575_Sub1.method14863(state, -352228701);
			break;
		case 1118:
			Class553.method12012(state, -1744097936);
			break;
		case 1119:
			Class365.method6536(state, 1931836345);
			break;
		case 1120:
			Class587_Sub42_Sub8.applyLocationState(state, -735442680);
			break;
		case 1121:
			Class624.method13284(state, (short) -19004);
			break;
		case 1122:
			Class206.method4187(state, -128264906);
			break;
		case 1123:
			Class328.method6153(state, 1600860557);
			break;
		case 1124:
			Class84.method1861(state, (byte) 26);
			break;
		case 1125:
			Class323.applyLocation(state, 2043736705);
			break;
		case 1126:
			Class75.method1786(state, 640902831);
			break;
		case 1127:
			Class301.method5954(state, -712275008);
			break;
		case 1128:
			Class587_Sub38.method16230(state, (byte) -3);
			break;
		case 1129:
			Class487.method11038(state, (byte) 46);
			break;
		case 1130:
			Class345.pushEntryValue(state, -1145234788);
			break;
		case 1131:
			Class235.method4761(state, (byte) -46);
			break;
		case 1132:
			Class107.method2738(state, -1026190454);
			break;
		case 1133:
			Class515.method11510(state, 1705448880);
			break;
		case 1134:
			Class570.method12371(state, -1456949158);
			break;
		case 1135:
			Class498.scriptLoadModel(state, -830367083);
			break;
		case 1136:
			Class212_Sub3.runWidgetScriptBlock(state, (byte) 17);
			break;
		case 1137:
			Class475.method10804(state, 1706229618);
			break;
		case 1138:
			Class403.method7145(state, -1438204348);
			break;
		case 1139:
			Class272.method5293(state, (byte) -8);
			break;
		case 1140:
			Class622.method13279(state, -664904100);
			break;
		case 1141:
			Class291.method5771(state, 1379378875);
			break;
		case 1142:
			Class170.method3790(state, -324368593);
			break;
		case 1143:
			Class200.method4156(state, 881147937);
			break;
		case 1144:
			Class34.method962(state, (byte) 108);
			break;
		// Any opcode without a case ends here: negative values, values above 1144, and the gaps
		// 139, 262, 418, 639 and 807. The RuntimeException carries no message, so the failing
		// opcode number is not reported.
		default:
			throw new RuntimeException();
		}
	}

	/**
	 * Restores a set of shared client fields to fixed starting values and re-syncs several
	 * counters from their sources. When Class69_Sub3.method16593 returns 6, it also refreshes the
	 * scene through Class414.aClass66_Sub1_5904 before the remaining fields are set.
	 */
	public static final void resetGameState(byte dummy) {
		// Clears only the first five entries. The array must hold at least five, or this throws
		// ArrayIndexOutOfBoundsException; any entries past index 4 keep their values.
		for (int i = 0; i < 5; i++)
			client.aBoolArray8277[i] = false;
		// These literals are stored in scaled form, so they are not the values readers see after
		// decoding.
		client.anInt8377 = 1114145195;
		client.anInt8526 = 1997281773;
		// Zero needs no scaling: 0 times any multiplier is still 0, so these two fields read back
		// as 0.
		Class204.anInt2407 = 0;
		Class41.anInt394 = 0;
		// A fixed scaled constant, set before the mode check so it holds whether or not the
		// refresh runs.
		Class120_Sub2.activeTarget = -933959452;
		// The scene is refreshed only when the mode value is exactly 6. For any other value this
		// block is skipped, and the rest of the reset still runs.
		if (Class69_Sub3.method16593(1100700129) == 6) {
			Class520 origin = (client.aClass238_8323.method4804(
					(byte) -95));
			// The decoded local coordinate is shifted left by 9, which multiplies it by 512; a
			// decoded localX of 3 gives 1536. A decoded value of 4194304 or more overflows int.
			int x = origin.localX * 1288271395 << 9;
			int y = origin.localY * -1358567155 << 9;
			// Integer division: a tick length of 20 gives 50, and 50 / 1000.0F passes 0.05 to
			// updateScene. Lengths above 1000 give 0, and a length of 0 throws ArithmeticException
			// before updateScene is called.
			int rate = 1000 / Class292.getTickMillis(520701494);
			Class414.aClass66_Sub1_5904.updateScene(
					rate / 1000.0F,
					client.aClass238_8323
							.method4794((byte) 66)
							.anIntArrayArrayArray4555,
					client.aClass238_8323.method4805(1909794496),
					x, y, 443177858);
		}
		// Fixed scaled constants, assigned after the optional refresh.
		Class490.sceneLevel = -1319426379;
		Class120_Sub23.anInt10600 = -1347098327;
		// Copy steps begin here. Each destination receives its source multiplied by a constant, so
		// the value is carried across in the scaled form that field uses; pairing a source with a
		// different multiplier changes what gets stored.
		client.anInt8522 = client.cameraStartTick * 1402761527;
		// The source is read at this moment, so later changes to Class120_Sub21.globalLoadCounter
		// are not reflected.
		Class67.defaultStateId = (2092509121 * Class120_Sub21.globalLoadCounter);
		// Copied from Class161.nextId in the same scaled manner.
		Class294.activeLoads = (Class161.nextId * -1605443007);
		Class470.anInt6289 = 2019310007 * Class373.anInt5600;
		Class495_Sub1.anInt8777 = (1585249847 * Class170.anInt2098);
		Class329.sharedCounter = (Class88_Sub2.anInt9723 * -1908646517);
		// Last copy. All copies run after the optional scene refresh, so any code run inside
		// updateScene still sees the old values of these fields.
		Class619.anInt8010 = client.anInt8542 * 1802482347;
	}
}
