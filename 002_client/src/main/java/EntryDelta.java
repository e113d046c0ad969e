/**
 * Subclasses fill their fields from a PacketBuffer in one of the decode methods and later write them
 * into an EntryList through one of the apply methods.
 */
public abstract class EntryDelta extends LinkNode {
	EntryDelta() {
	}

	abstract void applyToPlayerEntries(AttributeList sub, int i);

	abstract void decodeWithIndex(PacketBuffer sub, int i);

	abstract void decodeEntry(PacketBuffer sub);

	abstract void applyEntry(AttributeList sub);

	abstract void decodeAltEntry(PacketBuffer sub);

	abstract void decodeBaseEntry(PacketBuffer sub);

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
		if (783951161 * objectDef.offsetX == ObjectDef.unusedStaticA * -1660034171) {
			// Without a local display name, only the owner and hash are cleared, and every other
			// field keeps its old value.
			if (null == ComponentLoader.localPlayer.displayName) {
				objectDef.modelId = 0;
				objectDef.sizeScaleA = 0;
				return;
			}
			objectDef.ambientOffset = 931396090;
			// The yaw swings with loopCycle over about 251 cycles (2π·40), from -256 to 256 masked
			// into 0..2047. For example, -128 becomes 1920.
			objectDef.ambientScale = ((int) (Math.sin(client.loopCycle / 40.0) * 256.0) & 0x7ff) * -1272012987;
			objectDef.modelType = -1502381467;
			objectDef.modelId = -1055638867 * client.localPlayerIndex;
			objectDef.sizeScaleA = NameHasher
					.hash(ComponentLoader.localPlayer.displayName, 2140037454) * -610979059;
			AnimationFrame animation = ComponentLoader.localPlayer.animation;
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
		ResizeOption mode = SizeModeSetting.findModeByIndex(state.intStack[(state.intStackPointer -= -907097457) * 699208815],
				(byte) 0);
		if (null == mode) {
			throw new RuntimeException();
		}
		GameFlags.windowManager.setSizeMode(mode, -1846405179);
	}

	/**
	 * Each call returns a new array of 125 values in which index n holds OPCODE_n.
	 */
	static Opcode[] getAllOpcodeValues(int i) {
		return new Opcode[] { Opcode.OPCODE_0, Opcode.OPCODE_1, Opcode.OPCODE_2, Opcode.OPCODE_3,
				Opcode.OPCODE_4, Opcode.OPCODE_5, Opcode.OPCODE_6, Opcode.OPCODE_7, Opcode.OPCODE_8,
				Opcode.OPCODE_9, Opcode.OPCODE_10, Opcode.OPCODE_11, Opcode.OPCODE_12, Opcode.OPCODE_13,
				Opcode.OPCODE_14, Opcode.OPCODE_15, Opcode.OPCODE_16, Opcode.OPCODE_17, Opcode.OPCODE_18,
				Opcode.OPCODE_19, Opcode.OPCODE_20, Opcode.OPCODE_21, Opcode.OPCODE_22, Opcode.OPCODE_23,
				Opcode.OPCODE_24, Opcode.OPCODE_25, Opcode.OPCODE_26, Opcode.OPCODE_27, Opcode.OPCODE_28,
				Opcode.OPCODE_29, Opcode.OPCODE_30, Opcode.OPCODE_31, Opcode.OPCODE_32, Opcode.OPCODE_33,
				Opcode.OPCODE_34, Opcode.OPCODE_35, Opcode.OPCODE_36, Opcode.OPCODE_37, Opcode.OPCODE_38,
				Opcode.OPCODE_39, Opcode.OPCODE_40, Opcode.OPCODE_41, Opcode.OPCODE_42, Opcode.OPCODE_43,
				Opcode.OPCODE_44, Opcode.OPCODE_45, Opcode.OPCODE_46, Opcode.OPCODE_47, Opcode.OPCODE_48,
				Opcode.OPCODE_49, Opcode.OPCODE_50, Opcode.OPCODE_51, Opcode.OPCODE_52, Opcode.OPCODE_53,
				Opcode.OPCODE_54, Opcode.OPCODE_55, Opcode.OPCODE_56, Opcode.OPCODE_57, Opcode.OPCODE_58,
				Opcode.OPCODE_59, Opcode.OPCODE_60, Opcode.OPCODE_61, Opcode.OPCODE_62, Opcode.OPCODE_63,
				Opcode.OPCODE_64, Opcode.OPCODE_65, Opcode.OPCODE_66, Opcode.OPCODE_67, Opcode.OPCODE_68,
				Opcode.OPCODE_69, Opcode.OPCODE_70, Opcode.OPCODE_71, Opcode.OPCODE_72, Opcode.OPCODE_73,
				Opcode.OPCODE_74, Opcode.OPCODE_75, Opcode.OPCODE_76, Opcode.OPCODE_77, Opcode.OPCODE_78,
				Opcode.OPCODE_79, Opcode.OPCODE_80, Opcode.OPCODE_81, Opcode.OPCODE_82, Opcode.OPCODE_83,
				Opcode.OPCODE_84, Opcode.OPCODE_85, Opcode.OPCODE_86, Opcode.OPCODE_87, Opcode.OPCODE_88,
				Opcode.OPCODE_89, Opcode.OPCODE_90, Opcode.OPCODE_91, Opcode.OPCODE_92, Opcode.OPCODE_93,
				Opcode.OPCODE_94, Opcode.OPCODE_95, Opcode.OPCODE_96, Opcode.OPCODE_97, Opcode.OPCODE_98,
				Opcode.OPCODE_99, Opcode.OPCODE_100, Opcode.OPCODE_101, Opcode.OPCODE_102, Opcode.OPCODE_103,
				Opcode.OPCODE_104, Opcode.OPCODE_105, Opcode.OPCODE_106, Opcode.OPCODE_107, Opcode.OPCODE_108,
				Opcode.OPCODE_109, Opcode.OPCODE_110, Opcode.OPCODE_111, Opcode.OPCODE_112, Opcode.OPCODE_113,
				Opcode.OPCODE_114, Opcode.OPCODE_115, Opcode.OPCODE_116, Opcode.OPCODE_117, Opcode.OPCODE_118,
				Opcode.OPCODE_119, Opcode.OPCODE_120, Opcode.OPCODE_121, Opcode.OPCODE_122, Opcode.OPCODE_123,
				Opcode.OPCODE_124 };
	}
}
