/**
 * Abstract base, linked through LinkedNode, that declares package-private packet hooks for
 * subclasses to fill in: flushing, opening and closing a pipeline, writing a header and footer,
 * reading a footer, and sending and reading a packet. It gives none of them a body. It also holds
 * four static helpers that do not use those hooks: a text lookup, a widget camera update, a script
 * handler that applies a looked-up event, and a table of opcode constants. Each helper catches
 * RuntimeException and rethrows it through GameThread.wrap with a fixed label string, so failures
 * come out in one form.
 */
public abstract class AbstractPacketCodec extends LinkedNode {
	
	AbstractPacketCodec() {
	}
	
	abstract void flushPending(PacketPipeline pipeline);
	
	abstract void closeChannel(PacketPipeline pipeline);
	
	abstract void openChannel(PacketPipeline pipeline);
	
	abstract void writeHeader(PacketBuffer buffer);
	
	abstract void writeFooter(PacketBuffer buffer);
	
	abstract void readFooter(PacketBuffer buffer);
	
	abstract void sendPacket(PacketPipeline pipeline, int dummy);
	
	abstract void readPacket(PacketBuffer buffer, int dummy);
	
	/**
	 * Returns "" in three cases: Flags.forceShowMessages is set, range is null, or the token
	 * lookup finds nothing. Otherwise it turns the token array into text through
	 * ActorState.toText. The byte parameter is never read.
	 */
	public static String decodeString(TimeRange range, byte dummy) {
		try {
			if (!Flags.forceShowMessages && range != null) {
				// The lookup always gets the fixed short argument 8192.
				int[] tokens = ConfigLookup.lookupTokens(range, (short) 8192);
				return tokens == null ? "" : ActorState.toText(tokens, -1051301784);
			} else {
				return "";
			}
		} catch (RuntimeException e) {
			// The label string passed to GameThread.wrap is fixed for this method and is the same
			// for every failure inside it.
			throw GameThread.wrap(e, "aga.ae(" + ')');
		}
	}
	
	/**
	 * Does nothing unless the widget's scaled parentId equals the scaled ObjectDef.unusedStaticA.
	 * With no model in ConstantNames.state, only the two offsets are reset to zero. With a model,
	 * it sets pitch, yaw, model type, offsets and the animation frame.
	 */
	static final void updateCameraAngle(Widget parent, int dummy) {
		try {
			if (783951161 * parent.parentId == ObjectDef.unusedStaticA * -1660034171) {
				if (null == ConstantNames.state.model) {
					parent.offsetX = 0;
					parent.offsetY = 0;
				} else {
					parent.pitch = 931396090;
					// Yaw comes from sin(baseOffset / 40) * 256, cast to int and masked with 2047,
					// so it lies in 0..2047 before scaling. For example, baseOffset 63 gives
					// sin(1.575) ≈ 0.99999, which becomes 255. A sine of -0.5 gives -128, and
					// masking turns that into 1920.
					parent.yaw = ((int) (Math.sin((double) client.baseOffset / 40.0D) * 256.0D) & 2047) * -1272012987;
					parent.modelType = -1502381467;
					parent.offsetX = -1055638867 * client.defaultOffset;
					parent.offsetY = GzipDecompressor.hashString(ConstantNames.state.model, 2140037454) * -610979059;
					
					AnimationSequence animation = ConstantNames.state.sequence;
					if (null != animation) {
						// The frame holder is created only once and then reused, so later calls
						// overwrite it rather than allocate.
						if (parent.animationFrame == null) {
							parent.animationFrame = new WidgetAnimation();
						}
						
						parent.secondaryId = animation.getFrame(-786155701) * -1099969215;
						parent.animationFrame.copyFrom(animation, (byte) -21);
					} else {
						// Clearing the frame when no sequence exists stops the last animation from
						// staying on the widget.
						parent.animationFrame = null;
					}
				}
				
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "aga.ly(" + ')');
		}
	}
	
	/**
	 * Reads an id from the script's int stack, looks up the matching event and applies it to
	 * GameContext.current. The byte parameter is never read.
	 */
	static final void openInterfaceFor(ScriptState frame, byte dummy) throws PlaceholderException {
		try {
			// The compound assignment moves frame.intStackPointer before the read, so the value is
			// taken at the updated position and the pointer stays changed.
			int id = frame.intStack[(frame.intStackPointer -= -907097457) * 699208815];
			GameEvent event = SkillTable.lookup(id, (byte) 0);
			if (null == event) {
				// This throw is inside the try, so callers receive the wrapped exception from the
				// catch below, not this bare one.
				throw new RuntimeException();
			} else {
				GameContext.current.apply(event, -1846405179);
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "aga.akg(" + ')');
		}
	}
	
	/**
	 * Builds a new 125-element array on every call, with TYPE_0 through TYPE_124 in order so that
	 * index i holds TYPE_i. A caller may change its copy without affecting any other caller.
	 */
	static Opcode[] getAllTypes(int dummy) {
		try {
			return new Opcode[]{Opcode.TYPE_0, Opcode.TYPE_1, Opcode.TYPE_2, Opcode.TYPE_3, Opcode.TYPE_4, Opcode.TYPE_5, Opcode.TYPE_6, Opcode.TYPE_7, Opcode.TYPE_8, Opcode.TYPE_9,
					Opcode.TYPE_10, Opcode.TYPE_11, Opcode.TYPE_12, Opcode.TYPE_13, Opcode.TYPE_14, Opcode.TYPE_15, Opcode.TYPE_16, Opcode.TYPE_17, Opcode.TYPE_18, Opcode.TYPE_19,
					Opcode.TYPE_20, Opcode.TYPE_21, Opcode.TYPE_22, Opcode.TYPE_23, Opcode.TYPE_24, Opcode.TYPE_25, Opcode.TYPE_26, Opcode.TYPE_27, Opcode.TYPE_28, Opcode.TYPE_29,
					Opcode.TYPE_30, Opcode.TYPE_31, Opcode.TYPE_32, Opcode.TYPE_33, Opcode.TYPE_34, Opcode.TYPE_35, Opcode.TYPE_36, Opcode.TYPE_37, Opcode.TYPE_38, Opcode.TYPE_39,
					Opcode.TYPE_40, Opcode.TYPE_41, Opcode.TYPE_42, Opcode.TYPE_43, Opcode.TYPE_44, Opcode.TYPE_45, Opcode.TYPE_46, Opcode.TYPE_47, Opcode.TYPE_48, Opcode.TYPE_49,
					Opcode.TYPE_50, Opcode.TYPE_51, Opcode.TYPE_52, Opcode.TYPE_53, Opcode.TYPE_54, Opcode.TYPE_55, Opcode.TYPE_56, Opcode.TYPE_57, Opcode.TYPE_58, Opcode.TYPE_59,
					Opcode.TYPE_60, Opcode.TYPE_61, Opcode.TYPE_62, Opcode.TYPE_63, Opcode.TYPE_64, Opcode.TYPE_65, Opcode.TYPE_66, Opcode.TYPE_67, Opcode.TYPE_68, Opcode.TYPE_69,
					Opcode.TYPE_70, Opcode.TYPE_71, Opcode.TYPE_72, Opcode.TYPE_73, Opcode.TYPE_74, Opcode.TYPE_75, Opcode.TYPE_76, Opcode.TYPE_77, Opcode.TYPE_78, Opcode.TYPE_79,
					Opcode.TYPE_80, Opcode.TYPE_81, Opcode.TYPE_82, Opcode.TYPE_83, Opcode.TYPE_84, Opcode.TYPE_85, Opcode.TYPE_86, Opcode.TYPE_87, Opcode.TYPE_88, Opcode.TYPE_89,
					Opcode.TYPE_90, Opcode.TYPE_91, Opcode.TYPE_92, Opcode.TYPE_93, Opcode.TYPE_94, Opcode.TYPE_95, Opcode.TYPE_96, Opcode.TYPE_97, Opcode.TYPE_98, Opcode.TYPE_99,
					Opcode.TYPE_100, Opcode.TYPE_101, Opcode.TYPE_102, Opcode.TYPE_103, Opcode.TYPE_104, Opcode.TYPE_105, Opcode.TYPE_106, Opcode.TYPE_107, Opcode.TYPE_108, Opcode.TYPE_109,
					Opcode.TYPE_110, Opcode.TYPE_111, Opcode.TYPE_112, Opcode.TYPE_113, Opcode.TYPE_114, Opcode.TYPE_115, Opcode.TYPE_116, Opcode.TYPE_117, Opcode.TYPE_118, Opcode.TYPE_119,
					Opcode.TYPE_120, Opcode.TYPE_121, Opcode.TYPE_122, Opcode.TYPE_123, Opcode.TYPE_124};
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "aga.y(" + ')');
		}
	}
}
