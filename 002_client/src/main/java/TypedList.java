/**
 * Extends raw Iterable, so for-each loops yield Object and need casts.
 */
public interface TypedList extends Iterable {
	void trim(int newSize);

	long getLongA(int index);

	/**
	 * getLongB takes listIndex before index, unlike the single-index getters.
	 */
	long getLongB(int listIndex, int index);

	void setLong(int listIndex, long value);

	void setIntA(int listIndex, int value);

	Object getObjectA(int listIndex);

	int getByteA(int listIndex, byte flag);

	void setByte(int listIndex, byte value);

	int getValueD(int listIndex);

	void clear();

	void setIntB(int listIndex, int value);

	void setObject(int listIndex, Object object, int flag);

	long getLongC(int listIndex);

	void setLongB(int listIndex, long value);

	Object getObjectB(int listIndex);

	Object getObjectC(int listIndex);

	Object getObjectD(int listIndex);

	Object getObjectE(int listIndex, byte flag);

	void setObjectB(int listIndex, Object object);

	void setTriple(int listIndex, int a, int b);

	void removeAt(int listIndex);

	void shiftA(int listIndex);

	void shiftB(int listIndex);
}
