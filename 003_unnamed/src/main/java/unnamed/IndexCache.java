/**
 * Abstract access to stored index data keyed by index id; subclasses supply CRCs, versions, raw
 * index and file bytes, file counts, sizes, flags and several fixed IndexArchive instances. The
 * static helpers move values between a ScriptState's int and string stacks and client widget,
 * member and item data.
 */
public abstract class IndexCache
{

	abstract int getCrc(int id);

	abstract IndexArchive getIndexById(byte id);

	IndexCache()
	{
		try
		{
		}
		catch (RuntimeException exception)
		{
			throw GameThread.wrap(exception, "mn.<init>(" + ')');
		}
	}

	abstract void storeVersion(int id, int version);

	abstract int getVersion(int id);

	abstract IndexArchive getMetaIndex();

	abstract IndexArchive getModelIndex();

	abstract IndexArchive getSpriteIndex();

	abstract IndexArchive getMapIndex();

	abstract byte[] readFile(int id, int file);

	abstract byte[] readIndexData(int id);

	abstract void removeIndex(int id);

	abstract void clearIndex(int id);

	abstract int getFileSize(int id);

	abstract byte[] readFileData(int id);

	abstract int getFileCountOf(int id);

	abstract int getFileFlags(int id, int file);

	/**
	 * Takes the widget from the secondary or primary slot, as useSecondary selects, and writes its
	 * component id into the int-stack slot below the adjusted pointer.
	 */
	static final void pushComponentId(ScriptState frame, int dummy)
	{
		try
		{
			Widget component = (frame.useSecondary ? frame.secondary : frame.primary).widget;
			frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = component.componentId * -1869956369;
		}
		catch (RuntimeException exception)
		{
			throw GameThread.wrap(exception, "mn.qg(" + ')');
		}
	}

	/**
	 * Reads an index from the int stack, then writes that member's name to the string stack. It
	 * writes an empty string instead when memberList is null or the index is not below the load
	 * count.
	 */
	static final void pushPlayerName(ScriptState frame, int dummy)
	{
		try
		{
			int index = frame.intStack[(frame.intStackPointer -= -907097457) * 699208815];
			if (client.memberList != null && index < LocDefinitionLoader.loadCount * -933813925)
			{
				frame.stringStack[(frame.stringStackSize += 1241736361) * 157384601 - 1] = SymbolTable.members[index].name;
			}
			else
			{
				frame.stringStack[(frame.stringStackSize += 1241736361) * 157384601 - 1] = "";
			}
		}
		catch (RuntimeException exception)
		{
			throw GameThread.wrap(exception, "mn.yn(" + ')');
		}
	}

	/**
	 * Only moves the int-stack pointer; the dropped value is not cleared from the array.
	 */
	static final void popStack(ScriptState frame, int dummy)
	{
		try
		{
			frame.intStackPointer -= -907097457;
		}
		catch (RuntimeException exception)
		{
			throw GameThread.wrap(exception, "mn.avz(" + ')');
		}
	}

	/**
	 * Reads an item index from the int stack, looks the item up in ItemLoader.instance and writes
	 * getValue's result back to the int stack.
	 */
	static final void pushItemOption(ScriptState frame, int dummy)
	{
		try
		{
			int index = frame.intStack[(frame.intStackPointer -= -907097457) * 699208815];
			ClientFlags wrapper = ItemLoader.instance.get(index, -570185595);
			frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = wrapper.getValue((byte) 0xf6);
		}
		catch (RuntimeException exception)
		{
			throw GameThread.wrap(exception, "mn.wv(" + ')');
		}
	}
}
