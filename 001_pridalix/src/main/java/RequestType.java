/*
 * Defines three fixed request types whose index, ordinal and code all return the same number, and
 * hosts several script-stack operations plus setup helpers. The script operations read and write
 * the stacks of the ScriptState they are given. writeUid copies 24 bytes from Counter.uidFile into
 * a packet, and loadCachedArchives fills three font and metrics slots from one font source.
 */
import java.io.IOException;

public class RequestType implements IdentifiedEnum
{
	int value;
	public static int sharedCount = 0;
	
	static RequestType typeZero = new RequestType(0);
	static RequestType typeOne = new RequestType(1);
	public static RequestType typeTwo = new RequestType(2);
	
	/**
	 * The stored field is scaled by a constant, and getIndex, getOrdinal and getCode all multiply
	 * it by the same second constant, so the three always agree.
	 */
	RequestType(int value)
	{
		this.value = 76787517 * value;
	}

	@Override
	public int getIndex(byte unused)
	{
		return -778625003 * value;
	}

	@Override
	public int getOrdinal() {
		return -778625003 * value;
	}

	/**
	 * Both array getters put typeTwo first, so array position is the reverse of each type's
	 * number.
	 */
	static RequestType[] getTypes() {
		return (new RequestType[] {typeTwo, typeOne, typeZero});
	}

	@Override
	public int getCode() 
	{
		return -778625003 * value;
	}
	
	static RequestType[] getTypesAlt() {
		return (new RequestType[] {typeTwo, typeOne, typeZero});
	}

	static final void runFrameAction(ScriptState ctx, int unused)
	{
		// When the state is paused, the alternate cursor supplies the component and frame set;
		// otherwise the normal cursor does.
		FrameCursor scriptFrame = ctx.paused ? ctx.altCursor : ctx.cursor;
		ObjectDef interfaceComponent = scriptFrame.currentObject;
		ScriptContext context = scriptFrame.frameSet;
		WidgetOps.applyFromStack(interfaceComponent, context, ctx, -1568846316);
	}

	static final void pushComputedValue(ScriptState ctx, int unused)
	{
		// pops two ints and pushes the result
		ctx.intStackPointer -= -1814194914;
		// The first operand is read at the lowered pointer and the second one slot above it, so
		// the second operand was the top of the stack.
		int first = ctx.intStack[ctx.intStackPointer * 699208815];
		int second = ctx.intStack[ctx.intStackPointer * 699208815 + 1];
		ctx.intStack[(ctx.intStackPointer -= 907097457) * 699208815 - 1] = IntConstants.getSubValue(first, second, true, 1250448154);
	}

	static final void pushIntAsString(ScriptState ctx, int unused)
	{
		int value = ctx.intStack[(ctx.intStackPointer -= -907097457) * 699208815];
		ctx.objectStack[(ctx.objectStackPointer += 1241736361) * 157384601 - 1] = Integer.toString(value);
	}

	public static void writeUid(PacketBuffer packet, int instanceId)
	{
		byte[] mac = new byte[24];
		try	{
			// Reads 24 bytes from the start of the file. An all-zero read is treated as a failure,
			// so both that case and any exception fill the buffer with -1.
			Counter.uidFile.seek(0L);
			Counter.uidFile.read(mac, 1687268220);
			int i = 0;
			// The empty loop stops at the first nonzero byte, so i reaching 24 means every byte
			// was zero.
			for (i = 0; i < 24 && mac[i] == 0; i++);
			if (i >= 24)
				throw new IOException();
		} catch (Exception ioexception) {
			for (int i = 0; i < 24; i++)
				mac[i] = -1;
		}
		// Exactly 24 bytes are written in every case, whether they were read or filled with -1.
		packet.writeBytes(mac, 0, 24, (byte) 0);
	}

	public static void resetCounters(int unused) {
		NativeLoader.primaryCount = 0;
		NativeLoader.secondaryCount = 0;
	}

	public static void loadCachedArchives(RenderContext2 ctx, byte unused)
	{
		// Each font is loaded with its metrics from client.fontSource, using a config id taken
		// from HintConfig. The three pairs are p11, p12 and b12.
		DisplayModes.p11Font = (TextRenderer2) CappedScoreProvider.fontLoader.loadFont(client.fontSource, HintConfig.p11Config * -292869445, true, true, (byte) 1);
		FontHolder2.p11Metrics = CappedScoreProvider.fontLoader.loadMetrics(client.fontSource, HintConfig.p11Config * -292869445, (byte) 108);
		FontStore.p12Font = (TextRenderer2) CappedScoreProvider.fontLoader.loadFont(client.fontSource, HintConfig.p12Config * -1414627977, true, true, (byte) 1);
		FontHolder.p12Metrics = CappedScoreProvider.fontLoader.loadMetrics(client.fontSource, HintConfig.p12Config * -1414627977, (byte) 121);
		IndexMode.b12Font = (TextRenderer2) CappedScoreProvider.fontLoader.loadFont(client.fontSource, HintConfig.b12Config * 2114814687, true, true, (byte) 1);
		ConsoleFontHolder.b12Metrics = CappedScoreProvider.fontLoader.loadMetrics(client.fontSource, 2114814687 * HintConfig.b12Config, (byte) 98);
	}
}
