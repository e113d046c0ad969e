/**
 * Subclasses fill their fields from a PacketBuffer in one of the decode methods and later write them
 * into an EntryList through one of the apply methods.
 */
public abstract class EntryDelta extends LinkedNode {
	EntryDelta() {
	}

	/**
	 * AddEntryDelta implements each apply method by appending a new Attribute, while SetEntryDelta
	 * overwrites the Attribute already in its slot, so the same call grows the list for one
	 * subclass and leaves its size alone for the other.
	 */
	abstract void applyToPlayerEntries(AttributeList sub, int i);

	abstract void decodeWithIndex(PacketBuffer sub, int i);

	abstract void decodeEntry(PacketBuffer sub);

	abstract void applyEntry(AttributeList sub);

	abstract void decodeAltEntry(PacketBuffer sub);

	abstract void decodeBaseEntry(PacketBuffer sub);

	abstract void applyNewEntry(AttributeList sub);

	abstract void applyAddEntry(AttributeList sub);

	public static String describeModel(TimeRange sub, byte b) {
		// The empty string is returned in three cases: icons turned off, no range given, or no
		// sprite colors found for it.
		if (DisplaySettings.iconsDisabled || sub == null) {
			return "";
		} else {
			int[] colors = MotionState.getSpriteColors(sub, (short) 8192);
			if (colors == null) {
				return "";
			} else {
				return MobSyncDecoder.buildIconTags(colors, -1051301784);
			}
		}
	}

	/**
	 * Only objects whose content type matches the player-model type are changed; any other
	 * ObjectDef is left as it was.
	 */
	static final void updateCameraState(ObjectDef objectDef, int i) {
		if (783951161 * objectDef.contentType == ObjectDef.playerModelContentType * -1660034171) {
			// Without a display name the model id and the scale are cleared and the method returns
			// early, leaving angles and animation state from earlier calls untouched.
			if (null == ComponentLoader.localPlayer.displayName) {
				objectDef.modelId = 0;
				objectDef.sizeScaleA = 0;
				return;
			}
			objectDef.modelAngleX = 931396090;
			// The yaw swings with client.frameCounter over about 251 cycles (2π·40), from -256 to 256 masked
			// into 0..2047. For example, -128 becomes 1920.
			objectDef.modelAngleY = ((int) (Math.sin(client.frameCounter / 40.0) * 256.0) & 0x7ff) * -1272012987;
			objectDef.modelType = -1502381467;
			// The model id is derived from the local player index and the scale field is
			// recomputed from a hash of the display name on every call.
			objectDef.modelId = -1055638867 * client.localPlayerIndex;
			objectDef.sizeScaleA = GzipDecompressor
					.hashString(ComponentLoader.localPlayer.displayName, 2140037454) * -610979059;
			AnimationFrame animation = ComponentLoader.localPlayer.animator;
			if (null != animation) {
				// The animation frame object is created once and then reused, with the player's
				// current animator state copied into it on each call.
				if (objectDef.animationFrame == null) {
					objectDef.animationFrame = new UnboundAnimationFrame();
				}
				objectDef.animationId = animation.getSequenceIdChecked(-786155701) * -1099969215;
				objectDef.animationFrame.copyFrom(animation, (byte) -21);
			} else {
				// With no animator the frame is dropped, so the next call that has one builds a
				// fresh frame.
				objectDef.animationFrame = null;
			}
		}
	}

	static final void executeOpenPage(ScriptState state, byte b) throws EmptyException {
		// Pops one int as the camera mode code. An unknown code throws before the camera
		// is changed.
		ResizeOption mode = SupportedTriStateSetting.getModeForValue(state.intStack[(state.intStackPointer -= -907097457) * 699208815],
				(byte) 0);
		if (null == mode) {
			throw new RuntimeException();
		}
		// The stack slot is consumed even when the mode lookup fails, because the pointer moves
		// before the null check.
		SceneLoader.renderer.setKind(mode, -1846405179);
	}

	/**
	 * Builds a new array on each call holding the 125 constants opcode0 to opcode124, with opcodeN
	 * at index N, so changing the returned array does not affect other callers.
	 */
	static Opcode[] getAllOpcodeValues(int i) {
		return new Opcode[] { Opcode.opcode0, Opcode.opcode1, Opcode.opcode2, Opcode.opcode3,
				Opcode.opcode4, Opcode.opcode5, Opcode.opcode6, Opcode.opcode7, Opcode.opcode8,
				Opcode.opcode9, Opcode.opcode10, Opcode.opcode11, Opcode.opcode12, Opcode.opcode13,
				Opcode.opcode14, Opcode.opcode15, Opcode.opcode16, Opcode.opcode17, Opcode.opcode18,
				Opcode.opcode19, Opcode.opcode20, Opcode.opcode21, Opcode.opcode22, Opcode.opcode23,
				Opcode.opcode24, Opcode.opcode25, Opcode.opcode26, Opcode.opcode27, Opcode.opcode28,
				Opcode.opcode29, Opcode.opcode30, Opcode.opcode31, Opcode.opcode32, Opcode.opcode33,
				Opcode.opcode34, Opcode.opcode35, Opcode.opcode36, Opcode.opcode37, Opcode.opcode38,
				Opcode.opcode39, Opcode.opcode40, Opcode.opcode41, Opcode.opcode42, Opcode.opcode43,
				Opcode.opcode44, Opcode.opcode45, Opcode.opcode46, Opcode.opcode47, Opcode.opcode48,
				Opcode.opcode49, Opcode.opcode50, Opcode.opcode51, Opcode.opcode52, Opcode.opcode53,
				Opcode.opcode54, Opcode.opcode55, Opcode.opcode56, Opcode.opcode57, Opcode.opcode58,
				Opcode.opcode59, Opcode.opcode60, Opcode.opcode61, Opcode.opcode62, Opcode.opcode63,
				Opcode.opcode64, Opcode.opcode65, Opcode.opcode66, Opcode.opcode67, Opcode.opcode68,
				Opcode.opcode69, Opcode.opcode70, Opcode.opcode71, Opcode.opcode72, Opcode.opcode73,
				Opcode.opcode74, Opcode.opcode75, Opcode.opcode76, Opcode.opcode77, Opcode.opcode78,
				Opcode.opcode79, Opcode.opcode80, Opcode.opcode81, Opcode.opcode82, Opcode.opcode83,
				Opcode.opcode84, Opcode.opcode85, Opcode.opcode86, Opcode.opcode87, Opcode.opcode88,
				Opcode.opcode89, Opcode.opcode90, Opcode.opcode91, Opcode.opcode92, Opcode.opcode93,
				Opcode.opcode94, Opcode.opcode95, Opcode.opcode96, Opcode.opcode97, Opcode.opcode98,
				Opcode.opcode99, Opcode.opcode100, Opcode.opcode101, Opcode.opcode102, Opcode.opcode103,
				Opcode.opcode104, Opcode.opcode105, Opcode.opcode106, Opcode.opcode107, Opcode.opcode108,
				Opcode.opcode109, Opcode.opcode110, Opcode.opcode111, Opcode.opcode112, Opcode.opcode113,
				Opcode.opcode114, Opcode.opcode115, Opcode.opcode116, Opcode.opcode117, Opcode.opcode118,
				Opcode.opcode119, Opcode.opcode120, Opcode.opcode121, Opcode.opcode122, Opcode.opcode123,
				Opcode.opcode124 };
	}
}
