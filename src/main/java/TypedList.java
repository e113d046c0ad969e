/**
 * Values stored by int key (ScriptExecutor). Extends raw Iterable, so for-each loops yield Object
 * and need casts.
 */
public interface TypedList extends Iterable {
	void clear(int key);

	long getLong2(int key);

	long getLong(int key, int dummy);

	void putLong2(int key, long value);

	void putInt(int key, int value);

	Object getValue(int key);

	int getInt(int key, byte dummy);

	void remove(int key, byte dummy);

	int getInt(int key);

	void clear();

	void putInt2(int key, int value);

	void putObject(int key, Object object, int dummy);

	long getLong(int key);

	void putLong(int key, long value);

	Object getValue2(int key);

	Object getValue3(int key);

	Object getValue4(int key);

	Object getObject(int key, byte dummy);

	void putObject(int key, Object object);

	void putInt(int key, int value, int dummy);

	void remove(int key);

	void remove2(int key);

	void remove3(int key);
}
