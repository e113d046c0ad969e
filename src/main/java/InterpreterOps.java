/**
 * Script ops of the interpreter (QueueIterator.executeOpcode) whose handler bodies no file in the
 * tree holds: the interpreter and its 001 and 003 copies only call them, on holder classes that no
 * file declares. Each throws IllegalStateException naming its op.
 */
public class InterpreterOps {

	static final void method7877(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method7877: script op 29 is not in the tree");
	}

	static final void method15119(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method15119: script op 33 is not in the tree");
	}

	static final void method10570(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method10570: script op 38 is not in the tree");
	}

	static final void method13030(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method13030: script op 40 is not in the tree");
	}

	static final void method11422(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.method11422: script op 42 is not in the tree");
	}

	static final void method3847(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method3847: script op 54 is not in the tree");
	}

	static final void method3841(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method3841: script op 64 is not in the tree");
	}

	static final void method3789(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.method3789: script op 72 is not in the tree");
	}

	static final void method13002(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method13002: script op 88 is not in the tree");
	}

	static final void method10656(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.method10656: script op 104 is not in the tree");
	}

	static final void method13028(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.method13028: script op 105 is not in the tree");
	}

	static final void method10805(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.method10805: script op 119 is not in the tree");
	}

	static final void method11424(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method11424: script op 127 is not in the tree");
	}

	static final void method16393(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method16393: script op 129 is not in the tree");
	}

	static final void method10803(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method10803: script op 132 is not in the tree");
	}

	static final void method1473(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method1473: script op 142 is not in the tree");
	}

	static final void runInterfaceAction(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.runInterfaceAction: script op 143 is not in the tree");
	}

	static final void method13219(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.method13219: script op 144 is not in the tree");
	}

	static final void method13031(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.method13031: script op 145 is not in the tree");
	}

	static final void method13214(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method13214: script op 167 is not in the tree");
	}

	static final void method13452(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method13452: script op 169 is not in the tree");
	}

	static final void method3251(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.method3251: script op 170 is not in the tree");
	}

	static final void method13428(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method13428: script op 171 is not in the tree");
	}

	static final void method6480(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method6480: script op 195 is not in the tree");
	}

	static final void method3634(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.method3634: script op 198 is not in the tree");
	}

	static final void method4635(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.method4635: script op 208 is not in the tree");
	}

	static final void opGetLocationValue(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.opGetLocationValue: script op 220 is not in the tree");
	}

	static final void method10659(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method10659: script op 221 is not in the tree");
	}

	static final void method13215(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method13215: script op 222 is not in the tree");
	}

	static final void method3792(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method3792: script op 235 is not in the tree");
	}

	static final void method657(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.method657: script op 248 is not in the tree");
	}

	static final void method4638(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method4638: script op 250 is not in the tree");
	}

	static final void method3791(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method3791: script op 253 is not in the tree");
	}

	static final void method4760(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.method4760: script op 256 is not in the tree");
	}

	static final void method13221(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method13221: script op 257 is not in the tree");
	}

	static final void method10670(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method10670: script op 278 is not in the tree");
	}

	static final void method5687(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method5687: script op 279 is not in the tree");
	}

	static final void method11159(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.method11159: script op 284 is not in the tree");
	}

	static final void opGetInterfaceState(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.opGetInterfaceState: script op 285 is not in the tree");
	}

	static final void doNothing(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.doNothing: script op 290 is not in the tree");
	}

	static final void method3840(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method3840: script op 295 is not in the tree");
	}

	static final void method13223(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.method13223: script op 313 is not in the tree");
	}

	static final void method12322(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.method12322: script op 321 is not in the tree");
	}

	static final void method1708(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.method1708: script op 325 is not in the tree");
	}

	static final void method12325(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.method12325: script op 335 is not in the tree");
	}

	static final void method10806(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method10806: script op 337 is not in the tree");
	}

	static final void method10974(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.method10974: script op 355 is not in the tree");
	}

	static final void method3842(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method3842: script op 362 is not in the tree");
	}

	static final void method13172(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.method13172: script op 366 is not in the tree");
	}

	static final void method13032(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method13032: script op 371 is not in the tree");
	}

	static final void method13004(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method13004: script op 391 is not in the tree");
	}

	static final void method6475(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.method6475: script op 397 is not in the tree");
	}

	static final void method901(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method901: script op 420 is not in the tree");
	}

	static final void method7875(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method7875: script op 429 is not in the tree");
	}

	static final void method4639(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.method4639: script op 440 is not in the tree");
	}

	static final void opSendTextMessage(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.opSendTextMessage: script op 459 is not in the tree");
	}

	static final void method10658(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method10658: script op 460 is not in the tree");
	}

	static final void opAllocateArray(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.opAllocateArray: script op 467 is not in the tree");
	}

	static final void method1941(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method1941: script op 471 is not in the tree");
	}

	static final void method3845(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method3845: script op 480 is not in the tree");
	}

	static final void method12422(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method12422: script op 500 is not in the tree");
	}

	static final void method3882(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method3882: script op 506 is not in the tree");
	}

	static final void method4152(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.method4152: script op 513 is not in the tree");
	}

	static final void method13212(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method13212: script op 514 is not in the tree");
	}

	static final void method3637(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method3637: script op 519 is not in the tree");
	}

	static final void method1472(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method1472: script op 523 is not in the tree");
	}

	static final void method659(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.method659: script op 528 is not in the tree");
	}

	static final void method909(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method909: script op 537 is not in the tree");
	}

	static final void pushComponentAttribute(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.pushComponentAttribute: script op 540 is not in the tree");
	}

	static final void pushPathCount(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.pushPathCount: script op 545 is not in the tree");
	}

	static final void method7238(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method7238: script op 554 is not in the tree");
	}

	static final void method3880(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method3880: script op 559 is not in the tree");
	}

	static final void method7037(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.method7037: script op 570 is not in the tree");
	}

	static final void method3881(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method3881: script op 573 is not in the tree");
	}

	static final void method11160(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.method11160: script op 585 is not in the tree");
	}

	static final void method1707(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method1707: script op 593 is not in the tree");
	}

	static final void method5686(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method5686: script op 595 is not in the tree");
	}

	static final void method4762(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method4762: script op 607 is not in the tree");
	}

	static final void performQueuedAction(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.performQueuedAction: script op 609 is not in the tree");
	}

	static final void method13344(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method13344: script op 612 is not in the tree");
	}

	static final void method4643(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method4643: script op 621 is not in the tree");
	}

	static final void method13051(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method13051: script op 623 is not in the tree");
	}

	static final void method10650(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.method10650: script op 626 is not in the tree");
	}

	static final void method12323(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method12323: script op 640 is not in the tree");
	}

	static final void method658(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method658: script op 649 is not in the tree");
	}

	static final void method1943(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.method1943: script op 670 is not in the tree");
	}

	static final void method14373(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method14373: script op 679 is not in the tree");
	}

	static final void method4622(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method4622: script op 700 is not in the tree");
	}

	static final void method17114(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method17114: script op 701 is not in the tree");
	}

	static final void method4155(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method4155: script op 706 is not in the tree");
	}

	static final void method13027(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method13027: script op 711 is not in the tree");
	}

	static final void method6505(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method6505: script op 722 is not in the tree");
	}

	static final void method10808(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.method10808: script op 727 is not in the tree");
	}

	static final void method4151(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method4151: script op 728 is not in the tree");
	}

	static final void method3635(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method3635: script op 732 is not in the tree");
	}

	static final void method11423(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method11423: script op 733 is not in the tree");
	}

	static final void method1095(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.method1095: script op 737 is not in the tree");
	}

	static final void method3879(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method3879: script op 738 is not in the tree");
	}

	static final void method10664(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method10664: script op 739 is not in the tree");
	}

	static final void method3250(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method3250: script op 742 is not in the tree");
	}

	static final void method10646(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method10646: script op 747 is not in the tree");
	}

	static final void method10807(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method10807: script op 756 is not in the tree");
	}

	static final void dispatchMenuAction(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.dispatchMenuAction: script op 759 is not in the tree");
	}

	static final void method13005(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method13005: script op 774 is not in the tree");
	}

	static final void method3061(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method3061: script op 775 is not in the tree");
	}

	static final void opGetStatValue(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.opGetStatValue: script op 776 is not in the tree");
	}

	static final void method4620(ScriptState state, short dummy) {
		throw new IllegalStateException("InterpreterOps.method4620: script op 785 is not in the tree");
	}

	static final void method13025(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method13025: script op 786 is not in the tree");
	}

	static final void method4636(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.method4636: script op 802 is not in the tree");
	}

	static final void method10663(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method10663: script op 803 is not in the tree");
	}

	static final void method17135(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method17135: script op 804 is not in the tree");
	}

	static final void method10649(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method10649: script op 812 is not in the tree");
	}

	static final void method11285(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method11285: script op 814 is not in the tree");
	}

	static final void method4640(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method4640: script op 818 is not in the tree");
	}

	static final void method17113(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method17113: script op 821 is not in the tree");
	}

	static final void pushCurrentValue(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.pushCurrentValue: script op 825 is not in the tree");
	}

	static final void method7341(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method7341: script op 827 is not in the tree");
	}

	static final void pushHealthRatio(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.pushHealthRatio: script op 828 is not in the tree");
	}

	static final void method13026(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.method13026: script op 845 is not in the tree");
	}

	static final void method7144(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.method7144: script op 849 is not in the tree");
	}

	static final void method7340(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method7340: script op 863 is not in the tree");
	}

	static final void method907(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method907: script op 871 is not in the tree");
	}

	static final void method1709(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method1709: script op 872 is not in the tree");
	}

	static final void method7059(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method7059: script op 873 is not in the tree");
	}

	static final void pushCheckStates(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.pushCheckStates: script op 903 is not in the tree");
	}

	static final void method13426(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method13426: script op 908 is not in the tree");
	}

	static final void method4621(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method4621: script op 909 is not in the tree");
	}

	static final void method11283(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method11283: script op 910 is not in the tree");
	}

	static final void method7058(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method7058: script op 924 is not in the tree");
	}

	static final void method5689(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method5689: script op 930 is not in the tree");
	}

	static final void method16400(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method16400: script op 941 is not in the tree");
	}

	static final void method16602(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method16602: script op 944 is not in the tree");
	}

	static final void method10665(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method10665: script op 957 is not in the tree");
	}

	static final void method908(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method908: script op 958 is not in the tree");
	}

	static final void method13985(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method13985: script op 982 is not in the tree");
	}

	static final void method3836(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.method3836: script op 983 is not in the tree");
	}

	static final void method10676(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method10676: script op 1001 is not in the tree");
	}

	static final void method4153(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.method4153: script op 1003 is not in the tree");
	}

	static final void method1836(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method1836: script op 1021 is not in the tree");
	}

	static final void method10657(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method10657: script op 1036 is not in the tree");
	}

	static final void method10655(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method10655: script op 1042 is not in the tree");
	}

	static final void method12321(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method12321: script op 1043 is not in the tree");
	}

	static final void method1940(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.method1940: script op 1057 is not in the tree");
	}

	static final void method6476(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.method6476: script op 1058 is not in the tree");
	}

	static final void method13003(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.method13003: script op 1059 is not in the tree");
	}

	static final void method2615(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.method2615: script op 1064 is not in the tree");
	}

	static final void method7143(ScriptState state, short dummy) {
		throw new IllegalStateException("InterpreterOps.method7143: script op 1080 is not in the tree");
	}

	static final void opPassTwoStrings(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.opPassTwoStrings: script op 1094 is not in the tree");
	}

	static final void method3249(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method3249: script op 1095 is not in the tree");
	}

	static final void method14863(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method14863: script op 1117 is not in the tree");
	}

	static final void method4761(ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.method4761: script op 1131 is not in the tree");
	}

	static final void method10804(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method10804: script op 1137 is not in the tree");
	}

	static final void method7145(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method7145: script op 1138 is not in the tree");
	}

	static final void method3790(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method3790: script op 1142 is not in the tree");
	}

	static final void method4156(ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.method4156: script op 1143 is not in the tree");
	}

	// Component ops on a component and its frame set (the callers pass the cursor's or one looked up
	// by id), and two reset ops, whose handlers are not in the tree either.

	static final void playAction(ObjectDef component, FrameSet frameSet, ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.playAction: the component op of FogColorSource.handleMenuAction is not in the tree");
	}

	static final void applyAction(ObjectDef component, FrameSet frameSet, ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.applyAction: the component op of ModelWidget.executeBranch is not in the tree");
	}

	static final void applyComponentSetter(ObjectDef component, FrameSet frameSet, ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.applyComponentSetter: the component op of MarkupText.pushTypeImage is not in the tree");
	}

	static final void applyComponentUpdate(ObjectDef component, FrameSet frameSet, ScriptState state, byte dummy) {
		throw new IllegalStateException("InterpreterOps.applyComponentUpdate: the component op of ResourceCache3.pushPageInfo is not in the tree");
	}

	static final void handleWidgetOp(ObjectDef component, ScriptState state, int dummy) {
		throw new IllegalStateException("InterpreterOps.handleWidgetOp: the component op of RenderableBase.pushComputedValue is not in the tree");
	}

	static final void applyToEntity(ScriptState state, ActorBase entity, byte dummy) {
		throw new IllegalStateException("InterpreterOps.applyToEntity: the op of ResetStateAction.runOnActiveEntity is not in the tree");
	}

	static void refreshScene(int dummy) {
		throw new IllegalStateException("InterpreterOps.refreshScene: the refresh of MobSyncDecoder.refreshScene is not in the tree");
	}

	static void resetClient(int dummy) {
		throw new IllegalStateException("InterpreterOps.resetClient: the first step of RunLevel.resetClientState is not in the tree");
	}
}
