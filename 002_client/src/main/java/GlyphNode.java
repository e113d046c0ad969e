/**
 * Holds one glyph's character, width, height, baseline and id as a linked-list node and serves
 * them through the GlyphInfo accessors. Several accessors return the same field, each multiplying
 * the stored value by that field's fixed constant, and charAt returns the one character whatever
 * the index. refreshClientState takes one int off the script's int stack and resets the def's
 * frame counters. It stores the new model source and refreshes only when that source changed, then
 * signals a widget change when keySeed reads -1 and the frame set is not silent.
 */
public final class GlyphNode extends LinkedNode implements GlyphInfo
{
	char character;
	int width;
	int height;
	int baseline;
	long id;
	static final int NONE = -1;
	@Override
	public char charAt(int index)
	{
		return character;
	}
	@Override
	public int	getWidth(byte bias)
	{
		return width * 1146027261;
	}
	@Override
	public int getWidthValue()
	{
		return width * 1146027261;
	}
	@Override
	public int	getBaseline(int dummy)
	{
		return 17939579 * baseline;
	}
	@Override
	public long	getId(int dummy)
	{
		return -9194702208818938619L * id;
	}
	GlyphNode()
	{
	}
	@Override
	public char getCharacter()
	{
		return character;
	}
	@Override
	public int getHeight(int dummy)
	{
		return -1261057407 * height;
	}
	@Override
	public int getHeightValue()
	{
		return -1261057407 * height;
	}
	@Override
	public int getHeightAlt()
	{
		return -1261057407 * height;
	}
	@Override
	public int getBaselineValue()
	{
		return 17939579 * baseline;
	}
	@Override
	public int getBaselineAlt()
	{
		return 17939579 * baseline;
	}
	@Override
	public int getHeightCopy()
	{
		return -1261057407 * height;
	}
	@Override
	public int getWidthAlt()
	{
		return width * 1146027261;
	}
	@Override
	public int getWidthCopy()
	{
		return width * 1146027261;
	}
	static final void	refreshClientState(ObjectDef def, FrameSet frameSet, ScriptState state, int dummy)
	{
		int type = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		def.frame = 1823936585;
		def.frameCycle = 1236622575;
		// The frame reset above always runs. The refresh runs only when the model really
		// changes.
		if (type != def.modelSource * 830757257)
		{
			def.modelSource = type * -687215431;
			WidgetRefresh.refresh(def, 1509923860);
		}
		if (def.keySeed * -851493573 == -1 && !frameSet.silent)
			IndexArchive.notifyWidgetChanged(766496395 * def.id, -1696488074);
	}
}
