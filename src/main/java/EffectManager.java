/*
 * Keeps AnimatedFloat objects in a map keyed by int id. The four add methods share one path. Each
 * returns null if the id is already taken, looks up an optional parent (-1 means none), gets an
 * object from cacheIndex.resolveUnsupported for that parent, then builds the entry and stores it.
 * The three loop methods call updateValueA on every stored entry, each with its own byte argument.
 * Two static script operations also live here: one updates a widget description and one sets pan
 * and zoom flags.
 */
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EffectManager {
	/**
	 * Keys are autoboxed Integer ids and values are AnimatedFloat; the map is raw.
	 */
	Map objects;
	CalendarSync cacheIndex;
	public static ByteBufferPool byteBufferPool;

	public AnimatedFloat addObject(int i, int parentId, float f, FloatSource callback, byte dummy) {
		// An existing id is never replaced. Callers must handle the null result.
		if (getObject(i, 716144118) != null)
			return null;
		AnimatedFloat parent = null;
		// A parentId that is not in the map also leaves parent null, the same as -1.
		if (parentId != -1)
			parent = getObject(parentId, 859197898);
		// resolveUnsupported is called even when parent is null.
		Object object = cacheIndex.resolveUnsupported(parent, (byte) 12);
		AnimatedFloat created = (new AnimatedFloat(i, f, object, this, callback, parent));
		objects.put(i, created);
		return created;
	}

	public void resetAll(short i) {
		// HashMap iteration order is unspecified, so entries are updated in no fixed order.
		Iterator iterator = objects.values().iterator();
		while (iterator.hasNext()) {
			AnimatedFloat entry = (AnimatedFloat) iterator.next();
			entry.updateValueA((byte) 116);
		}
	}

	/**
	 * Returns the same result as findObject: the entry for the id, or null.
	 */
	public AnimatedFloat getObject(int i, int dummy) {
		return (AnimatedFloat) objects.get(i);
	}

	public AnimatedFloat addObjectChecked(int i, int parentId, float f, FloatSource callback) {
		if (getObject(i, 59116919) != null)
			return null;
		AnimatedFloat parent = null;
		if (parentId != -1)
			parent = getObject(parentId, 553856639);
		Object object = cacheIndex.resolveUnsupported(parent, (byte) 12);
		AnimatedFloat created = (new AnimatedFloat(i, f, object, this, callback, parent));
		objects.put(i, created);
		return created;
	}

	public void flushAll() {
		Iterator iterator = objects.values().iterator();
		while (iterator.hasNext()) {
			AnimatedFloat entry = (AnimatedFloat) iterator.next();
			entry.updateValueA((byte) 34);
		}
	}

	public void releaseAll() {
		Iterator iterator = objects.values().iterator();
		while (iterator.hasNext()) {
			AnimatedFloat entry = (AnimatedFloat) iterator.next();
			entry.updateValueA((byte) 26);
		}
	}

	public AnimatedFloat addObjectLoaded(int i, int parentId, float f, FloatSource callback) {
		if (getObject(i, -494105319) != null)
			return null;
		AnimatedFloat parent = null;
		if (parentId != -1)
			parent = getObject(parentId, -1833515500);
		Object object = cacheIndex.resolveUnsupported(parent, (byte) 12);
		AnimatedFloat created = (new AnimatedFloat(i, f, object, this, callback, parent));
		objects.put(i, created);
		return created;
	}

	public AnimatedFloat addObjectCached(int i, int parentId, float f, FloatSource callback) {
		if (getObject(i, 286565843) != null)
			return null;
		AnimatedFloat parent = null;
		if (parentId != -1)
			parent = getObject(parentId, -448550138);
		Object object = cacheIndex.resolveUnsupported(parent, (byte) 12);
		AnimatedFloat created = (new AnimatedFloat(i, f, object, this, callback, parent));
		objects.put(i, created);
		return created;
	}

	public EffectManager(CalendarSync calendar) {
		objects = new HashMap();
		cacheIndex = calendar;
	}

	public AnimatedFloat findObject(int i) {
		return (AnimatedFloat) objects.get(i);
	}

	static final void applyNameUpdate(ObjectDef widget, FrameSet context, ScriptState state, int i) {
		// Takes a String from the object stack. A null there makes name.equals throw
		// NullPointerException.
		String name = ((String) state.objectStack[((state.objectStackPointer -= 1241736361) * 157384601)]);
		// The widget is marked visible only when the description actually changes.
		if (!name.equals(widget.description)) {
			widget.description = name;
			SlotTable.markVisibleWidget(widget, 1147033239);
		}
		// The refresh happens independently of the name change, whenever childIndex scales to -1
		// and the context flag is false.
		if (-1 == widget.childIndex * -851493573 && !context.flag)
			UpdateThread.refreshWidget(widget.id * 766496395, (byte) 1);
	}

	static final void setFlagsFromStack(ScriptState state, int i) throws EmptyException {
		state.intStackPointer -= -1814194914;
		// Each flag is true only when its value is exactly 1. For example, 2 gives false.
		boolean firstFlag = (state.intStack[state.intStackPointer * 699208815] == 1);
		boolean secondFlag = (1 == state.intStack[1 + 699208815 * state.intStackPointer]);
		SceneLoader.renderer.setPanZoomFlags(firstFlag, secondFlag, (byte) 1);
	}
}
