/*
 * Walks the first size slots of a queue's entries array in index order and hands back each slot's
 * value. Five interchangeable read methods share one cursor and one modification-count snapshot
 * taken in the constructor, and every mutating method throws. The class also holds static
 * script-interpreter code. executeOpcode scales an instruction's code and passes the shared
 * ScriptState to exactly one handler per opcode. Three of those handlers live in this class:
 * pushArrayElement, openWidget and scriptOp46, and the first two pop their operands from the
 * state's int stack. resetFrameState clears a set of statics, may run one renderer tick timed from
 * the frame delay, and then copies current camera and counter values into resting fields.
 */
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Read-only, fail-fast iterator over the first size slots of a queue's entries array, returning
 * each slot's value field. Fields are stored scaled: each use multiplies them by a constant, and
 * the same constant appears at every read of a given field. A changed constant at one site and not
 * the others makes that site disagree with the rest.
 */
public class QueueIterator implements Iterator {
	/**
	 * Same body as next(), advance(), fetchNext() and readNext(). All five share the modification
	 * check, the bound and the cursor step, so a change to one belongs in all of them.
	 */
	public Object nextValue() {
		// The modification check runs before the bounds check. A queue changed after this iterator
		// was built therefore reports ConcurrentModificationException even when iteration is
		// already exhausted. Both products are int and wrap on overflow, and the comparison works
		// on the wrapped results, so widening either side to long would change the outcome.
		if (queue.modCount * 687114301 != expectedModCount * 1235747035)
			throw new ConcurrentModificationException();
		// Strict less-than against the queue's current size: the highest slot ever read is size -
		// 1, and slots at or past size are never touched, whatever the array length.
		if (-318481865 * cursor < -787141475 * queue.size) {
			// If this array access throws, the cursor has not moved yet, so a failed read leaves
			// the iterator where it was.
			Object object = queue.heap[-318481865 * cursor].object;
			// The cursor moves only after the value has been read, by a fixed stored step that the
			// reads above scale back.
			cursor += 1367636871;
			// The value is returned unchecked, so a null object field comes back as null. A caller
			// therefore cannot treat null as the end of iteration; only the NoSuchElementException
			// below marks the end.
			return object;
		}
		// Reached only when the queue is unchanged and the cursor is at or past size, including an
		// empty queue on the first call.
		throw new NoSuchElementException();
	}

	/**
	 * Same test as hasNext() and hasRemaining(). None of the three checks the modification count,
	 * so they can answer true on a changed queue, and the following read then throws
	 * ConcurrentModificationException.
	 */
	public boolean canAdvance() {
		// Both the cursor and queue.size are read again on every call and nothing is cached. If
		// the queue's size changes after construction, the answer follows the new size, even
		// though a read that follows will throw if the count has moved too.
		return -318481865 * cursor < -787141475 * queue.size;
	}

	/**
	 * Iterator is used raw, so this returns Object and callers must cast the value themselves.
	 */
	@Override
	public Object next() {
		// Identical check to nextValue(). The iterator fails on any change to the queue's count,
		// since nothing here ever refreshes the expected value.
		if (queue.modCount * 687114301 != expectedModCount * 1235747035)
			throw new ConcurrentModificationException();
		// Reached only after the count has matched the constructor's snapshot. Every bounds answer
		// given here is therefore for a queue whose count has not changed.
		if (-318481865 * cursor < -787141475 * queue.size) {
			// The slot is read with no null test. A null entry inside the first size slots throws
			// NullPointerException on the field access, and that happens before the cursor line,
			// so the iterator stays on that slot.
			Object object = queue.heap[-318481865 * cursor].object;
			// The step comes between the read and the return. Moving it above the read would
			// change which slot this call returns, and the other read methods would then disagree
			// with this one.
			cursor += 1367636871;
			// Returned as a raw Object. Because the Iterator is raw, the compiler cannot check the
			// cast a caller applies, and a wrong cast fails only at run time with
			// ClassCastException.
			return object;
		}
		// A caller that loops on hasNext() never reaches this while the queue is unchanged,
		// because hasNext() makes the identical comparison.
		throw new NoSuchElementException();
	}

	/**
	 * Part of Iterator's contract. A caller loops while this returns true and calls one read
	 * method per turn, and this method alone never moves the cursor forward.
	 */
	@Override
	public boolean hasNext() {
		// Safe to call any number of times. It reads only the cursor and the queue's size, and
		// changes neither.
		return -318481865 * cursor < -787141475 * queue.size;
	}

	/**
	 * Starts at 0, and 0 times any multiplier is 0, so the first read is always entries[0]
	 * whatever scale the field uses.
	 */
	int cursor = 0;

	/**
	 * Set once in the constructor and never reassigned. Every read goes through this reference, so
	 * the iterator always sees the live queue, not a copy.
	 */
	IndexedPriorityQueue queue;

	static ObjectDef[] objectDefs;

	/**
	 * Same test as hasNext(), kept as a separate name. It never throws for a modified queue.
	 */
	public boolean hasRemaining() {
		// On an empty queue it returns false straight after construction. The cursor starts at 0
		// and size is 0, and 0 times either multiplier is 0, so the strict less-than compares 0
		// with 0.
		return -318481865 * cursor < -787141475 * queue.size;
	}

	/**
	 * The queue must be non-null: the next statement reads its modCount and would throw
	 * NullPointerException. The snapshot is taken here, so changes made between construction and
	 * the first read are caught too.
	 */
	QueueIterator(IndexedPriorityQueue queue) {
		// The parameter shadows the field, so the snapshot on the next statement reads the
		// parameter, not the field. With a null argument, this line stores null in the field
		// before the next line throws NullPointerException.
		this.queue = queue;
		// Snapshot of the queue's modification count, read once the queue is set.
		expectedModCount = queue.modCount * -277677369;
	}

	/**
	 * Same body as next(). See nextValue() for the order of the checks and what each exception
	 * means.
	 */
	public Object advance() {
		// Once the snapshot stops matching, every read method throws at this test, because all
		// five repeat it before they touch the cursor or the array.
		if (queue.modCount * 687114301 != expectedModCount * 1235747035)
			throw new ConcurrentModificationException();
		// Worked case: with size 3 and no change to the queue, the first three calls pass this
		// test and return slots 0, 1 and 2. The fourth call falls through to
		// NoSuchElementException.
		if (-318481865 * cursor < -787141475 * queue.size) {
			// The slot index is worked out again from the stored cursor here, so this array read
			// and the bounds test above use the same product.
			Object object = queue.heap[-318481865 * cursor].object;
			// Only this line and its copies in the other four read methods change the cursor.
			// hasNext(), canAdvance() and hasRemaining() only read it.
			cursor += 1367636871;
			// A call to next() at this cursor position would have returned the same object,
			// because all the read methods share the cursor.
			return object;
		}
		// The exception carries no message, so it does not say how many elements were read before
		// the end.
		throw new NoSuchElementException();
	}

	/**
	 * Removal is not supported. Because no method here updates the expected count, removing
	 * through this iterator could not be made consistent anyway without that.
	 */
	@Override
	public void remove() {
		// Thrown unconditionally, before any check, so it does not depend on the queue's state or
		// the cursor.
		throw new UnsupportedOperationException();
	}

	/**
	 * Same body as next(). Changes to the stepping or the checks must match the other read
	 * methods.
	 */
	public Object fetchNext() {
		// The snapshot is never refreshed. Once this throws, every later read on the same iterator
		// throws too, and a new iterator, which takes a new snapshot in its constructor, is the
		// only way to go on.
		if (queue.modCount * 687114301 != expectedModCount * 1235747035)
			throw new ConcurrentModificationException();
		// The size is checked on each call, not cached, because it can change between calls
		// without this iterator being told.
		if (-318481865 * cursor < -787141475 * queue.size) {
			Object object = queue.heap[-318481865 * cursor].object;
			// The cursor moves even if the caller ignores the returned value. Calling fetchNext()
			// only to skip an element therefore works, and the other read methods see the skip.
			cursor += 1367636871;
			return object;
		}
		throw new NoSuchElementException();
	}

	/**
	 * Assigned only in the constructor. Any change to the queue's count after that makes every
	 * later read throw.
	 */
	int expectedModCount;

	/**
	 * Same body as next(). It advances the shared cursor, so mixing calls to any of the read
	 * methods walks one sequence, not separate ones.
	 */
	public Object readNext() {
		// Nothing here is synchronized. Two threads reading through one iterator can race on the
		// cursor, because the check, the array read and the += are separate steps and the += is
		// not atomic.
		if (queue.modCount * 687114301 != expectedModCount * 1235747035)
			throw new ConcurrentModificationException();
		if (-318481865 * cursor < -787141475 * queue.size) {
			Object object = queue.heap[-318481865 * cursor].object;
			cursor += 1367636871;
			return object;
		}
		throw new NoSuchElementException();
	}

	/**
	 * Unsupported, like remove(). It throws no matter what state the iterator is in.
	 */
	public void insert() {
		// The exception has no message, so a caller sees only its type and the stack frame for
		// insert().
		throw new UnsupportedOperationException();
	}

	/**
	 * Unsupported. It throws without reading the queue or the cursor.
	 */
	public void replace() {
		// Nothing is read before the throw, so this method fails the same way even on an iterator
		// whose queue has already changed.
		throw new UnsupportedOperationException();
	}

	/**
	 * Unsupported. It throws without touching the cursor, so calling it does not skip an element.
	 */
	public void discard() {
		// The cursor is untouched, so after a call to discard() the next read still returns the
		// element it would have returned before.
		throw new UnsupportedOperationException();
	}

	/**
	 * Unsupported. It throws unconditionally.
	 */
	public void assign() {
		// Like the other unsupported methods it takes no arguments, so no input can change the
		// outcome.
		throw new UnsupportedOperationException();
	}

	/**
	 * Neither the state nor the operand is read. The method throws straight away, so opcode 46
	 * never changes the script state.
	 */
	static final void scriptOp46(ScriptState state, int operand) {
		// Unlike the bare RuntimeException of executeOpcode's default branch, this exception names
		// the class, the method and the opcode, so a failure report for opcode 46 can be told
		// apart from an unknown-code failure.
		throw new IllegalStateException("QueueIterator.scriptOp46: script op 46 is not in the tree");
	}

	/**
	 * Takes two ints off the script int stack and passes them on. The operand argument does not
	 * take part.
	 */
	static final void openWidget(ScriptState state, int operand) {
		// The pointer drops first and both reads come after it. They fetch the two slots just
		// released, which still hold their values because nothing clears them.
		state.intStackPointer -= -1814194914;
		// The lower of the two slots is the entry id and the one above it is the type code. A
		// script must therefore push the id first and the type code second.
		int entryId = state.intStack[699208815 * state.intStackPointer];
		// Read at pointer + 1, the slot nearest the old top of the stack.
		int typeCode = state.intStack[1 + 699208815 * state.intStackPointer];
		// The type code is wrapped in a new object on every call, so repeated calls never share
		// one instance.
		TextureInfo.replaceEntry(entryId, new LinkedNodeWithPosition(typeCode, 3), null, true, (byte) -128);
	}

	/**
	 * Takes a handle and an index off the int stack, looks up that element of the loaded entry's
	 * values array, and leaves the element on the stack.
	 */
	static final void pushArrayElement(ScriptState state, int operand) {
		// Same two-slot pop as openWidget(): the handle is in the lower slot and the index in the
		// upper one.
		state.intStackPointer -= -1814194914;
		// If too few values were on the stack, the computed slot can be negative. This read then
		// throws ArrayIndexOutOfBoundsException, with the pointer already lowered and nothing
		// pushed.
		int handle = state.intStack[state.intStackPointer * 699208815];
		// The index is taken as it stands, with no range check. A negative or too-large index
		// throws ArrayIndexOutOfBoundsException at the lookup below, and by then both operands are
		// already popped.
		int index = state.intStack[1 + state.intStackPointer * 699208815];
		// The lookup runs before any push, so a failure here leaves the stack with both operands
		// removed and nothing added.
		int value = PathRenderer.sceneResource.get(handle, -1737837609).values[index];
		// The pointer update sits inside the subscript, so it is applied before the store. The
		// slot written is one below the updated pointer, which puts the element on top of the
		// stack.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = value;
	}

	/**
	 * Builds a new array on every call, so a caller can change its copy without affecting other
	 * callers. The six constants always come in this fixed order.
	 */
	static Product[] copyModes(int operand) {
		// The int operand is unused. The result comes straight from Product.getAllProducts(), with
		// nothing added or filtered.
		return Product.getAllProducts();
	}

	// Dispatches a script opcode to its handler.
	static final void executeOpcode(InstructionOpcode opcode, ScriptState state, short operand) throws EmptyException, PanelException {
		// opcode.code is scaled before the match, and the case labels are compared with the
		// product, so a new opcode's label must be in that same scaled space. A null opcode throws
		// NullPointerException here before any handler runs.
		switch (103393033 * opcode.code) {
		// Every case ends in break, so exactly one handler runs per call. A case added without
		// break would also run the handler below it.
		case 0:
			// The (byte) cast is required. Java narrows an int constant automatically in an
			// assignment but never in a method argument, so without the cast a byte parameter
			// would not accept the literal. The same rule applies to every (byte) and (short)
			// argument in this switch.
			Alignment.loadFrame(state, (byte) 2);
			break;
		case 1:
			// MusicTrack also handles opcodes 126, 146, 510 and 587. A change to that class should
			// be checked against all five labels that call into it.
			MusicTrack.opStoreLocal(state, (short) -17990);
			break;
		case 2:
			// The short operand that executeOpcode receives is passed to no handler. Each call
			// supplies its own constant, so the dispatcher's third argument has no effect on any
			// case. CacheFiles also serves opcodes 150 and 960.
			CacheFiles.pushLoginState(state, 1537392601);
			break;
		case 3:
			// Three classes have a pushPlayerName handler, reached by opcodes 3, 245 and 787. Each
			// label names its class, so changing one of those methods changes only its own opcode.
			Movement.pushPlayerName(state, 1709267598);
			break;
		case 4:
			// sendStringPacket also exists in MapObjectDefinition, RequestRouter, Utf8Codec and
			// ClassLookup, reached by opcodes 68, 324, 536 and 1044. The class named at the call
			// decides which body runs, not the method name.
			ConsoleUpdater.sendStringPacket(state, 1070588506);
			break;
		case 5:
			TimingUtils.pushSharedObject(state, 1298250605);
			break;
		case 6:
			// AmbientColorSource is reached from six labels: 6, 18, 246, 491, 724 and 885. Its
			// handlers differ in name and argument, so each opcode has its own entry point into
			// that class.
			AmbientColorSource.pushTickCounter(state, -669930164);
			break;
		case 7:
			AbstractInterfaceOverlay.ensureConnected(state, -916583846);
			break;
		case 8:
			SpotAnimTypeLoader.runScriptCommand(state, (byte) 0);
			break;
		case 9:
			CameraHelper.applyTransformAndRelease(state, (byte) -53);
			break;
		case 10:
			ItemIterator.flushPendingChanges(state, -1523037799);
			break;
		case 11:
			PooledPointerEvent.pushSourceString(state, (byte) -10);
			break;
		case 12:
			MinimapRenderer.resetScriptOutput(state, -1125547724);
			break;
		case 13:
			ModelCache.runModelOp(state, 650620755);
			break;
		case 14:
			EntryCache.applyDestination(state, 853789713);
			break;
		case 15:
			// LabelBounds serves opcodes 15, 111, 123, 562 and 879, each through a different
			// method.
			LabelBounds.sendMessage(state, 955711612);
			break;
		case 16:
			EmitterSourceEvictionListener.pushStringCommand(state, -979026721);
			break;
		case 17:
			ActorAnimationSet.pushComponentValue(state, (short) 541);
			break;
		case 18:
			AmbientColorSource.openInterfaceFromStack(state, 255578656);
			break;
		case 19:
			FileChooserTask.pushClientValue(state, -2076338523);
			break;
		case 20:
			GameContext.scriptOp20(state, (byte) -125);
			break;
		case 21:
			CacheEntryHeader.pushSystemValue(state, (short) 11910);
			break;
		case 22:
			ScriptTaskUtil.createAndSubmitTask(state, 1981829457);
			break;
		case 23:
			ActorRenderer.runLocOpB(state, (byte) 66);
			break;
		case 24:
			DebugCommand.concatStringInt(state, (byte) -121);
			break;
		case 25:
			// Crypto's handlers are named scriptOp25, scriptOp206 and scriptOp557 after the labels
			// that call them. Moving a call to another label breaks that match in the names but
			// changes nothing at run time, because dispatch uses only the case value.
			Crypto.scriptOp25(state, 1313583216);
			break;
		case 26:
			PathRoute.toggleFromStack(state, (byte) 0);
			break;
		case 27:
			ModelInstance.isOpTrue(state, -1122588973);
			break;
		case 28:
			CacheKey.pushPageSize(state, 1444570081);
			break;
		case 29:
			// InterpreterOps supplies more handlers than any other class in this switch, most of
			// them named after their opcode. As with Crypto, the name only mirrors the label and
			// plays no part in choosing the handler.
			InterpreterOps.scriptOp29(state, 2117478218);
			break;
		case 30:
			CacheFileHolder.scriptMoveCursor(state, 1757691146);
			break;
		case 31:
			ParticleEmitter.stackMax(state, 115966371);
			break;
		case 32:
			Mode.resetSession(state, -44358559);
			break;
		case 33:
			InterpreterOps.scriptOp33(state, -1450949726);
			break;
		case 34:
			ArchiveByteLoader.checkNameEquals(state, (byte) -19);
			break;
		case 35:
			ScriptNetOps.invokeStringAction(state, 859066270);
			break;
		case 36:
			// Handled by this class's own pushArrayElement(); the constant passed is ignored
			// there.
			pushArrayElement(state, -1687539507);
			break;
		case 37:
			SceneMarkers.pushObjectInfo(state, 783234904);
			break;
		case 38:
			InterpreterOps.scriptOp38(state, -2138160630);
			break;
		case 39:
			ConsoleCommands.scriptOp39(state, -819502599);
			break;
		case 40:
			InterpreterOps.scriptOp40(state, 1204154229);
			break;
		case 41:
			// Opcode serves 41, 219, 624 and 963. It is a different class from Opcodes, which
			// serves 401, 841 and 931, so a change meant for one of these opcodes has to go into
			// the class named at its label.
			Opcode.dispatchWidget(state, (short) -21057);
			break;
		case 42:
			InterpreterOps.scriptOp42(state, (byte) -37);
			break;
		case 43:
			RegionBoundsNode.opBranchIfNotEqual(state, (byte) 37);
			break;
		case 44:
			ActionSender.sendPacketArgs(state, -335940315);
			break;
		case 45:
			SpawnKind.pushLocField(state, -110386847);
			break;
		case 46:
			// Goes to this class's own scriptOp46, which throws IllegalStateException straight
			// away, so opcode 46 never completes normally. Unlike opcodes with no label, it fails
			// with a message rather than a bare RuntimeException.
			scriptOp46(state, -1326291369);
			break;
		case 47:
			LocDefinitionLoader.executeDrawCommand(state, -352700099);
			break;
		case 48:
			MapObjectDefinition.pushVersion(state, 2144618342);
			break;
		case 49:
			ModeSetting.dispatchOpB(state, -1840368749);
			break;
		case 50:
			Counter.opGetFlag(state, -1632317223);
			break;
		case 51:
			ScenePreloader.handleScriptMessage(state, (byte) 0);
			break;
		case 52:
			CallbackQueue.pushObjectName(state, -2085306982);
			break;
		case 53:
			ArchiveLoader.pushFlagSetting(state, (byte) 3);
			break;
		case 54:
			InterpreterOps.scriptOp54(state, 125719794);
			break;
		case 55:
			ResourceGroup.pushScriptFrame(state, 1324234791);
			break;
		case 56:
			NodeChainIterator.runOpcodeFromStack(state, 1791191738);
			break;
		case 57:
			PooledNode.discardTop(state, 1779234327);
			break;
		case 58:
			ExperienceTable.dispatchHandler(state, (short) 323);
			break;
		case 59:
			BitMask.pushFilePathResult(state, (byte) -30);
			break;
		case 60:
			SequenceTracker.sendChatLine(state, -1650532974);
			break;
		case 61:
			ScriptAction.pushSlotByte(state, (byte) -62);
			break;
		case 62:
			// A (byte) cast keeps only the low eight bits of the int literal. The handler
			// therefore receives a value from -128 to 127, not the number as written.
			WeakIdentityMap.readFlagFromStack(state, (byte) 23917061);
			break;
		case 63:
			// CallbackQueue is the handler class for opcodes 52, 63, 388, 989 and 1098.
			CallbackQueue.runWidgetAction(state, (byte) -62);
			break;
		case 64:
			InterpreterOps.scriptOp64(state, -1257860788);
			break;
		case 65:
			StateKind.runScriptGetCounter(state, (byte) -116);
			break;
		case 66:
			ScriptOps2.pushIsLoaded(state, 1131571559);
			break;
		case 67:
			ConnectionPacketQueue.dispatchEvent(state, -908898294);
			break;
		case 68:
			MapObjectDefinition.sendStringPacket(state, 1983046539);
			break;
		case 69:
			ScriptOps.pushStaticInt(state, 1889649657);
			break;
		case 70:
			ColorProgressOverlay.dispatchPacket(state, (byte) 52);
			break;
		case 71:
			ToggleState.pushHasFlag(state, -1649198060);
			break;
		case 72:
			InterpreterOps.scriptOp72(state, (byte) 106);
			break;
		case 73:
			Base64Alphabet.scriptOp73(state, -266350300);
			break;
		case 74:
			TimingUtils.pushDefinitionField(state, -1640271243);
			break;
		case 75:
			StringPair.lookupStat(state, (short) 4359);
			break;
		case 76:
			AbstractSoundChannel.opSetAnimTarget(state, -1887256961);
			break;
		case 77:
			ResetStateAction.runOnActiveEntity(state, 487949350);
			break;
		case 78:
			ClientState.scriptOp78(state, (byte) 15);
			break;
		case 79:
			FogColorSource.sendClientMessage(state, 1916539395);
			break;
		case 80:
			LocationHelper.pushDefinitionSize(state, (byte) -51);
			break;
		case 81:
			ModelWidget.executeBranch(state, 1100426138);
			break;
		case 82:
			AddEntryDelta.sendRecordRequest(state, -1099372654);
			break;
		case 83:
			CacheProgressEntry.pushBitwiseOr(state, (byte) 51);
			break;
		case 84:
			ClientConfigBlock.branchIfLessEqual(state, 977613984);
			break;
		case 85:
			PathStep.runScript(state, (byte) -107);
			break;
		case 86:
			Mode.resetPanel(state, -1048608271);
			break;
		case 87:
			LinkNode.executeStringCommand(state, (byte) 99);
			break;
		case 88:
			InterpreterOps.scriptOp88(state, -1352120145);
			break;
		case 89:
			StructDefinition.pushVisibleState(state, 1937176992);
			break;
		case 90:
			IntHashTable.executeCallback(state, 1482387423);
			break;
		case 91:
			SceneEntity.pushFieldLength(state, -899524941);
			break;
		case 92:
			NamedItemTable.pushLocalPlayerIndex(state, (byte) 19);
			break;
		case 93:
			ScriptUtil3.pushComponentText(state, (byte) -23);
			break;
		case 94:
			ComponentLookup.runCallback(state, -1512113171);
			break;
		case 95:
			SpawnKind.clearPendingFlag(state, -1157260694);
			break;
		case 96:
			OpHandlers.applyBounds(state, 1645032176);
			break;
		case 97:
			// Handled by this class's own openWidget(), which pops an entry id and a type code.
			openWidget(state, -1376381209);
			break;
		case 98:
			ScriptHandlers.noOp(state, -1187345182);
			break;
		case 99:
			ArraySorter.scriptOp99(state, (byte) 0);
			break;
		case 100:
			FriendListEntry.sendPrefixedMessage(state, -1965422402);
			break;
		case 101:
			TickRunnable.resolveConditionalOperand(state, 270795368);
			break;
		case 102:
			QualityLevel.pushWidgetValue(state, (byte) -62);
			break;
		case 103:
			SceneObjectCache.setLocalPosition(state, 2142473129);
			break;
		case 104:
			InterpreterOps.scriptOp104(state, (byte) -1);
			break;
		case 105:
			InterpreterOps.scriptOp105(state, (byte) 7);
			break;
		case 106:
			ModeType.applyLookupOp(state, -2074059249);
			break;
		case 107:
			AppearanceUtil.scriptOp107(state, (short) 10787);
			break;
		case 108:
			ChatEntry.pushMembershipFlag(state, 1702266062);
			break;
		case 109:
			CacheProgressEntry.invokeComponentAction(state, -245428385);
			break;
		case 110:
			MinimapRenderer.pushFieldValue(state, (byte) 11);
			break;
		case 111:
			LabelBounds.openInterface(state, -1801058592);
			break;
		case 112:
			IntHashTable.executeFloatOp(state, -1698484757);
			break;
		case 113:
			InventoryType.executeSetOp(state, 886775705);
			break;
		case 114:
			RenderFactory.runWidgetOpB(state, (byte) 120);
			break;
		case 115:
			WeightLevelSetting.pushTileCoordinates(state, 551974697);
			break;
		case 116:
			ScriptOpcodes6.popAndCheck(state, 699208815);
			break;
		case 117:
			ConsoleUpdater.drawSprite(state, -1615128015);
			break;
		case 118:
			ChatFlags.invokeSceneScript(state, 1851789118);
			break;
		case 119:
			InterpreterOps.scriptOp119(state, (byte) 94);
			break;
		case 120:
			ResourceGroup.pushComparisonResult(state, (byte) 64);
			break;
		case 121:
			CollisionMath.runMenuActionPrimary(state, 917780833);
			break;
		case 122:
			ToggleState3.lookupStringFromStack(state, -1245548382);
			break;
		case 123:
			LabelBounds.pushPlatformName(state, 461988048);
			break;
		case 124:
			// PanelException also appears in executeOpcode's throws clause. Opcode 124 is the only
			// label here whose handler is a method of that class.
			PanelException.drawPanel(state, (byte) 30);
			break;
		case 125:
			GameThread.dispatchCall(state, (byte) -82);
			break;
		case 126:
			MusicTrack.opPushRandom(state, 1478745746);
			break;
		case 127:
			InterpreterOps.scriptOp127(state, 2034578000);
			break;
		case 128:
			PayloadDecoderB.runDefault(state, -53378575);
			break;
		case 129:
			InterpreterOps.scriptOp129(state, 1357342579);
			break;
		case 130:
			ValueTable.appendValue(state, 1023867336);
			break;
		case 131:
			Kind2.createNamedTask(state, -743883424);
			break;
		case 132:
			InterpreterOps.scriptOp132(state, -1995744255);
			break;
		case 133:
			IntHashTable.lookupParam(state, (short) 783);
			break;
		case 134:
			ActionHandler.pushEntryValue(state, -1884266423);
			break;
		case 135:
			ScriptCommands2.setClientFlag(state, -96213357);
			break;
		case 136:
			CanvasStore.pushFieldOrDefault(state, 392977875);
			break;
		case 137:
			// This is not this class's pushArrayElement, which serves opcode 36. Same-named
			// methods of DitherTables, SpriteResolver, AddEntryDelta, PlayerVarStore and
			// LocationHelper run for opcodes 282, 470, 654, 758 and 981, so a search by method
			// name alone finds seven different bodies.
			InputHandler.pushArrayElement(state, 1360041610);
			break;
		case 138:
			CalendarSync.scriptOp138(state, -2091320953);
			break;
		case 140:
			// No label 139 comes before this one. Java matches switch labels by value, not by
			// position, so a handler for 139 would work anywhere in the list, but placing it here
			// keeps the ascending order that makes gaps easy to see.
			LocalEntityRegistry.executeWidgetScript(state, (byte) 29);
			break;
		case 141:
			ToggleState.pushCurrentValue(state, (byte) 7);
			break;
		case 142:
			InterpreterOps.scriptOp142(state, -1152713981);
			break;
		case 143:
			InterpreterOps.runInterfaceAction(state, 1891009291);
			break;
		case 144:
			InterpreterOps.scriptOp144(state, (byte) 124);
			break;
		case 145:
			InterpreterOps.scriptOp145(state, (byte) 67);
			break;
		case 146:
			MusicTrack.opPushChar(state, (byte) -58);
			break;
		case 147:
			PayloadDecoderB.processLocation(state, 2061677897);
			break;
		case 148:
			TimedWidgetOverlayBar.popClientValues(state, 1674225894);
			break;
		case 149:
			ClientEffect.pushAltStateValue(state, (byte) 32);
			break;
		case 150:
			CacheFiles.pushPlatformName(state, -887155513);
			break;
		case 151:
			FlaggedDefinition.pushClientCounter(state, 65280);
			break;
		case 152:
			ClientTimer.processPendingOp(state, (byte) 11);
			break;
		case 153:
			SpawnDefinition.executeIntOp(state, (byte) 42);
			break;
		case 154:
			ClientPlane.pushScreenAngle(state, -499485297);
			break;
		case 155:
			MenuRenderer.appendCharFromStack(state, (byte) 0);
			break;
		case 156:
			NamedItemTable.setValueAt(state, 1699053041);
			break;
		case 157:
			ConsoleCommands.scriptOp157(state, 964383220);
			break;
		case 158:
			LoadingScreen.renderComponent(state, (byte) 0);
			break;
		case 159:
			Mode.scriptOp159(state, (byte) 17);
			break;
		case 160:
			Kind.invokeGroupAction(state, (byte) 71);
			break;
		case 161:
			ToggleState.pushLookupValue(state, (byte) 91);
			break;
		case 162:
			SceneLoader.pushLocalVarInt(state, (byte) -5);
			break;
		case 163:
			StateKind.runScriptGetObject(state, (byte) 10);
			break;
		case 164:
			CameraResetter.pushIsStateTwo(state, -2028396955);
			break;
		case 165:
			LoginState.pushUnsignedShortValue(state, 891814349);
			break;
		case 166:
			TemporaryLoc.pushFlagOp(state, 559639360);
			break;
		case 167:
			InterpreterOps.scriptOp167(state, 1828461323);
			break;
		case 168:
			AsyncRequestQueue.highlightTile(state, 2077249102);
			break;
		case 169:
			InterpreterOps.scriptOp169(state, 1657726665);
			break;
		case 170:
			InterpreterOps.scriptOp170(state, (byte) -13);
			break;
		case 171:
			InterpreterOps.scriptOp171(state, 524288);
			break;
		case 172:
			ShaderProgram.scriptOp172(state, 565725470);
			break;
		case 173:
			ScriptOpHandlers.invokeStackedTarget(state, 514183911);
			break;
		case 174:
			TooltipRenderer.pushContainsChild(state, -2136589258);
			break;
		case 175:
			RegionBounds.pushClipboardText(state, (byte) 0);
			break;
		case 176:
			ShaderProgram.scriptOp176(state, (byte) -107);
			break;
		case 177:
			PooledPointerEvent.invokeScriptHook(state, -1118208988);
			break;
		case 178:
			// Exactly the same call, byte argument included, as opcode 998, so the two opcodes
			// behave the same once dispatched. Giving one of them different behaviour means giving
			// it its own handler or its own argument.
			NamedHash.runInterfaceOp(state, (byte) 3);
			break;
		case 179:
			ScheduledTaskRunner.executeScriptOp(state, 1005714228);
			break;
		case 180:
			Language.executeScriptOp(state, -1165632978);
			break;
		case 181:
			FadeInterpolator.pushHitTestResult(state, (byte) 35);
			break;
		case 182:
			StringCodec.pushOptionValue(state, -1004918199);
			break;
		case 183:
			MinimapDrawer.opPassTwoStrings(state, (byte) -123);
			break;
		case 184:
			TextureInfo.pushStoredCount(state, (byte) -127);
			break;
		case 185:
			AppletMethod.pushObjectInfo(state, 952212912);
			break;
		case 186:
			GroupEntryCache.pushEnabledFlag(state, 1703126125);
			break;
		case 187:
			TimedSlot.pushUpdate(state, (byte) 14);
			break;
		case 188:
			ScriptHandlers.resolveLookupValue(state, 1699779776);
			break;
		case 189:
			ScriptActions.throwError(state, -706796872);
			break;
		case 190:
			CollisionMath.runClickAction(state, 1118670294);
			break;
		case 191:
			// Shares its handler with case 1070. Only the leading boolean differs: false here,
			// true there.
			LoginHandler.dispatchSend(false, state, -1309751859);
			break;
		case 192:
			ModelVariantCache.popStackShort(state, 780595382);
			break;
		case 193:
			MinimapHints.executeScriptOp(state, -124659665);
			break;
		case 194:
			Record.opGetCurrentValue(state, (byte) 100);
			break;
		case 195:
			InterpreterOps.scriptOp195(state, 1000614539);
			break;
		case 196:
			VectorPhysics2.cancelPendingTask(state, 31517433);
			break;
		case 197:
			RegionBounds.runScriptOperation(state, -1628210286);
			break;
		case 198:
			InterpreterOps.scriptOp198(state, (byte) 41);
			break;
		case 199:
			AbstractRegionObject.getLayerValue(state, (byte) -70);
			break;
		case 200:
			ComponentLookup.runCallbackShort(state, (byte) 12);
			break;
		case 201:
			AbstractSoundChannel.opLookupValue(state, 1218198384);
			break;
		case 202:
			LocationAnimation.scriptSetLocation(state, (byte) 5);
			break;
		case 203:
			ModeSetting.dispatchOpA(state, -66407283);
			break;
		case 204:
			// pushZero exists in ColourComponents, AsyncRequestQueue and ResourceFetcher, used by
			// opcodes 204, 399 and 1075. ScriptHandler.opPushZero at opcode 333 is a fourth,
			// separately named method.
			ColourComponents.pushZero(state, -1641804298);
			break;
		case 205:
			FlaggedDefinition.runNamedScript(state, 1986769722);
			break;
		case 206:
			Crypto.scriptOp206(state, -985956068);
			break;
		case 207:
			ModelBuilder.getItemCountOp(state, (byte) 117);
			break;
		case 208:
			InterpreterOps.scriptOp208(state, (byte) 10);
			break;
		case 209:
			AudioMixerState.pushOptionFlag(state, -1289077173);
			break;
		case 210:
			ComponentDecoder.executeInstruction(state, -1366659202);
			break;
		case 211:
			CacheAvailabilityProbe.pushCacheEntry(state, -1011118161);
			break;
		case 212:
			SortOrder.popString(state, (short) -8742);
			break;
		case 213:
			CharCodeTableLoader.resetInterface(state, 1535494417);
			break;
		case 214:
			ScriptUtil3.testComparison(state, 1149085699);
			break;
		case 215:
			Coordinate.pushActiveId(state, (byte) 57);
			break;
		case 216:
			ChatEntry.pushWidgetIndex(state, (byte) -102);
			break;
		case 217:
			UpdateThread.pushCoordinate(state, -1845463689);
			break;
		case 218:
			CharCodeTableLoader.applyLocation(state, -821076402);
			break;
		case 219:
			Opcode.pushChildCount(state, 1972414310);
			break;
		case 220:
			InterpreterOps.opGetLocationValue(state, 1440897247);
			break;
		case 221:
			InterpreterOps.scriptOp221(state, 1197865301);
			break;
		case 222:
			InterpreterOps.scriptOp222(state, 905698342);
			break;
		case 223:
			LocationFlags.pushCycleCounter(state, 165963493);
			break;
		case 224:
			CacheEntryNode.opSetCursor(state, -1188732942);
			break;
		case 225:
			Language.popDefaultSize(state, 1769566402);
			break;
		case 226:
			SceneRegion.runScriptOpA(state, 524536527);
			break;
		case 227:
			Coordinate.invokeWithCoords(state, 1048070820);
			break;
		case 228:
			CameraResetter.closeWidgetById(state, -440518924);
			break;
		case 229:
			LocCustomisation.pushSoundEnabled(state, (byte) 2);
			break;
		case 230:
			ConfigType.updateSelectedTab(state, 1977788048);
			break;
		case 231:
			TimeRange.pushTrackInfo(state, 772892634);
			break;
		case 232:
			LocEntry.pushDayIndex(state, (byte) -118);
			break;
		case 233:
			Kind.logoutAndReset(state, (byte) -100);
			break;
		case 234:
			Kind.sendTextCommand(state, 1750663433);
			break;
		case 235:
			InterpreterOps.scriptOp235(state, -1262861751);
			break;
		case 236:
			ToggleMode.dispatchWidgetAction(state, (byte) 23);
			break;
		case 237:
			ClientUtils2.applyBooleanState(state, 120978352);
			break;
		case 238:
			ScriptCommands2.addLocWithParams(state, -803495068);
			break;
		case 239:
			UpdateThread.pushEqualsCheck(state, (byte) -104);
			break;
		case 240:
			WindowMode.openInterfaceFromStack(state, -2102050873);
			break;
		case 241:
			Record.opSetTile(state, -1161224377);
			break;
		case 242:
			UrlCodec.pushLookupValue(state, (short) 786);
			break;
		case 243:
			ComponentLoader.openWidgetAt(state, 1978364358);
			break;
		case 244:
			EmitterSourceEvictionListener.executeHandlerOp(state, (byte) 107);
			break;
		case 245:
			StringSizer.pushPlayerName(state, (short) 14995);
			break;
		case 246:
			AmbientColorSource.pushComponentValue(state, -861438598);
			break;
		case 247:
			// ScriptHandler serves eight opcodes: 247, 333, 356, 405, 413, 577, 632 and 890.
			// ScriptHandlers and ScriptHandlers2 are separate classes with their own labels.
			ScriptHandler.opMessage(state, 1300532495);
			break;
		case 248:
			InterpreterOps.scriptOp248(state, (byte) -15);
			break;
		case 249:
			ModelDefinition.pushSystemValue(state, (short) 165);
			break;
		case 250:
			InterpreterOps.scriptOp250(state, -985776751);
			break;
		case 251:
			IntParser.pushCollisionFlag(state, -1708901914);
			break;
		case 252:
			StringSizer.pushWidgetIndex(state, 1714250791);
			break;
		case 253:
			InterpreterOps.scriptOp253(state, -463983031);
			break;
		case 254:
			ScriptUtils.runFaceTarget(state, 567308653);
			break;
		case 255:
			QualityLevel.resetDisplay(state, (byte) 8);
			break;
		case 256:
			InterpreterOps.scriptOp256(state, (byte) 0);
			break;
		case 257:
			InterpreterOps.scriptOp257(state, -1949209990);
			break;
		case 258:
			AbstractInterfaceOverlay.pushWidgetState(state, (short) -30284);
			break;
		case 259:
			CharFolder.scriptOp259(state, -125263310);
			break;
		case 260:
			TileRotation.pushChatTarget(state, (byte) 8);
			break;
		case 261:
			TileLight.handleOptionToggle(state, -1404090739);
			break;
		case 263:
			CoordBox.runPathOp(state, -338115873);
			break;
		case 264:
			// Shares its handler with case 404. The leading boolean is true here and false there,
			// so the two cases must not be swapped.
			FlagSettings.execSetInterface(true, state, -1794935510);
			break;
		case 265:
			SendableSettingImpl.stackFontCharWidth(state, 62410564);
			break;
		case 266:
			QueuedInputListener.pushWorldId(state, 1273014721);
			break;
		case 267:
			SceneObjectInfo.refreshFrame(state, (byte) -65);
			break;
		case 268:
			ClientScriptOps.pushLookupValue(state, -336168445);
			break;
		case 269:
			ActorBase.pushFieldValue(state, (byte) -1);
			break;
		case 270:
			InventoryType.executeCommandOp(state, -665661151);
			break;
		case 271:
			ConditionPair.pushCounterPair(state, (byte) -51);
			break;
		case 272:
			VectorPhysics2.pushTableString(state, -1799102342);
			break;
		case 273:
			RunLevel.pushTwoMinusOne(state, 2009449466);
			break;
		case 274:
			Movement.runPanelAction(state, -984225357);
			break;
		case 275:
			NamedHash.runScriptFrame(state, (byte) -15);
			break;
		case 276:
			BoundedCache.processLogout(state, -1474050709);
			break;
		case 277:
			Kind.pushLevelTier(state, 1628164322);
			break;
		case 278:
			InterpreterOps.scriptOp278(state, 628801220);
			break;
		case 279:
			InterpreterOps.scriptOp279(state, 1064165012);
			break;
		case 280:
			RequirementCondition.openInterfaceOp(state, -201973630);
			break;
		case 281:
			IntRaster.discardStackTop(state, -2144182530);
			break;
		case 282:
			// DitherTables also serves opcodes 373 and 716. This call is the only one of the three
			// that passes a byte constant of 1.
			DitherTables.pushArrayElement(state, (byte) 1);
			break;
		case 283:
			FrameSet.pushBitTest(state, 1099050105);
			break;
		case 284:
			InterpreterOps.scriptOp284(state, (byte) 8);
			break;
		case 285:
			InterpreterOps.opGetInterfaceState(state, -1816202261);
			break;
		case 286:
			// DateUtil handles opcodes 286, 619 and 808, so its three methods are reachable only
			// through these labels in this switch.
			DateUtil.fillColorFromStack(state, (byte) -76);
			break;
		case 287:
			GameThread.pushClientSlot(state, (short) 894);
			break;
		case 288:
			DualDefinitionCache.throwRuntime(state, 2010300654);
			break;
		case 289:
			ClientConfigBlock.invokeScript(state, 1339977586);
			break;
		case 290:
			InterpreterOps.doNothing(state, (byte) -3);
			break;
		case 291:
			HostNameResolver.setFloatOption(state, -1475186128);
			break;
		case 292:
			PalettedFontRenderer.pushInterfaceValue(state, 13957505);
			break;
		case 293:
			RegionBoundsNode.opArrayStore(state, 2137984168);
			break;
		case 294:
			FlagSettings.pushRegistryValue(state, 2126120203);
			break;
		case 295:
			InterpreterOps.scriptOp295(state, -318124861);
			break;
		case 296:
			OptionType.handleInterfaceAction(state, 769075810);
			break;
		case 297:
			ColourParams.scriptOp297(state, -271102109);
			break;
		case 298:
			OpComparator.pushStaticValue(state, -1399558292);
			break;
		case 299:
			TargetDataType.runMoveScript(state, 429750766);
			break;
		case 300:
			AbstractSoundChannel.opGetParamString(state, 1469071464);
			break;
		case 301:
			ScriptCommands2.useInterfaceItem(state, -1395019569);
			break;
		case 302:
			Attribute.pushItemCount(state, -63201438);
			break;
		case 303:
			DataStore.runOpPopStack(state, 928005609);
			break;
		case 304:
			CircularOutputBuffer.dispatchScriptCall(state, 2145746256);
			break;
		case 305:
			QueuedInputListener.pushVarValue(state, -591884941);
			break;
		case 306:
			CodeType.clearSession(state, -204209713);
			break;
		case 307:
			DualDefinitionCache.pushClientFlag(state, 1658674942);
			break;
		case 308:
			AsyncRequestQueue.packLocation(state, -891374526);
			break;
		case 309:
			ScriptOps3.pushClientTime(state, 758775272);
			break;
		case 310:
			CameraBase.pushClientValue(state, (short) 26675);
			break;
		case 311:
			ClientEffect.pushBoundsSize(state, -268313111);
			break;
		case 312:
			CollisionMath.pushClientSize(state, (short) 22999);
			break;
		case 313:
			InterpreterOps.scriptOp313(state, (byte) -33);
			break;
		case 314:
			RunStatus.closeWidget(state, 1525451549);
			break;
		case 315:
			SocketConnection.pushConnectedFlag(state, (byte) -19);
			break;
		case 316:
			ScriptOpcodes6.dispatchVarpOp(state, (byte) -31);
			break;
		case 317:
			StringSizer.dispatchInterfaceAction(state, 851479780);
			break;
		case 318:
			SlotKind.callStackValue(state, 113335343);
			break;
		case 319:
			Coordinate.pushDefaultMode(state, (byte) 6);
			break;
		case 320:
			CharFolder.pushSettingValue(state, (short) 23650);
			break;
		case 321:
			InterpreterOps.scriptOp321(state, (byte) 70);
			break;
		case 322:
			GroupEntryCache.runClientScript(state, -628494688);
			break;
		case 323:
			RegionBounds.pushStringLookup(state, -625860812);
			break;
		case 324:
			RequestRouter.sendStringPacket(state, -943968827);
			break;
		case 325:
			InterpreterOps.scriptOp325(state, (byte) -115);
			break;
		case 326:
			HuffmanCodec.invokeScriptOp(state, -950400301);
			break;
		case 327:
			CacheKey.invokeTransfer(state, 1452843453);
			break;
		case 328:
			ClientScriptOps.pushLinkedItemCount(state, -167181513);
			break;
		case 329:
			SettingsLoader.handleLoadConfig(state, (byte) -51);
			break;
		case 330:
			ScriptUtil.pushNameString(state, (byte) 69);
			break;
		case 331:
			DefinitionStore.pushStackInt(state, 1046433408);
			break;
		case 332:
			ComponentOpcode.pushVector3(state, (byte) -46);
			break;
		case 333:
			ScriptHandler.opPushZero(state, 791820236);
			break;
		case 334:
			ScriptActions.executeScript(state, -1636866309);
			break;
		case 335:
			InterpreterOps.scriptOp335(state, (byte) -87);
			break;
		case 336:
			CacheLoadTask.pushLocalPlayerName(state, 122697145);
			break;
		case 337:
			InterpreterOps.scriptOp337(state, -2144637646);
			break;
		case 338:
			EntityMatcher.pushFlagState(state, -1788787389);
			break;
		case 339:
			IntParser.applyWidgetState(state, -1643818719);
			break;
		case 340:
			LocDefinitionLoader.compareLongJump(state, 1021021567);
			break;
		case 341:
			StackOpcodes.resetClientState(state, 280608374);
			break;
		case 342:
			StringTriple.dispatchScriptComponent(state, -785738505);
			break;
		case 343:
			CacheFlag.executeScriptSecondaryOp(state, (byte) -86);
			break;
		case 344:
			// WidgetDefinition is also the handler class for opcode 463.
			WidgetDefinition.runScriptOp(state, (byte) -1);
			break;
		case 345:
			LocVariants.pushCharAt(state, (byte) 1);
			break;
		case 346:
			ToggleState3.pushPlayerNames(state, (byte) 0);
			break;
		case 347:
			PooledNode.invokeWidgetMessage(state, 573023063);
			break;
		case 348:
			// ThreeStepSetting serves opcodes 348, 349 and 985. The first two are adjacent labels
			// calling different methods of the same class.
			ThreeStepSetting.runScriptGetCount(state, 1810038022);
			break;
		case 349:
			ThreeStepSetting.runScriptDivide(state, (byte) -110);
			break;
		case 350:
			ItemLookup.pushConvertedInt(state, (byte) -98);
			break;
		case 351:
			ScriptHelper.runScriptMove(state, -758429413);
			break;
		case 352:
			ResetStateAction.popObject(state, (byte) 24);
			break;
		case 353:
			ScriptOpHandlers.runPairedAction(state, (byte) 0);
			break;
		case 354:
			RenderLayer.dispatchSprite(state, (byte) 82);
			break;
		case 355:
			InterpreterOps.scriptOp355(state, (byte) 95);
			break;
		case 356:
			ScriptHandler.opPushIndex(state, -779985088);
			break;
		case 357:
			ScriptOpcodes6.refreshPlayerState(state, (byte) 94);
			break;
		case 358:
			CanvasStore.setPlayerAttribute(state, 2071776466);
			break;
		case 359:
			SpawnKind.pushTheoraAvailable(state, -1737720653);
			break;
		case 360:
			RequirementCondition.pushIsStatusTwo(state, (byte) 30);
			break;
		case 361:
			KeyedSlotRef.opPushSourceValue(state, (byte) -24);
			break;
		case 362:
			InterpreterOps.scriptOp362(state, 1942245674);
			break;
		case 363:
			ScriptAction.pushComponentValue(state, 239219328);
			break;
		case 364:
			PathRenderer.stripPrefixOpcode(state, (byte) -74);
			break;
		case 365:
			TypedValueTable.pushModelInt(state, 1816270781);
			break;
		case 366:
			InterpreterOps.scriptOp366(state, (byte) 75);
			break;
		case 367:
			ScriptUtil.pushAngleToTarget(state, 1997430977);
			break;
		case 368:
			SpawnDefinition.updateWidgetState(state, (byte) 15);
			break;
		case 369:
			IdentityKit.pushDefaultInt(state, 1176036883);
			break;
		case 370:
			TextRenderer.sendEntry(state, (short) 21599);
			break;
		case 371:
			InterpreterOps.scriptOp371(state, -1892639656);
			break;
		case 372:
			ConsoleUpdater.pushClientShorts(state, 949258695);
			break;
		case 373:
			DitherTables.pushFrameWidth(state, -1673204716);
			break;
		case 374:
			EntityDefinition.refreshIfReady(state, -214604480);
			break;
		case 375:
			StringSizer.pushFlagState(state, 1543425998);
			break;
		case 376:
			ScriptAction.dispatchSelectedAction(state, -942963854);
			break;
		case 377:
			ClientState.scriptOp377(state, -1735432972);
			break;
		case 378:
			PooledNode.runComponentAction(state, (byte) 2);
			break;
		case 379:
			ShapeMask.scriptOpPickString(state, 644225000);
			break;
		case 380:
			ScriptHandlers2.pushBooleanCheck(state, 418228901);
			break;
		case 381:
			RenderConstants.runComponentAction(state, (byte) -91);
			break;
		case 382:
			ScriptInstruction.processInput(state, (byte) 1);
			break;
		case 383:
			CollisionMath.pushPlayerIndex(state, 843018099);
			break;
		case 384:
			PendingMessageQueue.pushHandlerResult(state, -1711097212);
			break;
		case 385:
			ScreenMode.openMenuAt(state, (byte) 37);
			break;
		case 386:
			PlayerNpc.runScript(state, (byte) -94);
			break;
		case 387:
			SlotKey.pushFlagState(state, -1283312089);
			break;
		case 388:
			CallbackQueue.pushPrefixBeforeColon(state, 1352070437);
			break;
		case 389:
			PlayerVarStore.runScriptWithState(state, -182733631);
			break;
		case 390:
			ClientScriptOps.pushClientFlag(state, 957161450);
			break;
		case 391:
			InterpreterOps.scriptOp391(state, 1242499310);
			break;
		case 392:
			// InstructionOpcode, the type of executeOpcode's first parameter, also supplies
			// handlers for opcodes 499, 954 and 1005. Like every handler here, these receive only
			// the state and a constant, never the opcode object that selected them.
			InstructionOpcode.runPending(state, 1525059481);
			break;
		case 393:
			CameraResetter.pushRecordFields(state, 1968978744);
			break;
		case 394:
			ClientActions.sendMessageWithFlags(state, -420857004);
			break;
		case 395:
			Alignment.pushFlagCheck(state, (byte) -126);
			break;
		case 396:
			ArraySorter.scriptOp396(state, (byte) -51);
			break;
		case 397:
			InterpreterOps.scriptOp397(state, (byte) -49);
			break;
		case 398:
			SkillLevelTracker.dispatchScriptOperation(state, (byte) 3);
			break;
		case 399:
			AsyncRequestQueue.pushZero(state, (byte) -50);
			break;
		case 400:
			AudioMixerState.pushLeapYearFlag(state, -1596287081);
			break;
		case 401:
			Opcodes.executeLookupValue(state, 1499708488);
			break;
		case 402:
			Clock.resetComponent(state, -1134049439);
			break;
		case 403:
			ShapeMask.scriptOpGetName(state, (byte) -37);
			break;
		case 404:
			// Same handler as case 264 with the boolean set to false.
			FlagSettings.execSetInterface(false, state, -2139767491);
			break;
		case 405:
			ScriptHandler.opGetMinMax(state, (byte) 72);
			break;
		case 406:
			ActorMotionState.openComponentFromScript(state, 1539527819);
			break;
		case 407:
			FogColorSource.handleMenuAction(state, 1412494294);
			break;
		case 408:
			SpawnEntry.pushSpawnWidth(state, 2130511595);
			break;
		case 409:
			ShapeMasks.pushLookupIntField(state, (byte) 51);
			break;
		case 410:
			ConsoleUpdater.executeMoveScript(state, -1027551026);
			break;
		case 411:
			GroupEntryCache.runStringOp(state, 2138483363);
			break;
		case 412:
			Kind2.conditionalJump(state, (byte) -101);
			break;
		case 413:
			ScriptHandler.opSetPosition(state, 1870083578);
			break;
		case 414:
			DefinitionCache2.pushLookupResult(state, -24363506);
			break;
		case 415:
			ClientTimer.pushClientValue(state, (byte) 3);
			break;
		case 416:
			CameraState.popFieldInt(state, 1353233363);
			break;
		case 417:
			SoundMixer.pushClientState(state, -1922786153);
			break;
		case 419:
			ScriptTaskUtil.evaluateCondition(state, 1800122701);
			break;
		case 420:
			InterpreterOps.scriptOp420(state, -1600011434);
			break;
		case 421:
			NodeList.branchIfOne(state, 243716770);
			break;
		case 422:
			MinimapRenderer.pushCurrentStat(state, (byte) -9);
			break;
		case 423:
			WaterfallShader.pushSceneCoords(state, 2114430296);
			break;
		case 424:
			UrlStreamTask.checkServerAddress(state, 1221737191);
			break;
		case 425:
			SynthSound.concatStrings(state, -700349744);
			break;
		case 426:
			OutgoingPacketType.storeArrayElement(state, (byte) 8);
			break;
		case 427:
			IdentityKit.pushDimensions(state, 1229276444);
			break;
		case 428:
			SoundEmitterManager.runSpawnOpcode(state, (short) -27517);
			break;
		case 429:
			InterpreterOps.scriptOp429(state, -1358839277);
			break;
		case 430:
			NodeList.openWindow(state, 1555289542);
			break;
		case 431:
			SpawnKind.runClientAction(state, -1303074445);
			break;
		case 432:
			DefinitionLoader5.dispatchScriptOp(state, (byte) 0);
			break;
		case 433:
			FogColorSource.addLocation(state, (byte) 52);
			break;
		case 434:
			PooledNode.pushParamValue(state, (byte) 57);
			break;
		case 435:
			RegionBounds.runIntBinaryOp(state, (short) 11885);
			break;
		case 436:
			IdentityKit.setClientFlag(state, 1143997785);
			break;
		case 437:
			CacheFlag.executeSwitchOp(state, (byte) 44);
			break;
		case 438:
			OpcodeType.pushCycleCount(state, -1165356281);
			break;
		case 439:
			DependentTriStateSetting.applyPendingSetting(state, 1826998167);
			break;
		case 440:
			InterpreterOps.scriptOp440(state, (byte) 4);
			break;
		case 441:
			KeyedSlotRef.opDispatchPair(state, (byte) -44);
			break;
		case 442:
			ModelInstance.runStringOp(state, 9611300);
			break;
		case 443:
			AngleUtils.runScriptStringOp(state, 686062091);
			break;
		case 444:
			Pivot.pushClientSetting(state, 1486970877);
			break;
		case 445:
			CameraState.popStackIntToFieldAt(state, (byte) 1);
			break;
		case 446:
			CacheKey.invokeThreeArgs(state, -1181359585);
			break;
		case 447:
			Language.pushScriptValue(state, 629794749);
			break;
		case 448:
			BoundingBox.pushValueOf(state, -1369007683);
			break;
		case 449:
			MapUtils.sendWidgetOp(state, 1499545507);
			break;
		case 450:
			FogColorSource.pushLoginState(state, 1378046145);
			break;
		case 451:
			SceneObjectCache.executeScriptCall(state, 180798822);
			break;
		case 452:
			ScriptUpdateType.pushRequirementFlag(state, -1389207588);
			break;
		case 453:
			ScriptFlags.jumpIfLongsDiffer(state, 1280744898);
			break;
		case 454:
			TickRunnable.pushArrayLength(state, (byte) 115);
			break;
		case 455:
			SpawnDefinition2.getBoolResult(state, (byte) -59);
			break;
		case 456:
			ComponentSync.popIntToStack(state, (byte) 73);
			break;
		case 457:
			DimensionsLoader.scriptOpCloseInterface(state, -1148572237);
			break;
		case 458:
			NamedItemTable.pushClientInt(state, 773792318);
			break;
		case 459:
			InterpreterOps.opSendTextMessage(state, 308050630);
			break;
		case 460:
			InterpreterOps.scriptOp460(state, -2033650132);
			break;
		case 461:
			ItemIterator.branchIfLess(state, 1354692034);
			break;
		case 462:
			Kind2.handleInterface(state, -2099083246);
			break;
		case 463:
			WidgetDefinition.pushConstant(state, (byte) -68);
			break;
		case 464:
			SlotKind.addStackTop(state, -828614278);
			break;
		case 465:
			MarkupText.pushTypeImage(state, (byte) -1);
			break;
		case 466:
			LoadingScreen.pushFieldValue(state, 761201763);
			break;
		case 467:
			InterpreterOps.opAllocateArray(state, -1939890571);
			break;
		case 468:
			ChatEntry.pushDbValue(state, 717617075);
			break;
		case 469:
			ModelCache.pushNegativeOne(state, 861364627);
			break;
		case 470:
			SpriteResolver.pushArrayElement(state, -224230862);
			break;
		case 471:
			InterpreterOps.scriptOp471(state, 2119742824);
			break;
		case 472:
			DefinitionCache.pushCurrentWorld(state, -1355832360);
			break;
		case 473:
			LocModelDefLoader.pushWidgetChildId(state, 1082293517);
			break;
		case 474:
			ClientDisplay.runDisplayOp(state, (byte) 1);
			break;
		case 475:
			CanvasStore.pushFieldValue(state, 1448036533);
			break;
		case 476:
			ScriptOps.pushObjectByte(state, (byte) 75);
			break;
		case 477:
			SlotActionTask.popStackInt(state, (byte) 65);
			break;
		case 478:
			SortKeyComparator.pushDisplaySize(state, -1416083827);
			break;
		case 479:
			CameraHelper.applyTransformOp(state, -1898685184);
			break;
		case 480:
			InterpreterOps.scriptOp480(state, -292831942);
			break;
		case 481:
			TickRunnable.invokeLookupAndPush(state, -2136363471);
			break;
		case 482:
			LoadingScreen.pushConstantMinusOne(state, (byte) 9);
			break;
		case 483:
			ScriptUtil3.runSelectedScript(state, -1116722740);
			break;
		case 484:
			ToggleState.pushStringField(state, -996185304);
			break;
		case 485:
			LocalEntityRegistry.pushLookupResult(state, (byte) 40);
			break;
		case 486:
			// Movement serves opcodes 3, 274, 486, 763 and 906. The int passed here is a constant
			// fixed at this label, like the one at every other call.
			Movement.executeScript(state, -16777216);
			break;
		case 487:
			MessageMode.compareInts(state, (byte) -81);
			break;
		case 488:
			ClientConfigBlock.sendWidgetUpdate(state, 629105769);
			break;
		case 489:
			IndexArchive.pushBooleanOp(state, 1978956030);
			break;
		case 490:
			CollisionMath.runMenuActionSecondary(state, 406025895);
			break;
		case 491:
			AmbientColorSource.applyPendingMove(state, (byte) 88);
			break;
		case 492:
			StackOpcodes.pushArrayLength(state, (byte) 96);
			break;
		case 493:
			ChatFlags.pushPlayerInfo(state, -1368663267);
			break;
		case 494:
			ScriptUtil.pushFlagCheck(state, 40054710);
			break;
		case 495:
			Clock.executeStackOp(state, (short) 7388);
			break;
		case 496:
			CameraResetter.pushIsCharValid(state, (byte) 54);
			break;
		case 497:
			ByteRingBuffer.resetClientMapState(state, -2147005575);
			break;
		case 498:
			TileFlagMap.pushStackValue(state, -382924221);
			break;
		case 499:
			InstructionOpcode.runCallback(state, (byte) -17);
			break;
		case 500:
			InterpreterOps.scriptOp500(state, 1554622895);
			break;
		case 501:
			ItemIterator.pushMinutesFromMillis(state, 1303327327);
			break;
		case 502:
			RenderConstants.sendComponentEvent(state, 918143656);
			break;
		case 503:
			InputDevice.checkServerStatus(state, -762349395);
			break;
		case 504:
			CachedResource.runLayerAction(state, (byte) 84);
			break;
		case 505:
			ImageDecoder.pushDisplayName(state, (byte) -75);
			break;
		case 506:
			InterpreterOps.scriptOp506(state, -1264469767);
			break;
		case 507:
			ModeSetting.pushPermission(state, -433358027);
			break;
		case 508:
			ScriptHelper.advanceScriptIndex(state, 1334110661);
			break;
		case 509:
			SceneRenderer.pushBooleanFlag(state, 1940274302);
			break;
		case 510:
			MusicTrack.opPlayTrack(state, (byte) 83);
			break;
		case 511:
			ScriptOps3.popAndRun(state, -707958711);
			break;
		case 512:
			// DispatchVariant has a second handler at opcode 1026. The two calls differ in method
			// and in argument type, one passing a byte and the other an int.
			DispatchVariant.adjustBounds(state, (byte) 0);
			break;
		case 513:
			InterpreterOps.scriptOp513(state, (byte) -49);
			break;
		case 514:
			InterpreterOps.scriptOp514(state, -1948659076);
			break;
		case 515:
			ValueStore.opPushEntryEnabled(state, (byte) 65);
			break;
		case 516:
			LocationFlags.pushIsEnabled(state, -1928125600);
			break;
		case 517:
			ErrorReport.pushHasStoredBytes(state, -1434321065);
			break;
		case 518:
			ConfigLoader.scriptOp518(state, 16711935);
			break;
		case 519:
			InterpreterOps.scriptOp519(state, 1927143465);
			break;
		case 520:
			CacheFileHolder.scriptGetStateFlag(state, 1948218405);
			break;
		case 521:
			ArchiveLoader.sendOpcodeFromStack(state, -1744139077);
			break;
		case 522:
			AudioMixerState.runOpenOp(state, (byte) 61);
			break;
		case 523:
			InterpreterOps.scriptOp523(state, 2077048748);
			break;
		case 524:
			DefinitionCache.pushStringOperand(state, -1749861988);
			break;
		case 525:
			ResourceGroup.showStringMessage(state, 1051894094);
			break;
		case 526:
			DualDefinitionCache.executeComponentOp(state, -663087723);
			break;
		case 527:
			LoginState.pushByteArrayValue(state, (byte) -3);
			break;
		case 528:
			InterpreterOps.scriptOp528(state, (byte) 28);
			break;
		case 529:
			FileChooserTask.pushFlagValue(state, (byte) 68);
			break;
		case 530:
			LookupUpdate.pushResolvedWidgetId(state, -141315637);
			break;
		case 531:
			SceneRegion.scriptGetItemName(state, -118792199);
			break;
		case 532:
			MotionState.conditionalJump(state, 1231459155);
			break;
		case 533:
			ConfigReloader.scriptOpPopInt(state, (byte) 46);
			break;
		case 534:
			LocEntity.pushTypeOp(state, (byte) -57);
			break;
		case 535:
			TileTextEffect.pushSettingValue(state, (short) 382);
			break;
		case 536:
			Utf8Codec.sendStringPacket(state, (byte) -98);
			break;
		case 537:
			InterpreterOps.scriptOp537(state, -837192251);
			break;
		case 538:
			ConditionSet.pushCounterValue(state, 1695059859);
			break;
		case 539:
			LocationAnimation.scriptGetSeqFrameCount(state, (byte) 5);
			break;
		case 540:
			InterpreterOps.pushComponentAttribute(state, 1167009752);
			break;
		case 541:
			SpriteUpdateEncoder.pushLookupValue(state, (byte) -64);
			break;
		case 542:
			FrameState.popStackSlot(state, -170749369);
			break;
		case 543:
			Utf8Codec.openPanelFromFrame(state, -493180296);
			break;
		case 544:
			SlotKind.pushBoolResult(state, (byte) 60);
			break;
		case 545:
			InterpreterOps.pushPathCount(state, -229475518);
			break;
		case 546:
			ConfigFileException.popBase36String(state, 1073944095);
			break;
		case 547:
			NativeLoader.sendStatusUpdate(state, (byte) 0);
			break;
		case 548:
			LongStateUpdate.resetScriptState(state, -2078243280);
			break;
		case 549:
			FirstDefinitionLoader.sendStringMessage(state, (byte) 10);
			break;
		case 550:
			CameraHelper.renderSceneFromState(state, (byte) 108);
			break;
		case 551:
			ParamEntryLoader.pushPageInfo(state, (short) -28278);
			break;
		case 552:
			PacketQueue.runCheckScript(state, (byte) -31);
			break;
		case 553:
			SoundEmitterManager.runGetSpriteOpcode(state, (byte) 102);
			break;
		case 554:
			InterpreterOps.scriptOp554(state, 1692887572);
			break;
		case 555:
			ClientUtilities.pushStaticValue(state, 1181843758);
			break;
		case 556:
			ArraySorter.scriptOp556(state, (byte) 125);
			break;
		case 557:
			Crypto.scriptOp557(state, 1763538565);
			break;
		case 558:
			RegionStreamDecoder.popStackLookup(state, 393270106);
			break;
		case 559:
			InterpreterOps.scriptOp559(state, 386773044);
			break;
		case 560:
			PooledNode.pushDefinitionField(state, 710690983);
			break;
		case 561:
			ScriptNetOps.drawSprite(state, 1600588514);
			break;
		case 562:
			LabelBounds.pushCurrentValue(state, -1193443276);
			break;
		case 563:
			TimelineEntry.executeScriptOp(state, -1318352892);
			break;
		case 564:
			TypedValueTable.pushBooleanFlag(state, (byte) 18);
			break;
		case 565:
			Kind2.pushWidgetValue(state, -777404294);
			break;
		case 566:
			LanguageConfigList.refreshAndMarkDirty(state, -1350643326);
			break;
		case 567:
			RenderHelper.applyRenderState(state, -2106242372);
			break;
		case 568:
			// This is a different LoginHandler method from the dispatchSend shared by opcodes 191
			// and 1070, and it takes no leading boolean.
			LoginHandler.updateSlotState(state, (byte) -104);
			break;
		case 569:
			RequirementCondition.executeWidgetLookupOp(state, -1725572325);
			break;
		case 570:
			InterpreterOps.scriptOp570(state, (byte) 100);
			break;
		case 571:
			SpawnDefinition.executeHashOp(state, (byte) -78);
			break;
		case 572:
			ScriptOps3.runScriptOp(state, -1603448906);
			break;
		case 573:
			InterpreterOps.scriptOp573(state, 325292014);
			break;
		case 574:
			MinimapRenderer.branchIfZero(state, 462331451);
			break;
		case 575:
			QualityLevel.pushPackedBits(state, 2074366116);
			break;
		case 576:
			SendableSetting.setModeFromStack(state, -1230071481);
			break;
		case 577:
			ScriptHandler.opGetArrayLength(state, 2070458921);
			break;
		case 578:
			UpdateMaskDecoder.pushMatchingDisplayIndex(state, -1021167853);
			break;
		case 579:
			DisplayModes.pushClientScale(state, (byte) 84);
			break;
		case 580:
			CharCodeTableLoader.pushParamValue(state, 666577468);
			break;
		case 581:
			ConstantTable.pushFlagResult(state, 1083737538);
			break;
		case 582:
			AbstractSoundChannel.opGetWidgetValue(state, (byte) -10);
			break;
		case 583:
			AudioMixerState.sendMessageOp(state, 652324709);
			break;
		case 584:
			Counter.opCheckNameAllowed(state, -1708496422);
			break;
		case 585:
			InterpreterOps.scriptOp585(state, (byte) 52);
			break;
		case 586:
			ScriptHandlers2.invokeScriptById(state, -1870386031);
			break;
		case 587:
			MusicTrack.opPushString(state, (byte) -16);
			break;
		case 588:
			CacheEntryHeader.executeStringOp(state, 82472608);
			break;
		case 589:
			EntityMatcher.pushNpcField(state, (byte) -20);
			break;
		case 590:
			Transform2D.setCameraX(state, -52712704);
			break;
		case 591:
			FriendListEntry.pushHasSessionFlag(state, (byte) -33);
			break;
		case 592:
			RequestRouter.pushSubtract(state, 1017688763);
			break;
		case 593:
			InterpreterOps.scriptOp593(state, -1767243072);
			break;
		case 594:
			MachineInfo.pushIsState5(state, (byte) 47);
			break;
		case 595:
			InterpreterOps.scriptOp595(state, -1034826460);
			break;
		case 596:
			CircularOutputBuffer.pushConstantInt(state, -730352407);
			break;
		case 597:
			MenuCache.pushStringEqualsIgnoreCase(state, 2032959808);
			break;
		case 598:
			Clock.runStringCommand(state, 784589809);
			break;
		case 599:
			DefinitionLoader5.dispatchWidgetOp(state, -1542362452);
			break;
		case 600:
			DebugCommand.pushValueCount(state, (short) 186);
			break;
		case 601:
			ObjectDef.popIntStack(state, (byte) 0);
			break;
		case 602:
			SoundMixer.pushDefinitionValue(state, (byte) 2);
			break;
		case 603:
			CalendarSync.scriptOp603(state, (byte) -69);
			break;
		case 604:
			CameraFocusHelper.pushTimestamp(state, -891749344);
			break;
		case 605:
			LinkedNodeList.pushLevelInRange(state, -429410945);
			break;
		case 606:
			ValueType.applyBooleanCommand(state, 2106387362);
			break;
		case 607:
			InterpreterOps.scriptOp607(state, -2126681887);
			break;
		case 608:
			LoginState.pushObjectResult(state, (byte) 16);
			break;
		case 609:
			InterpreterOps.performQueuedAction(state, 90297396);
			break;
		case 610:
			RunLevel.pushWorldId(state, (byte) -6);
			break;
		case 611:
			SpawnDefinition2.invokeStringCall(state, -1737937099);
			break;
		case 612:
			InterpreterOps.scriptOp612(state, 556105326);
			break;
		case 613:
			DataType.executeEnumCommand(state, -1592410753);
			break;
		case 614:
			CircularStreamBuffer.execGetField(state, 1694248314);
			break;
		case 615:
			SceneObjectCache.setBooleanOption(state, -2013526021);
			break;
		case 616:
			TextResolver.pushPlayerCount(state, 901319685);
			break;
		case 617:
			NodeList.pushEntryValue(state, 669997946);
			break;
		case 618:
			SpawnDefinition.executeStringOp(state, 615818899);
			break;
		case 619:
			DateUtil.shiftStackTop28(state, 406095105);
			break;
		case 620:
			ActionMode.applyPairSetting(state, (byte) 0);
			break;
		case 621:
			InterpreterOps.scriptOp621(state, 521232712);
			break;
		case 622:
			ScriptOps2.pushFrameCounter(state, 1662857690);
			break;
		case 623:
			InterpreterOps.scriptOp623(state, 308815095);
			break;
		case 624:
			Opcode.pushArrayLength(state, 916042650);
			break;
		case 625:
			FriendListEntry.applyPendingState(state, 396390051);
			break;
		case 626:
			InterpreterOps.scriptOp626(state, (byte) 2);
			break;
		case 627:
			SceneRegion.pushScriptBooleanFlag(state, (byte) -52);
			break;
		case 628:
			ErrorReport.refreshEntry(state, -1480055172);
			break;
		case 629:
			AbstractRegionObject.triggerEventSound(state, 1066980546);
			break;
		case 630:
			TileDefinition.syncItemState(state, (byte) -42);
			break;
		case 631:
			ClientActions.invokeTargetedScript(state, 1501400944);
			break;
		case 632:
			ScriptHandler.opGetFrameStats(state, (byte) -8);
			break;
		case 633:
			LocShape.executeLookupCall(state, 1759205173);
			break;
		case 634:
			LoginState.pushFieldValue(state, -1474675615);
			break;
		case 635:
			FrameSet.pushMaxIndex(state, (byte) 1);
			break;
		case 636:
			DimensionsLoader.scriptOpResetFlag(state, (byte) -6);
			break;
		case 637:
			PathRoute.pushLinkedIndex(state, -212560582);
			break;
		case 638:
			// GameContext serves opcodes 20 and 638. The (short) cast matters for the same reason
			// as the byte casts: an int constant is not narrowed in a method argument.
			GameContext.scriptOp638(state, (short) 8192);
			break;
		case 640:
			InterpreterOps.scriptOp640(state, 598587551);
			break;
		case 641:
			IntConstants.processInterface(state, (byte) -35);
			break;
		case 642:
			TextureInfo.pushPlayMinutes(state, -2059450773);
			break;
		case 643:
			TextureSlotDefinition.pushWorldCheck(state, -309960616);
			break;
		case 644:
			ConditionPair.pushByteTransfer(state, (byte) 25);
			break;
		case 645:
			SplineMovement.indexOfString(state, (byte) 0);
			break;
		case 646:
			ScriptActions.sendSystemMessage(state, (byte) -30);
			break;
		case 647:
			ByteBufferUtils.pushRandom(state, 1145839345);
			break;
		case 648:
			PlaneState.queueTileMove(state, (byte) 12);
			break;
		case 649:
			InterpreterOps.scriptOp649(state, -194309120);
			break;
		case 650:
			ViewportEffect.jumpIfEqual(state, 1932208423);
			break;
		case 651:
			FetchedResource.executeInterfaceScript(state, 272357916);
			break;
		case 652:
			ItemType.pushLookupResult(state, (byte) 37);
			break;
		case 653:
			BoundedCache.processLoginReply(state, 34836);
			break;
		case 654:
			AddEntryDelta.pushArrayElement(state, 214886894);
			break;
		case 655:
			SortOrder.pushLongFromArray(state, 895457453);
			break;
		case 656:
			ScriptUtil3.invokeWidgetHandler(state, 2043897657);
			break;
		case 657:
			ContextToggleSetting.resetClientState(state, 883135575);
			break;
		case 658:
			LocShape.sendPacketWithValue(state, -855111459);
			break;
		case 659:
			NamedItemTable.handleCommandOp(state, (byte) -126);
			break;
		case 660:
			ActionKind.pushIntAsString(state, -1303383831);
			break;
		case 661:
			FrameSet.pushFrameValue(state, -1231405064);
			break;
		case 662:
			AnimatedSceneLocation.executeSoundCommand(state, (byte) -5);
			break;
		case 663:
			ResizeOption.applyLocationOp(state, (byte) 94);
			break;
		case 664:
			IndexLoader.runOpGetStat(state, -97787830);
			break;
		case 665:
			ScriptOps2.pushStatus(state, -1539729535);
			break;
		case 666:
			SlotKey.toLowerCaseOp(state, (byte) -82);
			break;
		case 667:
			LinkedCache.pushStackValue(state, -805183551);
			break;
		case 668:
			CameraFocusHelper.pushSomeCount(state, (byte) 1);
			break;
		case 669:
			StringCodec.pushClientStatus(state, -1893167978);
			break;
		case 670:
			InterpreterOps.scriptOp670(state, (byte) 1);
			break;
		case 671:
			EntityDefinition.resetState(state, 1706343663);
			break;
		case 672:
			ModelBuilder.applySettings(state, (byte) 72);
			break;
		case 673:
			IntStateUpdate.execSetLinkedWidget(state, (short) -11954);
			break;
		case 674:
			SplineMovement.drawSprite(state, -1718289685);
			break;
		case 675:
			ModelWidget.pushByteField(state, 699208815);
			break;
		case 676:
			ItemLookup.pushOne(state, 498312313);
			break;
		case 677:
			ViewportController.getDefaultDimensionsPush(state, 1509584238);
			break;
		case 678:
			CameraResetter.pushCallbackResult(state, 1112441181);
			break;
		case 679:
			InterpreterOps.scriptOp679(state, -1144216755);
			break;
		case 680:
			CachedResource.invokeStringCommand(state, 699208815);
			break;
		case 681:
			CameraHelper.runIntOperation(state, -1682801083);
			break;
		case 682:
			ShortValueNode.opPushConfig(state, (byte) 35);
			break;
		case 683:
			ScriptOps.executeIntOp(state, 1849775519);
			break;
		case 684:
			ModelDefinition.pushLocalPlayerId(state, -877512608);
			break;
		case 685:
			// The handler belongs to client, the class whose statics resetFrameState resets and
			// copies. It is the only label in this switch that client serves.
			client.lookupStackValue(state, 861925742);
			break;
		case 686:
			LocalEntityRegistry.setVolumeOp(state, -369286403);
			break;
		case 687:
			TimedPair.runGetStringArg(state, 1278392619);
			break;
		case 688:
			ImageDecoder.applyTimedTransform(state, (byte) 64);
			break;
		case 689:
			PathCollisionChecker.pushEntityWidth(state, -1770161226);
			break;
		case 690:
			RenderConstants.playSoundEffect(state, 592666148);
			break;
		case 691:
			DebugCommand.setupCameraPath(state, -870160244);
			break;
		case 692:
			// FlagEnum handles opcodes 692, 735, 788 and 1012.
			FlagEnum.fail(state, 2100089568);
			break;
		case 693:
			DataStore.runOpPushLayerId(state, -2124911777);
			break;
		case 694:
			OutgoingPacketQueue.runTargetScript(state, (byte) -114);
			break;
		case 695:
			ComponentLoader.resetUiState(state, (byte) 0);
			break;
		case 696:
			ValueType.pushPlaytimeInfo(state, (byte) 62);
			break;
		case 697:
			TileDefinition.runAction(state, -958829178);
			break;
		case 698:
			LittleEndianReader.runScriptOp(state, -2120232861);
			break;
		case 699:
			ScriptUpdateType.pushNodeLabel(state, (byte) 23);
			break;
		case 700:
			InterpreterOps.scriptOp700(state, 763254807);
			break;
		case 701:
			InterpreterOps.scriptOp701(state, 1885849115);
			break;
		case 702:
			ExperienceTable.pushBooleanResult(state, 2065602665);
			break;
		case 703:
			DimensionsLoader.scriptOpTestFlag(state, -1803671896);
			break;
		case 704:
			HostNameResolver.pushCoordinates(state, -1482516074);
			break;
		case 705:
			RsaHandshakeReader.executeSlotCallback(state, -618165782);
			break;
		case 706:
			InterpreterOps.scriptOp706(state, -629553158);
			break;
		case 707:
			MarkupTextRenderer.stackStringIndexOp(state, -921847397);
			break;
		case 708:
			StringSizer.pushCharWidth(state, -265341268);
			break;
		case 709:
			LookupTable.renderTextCommand(state, 733200569);
			break;
		case 710:
			ShapeMask.scriptOpCallFromTable(state, (short) 6873);
			break;
		case 711:
			InterpreterOps.scriptOp711(state, 1289906129);
			break;
		case 712:
			UpdateFlag.pushNextValue(state, (byte) -123);
			break;
		case 713:
			RegionLoader.runViewport(state, -688952025);
			break;
		case 714:
			Mode.runScript(state, -333272187);
			break;
		case 715:
			ScriptRuntime.getItemDefinitionField(state, (byte) 122);
			break;
		case 716:
			DitherTables.pushArrayLength(state, (byte) 65);
			break;
		case 717:
			ToggleMode.execIsNonEmpty(state, 839218975);
			break;
		case 718:
			TileObjectLookup.runScriptCommand(state, 16777215);
			break;
		case 719:
			ArraySorter.scriptOp719(state, 968396119);
			break;
		case 720:
			CacheLoadTask.pushObjectName(state, 77621986);
			break;
		case 721:
			SynthSound.pushConstantFlag(state, 381867745);
			break;
		case 722:
			InterpreterOps.scriptOp722(state, 1285021694);
			break;
		case 723:
			// SizedConstant serves opcodes 723, 962 and 996. The first and third differ only in
			// the method called and the byte passed.
			SizedConstant.runFirstOption(state, (byte) 101);
			break;
		case 724:
			AmbientColorSource.copyStackSlice(state, -547279976);
			break;
		case 725:
			TileDefinition.runOp(state, -2118713553);
			break;
		case 726:
			TileCoord.processMessage(state, -744647960);
			break;
		case 727:
			InterpreterOps.scriptOp727(state, (byte) 1);
			break;
		case 728:
			InterpreterOps.scriptOp728(state, 1758465493);
			break;
		case 729:
			SpriteSlotDecoder.scriptPushClientStrings(state, -230855702);
			break;
		case 730:
			ScriptCommands2.pushOptionalString(state, (byte) -47);
			break;
		case 731:
			EffectManager.setFlagsFromStack(state, -845550339);
			break;
		case 732:
			InterpreterOps.scriptOp732(state, -850194510);
			break;
		case 733:
			InterpreterOps.scriptOp733(state, 1377125596);
			break;
		case 734:
			LocCustomisation.pushComponentWidth(state, 384503384);
			break;
		case 735:
			FlagEnum.pushSubValue(state, -1641974039);
			break;
		case 736:
			LinkedNodeListIterator.pushLength(state, (byte) 1);
			break;
		case 737:
			InterpreterOps.scriptOp737(state, (byte) 16);
			break;
		case 738:
			InterpreterOps.scriptOp738(state, -1594263676);
			break;
		case 739:
			InterpreterOps.scriptOp739(state, 1010013943);
			break;
		case 740:
			ColourComponents.loadIntArrayElement(state, -214045309);
			break;
		case 741:
			AudioMixerState.runLookupOp(state, 1443454790);
			break;
		case 742:
			InterpreterOps.scriptOp742(state, -1976549294);
			break;
		case 743:
			PacketType.applyScreenSize(state, (byte) -54);
			break;
		case 744:
			StackOpcodes.popAnd(state, -807852037);
			break;
		case 745:
			ColorProgressOverlay.moveCameraTo(state, (byte) 107);
			break;
		case 746:
			ScriptOpcodes6.pushReputationSetting(state, (byte) 43);
			break;
		case 747:
			InterpreterOps.scriptOp747(state, -255069495);
			break;
		case 748:
			TimelineEntry.executeScriptOpAlt(state, -548666352);
			break;
		case 749:
			Record.opIsReady(state, -309571829);
			break;
		case 750:
			AudioMixerState.pushStatusFlag(state, -1200789339);
			break;
		case 751:
			SoftwareShapeMask.scriptOpArrayLength(state, (byte) 105);
			break;
		case 752:
			ShaderProgram.scriptOp752(state, 841592309);
			break;
		case 753:
			IndexLoader.runOpLookupValue(state, -430830503);
			break;
		case 754:
			StackOpcodes.dispatchLookup(state, 973472505);
			break;
		case 755:
			ParticleDefinition.scriptPushClientCount(state, -1753906600);
			break;
		case 756:
			InterpreterOps.scriptOp756(state, 2066532869);
			break;
		case 757:
			ActorPriorityQueue.pushStringLength(state, 734314470);
			break;
		case 758:
			PlayerVarStore.pushArrayElement(state, 745315303);
			break;
		case 759:
			InterpreterOps.dispatchMenuAction(state, 39419529);
			break;
		case 760:
			ModeEnum.sendPointToCanvas(state, 74241824);
			break;
		case 761:
			SceneRegion.finishMapLoad(state, -1511288991);
			break;
		case 762:
			PayloadDecoderB.executeLookup(state, 1079294768);
			break;
		case 763:
			Movement.sendPacket(state, 1498914674);
			break;
		case 764:
			MapRegionUtil.runSortRange(state, -557073162);
			break;
		case 765:
			ClientDisplay.resetMenu(state, 1194164132);
			break;
		case 766:
			ItemListHolder.applyClientState(state, 245490834);
			break;
		case 767:
			OpComparator.pushMapPosition(state, (short) 476);
			break;
		case 768:
			VarType.dispatchComponentAction(state, (byte) 19);
			break;
		case 769:
			ConditionPair.pushMenuByte(state, -122777529);
			break;
		case 770:
			OutgoingPacketQueue.pushSettingValue(state, 302053901);
			break;
		case 771:
			Record.opPlayEffect(state, (byte) -59);
			break;
		case 772:
			LoginState.pickStringOperand(state, (byte) 0);
			break;
		case 773:
			CacheLoader.pushLoggedInAndConnected(state, -1690710339);
			break;
		case 774:
			InterpreterOps.scriptOp774(state, -218011142);
			break;
		case 775:
			InterpreterOps.scriptOp775(state, -821911234);
			break;
		case 776:
			InterpreterOps.opGetStatValue(state, (byte) 116);
			break;
		case 777:
			StringCodec.runForWidgetId(state, (byte) 0);
			break;
		case 778:
			ModelBuilder.pushObjectId(state, 1058169283);
			break;
		case 779:
			RenderFactory.runWidgetOpA(state, -88171847);
			break;
		case 780:
			TextureSlotDefinition.pushLookup(state, -1543766057);
			break;
		case 781:
			ChatEntry.runWidgetOpE(state, 1297292728);
			break;
		case 782:
			ScriptConstants.executePow(state, -1735000289);
			break;
		case 783:
			ShapeMasks.pushClientFlag(state, -28827853);
			break;
		case 784:
			ActionSender.pushScreenOffsets(state, (byte) 0);
			break;
		case 785:
			InterpreterOps.scriptOp785(state, (short) 1322);
			break;
		case 786:
			InterpreterOps.scriptOp786(state, -35930432);
			break;
		case 787:
			// Product is the class copyModes takes its array from. Here it supplies the handler
			// for opcode 787, one of the three pushPlayerName methods in this switch.
			Product.pushPlayerName(state, (byte) 9);
			break;
		case 788:
			FlagEnum.pushLoggedInFlag(state, 1851985100);
			break;
		case 789:
			ErrorReport.pushMenuItem(state, 309372984);
			break;
		case 790:
			CacheProgressEntry.flushPendingState(state, 1939421428);
			break;
		case 791:
			CircularOutputBuffer.flushCache(state, -1099271410);
			break;
		case 792:
			Coordinate.pushSubId(state, -1694498816);
			break;
		case 793:
			PositionedRecord.resetRecordState(state, (byte) 21);
			break;
		case 794:
			CalendarSync.scriptOp794(state, 1944387674);
			break;
		case 795:
			CacheLoader.callOpenInterface(state, 1051967672);
			break;
		case 796:
			AssetException.pushAssetFile(state, (byte) -29);
			break;
		case 797:
			ScreenMode.removeWidget(state, (short) -10841);
			break;
		case 798:
			SoftwareRenderTarget.runScriptCommand(state, 1575725959);
			break;
		case 799:
			SpriteResolver.executeScriptCallback(state, 2072249045);
			break;
		case 800:
			FriendListEntry.pushConstant100(state, (byte) -25);
			break;
		case 801:
			ArraySorter.scriptOp801(state, (byte) 123);
			break;
		case 802:
			InterpreterOps.scriptOp802(state, (byte) 45);
			break;
		case 803:
			InterpreterOps.scriptOp803(state, 1538469589);
			break;
		case 804:
			InterpreterOps.scriptOp804(state, -961255358);
			break;
		case 805:
			PendingMessageQueue.pushOne(state, 513843610);
			break;
		case 806:
			LocModel.popCharCheck(state, (byte) 1);
			break;
		case 808:
			DateUtil.pushObjectDefId(state, -1078335354);
			break;
		case 809:
			ToggleState3.openInterfaceOp(state, -566216119);
			break;
		case 810:
			RequestWorker.pushByteValue(state, 1166666672);
			break;
		case 811:
			SynthSound.popAndPushInfo(state, -346253947);
			break;
		case 812:
			InterpreterOps.scriptOp812(state, -109873700);
			break;
		case 813:
			ConditionSet.pushClientFlag(state, 1041794719);
			break;
		case 814:
			InterpreterOps.scriptOp814(state, -820113306);
			break;
		case 815:
			ClientScriptOps.pushModelRotation(state, 65280);
			break;
		case 816:
			// Same method name as FlagSettings.execSetInterface, which opcodes 264 and 404 use,
			// but this call passes no leading boolean. The two are separate methods in separate
			// classes, and a change to one leaves the other alone.
			OutgoingPacket.execSetInterface(state, (byte) -92);
			break;
		case 817:
			LocEntity.popBooleanOp(state, -1316897391);
			break;
		case 818:
			InterpreterOps.scriptOp818(state, -254722031);
			break;
		case 819:
			ScriptTaskUtil.skipCacheEntry(state, (byte) -51);
			break;
		case 820:
			DefinitionCache2.executeLongCompare(state, -303718652);
			break;
		case 821:
			InterpreterOps.scriptOp821(state, 630962837);
			break;
		case 822:
			PooledEvent.pushTileGamma(state, -343163597);
			break;
		case 823:
			CharCodeTableLoader.testStringEquals(state, -726286951);
			break;
		case 824:
			GameThread.pushArrayLength(state, -1250717980);
			break;
		case 825:
			InterpreterOps.pushCurrentValue(state, 182540089);
			break;
		case 826:
			AppearanceUtil.scriptOp826(state, 1036991479);
			break;
		case 827:
			InterpreterOps.scriptOp827(state, 1215278244);
			break;
		case 828:
			InterpreterOps.pushHealthRatio(state, -1002163210);
			break;
		case 829:
			Location.opGetSubWidth(state, 920060309);
			break;
		case 830:
			SceneMarkers.spawnEffectAt(state, (byte) 111);
			break;
		case 831:
			LoginManager.runBooleanScript(state, 962679444);
			break;
		case 832:
			DataStore.runOpGetPlayerName(state, 2088132511);
			break;
		case 833:
			ShaderProgram.scriptOp833(state, (byte) 111);
			break;
		case 834:
			ScriptUtil.setClientLimits(state, (byte) 64);
			break;
		case 835:
			Attribute.pushReachable(state, (byte) 12);
			break;
		case 836:
			InputHandler.pushInterfaceArray(state, 380886668);
			break;
		case 837:
			DefinitionCache2.pushFieldValue(state, -813552424);
			break;
		case 838:
			SoundMixer.dispatchStackOp(state, 65280);
			break;
		case 839:
			DataStore.runOpGetItemField(state, 1708416976);
			break;
		case 840:
			SortedEntryList.updateComponent(state, -935485515);
			break;
		case 841:
			Opcodes.executeToggleWindow(state, -1331839717);
			break;
		case 842:
			LoginManager.applyStackUnary(state, (byte) 2);
			break;
		case 843:
			ClientScriptOps.pushStringEntry(state, -2084162363);
			break;
		case 844:
			EntityDefinition.pushHasEntry(state, -1284195999);
			break;
		case 845:
			InterpreterOps.scriptOp845(state, (byte) 5);
			break;
		case 846:
			UpdateThread.queueMoveAction(state, -1251085624);
			break;
		case 847:
			StringSizer.showWidgetAt(state, (byte) 111);
			break;
		case 848:
			LinkedEntry.executeScriptOpTertiary(state, (short) 5000);
			break;
		case 849:
			InterpreterOps.scriptOp849(state, (byte) -112);
			break;
		case 850:
			ScriptOps2.pushHasItem(state, -1516373024);
			break;
		case 851:
			ConsoleUpdater.executeIntCommand(state, (byte) -96);
			break;
		case 852:
			PlaneState.branchIfLongGreaterEqual(state, -383365606);
			break;
		case 853:
			CameraControllerType.dispatchCommand(state, -43519620);
			break;
		case 854:
			RoutePath.pushOptionValue(state, -975612302);
			break;
		case 855:
			PathCollisionChecker.applyRegionArgs(state, 1024537677);
			break;
		case 856:
			BinarySetting.pushFlag(state, 480845275);
			break;
		case 857:
			ArchiveCache.runScriptOp(state, (byte) 1);
			break;
		case 858:
			FrameState.testEntryContains(state, 6272395);
			break;
		case 859:
			LocationFlags.pushClientString(state, -1511998400);
			break;
		case 860:
			LinkList.calculatePercentage(state, 545409135);
			break;
		case 861:
			CircularStreamBuffer.execBoolOp(state, -526063069);
			break;
		case 862:
			ModeEnum.resetInterfaceFlags(state, -1960723611);
			break;
		case 863:
			InterpreterOps.scriptOp863(state, -1436621068);
			break;
		case 864:
			LocType.handleScriptOp(state, -2081362668);
			break;
		case 865:
			EntityMatcher.pushClientReady(state, -204949880);
			break;
		case 866:
			RegionModelLoader.invokeStackEntry(state, -2120204607);
			break;
		case 867:
			RenderableBase.pushComputedValue(state, (byte) 0);
			break;
		case 868:
			BinaryMaskTextRenderer.popGlyphFieldToStack(state, -1234250610);
			break;
		case 869:
			PathRoute.openWidgetFromStack(state, -771748642);
			break;
		case 870:
			ClientUtils2.pushItemInfo(state, (byte) 33);
			break;
		case 871:
			InterpreterOps.scriptOp871(state, -1213341993);
			break;
		case 872:
			InterpreterOps.scriptOp872(state, 65535);
			break;
		case 873:
			InterpreterOps.scriptOp873(state, 1013211721);
			break;
		case 874:
			FetchedResource.pushPlayerCount(state, -153170070);
			break;
		case 875:
			EntityVariableProvider.applyStateToSlot(state, 977030749);
			break;
		case 876:
			SeededNode.pushRandomPowerOfTwo(state, (short) 25754);
			break;
		case 877:
			DataType.pushItemName(state, 1345318188);
			break;
		case 878:
			StringCodec.pushActiveWidgetId(state, 1837341049);
			break;
		case 879:
			LabelBounds.executeStringMatch(state, (byte) 117);
			break;
		case 880:
			BrowserLauncher.pushSystemValue(state, 100000);
			break;
		case 881:
			KindCode.applyConditionalSetting(state, -1837537363);
			break;
		case 882:
			PooledNode.jumpIfLess(state, -1634367350);
			break;
		case 883:
			ClientUtilities.runTargetAction(state, 1175399542);
			break;
		case 884:
			ClientTimer.handleOpenWidget(state, -1455272368);
			break;
		case 885:
			AmbientColorSource.pushSettingValue(state, -363423707);
			break;
		case 886:
			ColourParams.applyParameterFromStack(state, -84272038);
			break;
		case 887:
			ModeSetting.pushStringMatch(state, (byte) -72);
			break;
		case 888:
			RegionLoader.getTextValue(state, 416850267);
			break;
		case 889:
			ActionMode.pushCount(state, (byte) -83);
			break;
		case 890:
			ScriptHandler.opGetValue(state, (byte) 103);
			break;
		case 891:
			ShapeMasks.applyPackedPosition(state, -2058213852);
			break;
		case 892:
			ActorMotionState.runStateCommand(state, (byte) 107);
			break;
		case 893:
			IdentifiableLookup.pushStringLookup(state, 417884262);
			break;
		case 894:
			ScriptCommands2.clearBit(state, 1685931784);
			break;
		case 895:
			SettingsLoader.handleSaveConfig(state, 160604580);
			break;
		case 896:
			CameraBase.indexOfString(state, 952620571);
			break;
		case 897:
			LocShape.executeTrackingPoint(state, (byte) 127);
			break;
		case 898:
			TimeConstants.pushStateValue(state, 2021346230);
			break;
		case 899:
			IndexLoader.runOpCallFunction2(state, 65280);
			break;
		case 900:
			ErrorReport.pushEntryField(state, 1757694982);
			break;
		case 901:
			CoordBox.runPairOp(state, -2102903760);
			break;
		case 902:
			AbstractInterfaceOverlay.pushLocalPlayerInfo(state, (byte) 3);
			break;
		case 903:
			InterpreterOps.pushCheckStates(state, 511026402);
			break;
		case 904:
			ProgressBar.pushCycleCounter(state, (byte) 72);
			break;
		case 905:
			ModelDefinition.pushLocalVar(state, -1888019963);
			break;
		case 906:
			Movement.pushPlaneSize(state, (byte) -8);
			break;
		case 907:
			PayloadDecoderB.popFrame(state, -126028068);
			break;
		case 908:
			InterpreterOps.scriptOp908(state, 1128410377);
			break;
		case 909:
			InterpreterOps.scriptOp909(state, -662714976);
			break;
		case 910:
			InterpreterOps.scriptOp910(state, -284168462);
			break;
		case 911:
			SpriteResolver.pushStringArrayEntry(state, 887226201);
			break;
		case 912:
			ArraySorter.openInterfaceFromStack(state, (byte) 0);
			break;
		case 913:
			// Same method as opcode 878, with only the int argument changed. Any difference
			// between the two opcodes that this dispatcher introduces comes from that argument.
			StringCodec.pushActiveWidgetId(state, 1366663745);
			break;
		case 914:
			RunLevel.resetClientState(state, -1376642346);
			break;
		case 915:
			ExperienceTable.clearCache(state, -1390382739);
			break;
		case 916:
			ClientEventSync.applyTrim(state, 1786735393);
			break;
		case 917:
			Pivot.applyIntOperation(state, (byte) 1);
			break;
		case 918:
			ByteBufferUtils.pushStringOp(state, -1865731864);
			break;
		case 919:
			ConnectionBase.updateAudio(state, 574476674);
			break;
		case 920:
			NewsFetcher.dispatchScriptCommand(state, (byte) 13);
			break;
		case 921:
			NativeLoader.sendStatusPoll(state, -1627687696);
			break;
		case 922:
			TypedValueTable.pushCounterValue(state, -728848653);
			break;
		case 923:
			PacketQueue.runSendScript(state, -1100687181);
			break;
		case 924:
			InterpreterOps.scriptOp924(state, -1955117501);
			break;
		case 925:
			CameraState.popFieldStack(state, -2093646943);
			break;
		case 926:
			BrowserLauncher.pushPosition(state, 359206087);
			break;
		case 927:
			ItemType.pushCounterValues(state, -2102358402);
			break;
		case 928:
			ModeEnum.setModeFlag(state, -2062218301);
			break;
		case 929:
			ScriptUtil3.clearComponentChildren(state, (byte) -80);
			break;
		case 930:
			InterpreterOps.scriptOp930(state, 1696685233);
			break;
		case 931:
			Opcodes.executeToggleChat(state, 1282652448);
			break;
		case 932:
			ScriptFlags.pushLookupValue(state, 2138557133);
			break;
		case 933:
			ClientScriptOps.invokeContextOperation(state, (byte) 0);
			break;
		case 934:
			CameraState.resetPathRoute(state, (short) -3247);
			break;
		case 935:
			MinimapHints.pushScriptConstant(state, -1266422625);
			break;
		case 936:
			CacheEntryHeader.executeArrayOp(state, (byte) 0);
			break;
		case 937:
			LocationFlags.refreshOverlay(state, (byte) -66);
			break;
		case 938:
			ModelInstance.opLookupValue(state, -647192523);
			break;
		case 939:
			ScriptOpcodes6.resetScriptState(state, 2011077325);
			break;
		case 940:
			FlagSettings.openOrCloseComponent(state, 1185247589);
			break;
		case 941:
			InterpreterOps.scriptOp941(state, 1681608350);
			break;
		case 942:
			// Same method as opcode 778, called with a different constant, so these two labels
			// differ only in that argument.
			ModelBuilder.pushObjectId(state, -2087032999);
			break;
		case 943:
			SpriteSlotDecoder.scriptGetObjectField(state, 942463035);
			break;
		case 944:
			InterpreterOps.scriptOp944(state, 1895718591);
			break;
		case 945:
			BoundingBox.pushAnchorIndex(state, (byte) 59);
			break;
		case 946:
			SpawnKind.openLocDialog(state, -849582583);
			break;
		case 947:
			ValueStore.opResetCache(state, (byte) -63);
			break;
		case 948:
			GameThread.enableEvent(state, (byte) 1);
			break;
		case 949:
			LocationDefinition.runStringLookup(state, -1115952176);
			break;
		case 950:
			BoundingBox.invokeScriptCommand(state, (byte) -40);
			break;
		case 951:
			CodeEnum2.pushLookupValue(state, -110550280);
			break;
		case 952:
			DualDefinitionCache.pushStaticInt(state, -1389587222);
			break;
		case 953:
			Mover.dispatchFrame(state, (byte) -92);
			break;
		case 954:
			InstructionOpcode.pushMethodResult(state, -1260464931);
			break;
		case 955:
			KindCode.queryRecordFlag(state, 1681072069);
			break;
		case 956:
			ResourceLoader.getIntArrayElementOp(state, (short) -21448);
			break;
		case 957:
			InterpreterOps.scriptOp957(state, 723019940);
			break;
		case 958:
			InterpreterOps.scriptOp958(state, -2117081949);
			break;
		case 959:
			GameThread.resetDispatch(state, (byte) -36);
			break;
		case 960:
			CacheFiles.pushOverlayActive(state, -1605378677);
			break;
		case 961:
			TooltipRenderer.runWidgetOpF(state, 624606885);
			break;
		case 962:
			SizedConstant.popLocReference(state, (short) 22655);
			break;
		case 963:
			Opcode.pushPlayerLocation(state, 1961184740);
			break;
		case 964:
			ActorAnimationSet.applyAnimation(state, -608320037);
			break;
		case 965:
			ModelBuilder.runSoundOp(state, -258393866);
			break;
		case 966:
			ThreadedSoundSystem.pushSoundDeviceCount(state, -2032009533);
			break;
		case 967:
			ComponentOpcode.pushOptionalValue(state, (short) 4853);
			break;
		case 968:
			RunLevel.resolveNamePrefix(state, -1957681708);
			break;
		case 969:
			ObjectModelCache.pushCurrentSession(state, -1510819361);
			break;
		case 970:
			SupportedTriStateSetting.applySettingWithSource(state, -1894563278);
			break;
		case 971:
			ParticleEmitter.pushOne(state, (byte) -61);
			break;
		case 972:
			LinkedNode.pushStaticIntField(state, -417657117);
			break;
		case 973:
			ModeSetting.sendMessage(state, (byte) 3);
			break;
		case 974:
			CameraState.getClientEntryValue(state, 2028066924);
			break;
		case 975:
			AsyncRequestQueue.openWidgetFromStack(state, (byte) 38);
			break;
		case 976:
			RenderHelper.applyWidgetState(state, -561221471);
			break;
		case 977:
			ValueType.pushFlagState(state, 1985458818);
			break;
		case 978:
			HostNameResolver.runBooleanCheck(state, 330486069);
			break;
		case 979:
			Record.opUnsupported(state, -1200881741);
			break;
		case 980:
			GroupCache.pushLookupInt(state, 1621319011);
			break;
		case 981:
			LocationHelper.pushArrayElement(state, 1908838590);
			break;
		case 982:
			InterpreterOps.scriptOp982(state, 1273000462);
			break;
		case 983:
			InterpreterOps.scriptOp983(state, (byte) -101);
			break;
		case 984:
			ConditionSet.applyUnaryOp(state, -698888572);
			break;
		case 985:
			ThreeStepSetting.runScriptGetPosition(state, (byte) -49);
			break;
		case 986:
			ResizeOption.setCameraOffset(state, -265672735);
			break;
		case 987:
			CacheLoadTask.pushVariableValue(state, -1136222489);
			break;
		case 988:
			ArraySorter.scriptOp988(state, 147543305);
			break;
		case 989:
			CallbackQueue.pushEntryString(state, (byte) 114);
			break;
		case 990:
			ScriptHandlers2.closeInterface(state, -1282736079);
			break;
		case 991:
			ModelInstance.opSetValue(state, (short) 32589);
			break;
		case 992:
			AnimatedLocationEntity.handleClientFlagOp(state, 1007260687);
			break;
		case 993:
			LoginController.evaluateCharCheck(state, -251392849);
			break;
		case 994:
			TargetSceneRenderer.pushCacheReady(state, (short) 13263);
			break;
		case 995:
			ClientUtils2.getStoredValue(state, -1242742660);
			break;
		case 996:
			SizedConstant.runSecondOption(state, (byte) 10);
			break;
		case 997:
			ScriptRuntime.invokeIntrinsic(state, -1889990695);
			break;
		case 998:
			// Because this label and opcode 178 call one method, a breakpoint in
			// NamedHash.runInterfaceOp stops for either opcode. Only opcode.code in this frame
			// tells them apart.
			NamedHash.runInterfaceOp(state, (byte) 3);
			break;
		case 999:
			BoundingBox.dispatchHandler(state, 1333542817);
			break;
		case 1000:
			TimingUtils.invokeMethodOnTarget(state, -136370211);
			break;
		case 1001:
			InterpreterOps.scriptOp1001(state, -973370972);
			break;
		case 1002:
			DrawLayer.pushLookup(state, -1862346024);
			break;
		case 1003:
			InterpreterOps.scriptOp1003(state, (byte) -126);
			break;
		case 1004:
			CacheFlag.pushScaledFloat(state, -727737747);
			break;
		case 1005:
			InstructionOpcode.pushClassEntry(state, 1001217999);
			break;
		case 1006:
			MapRegionUtil.pushCycleCount(state, -1879152655);
			break;
		case 1007:
			LocationDefinition.pushByteArrayFromStack(state, 1553805975);
			break;
		case 1008:
			PathStep.processView(state, -1436918455);
			break;
		case 1009:
			IntValueNode.pushLookupField(state, 1684777326);
			break;
		case 1010:
			ByteRingBuffer.pushObjectFieldValue(state, 1584694636);
			break;
		case 1011:
			LinkedNodeListIterator.setObjectBooleanOp(state, -1932856548);
			break;
		case 1012:
			FlagEnum.pushWidgetBounds(state, (byte) 97);
			break;
		case 1013:
			CircularOutputBuffer.pushObjectField(state, (byte) -27);
			break;
		case 1014:
			RsaHandshakeReader.pushInterfaceId(state, (byte) 64);
			break;
		case 1015:
			HuffmanCodec.sendInterfaceOpen(state, (byte) -20);
			break;
		case 1016:
			AmbientSound.saveGlobals(state, -345725430);
			break;
		case 1017:
			RenderConstants.pushClientValue(state, 2067221804);
			break;
		case 1018:
			ActionKind.compareIntPair(state, 24834057);
			break;
		case 1019:
			BoundedCache.openInterface(state, 2035382253);
			break;
		case 1020:
			SetEntryDelta.pushEntryFromStack(state, (byte) -54);
			break;
		case 1021:
			InterpreterOps.scriptOp1021(state, -79627364);
			break;
		case 1022:
			Kind.pushConnectionReady(state, 178888198);
			break;
		case 1023:
			ScriptFlags.openInterfaceByIndex(state, (byte) -27);
			break;
		case 1024:
			// ConditionPair serves opcodes 271, 644, 769 and 1024, each through a different
			// method.
			ConditionPair.pushLongFromArray(state, -1370300848);
			break;
		case 1025:
			FlagSettings.execOpenInterface(state, 2082555563);
			break;
		case 1026:
			DispatchVariant.dispatchLookup(state, -1461423059);
			break;
		case 1027:
			LookupTable.dispatchNamedEvent(state, (byte) 85);
			break;
		case 1028:
			CacheFlusher.runLocationOpOne(state, -1731266882);
			break;
		case 1029:
			SpawnKind.pushFileExists(state, (short) 17131);
			break;
		case 1030:
			Kind.pushOptionalFlag(state, -2091305700);
			break;
		case 1031:
			ScriptOpHandlers.pushFieldValue(state, 823548703);
			break;
		case 1032:
			KindCode.queryFrameLoaded(state, 691430997);
			break;
		case 1033:
			CacheProgressEntry.pushClientSnapshot(state, -1781932500);
			break;
		case 1034:
			ClientUtilities.stripTags(state, -1216313856);
			break;
		case 1035:
			RegionLoader.isVisibleCheck(state, (byte) 88);
			break;
		case 1036:
			InterpreterOps.scriptOp1036(state, 1787087626);
			break;
		case 1037:
			SceneLoader.pushFeatureFlag(state, 345039125);
			break;
		case 1038:
			ModelWidget.pushItemCount(state, (byte) 1);
			break;
		case 1039:
			SoundMixer.dispatchInterfaceOp(state, -124914591);
			break;
		case 1040:
			KindEntry.showScriptString(state, -486231554);
			break;
		case 1041:
			CacheFileHolder.scriptIsFlagSet(state, 844777816);
			break;
		case 1042:
			InterpreterOps.scriptOp1042(state, 1025255653);
			break;
		case 1043:
			InterpreterOps.scriptOp1043(state, -2129077823);
			break;
		case 1044:
			ClassLookup.sendStringPacket(state, 2144224277);
			break;
		case 1045:
			KeyedSlotRef.opSendPacket(state, -1853556072);
			break;
		case 1046:
			DisplayModes.executeCanvasOp(state, -601412381);
			break;
		case 1047:
			ScriptCommands.assertScriptBoolean(state, (byte) 51);
			break;
		case 1048:
			ClientScriptOps.pushFormattedUtcTime(state, (byte) -38);
			break;
		case 1049:
			FrameState.pushLookupValue(state, 1506051095);
			break;
		case 1050:
			LocEntry.pushObjectFlag(state, (short) -24548);
			break;
		case 1051:
			ScriptDecoder.jumpIfLess(state, (byte) 33);
			break;
		case 1052:
			ItemLookup.pushStateValue(state, (byte) 2);
			break;
		case 1053:
			Mode.scriptOp1053(state, (byte) -15);
			break;
		case 1054:
			InputDevice.runWidgetScript(state, 1791243330);
			break;
		case 1055:
			Kind.pushBoolCheck(state, -625713991);
			break;
		case 1056:
			LocationAnimation.scriptSpawnLocation(state, (byte) -34);
			break;
		case 1057:
			InterpreterOps.scriptOp1057(state, (byte) 4);
			break;
		case 1058:
			InterpreterOps.scriptOp1058(state, (byte) 1);
			break;
		case 1059:
			InterpreterOps.scriptOp1059(state, (byte) 71);
			break;
		case 1060:
			OpHandlers.dispatchVoid(state, 637136786);
			break;
		case 1061:
			LocationAnimation.scriptSpawnEffect(state, 1333772106);
			break;
		case 1062:
			ModelBuilder.sendPacketOp(state, -2100647430);
			break;
		case 1063:
			FileChooserTask.pushStringField(state, -346567195);
			break;
		case 1064:
			InterpreterOps.scriptOp1064(state, (byte) 0);
			break;
		case 1065:
			StateKind.runScriptResetView(state, (short) 16383);
			break;
		case 1066:
			Alignment.pushIndexedValue(state, -1118392005);
			break;
		case 1067:
			UpdateMaskDecoder.initScriptArrayState(state, -1573549784);
			break;
		case 1068:
			CacheLoadTask.pushWidgetAttribute(state, (byte) 38);
			break;
		case 1069:
			TileRotation.openWidget(state, -606048311);
			break;
		case 1070:
			// Same handler as case 191 with the boolean set to true.
			LoginHandler.dispatchSend(true, state, -808107357);
			break;
		case 1071:
			RequirementCondition.pushIntZero(state, (byte) 55);
			break;
		case 1072:
			ActionKind.openTargetWidget(state, -263962481);
			break;
		case 1073:
			Coordinate.pushProduct(state, (byte) -40);
			break;
		case 1074:
			TimedPair.runGetTimedValue(state, (byte) 72);
			break;
		case 1075:
			ResourceFetcher.pushZero(state, -1180147017);
			break;
		case 1076:
			ScriptUtil3.setFlagFromState(state, -1662323436);
			break;
		case 1077:
			ActionMode.applyToggleSetting(state, (byte) 104);
			break;
		case 1078:
			UpdateMaskDecoder.runComponentScript(state, 169004975);
			break;
		case 1079:
			OutgoingPacketType.pushStatus(state, (byte) 28);
			break;
		case 1080:
			InterpreterOps.scriptOp1080(state, (short) 1831);
			break;
		case 1081:
			Transform2D.setSceneCoords(state, (byte) 4);
			break;
		case 1082:
			DefinitionLoader5.runHookCheck(state, 10767300);
			break;
		case 1083:
			UpdateMaskDecoder.pushComponentText(state, 1991265359);
			break;
		case 1084:
			Transform2D.pushSceneReadyFlag(state, -683286983);
			break;
		case 1085:
			ActorAnimationSet.pushStaticInt(state, (byte) 124);
			break;
		case 1086:
			SpriteResolver.pushPermissionCheck(state, (byte) -1);
			break;
		case 1087:
			ArraySorter.pushCharCheckResult(state, (short) -1822);
			break;
		case 1088:
			HuffmanCodec.pushFlagCheck(state, (byte) 12);
			break;
		case 1089:
			ScriptRuntime.readStringProperty(state, -1741267326);
			break;
		case 1090:
			GameThread.pushShiftedValue(state, 897709915);
			break;
		case 1091:
			TimeConstants.pushCurrentValue(state, -2025698599);
			break;
		case 1092:
			StringMatchUtil.pushMemberFlag(state, 1335385749);
			break;
		case 1093:
			CodeEnum2.pushNodeAt(state, (byte) -110);
			break;
		case 1094:
			InterpreterOps.opPassTwoStrings(state, (byte) 61);
			break;
		case 1095:
			InterpreterOps.scriptOp1095(state, -260199261);
			break;
		case 1096:
			CacheFlag.executeScriptOp(state, -535824374);
			break;
		case 1097:
			CameraControllerType.getCharFromTable(state, -1232172649);
			break;
		case 1098:
			CallbackQueue.pushWidgetName(state, (byte) -124);
			break;
		case 1099:
			ComponentLookup.pushComputedValue(state, -1414792704);
			break;
		case 1100:
			UpdateThread.clearSequenceState(state, 1061433118);
			break;
		case 1101:
			ScheduledTaskRunner.skipCommand(state, (byte) 15);
			break;
		case 1102:
			// CacheFlusher's two location handlers take different argument types: the method at
			// opcode 1028 takes an int and this one takes a byte. They are separate methods, not
			// overloads chosen by value.
			CacheFlusher.runLocationOpTwo(state, (byte) 76);
			break;
		case 1103:
			ScriptInstruction.copyValue(state, -1334038539);
			break;
		case 1104:
			ScriptOpcodes6.setStateIfChanged(state, 467742192);
			break;
		case 1105:
			ComponentOpcode.printString(state, -1356663361);
			break;
		case 1106:
			ScriptDecoder.invokeStringOp(state, 868291691);
			break;
		case 1107:
			ActorRenderer.runPlayerAction(state, (byte) 1);
			break;
		case 1108:
			ParticleDefinition.scriptFormatString(state, (short) 6032);
			break;
		case 1109:
			ScriptUtil.pushItemIndex(state, -2121029837);
			break;
		case 1110:
			CacheFlag.executeStringOp(state, -1805910924);
			break;
		case 1111:
			ToggleState.adjustIntStackPointer(state, (byte) -111);
			break;
		case 1112:
			FileChooserTask.pushIsMaxLevel(state, -760132563);
			break;
		case 1113:
			LocModelDef.executeAction(state, 260103733);
			break;
		case 1114:
			ModelDefinition.dispatchPanel(state, -1488639986);
			break;
		case 1115:
			GroupEntryCache.renderScaledSprite(state, 1366963763);
			break;
		case 1116:
			TileTextEffect.pushOneHundred(state, -1386286440);
			break;
		case 1117:
			InterpreterOps.scriptOp1117(state, -352228701);
			break;
		case 1118:
			ScriptUtils.runMoveToTarget(state, -1744097936);
			break;
		case 1119:
			IdentityKit.pushNameOrEmpty(state, 1931836345);
			break;
		case 1120:
			ClientScript.applyLocationState(state, -735442680);
			break;
		case 1121:
			DialogState.pushFriendNames(state, (short) -19004);
			break;
		case 1122:
			ModeEnum.allocateTileArrays(state, -128264906);
			break;
		case 1123:
			Record.opLookupSub(state, 1600860557);
			break;
		case 1124:
			ToggleState3.setupProjectionFrustum(state, (byte) 26);
			break;
		case 1125:
			SpawnDefinition2.processMenuAction(state, 2043736705);
			break;
		case 1126:
			StringCodec.pushFeatureEnabled(state, 640902831);
			break;
		case 1127:
			CameraRefresher.pushLocalizedText(state, -712275008);
			break;
		case 1128:
			EntryDelta.executeOpenPage(state, (byte) -3);
			break;
		case 1129:
			PlayerVarStore.pushPower(state, (byte) 46);
			break;
		case 1130:
			CacheFlusher.pushEntryValue(state, -1145234788);
			break;
		case 1131:
			InterpreterOps.scriptOp1131(state, (byte) -46);
			break;
		case 1132:
			ScriptTaskUtil.invokeStringPair(state, -1026190454);
			break;
		case 1133:
			ScriptHandlers2.pushLinearInterpolation(state, 1705448880);
			break;
		case 1134:
			ByteRingBuffer.pushCurrentDay(state, -1456949158);
			break;
		case 1135:
			ModelBuilder.loadComponentTextOp(state, -830367083);
			break;
		case 1136:
			AttackDataType.runAttackScript(state, (byte) 17);
			break;
		case 1137:
			InterpreterOps.scriptOp1137(state, 1706229618);
			break;
		case 1138:
			InterpreterOps.scriptOp1138(state, -1438204348);
			break;
		case 1139:
			CacheAvailabilityProbe.pushCacheLookup(state, (byte) -8);
			break;
		case 1140:
			ScriptUpdateType.clearChild(state, -664904100);
			break;
		case 1141:
			AsyncRequestQueue.openInterfaceFromSlot(state, 1379378875);
			break;
		case 1142:
			InterpreterOps.scriptOp1142(state, -324368593);
			break;
		case 1143:
			InterpreterOps.scriptOp1143(state, 881147937);
			break;
		case 1144:
			ActorRenderer.pushNewFloatObject(state, (byte) 108);
			// Highest label in the switch, so any value above 1144 goes to default. Adding an
			// opcode means adding a label; the default clause catches every unmatched value
			// wherever it sits in the list.
			break;
		// Any code without a case label, including gaps in the sequence such as 139, 262, 418, 639
		// and 807, ends here. The exception has no message, so the failing code is not reported.
		default:
			// Thrown before any handler has run, so the script state is left as the caller passed
			// it.
			throw new RuntimeException();
		}
	}

	/**
	 * Puts a group of frame-level statics back to their starting values, runs one tick of a shared
	 * component when the padding size is 6, and then copies several current values into their
	 * matching fields. The byte argument does not take part.
	 */
	public static final void resetFrameState(byte dummy) {
		// Fixed at five slots. The array must have at least five entries or this throws
		// ArrayIndexOutOfBoundsException partway, leaving the slots before the failing one
		// cleared.
		for (int i = 0; i < 5; i++)
			client.shakeActive[i] = false;
		// These resets, and the loop above, run before the padding check. They take effect whether
		// or not the tick runs, and if the tick throws they have already been applied.
		client.positionCurveIndex = 1114145195;
		// Like positionCurveIndex, set to a fixed constant, not copied from another field, so the
		// result is the same on every call.
		client.lookCurveIndex = 1997281773;
		// Zero is the one stored value that stays zero whatever multiplier a reader applies, so
		// this reset needs no scaled constant.
		Transform2D.nextId = 0;
		ModeType.sharedCounter = 0;
		// This is the last of the resets that always run. Nothing between here and the tick call
		// depends on anything but the padding check.
		client.cameraModeSetting = -933959452;
		// The tick runs only for a result of exactly 6. For any other value, everything else in
		// this method still runs and only the tick is skipped.
		if (ColorProgressOverlay.getPaddingSize(1100700129) == 6) {
			// Fetched once, so the x and y below come from the same position object.
			TileCoord position = client.worldMap.getPosition((byte) -95);
			// The multiply binds tighter than the shift, so the scaled tile coordinate is shifted
			// as a whole. Shifting left by 9 multiplies by 512: a coordinate of 10 becomes 5120.
			// Large coordinates wrap in int arithmetic.
			int startX = position.localX * 1288271395 << 9;
			// Same conversion as startX: a coordinate of 3 becomes 1536.
			int startY = position.localY * -1358567155 << 9;
			// Integer division. A frame delay of 20 gives 50, and a delay of 30 gives 33, not
			// 33.3. A delay above 1000 gives 0, and a delay of 0 throws ArithmeticException before
			// the tick is reached.
			int delay = 1000 / TileFlagMap.getFrameDelay(520701494);
			// Passed as delay / 1000 in float: 50 becomes 0.05 and 33 becomes 0.033. The
			// truncation from the integer step above carries through.
			SceneLoader.renderer.tick((delay / 1000.0F),
					client.worldMap.getScene((byte) 66).tiles,
					client.worldMap.getTileFlagMap(1909794496), startX, startY, 443177858);
		}
		// From here on the fields are set whether or not the tick ran, so the tick sees them as
		// they were before this point.
		SceneRegion.sceneLevel = -1319426379;
		// If the tick above throws, this assignment and all the ones after it are skipped. The
		// method then leaves the earlier resets applied and these fields as they were.
		SceneRegion.targetX = -1347098327;
		// This and the assignments below copy a value that is current right now, not a constant.
		// Each target holds a snapshot that does not follow its source afterwards.
		client.cameraStartTick = client.frameCounter * 1402761527;
		// The source field is read at this moment, so calling this method after the source changes
		// picks up the new value.
		ToggleMode.globalValue = 2092509121 * client.cameraPosX;
		// None of the sources copied in this block is written by a statement of this method. Each
		// one therefore gives the value it held when this point was reached, after the tick if it
		// ran.
		FetchedResource.activeLoads = RegionBounds.cachedValue * -1605443007;
		// cameraPivotY takes its value from ScriptHandler.counter, a field of another class, so
		// any change to that counter made before this call shows up here.
		client.cameraPivotY = 2019310007 * ScriptHandler.counter;
		// Pitch here and yaw on the next line use different multipliers. Folding the two copies
		// into one shared helper would have to keep each constant separate.
		client.cameraRestPitch = 1585249847 * client.cameraPitchAngle;
		// Like the copies above, this stores the product of an int multiplication. It wraps on
		// overflow, and no later statement here reads the result back.
		client.cameraRestYaw = client.cameraYawAngle * -1908646517;
		// The last copy. Nothing here reads any of these targets afterwards, so the order among
		// the copies does not affect this method's result.
		client.cameraCenterX = client.cameraTargetY * 1802482347;
	}
}
