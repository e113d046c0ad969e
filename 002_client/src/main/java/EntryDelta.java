/**
 * Subclasses fill their fields from a Packet in one of the decode methods and later write them
 * into an EntryList through one of the apply methods.
 */
public abstract class EntryDelta extends Node {
	EntryDelta() {
	}

	abstract void applyToPlayerEntries(AttributeList sub, int i);

	abstract void decodeWithIndex(Packet sub, int i);

	abstract void decodeEntry(Packet sub);

	abstract void applyEntry(AttributeList sub);

	abstract void decodeAltEntry(Packet sub);

	abstract void decodeBaseEntry(Packet sub);

	abstract void applyNewEntry(AttributeList sub);

	abstract void applyAddEntry(AttributeList sub);

	/**
	 * Returns an empty string when icons are disabled, the source is null, or no colors are found.
	 * Otherwise it returns the tags built from the colors.
	 */
	public static String describeModel(IconSource sub, byte b) {
		if (DisplaySettings.iconsDisabled || sub == null) {
			return "";
		} else {
			int[] colors = MotionState.getSpriteColors(sub, (short) 8192);
			if (colors == null) {
				return "";
			} else {
				return MobSyncDecoder.buildChatIconTags(colors, -1051301784);
			}
		}
	}

	static final void updateCameraState(ObjectDef objectDef, int i) {
		// Only an object whose content type matches the player content type is touched; any other
		// object is left unchanged.
		if (783951161 * objectDef.offsetX == ObjectDef.playerContentType * -1660034171) {
			// Without a local display name, only the owner and hash are cleared, and every other
			// field keeps its old value.
			if (null == Players.localPlayer.displayName) {
				objectDef.ownerIndex = 0;
				objectDef.nameHash = 0;
				return;
			}
			objectDef.pitch = 931396090;
			// The yaw swings with loopCycle over about 251 cycles (2π·40), from -256 to 256 masked
			// into 0..2047. For example, -128 becomes 1920.
			objectDef.ambientScale = ((int) (Math.sin(client.loopCycle / 40.0) * 256.0) & 0x7ff) * -1272012987;
			objectDef.modelType = -1502381467;
			objectDef.ownerIndex = -1055638867 * client.localPlayerIndex;
			objectDef.sizeScaleA = NameHasher
					.hash(Players.localPlayer.displayName, 2140037454) * -610979059;
			AnimationFrame animation = Players.localPlayer.animation;
			if (null != animation) {
				// The snapshot is allocated once and reused, and it is dropped whenever no
				// animation is playing.
				if (objectDef.animationFrame == null) {
					objectDef.animationFrame = new AnimationFrameSnapshot();
				}
				objectDef.secondaryId = animation.getSequenceIdChecked(-786155701) * -1099969215;
				objectDef.animationFrame.copyFrom(animation, (byte) -21);
			} else {
				objectDef.animationFrame = null;
			}
		}
	}

	static final void executeOpenPage(ScriptState state, byte b) throws ScriptException {
		// Pops one int as the size mode index. An unknown index throws before the window manager
		// is changed.
		SizeMode mode = SizeModeSetting.findModeByIndex(state.intStack[(state.intStackPointer -= -907097457) * 699208815],
				(byte) 0);
		if (null == mode) {
			throw new RuntimeException();
		}
		GameFlags.windowManager.setSizeMode(mode, -1846405179);
	}

	/**
	 * Each call returns a new array of 125 values in which index n holds OPCODE_n.
	 */
	static Opcode2[] getAllOpcodeValues(int i) {
		return new Opcode2[] { Opcode2.OPCODE_0, Opcode2.OPCODE_1, Opcode2.OPCODE_2, Opcode2.OPCODE_3,
				Opcode2.OPCODE_4, Opcode2.OPCODE_5, Opcode2.OPCODE_6, Opcode2.OPCODE_7, Opcode2.OPCODE_8,
				Opcode2.OPCODE_9, Opcode2.OPCODE_10, Opcode2.OPCODE_11, Opcode2.OPCODE_12, Opcode2.OPCODE_13,
				Opcode2.OPCODE_14, Opcode2.OPCODE_15, Opcode2.OPCODE_16, Opcode2.OPCODE_17, Opcode2.OPCODE_18,
				Opcode2.OPCODE_19, Opcode2.OPCODE_20, Opcode2.OPCODE_21, Opcode2.OPCODE_22, Opcode2.OPCODE_23,
				Opcode2.OPCODE_24, Opcode2.OPCODE_25, Opcode2.OPCODE_26, Opcode2.OPCODE_27, Opcode2.OPCODE_28,
				Opcode2.OPCODE_29, Opcode2.OPCODE_30, Opcode2.OPCODE_31, Opcode2.OPCODE_32, Opcode2.OPCODE_33,
				Opcode2.OPCODE_34, Opcode2.OPCODE_35, Opcode2.OPCODE_36, Opcode2.OPCODE_37, Opcode2.OPCODE_38,
				Opcode2.OPCODE_39, Opcode2.OPCODE_40, Opcode2.OPCODE_41, Opcode2.OPCODE_42, Opcode2.OPCODE_43,
				Opcode2.OPCODE_44, Opcode2.OPCODE_45, Opcode2.OPCODE_46, Opcode2.OPCODE_47, Opcode2.OPCODE_48,
				Opcode2.OPCODE_49, Opcode2.OPCODE_50, Opcode2.OPCODE_51, Opcode2.OPCODE_52, Opcode2.OPCODE_53,
				Opcode2.OPCODE_54, Opcode2.OPCODE_55, Opcode2.OPCODE_56, Opcode2.OPCODE_57, Opcode2.OPCODE_58,
				Opcode2.OPCODE_59, Opcode2.OPCODE_60, Opcode2.OPCODE_61, Opcode2.OPCODE_62, Opcode2.OPCODE_63,
				Opcode2.OPCODE_64, Opcode2.OPCODE_65, Opcode2.OPCODE_66, Opcode2.OPCODE_67, Opcode2.OPCODE_68,
				Opcode2.OPCODE_69, Opcode2.OPCODE_70, Opcode2.OPCODE_71, Opcode2.OPCODE_72, Opcode2.OPCODE_73,
				Opcode2.OPCODE_74, Opcode2.OPCODE_75, Opcode2.OPCODE_76, Opcode2.OPCODE_77, Opcode2.OPCODE_78,
				Opcode2.OPCODE_79, Opcode2.OPCODE_80, Opcode2.OPCODE_81, Opcode2.OPCODE_82, Opcode2.OPCODE_83,
				Opcode2.OPCODE_84, Opcode2.OPCODE_85, Opcode2.OPCODE_86, Opcode2.OPCODE_87, Opcode2.OPCODE_88,
				Opcode2.OPCODE_89, Opcode2.OPCODE_90, Opcode2.OPCODE_91, Opcode2.OPCODE_92, Opcode2.OPCODE_93,
				Opcode2.OPCODE_94, Opcode2.OPCODE_95, Opcode2.OPCODE_96, Opcode2.OPCODE_97, Opcode2.OPCODE_98,
				Opcode2.OPCODE_99, Opcode2.OPCODE_100, Opcode2.OPCODE_101, Opcode2.OPCODE_102, Opcode2.OPCODE_103,
				Opcode2.OPCODE_104, Opcode2.OPCODE_105, Opcode2.OPCODE_106, Opcode2.OPCODE_107, Opcode2.OPCODE_108,
				Opcode2.OPCODE_109, Opcode2.OPCODE_110, Opcode2.OPCODE_111, Opcode2.OPCODE_112, Opcode2.OPCODE_113,
				Opcode2.OPCODE_114, Opcode2.OPCODE_115, Opcode2.OPCODE_116, Opcode2.OPCODE_117, Opcode2.OPCODE_118,
				Opcode2.OPCODE_119, Opcode2.OPCODE_120, Opcode2.OPCODE_121, Opcode2.OPCODE_122, Opcode2.OPCODE_123,
				Opcode2.OPCODE_124 };
	}
}
