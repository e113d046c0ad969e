/**
 * Holds an archive's members as ResourceMember objects and can decode every file up front. The
 * constructor derives the member count from the last group's index and its file count. If loadAll
 * is set, it reads each member by splitting its flat index into a group and a file with
 * BitMask.MASK_26. Static script handlers show a popped message, push a new call frame, and
 * replace two stack ints with a condition result.
 */
public class ResourceGroup {
	/**
	 * Allocated only when loadAll is true; the getters need it set for non-negative indexes.
	 */
	ResourceMember[] members;
	int memberCount;
	ArchiveCache archive;

	/**
	 * A negative index returns a new blank member instead of failing, and getMember behaves the
	 * same way.
	 */
	public ResourceMember getMemberOrDefault(final int index, int unused) {
		if (index < 0) {
			return new ResourceMember();
		} else {
			return members[index];
		}
	}

	public ResourceMember getMember(final int index) {
		if (index < 0) {
			return new ResourceMember();
		} else {
			return members[index];
		}
	}

	public ResourceGroup(Product product, Language language,
		ArchiveCache archive, boolean loadAll) {
		this.archive = archive;
		// The count is the last group's index times MASK_26.bitValue plus the files in the last
		// group. For example, if bitValue gave 256, three groups with 10 files in the last would
		// give 2*256+10 = 522.
		int lastGroup = this.archive.getGroupCountAlt((byte) 20) - 1;
		this.memberCount =
			1516425753 * (lastGroup * BitMask.MASK_26.bitValue(-2144611517)
				+ this.archive.getFileCountInGroup(lastGroup, 15672683));
		if (loadAll) {
			this.members = new ResourceMember[-430020055 * this.memberCount];

			for (int index = 0; index < this.memberCount * -430020055; ++index) {
				byte[] data;
				synchronized (this.archive) {
					data = this.archive.readFileSimple(BitMask.MASK_26.shiftRightPair(index,
							-1348097381), BitMask.MASK_26.maskLowWithByte(index,
							(byte) 8), (byte) 1);
				}
				// A member with no data stays blank instead of null, so every slot gets filled.
				ResourceMember member = new ResourceMember();
				if (data != null) {
					member.decode(new PacketBuffer(data), 129115820);
				}
				this.members[index] = member;
			}
		}

	}

	static final void showStringMessage(ScriptState state, int unused) {
		String message = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
		PageState.showMessage(message, (byte) 81);
	}

	/**
	 * Copies the callee's arguments from the tops of the int, object and long stacks into fresh
	 * locals and pops them. It then saves the caller's script, position and locals in a ValueTable
	 * frame and switches to the callee.
	 */
	static final void pushScriptFrame(ScriptState state, int unused) {
		ClientScript script =
			LinkNode.getCachedScript(state.intOperands[state.priority * -630397633],
				2143887892);
		if (null == script) {
			throw new RuntimeException();
		} else {
			int[] intLocals = new int[-817221045 * script.intLocalCount];
			Object[] objectLocals = new Object[script.objectLocalCount * 1075782269];
			long[] longLocals = new long[script.stringLocalCount * -602281817];

			for (int i = 0; i < 2005286101 * script.intArgCount; ++i) {
				intLocals[i] =
					state.intStack[i + (state.intStackPointer * 699208815 - 2005286101
						* script.intArgCount)];
			}

			for (int i = 0; i < 1925818079 * script.objectArgCount; ++i) {
				objectLocals[i] =
					state.objectStack[i + (state.objectStackPointer * 157384601 - script.objectArgCount
						* 1925818079)];
			}

			for (int i = 0; i < script.longArgCount * -1979978541; ++i) {
				longLocals[i] =
					state.longStack[i + (state.stackDepth * 1624042777 - -1979978541
						* script.longArgCount)];
			}

			state.intStackPointer -= 2063731963 * script.intArgCount;
			state.objectStackPointer -= script.objectArgCount * -152353481;
			state.stackDepth -= script.longArgCount * 607025867;
			ValueTable frame = new ValueTable();
			frame.parent = state.currentScript;
			frame.seed = state.priority * 178590061;
			frame.offsets = state.intLocals;
			frame.values = state.objectLocals;
			frame.timestamps = state.longLocals;
			// An overflowing frame stack throws before any caller state is replaced, but the
			// arguments have already been popped by then.
			if (state.switchDepth * -193343869 >= state.frameStack.length) {
				throw new RuntimeException();
			} else {
				state.frameStack[(state.switchDepth += 792424491)
					* -193343869 - 1] = frame;
				state.currentScript = script;
				state.opcodes =
					state.currentScript.operandTypes;
				state.intOperands =
					state.currentScript.intLocals;
				state.priority = 829191489;
				state.intLocals = intLocals;
				state.objectLocals = objectLocals;
				state.longLocals = longLocals;
			}
		}
	}

	/**
	 * Uses the second-from-top int as the languageConfigs index and the top int as the condition
	 * argument, writes 1 or 0 over the lower slot, and drops one slot.
	 */
	static void pushComparisonResult(ScriptState state, byte unused) {
		state.intStack[state.intStackPointer * 699208815 - 2] =
			(ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[state.intStackPointer
				* 699208815 - 2], (byte) 17).meetsConditionAt(
					TimingUtils.crypto,
					state.intStack[699208815 * state.intStackPointer - 1],
					(byte) 1)) ? 1 : 0;
		state.intStackPointer -= -907097457;
	}
}
