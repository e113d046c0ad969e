/**
 * Script ops of the interpreter (QueueIterator.executeOpcode) whose handler bodies no file in the
 * tree holds: the interpreter and its 001 and 003 copies only call them, on holder classes that no
 * file declares. Each throws IllegalStateException naming its op.
 */
public class InterpreterOps {

	/**
	 * The call throws IllegalStateException at once and reads neither the ScriptState nor the int.
	 * Nothing op 29 would take from or leave on the script stacks changes before the exception
	 * leaves this method.
	 */
	static final void scriptOp29(ScriptState state, int dummy) {
		// IllegalStateException is unchecked, so no throws clause is needed and callers compile
		// without catching it. Whether a script run stops here depends on which caller above the
		// interpreter loop catches it.
		throw new IllegalStateException("InterpreterOps.scriptOp29: script op 29 is not in the tree");
	}

	/**
	 * Each script handler in this class is static and final. Final on a static method forbids a
	 * subclass from declaring a method that hides this one.
	 */
	static final void scriptOp33(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp33: script op 33 is not in the tree");
	}

	/**
	 * These methods have no access modifier, so only classes in the same package can call them. Op
	 * 38's handler would have to be widened before code elsewhere could dispatch to it.
	 */
	static final void scriptOp38(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp38: script op 38 is not in the tree");
	}

	/**
	 * The message pairs the method with its op number, 40 here. That is the quickest way to trace
	 * a thrown exception back to the interpreter case that made the call.
	 */
	static final void scriptOp40(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp40: script op 40 is not in the tree");
	}

	/**
	 * The last parameter is a byte, unlike the int of op 40 above. Java does not narrow an int
	 * argument in a method call, so a caller must pass a byte value or cast. Changing this type
	 * means changing every call site.
	 */
	static final void scriptOp42(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp42: script op 42 is not in the tree");
	}

	/**
	 * Op 54 goes back to an int for the ignored argument. That type varies from handler to handler
	 * and has to be matched per method, not per class.
	 */
	static final void scriptOp54(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp54: script op 54 is not in the tree");
	}

	static final void scriptOp64(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp64: script op 64 is not in the tree");
	}

	/**
	 * Because op 72 takes a byte, a call written as scriptOp72(state, 0) does not compile. The
	 * literal needs a (byte) cast.
	 */
	static final void scriptOp72(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp72: script op 72 is not in the tree");
	}

	static final void scriptOp88(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp88: script op 88 is not in the tree");
	}

	/**
	 * Ops 104 and 105 sit side by side and both take a byte last, so their call sites share the
	 * same cast.
	 */
	static final void scriptOp104(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp104: script op 104 is not in the tree");
	}

	static final void scriptOp105(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp105: script op 105 is not in the tree");
	}

	/**
	 * The state is never dereferenced in this body. A null state still yields this
	 * IllegalStateException rather than a NullPointerException.
	 */
	static final void scriptOp119(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp119: script op 119 is not in the tree");
	}

	static final void scriptOp127(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp127: script op 127 is not in the tree");
	}

	static final void scriptOp129(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp129: script op 129 is not in the tree");
	}

	/**
	 * Once op 132 throws, the caller's following statements are skipped unless it catches the
	 * exception itself.
	 */
	static final void scriptOp132(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp132: script op 132 is not in the tree");
	}

	static final void scriptOp142(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp142: script op 142 is not in the tree");
	}

	/**
	 * Unlike its neighbours, this handler's name carries no op number. The message names op 143,
	 * so search by that number when matching it to the interpreter's case.
	 */
	static final void runInterfaceAction(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.runInterfaceAction: script op 143 is not in the tree");
	}

	/**
	 * Ops 144 and 145 both take a byte last, like ops 104 and 105.
	 */
	static final void scriptOp144(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp144: script op 144 is not in the tree");
	}

	static final void scriptOp145(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp145: script op 145 is not in the tree");
	}

	static final void scriptOp167(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp167: script op 167 is not in the tree");
	}

	static final void scriptOp169(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp169: script op 169 is not in the tree");
	}

	static final void scriptOp170(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp170: script op 170 is not in the tree");
	}

	static final void scriptOp171(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp171: script op 171 is not in the tree");
	}

	static final void scriptOp195(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp195: script op 195 is not in the tree");
	}

	static final void scriptOp198(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp198: script op 198 is not in the tree");
	}

	static final void scriptOp208(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp208: script op 208 is not in the tree");
	}

	/**
	 * Nothing is pushed for op 220. The method throws before any value could reach the stack, so a
	 * caller expecting a new stack entry after this call never gets one.
	 */
	static final void opGetLocationValue(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.opGetLocationValue: script op 220 is not in the tree");
	}

	static final void scriptOp221(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp221: script op 221 is not in the tree");
	}

	static final void scriptOp222(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp222: script op 222 is not in the tree");
	}

	static final void scriptOp235(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp235: script op 235 is not in the tree");
	}

	static final void scriptOp248(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp248: script op 248 is not in the tree");
	}

	/**
	 * Op 250 has the same int-dummy shape as op 253 below it. Either call site can be copied to
	 * the other by changing only the method name.
	 */
	static final void scriptOp250(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp250: script op 250 is not in the tree");
	}

	static final void scriptOp253(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp253: script op 253 is not in the tree");
	}

	static final void scriptOp256(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp256: script op 256 is not in the tree");
	}

	static final void scriptOp257(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp257: script op 257 is not in the tree");
	}

	static final void scriptOp278(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp278: script op 278 is not in the tree");
	}

	static final void scriptOp279(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp279: script op 279 is not in the tree");
	}

	static final void scriptOp284(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp284: script op 284 is not in the tree");
	}

	/**
	 * Op 285 returns nothing and pushes nothing. The body only throws, whatever the method's name
	 * suggests.
	 */
	static final void opGetInterfaceState(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.opGetInterfaceState: script op 285 is not in the tree");
	}

	/**
	 * Despite the name, op 290 does not complete quietly: the body throws like the other handlers
	 * here. Removing the call from the interpreter is therefore not the same as leaving it in.
	 */
	static final void doNothing(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.doNothing: script op 290 is not in the tree");
	}

	static final void scriptOp295(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp295: script op 295 is not in the tree");
	}

	static final void scriptOp313(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp313: script op 313 is not in the tree");
	}

	static final void scriptOp321(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp321: script op 321 is not in the tree");
	}

	static final void scriptOp325(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp325: script op 325 is not in the tree");
	}

	static final void scriptOp335(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp335: script op 335 is not in the tree");
	}

	/**
	 * Op 337 takes an int, while op 335 just above it takes a byte. Neighbouring op numbers say
	 * nothing about the matching argument type.
	 */
	static final void scriptOp337(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp337: script op 337 is not in the tree");
	}

	static final void scriptOp355(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp355: script op 355 is not in the tree");
	}

	static final void scriptOp362(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp362: script op 362 is not in the tree");
	}

	static final void scriptOp366(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp366: script op 366 is not in the tree");
	}

	static final void scriptOp371(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp371: script op 371 is not in the tree");
	}

	static final void scriptOp391(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp391: script op 391 is not in the tree");
	}

	static final void scriptOp397(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp397: script op 397 is not in the tree");
	}

	static final void scriptOp420(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp420: script op 420 is not in the tree");
	}

	static final void scriptOp429(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp429: script op 429 is not in the tree");
	}

	static final void scriptOp440(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp440: script op 440 is not in the tree");
	}

	/**
	 * Op 459 reads none of the state's strings and sends nothing. The call fails before either
	 * could happen.
	 */
	static final void opSendTextMessage(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.opSendTextMessage: script op 459 is not in the tree");
	}

	static final void scriptOp460(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp460: script op 460 is not in the tree");
	}

	/**
	 * No array is created or stored for op 467. The call allocates nothing beyond the exception
	 * object it throws.
	 */
	static final void opAllocateArray(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.opAllocateArray: script op 467 is not in the tree");
	}

	static final void scriptOp471(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp471: script op 471 is not in the tree");
	}

	static final void scriptOp480(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp480: script op 480 is not in the tree");
	}

	static final void scriptOp500(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp500: script op 500 is not in the tree");
	}

	static final void scriptOp506(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp506: script op 506 is not in the tree");
	}

	/**
	 * Op 513 takes a byte last and op 514 an int, so the two adjacent calls need different
	 * argument types.
	 */
	static final void scriptOp513(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp513: script op 513 is not in the tree");
	}

	static final void scriptOp514(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp514: script op 514 is not in the tree");
	}

	static final void scriptOp519(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp519: script op 519 is not in the tree");
	}

	static final void scriptOp523(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp523: script op 523 is not in the tree");
	}

	static final void scriptOp528(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp528: script op 528 is not in the tree");
	}

	static final void scriptOp537(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp537: script op 537 is not in the tree");
	}

	/**
	 * No component attribute reaches the stack for op 540.
	 */
	static final void pushComponentAttribute(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.pushComponentAttribute: script op 540 is not in the tree");
	}

	/**
	 * Op 545 pushes no count. The body throws before reading anything.
	 */
	static final void pushPathCount(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.pushPathCount: script op 545 is not in the tree");
	}

	static final void scriptOp554(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp554: script op 554 is not in the tree");
	}

	static final void scriptOp559(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp559: script op 559 is not in the tree");
	}

	/**
	 * Op 570 is a byte-dummy handler between int-dummy ops 559 and 573.
	 */
	static final void scriptOp570(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp570: script op 570 is not in the tree");
	}

	static final void scriptOp573(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp573: script op 573 is not in the tree");
	}

	static final void scriptOp585(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp585: script op 585 is not in the tree");
	}

	static final void scriptOp593(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp593: script op 593 is not in the tree");
	}

	static final void scriptOp595(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp595: script op 595 is not in the tree");
	}

	static final void scriptOp607(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp607: script op 607 is not in the tree");
	}

	/**
	 * For op 609, no queued action is run or removed. The body throws without touching the state.
	 */
	static final void performQueuedAction(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.performQueuedAction: script op 609 is not in the tree");
	}

	static final void scriptOp612(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp612: script op 612 is not in the tree");
	}

	static final void scriptOp621(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp621: script op 621 is not in the tree");
	}

	static final void scriptOp623(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp623: script op 623 is not in the tree");
	}

	static final void scriptOp626(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp626: script op 626 is not in the tree");
	}

	static final void scriptOp640(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp640: script op 640 is not in the tree");
	}

	static final void scriptOp649(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp649: script op 649 is not in the tree");
	}

	/**
	 * Op 670 takes a byte last; op 679 after it takes an int.
	 */
	static final void scriptOp670(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp670: script op 670 is not in the tree");
	}

	static final void scriptOp679(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp679: script op 679 is not in the tree");
	}

	static final void scriptOp700(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp700: script op 700 is not in the tree");
	}

	static final void scriptOp701(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp701: script op 701 is not in the tree");
	}

	static final void scriptOp706(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp706: script op 706 is not in the tree");
	}

	static final void scriptOp711(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp711: script op 711 is not in the tree");
	}

	static final void scriptOp722(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp722: script op 722 is not in the tree");
	}

	/**
	 * Op 727 takes a byte, op 728 an int. A call copied from one to the other needs its second
	 * argument retyped.
	 */
	static final void scriptOp727(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp727: script op 727 is not in the tree");
	}

	static final void scriptOp728(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp728: script op 728 is not in the tree");
	}

	static final void scriptOp732(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp732: script op 732 is not in the tree");
	}

	static final void scriptOp733(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp733: script op 733 is not in the tree");
	}

	static final void scriptOp737(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp737: script op 737 is not in the tree");
	}

	static final void scriptOp738(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp738: script op 738 is not in the tree");
	}

	static final void scriptOp739(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp739: script op 739 is not in the tree");
	}

	static final void scriptOp742(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp742: script op 742 is not in the tree");
	}

	static final void scriptOp747(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp747: script op 747 is not in the tree");
	}

	static final void scriptOp756(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp756: script op 756 is not in the tree");
	}

	/**
	 * Op 759 dispatches nothing. The named handler behaves exactly like the numbered ones around
	 * it.
	 */
	static final void dispatchMenuAction(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.dispatchMenuAction: script op 759 is not in the tree");
	}

	static final void scriptOp774(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp774: script op 774 is not in the tree");
	}

	static final void scriptOp775(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp775: script op 775 is not in the tree");
	}

	/**
	 * Op 776 pushes no value, and its ignored argument is a byte.
	 */
	static final void opGetStatValue(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.opGetStatValue: script op 776 is not in the tree");
	}

	/**
	 * Only this handler and op 1080 take a short last. A short parameter accepts a byte argument
	 * by widening but not an int, so those calls need a short or byte value, or a cast.
	 */
	static final void scriptOp785(ScriptState state, short dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp785: script op 785 is not in the tree");
	}

	static final void scriptOp786(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp786: script op 786 is not in the tree");
	}

	/**
	 * Op 802 takes a byte, while ops 803 and 804 after it take ints.
	 */
	static final void scriptOp802(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp802: script op 802 is not in the tree");
	}

	static final void scriptOp803(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp803: script op 803 is not in the tree");
	}

	static final void scriptOp804(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp804: script op 804 is not in the tree");
	}

	static final void scriptOp812(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp812: script op 812 is not in the tree");
	}

	static final void scriptOp814(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp814: script op 814 is not in the tree");
	}

	static final void scriptOp818(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp818: script op 818 is not in the tree");
	}

	static final void scriptOp821(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp821: script op 821 is not in the tree");
	}

	/**
	 * Op 825 pushes no current value; the call ends in the exception.
	 */
	static final void pushCurrentValue(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.pushCurrentValue: script op 825 is not in the tree");
	}

	static final void scriptOp827(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp827: script op 827 is not in the tree");
	}

	/**
	 * Op 828 computes no ratio. No division takes place, so a zero denominator cannot arise in
	 * this body.
	 */
	static final void pushHealthRatio(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.pushHealthRatio: script op 828 is not in the tree");
	}

	/**
	 * Ops 845 and 849 both take a byte last.
	 */
	static final void scriptOp845(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp845: script op 845 is not in the tree");
	}

	static final void scriptOp849(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp849: script op 849 is not in the tree");
	}

	static final void scriptOp863(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp863: script op 863 is not in the tree");
	}

	static final void scriptOp871(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp871: script op 871 is not in the tree");
	}

	static final void scriptOp872(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp872: script op 872 is not in the tree");
	}

	static final void scriptOp873(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp873: script op 873 is not in the tree");
	}

	/**
	 * Op 903 pushes no check states onto the stack.
	 */
	static final void pushCheckStates(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.pushCheckStates: script op 903 is not in the tree");
	}

	static final void scriptOp908(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp908: script op 908 is not in the tree");
	}

	static final void scriptOp909(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp909: script op 909 is not in the tree");
	}

	static final void scriptOp910(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp910: script op 910 is not in the tree");
	}

	static final void scriptOp924(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp924: script op 924 is not in the tree");
	}

	static final void scriptOp930(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp930: script op 930 is not in the tree");
	}

	static final void scriptOp941(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp941: script op 941 is not in the tree");
	}

	static final void scriptOp944(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp944: script op 944 is not in the tree");
	}

	static final void scriptOp957(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp957: script op 957 is not in the tree");
	}

	static final void scriptOp958(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp958: script op 958 is not in the tree");
	}

	static final void scriptOp982(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp982: script op 982 is not in the tree");
	}

	/**
	 * Op 983 takes a byte last, while op 982 just above takes an int.
	 */
	static final void scriptOp983(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp983: script op 983 is not in the tree");
	}

	/**
	 * The handlers are listed in ascending op order from 29 to 1143, the named ones included.
	 * Keeping that order gives a new handler a predictable place.
	 */
	static final void scriptOp1001(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp1001: script op 1001 is not in the tree");
	}

	static final void scriptOp1003(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp1003: script op 1003 is not in the tree");
	}

	static final void scriptOp1021(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp1021: script op 1021 is not in the tree");
	}

	static final void scriptOp1036(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp1036: script op 1036 is not in the tree");
	}

	static final void scriptOp1042(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp1042: script op 1042 is not in the tree");
	}

	static final void scriptOp1043(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp1043: script op 1043 is not in the tree");
	}

	/**
	 * Ops 1057, 1058, 1059 and 1064 all take a byte last, a run of four that share one call shape.
	 */
	static final void scriptOp1057(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp1057: script op 1057 is not in the tree");
	}

	static final void scriptOp1058(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp1058: script op 1058 is not in the tree");
	}

	static final void scriptOp1059(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp1059: script op 1059 is not in the tree");
	}

	static final void scriptOp1064(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp1064: script op 1064 is not in the tree");
	}

	/**
	 * Like op 785, op 1080 needs a short or byte for its ignored argument.
	 */
	static final void scriptOp1080(ScriptState state, short dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp1080: script op 1080 is not in the tree");
	}

	/**
	 * Op 1094 reads neither string; the state is passed but not used.
	 */
	static final void opPassTwoStrings(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.opPassTwoStrings: script op 1094 is not in the tree");
	}

	static final void scriptOp1095(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp1095: script op 1095 is not in the tree");
	}

	static final void scriptOp1117(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp1117: script op 1117 is not in the tree");
	}

	/**
	 * Op 1131 takes a byte, between the int-dummy ops 1117 and 1137.
	 */
	static final void scriptOp1131(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp1131: script op 1131 is not in the tree");
	}

	static final void scriptOp1137(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp1137: script op 1137 is not in the tree");
	}

	static final void scriptOp1138(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp1138: script op 1138 is not in the tree");
	}

	static final void scriptOp1142(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp1142: script op 1142 is not in the tree");
	}

	/**
	 * Op 1143 is the highest op number in this class.
	 */
	static final void scriptOp1143(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.scriptOp1143: script op 1143 is not in the tree");
	}

	// Component ops on a component and its frame set (the callers pass the cursor's or one looked up
	// by id), and two reset ops, whose handlers are not in the tree either.

	static final void playAction(ObjectDef component, FrameSet frameSet, ScriptState state, byte dummy) {
		// The message names the calling method, FogColorSource.handleMenuAction, rather than an op
		// number. A stack trace from here leads back through that method. The component and the
		// frame set are both ignored.
		throw new IllegalStateException("InterpreterOps.playAction: the component op of FogColorSource.handleMenuAction is not in the tree");
	}

	/**
	 * None of the four arguments is used. A null component or frame set makes no difference: the
	 * outcome is this IllegalStateException.
	 */
	static final void applyAction(ObjectDef component, FrameSet frameSet, ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.applyAction: the component op of ModelWidget.executeBranch is not in the tree");
	}

	/**
	 * Of the four handlers that take a component and a frame set, only this one takes an int last;
	 * the other three take a byte.
	 */
	static final void applyComponentSetter(ObjectDef component, FrameSet frameSet, ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.applyComponentSetter: the component op of MarkupText.pushTypeImage is not in the tree");
	}

	/**
	 * The message names ParamEntryLoader.pushPageInfo as the caller whose op this is.
	 */
	static final void applyComponentUpdate(ObjectDef component, FrameSet frameSet, ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.applyComponentUpdate: the component op of ParamEntryLoader.pushPageInfo is not in the tree");
	}

	/**
	 * This handler takes no frame set, only the component and the state. It cannot replace the
	 * four handlers above without changing its callers' arguments.
	 */
	static final void handleWidgetOp(ObjectDef component, ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.handleWidgetOp: the component op of RenderableBase.pushComputedValue is not in the tree");
	}

	/**
	 * Here the state comes before the entity, the reverse of the component handlers, where the
	 * object leads. A caller moving between these handlers has to reorder its arguments.
	 */
	static final void applyToEntity(ScriptState state, ActorBase entity, byte dummy) {
		throw new IllegalStateException("InterpreterOps.applyToEntity: the op of ResetStateAction.runOnActiveEntity is not in the tree");
	}

	/**
	 * Unlike the script handlers, this method is static but not final, and it takes only an int
	 * that it ignores. A subclass could declare a static method that hides it, but calls written
	 * as InterpreterOps.refreshScene still bind here.
	 */
	static void refreshScene(int dummy) {
		throw new IllegalStateException("InterpreterOps.refreshScene: the refresh of MobSyncDecoder.refreshScene is not in the tree");
	}

	/**
	 * The message names this as the first step of RunLevel.resetClientState. When it throws, the
	 * later steps of that method do not run unless the exception is caught there.
	 */
	static void resetClient(int dummy) {
		throw new IllegalStateException("InterpreterOps.resetClient: the first step of RunLevel.resetClientState is not in the tree");
	}
}
