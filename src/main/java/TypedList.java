/**
 * Values stored by int key (ScriptExecutor). Extends raw Iterable, so for-each loops yield Object
 * and need casts.
 */
public interface TypedList extends Iterable {
	void clear(int i);

	long getLong2(int i);

	long getLong(int i, int extra);

	void putLong2(int i, long l);

	void putInt(int i, int value);

	Object getValue(int i);

	int getInt(int i, byte b);

	void remove(int i, byte b);

	int getInt(int i);

	void clear();

	void putInt2(int i, int value);

	void putObject(int i, Object object, int extra);

	long getLong(int i);

	void putLong(int i, long l);

	Object getValue2(int i);

	Object getValue3(int i);

	Object getValue4(int i);

	Object getObject(int i, byte b);

	void putObject(int i, Object object);

	void putInt(int i, int value, int extra);

	void remove(int i);

	void remove2(int i);

	void remove3(int i);
}
