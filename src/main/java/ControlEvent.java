/**
 * The client-script trigger types. A script group in the script archive is keyed by the trigger's
 * id in the low 10 bits and the subject above them (RegionModelLoader, BatchedSpriteRenderer).
 * The ids are not in the tree; each constant takes the next free one.
 */
public class ControlEvent {
	public static ControlEvent CONTROL_FIRST;
	public static ControlEvent CONTROL_ACTIVE;
	public static ControlEvent CONTROL_CLEARED;
	public static ControlEvent CONTROL_1008;
	public static ControlEvent CONTROL_1009;
	public static ControlEvent CONTROL_1010;
	public static ControlEvent CONTROL_1011;
	public static ControlEvent CONTROL_1012;
	public static ControlEvent actionEvent;
	public static ControlEvent itemEvent;
	public static ControlEvent controlEvent;
	public static ControlEvent stateEvent;
	public static ControlEvent slotEvent;
	public static ControlEvent SERVER_FLAGS_CHANGED;
	public static ControlEvent ACCOUNT_FLAGS_CHANGED;
	// The trigger 002 TileObjectTrigger runs for a scene object (its twins: players slotEvent, NPCs itemEvent).
	public static ControlEvent SCENE_OBJECT;
	// stored multiplied by the inverse of 344733081; read back as typeId * 344733081
	int typeId;

	static {
		CONTROL_FIRST = new ControlEvent(0);
		CONTROL_ACTIVE = new ControlEvent(1);
		CONTROL_CLEARED = new ControlEvent(2);
		CONTROL_1008 = new ControlEvent(3);
		CONTROL_1009 = new ControlEvent(4);
		CONTROL_1010 = new ControlEvent(5);
		CONTROL_1011 = new ControlEvent(6);
		CONTROL_1012 = new ControlEvent(7);
		actionEvent = new ControlEvent(8);
		itemEvent = new ControlEvent(9);
		controlEvent = new ControlEvent(10);
		stateEvent = new ControlEvent(11);
		slotEvent = new ControlEvent(12);
		SERVER_FLAGS_CHANGED = new ControlEvent(13);
		ACCOUNT_FLAGS_CHANGED = new ControlEvent(14);
		SCENE_OBJECT = new ControlEvent(15);
	}

	ControlEvent(int typeId) {
		this.typeId = typeId * 1769754281;
	}
}
