/*
 * Tracks mouse input on an AWT component. Listener callbacks on the event thread record the latest
 * pointer position and the set of held buttons, and queue pooled events for presses, releases and
 * wheel turns into a pending queue. A synchronized publish step (start, stop or setHeldKey) copies
 * the pending position and buttons into the fields the query methods read, then swaps the two
 * event queues. Callers then drain the previous batch with getEntry-style polls while new events
 * collect in the emptied queue. Attaching first detaches any earlier component, and detaching
 * clears all tracked state and leaves both queues null.
 */
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.io.IOException;

public class MouseInputDevice extends InputDevice implements MouseListener, MouseMotionListener, MouseWheelListener {

	@Override
	public int getWidth() {
		return 1855052677 * pressX;
	}

	/**
	 * Detaching first removes this listener from any previous component and resets the tracked
	 * state, so one device listens to at most one component.
	 */
	void attach(Component component, byte salt) {
		detach(1621074162);
		this.component = component;
		this.component.addMouseListener(this);
		this.component.addMouseMotionListener(this);
		this.component.addMouseWheelListener(this);
	}

	void detach(int salt) {
		// The null check makes repeated detaches harmless. Resetting position, buttons and queues
		// together keeps the query methods from reporting state left over from the old component.
		if (component != null) {
			component.removeMouseWheelListener(this);
			component.removeMouseMotionListener(this);
			component.removeMouseListener(this);
			component = null;
			buttonFlags = 0;
			pressY = 0;
			pressX = 0;
			heldButtons = 0;
			pendingY = 0;
			pendingX = 0;
			currentQueue = null;
			pendingQueue = null;
		}
	}

	void enqueueEvent(int type, int x, int y, int clickCount, byte salt) {
		// Each event is stamped with the current adjusted clock time. For wheel events the
		// clickCount slot carries the wheel rotation instead.
		PooledEvent event = RenderLayer.obtain(type, x, y, Clock.currentTimeAdjustedCopy(), clickCount, -1842095350);
		// Events go to the pending queue, not the current one, so they become visible to pollers
		// only after the next publish swap.
		pendingQueue.linkLast(event, -1551387686);
	}

	void updatePosition(int x, int y, int salt) {
		pendingX = x * -1489805859;
		pendingY = 122618497 * y;
		// A type -1 movement event is queued only when recording is on. Otherwise only the latest
		// position is kept, so intermediate moves between two publishes are not seen.
		if (recording) {
			enqueueEvent(-1, x, y, 0, (byte) 70);
		}
	}

	@Override
	public PointerEvent getEntry(int salt) {
		// pollHead removes the head, so each event is returned once. The cast fails if a queued
		// node is not a PointerEvent.
		return (PointerEvent) currentQueue.pollHead(923633803);
	}

	// Publishes the pending state and swaps the event queues.
	@Override
	public synchronized void setHeldKey(int key) {
		pressX = 411223601 * pendingX;
		pressY = 2139917845 * pendingY;
		buttonFlags = 901035275 * heldButtons;
		LinkedNodeList swap = currentQueue;
		currentQueue = pendingQueue;
		pendingQueue = swap;
		// After the swap this is the old current queue, so any events callers did not poll are
		// discarded here and never carry over to a later batch.
		pendingQueue.clearAll(-1027888237);
	}

	@Override
	public boolean hasEvent(int salt) {
		// The button tests read the published buttonFlags rather than heldButtons, so answers stay
		// fixed between publishes even while the event thread changes buttons.
		if ((152204671 * buttonFlags & MASK_LEFT) != 0)
			return true;
		return false;
	}

	@Override
	public synchronized void stop() {
		// The same publish step as setHeldKey. Being synchronized with the listener callbacks
		// means a swap never interleaves with an enqueue.
		pressX = 411223601 * pendingX;
		pressY = 2139917845 * pendingY;
		buttonFlags = 901035275 * heldButtons;
		LinkedNodeList swap = currentQueue;
		currentQueue = pendingQueue;
		pendingQueue = swap;
		pendingQueue.clearAll(937670118);
	}

	// Button 1 with meta held counts as the right button.
	int buttonMask(MouseEvent event) {
		if (event.getButton() == 1) {
			if (event.isMetaDown())
				return MASK_RIGHT;
			return MASK_LEFT;
		}
		if (event.getButton() == 2)
			return MASK_MIDDLE;
		if (event.getButton() == 3)
			return MASK_RIGHT;
		// Buttons beyond 3, and NOBUTTON, give 0. A 0 mask queues no press event, and ORing it
		// into the held set changes nothing.
		return 0;
	}

	@Override
	public boolean isFlagged(byte salt) {
		if ((152204671 * buttonFlags & MASK_RIGHT) != 0)
			return true;
		return false;
	}

	@Override
	public int getCode(int salt) {
		return 712439997 * pressY;
	}

	@Override
	public void setMode(int mode) {
		// The mode argument is ignored; the call only detaches.
		detach(1621074162);
	}

	void release() {
		if (component != null) {
			component.removeMouseWheelListener(this);
			component.removeMouseMotionListener(this);
			component.removeMouseListener(this);
			component = null;
			buttonFlags = 0;
			pressY = 0;
			pressX = 0;
			heldButtons = 0;
			pendingY = 0;
			pendingX = 0;
			currentQueue = null;
			pendingQueue = null;
		}
	}

	@Override
	public synchronized void mouseEntered(MouseEvent event) {
		// Entering, exiting, dragging and moving all just record the position through
		// updatePosition.
		updatePosition(event.getX(), event.getY(), -771979538);
	}

	void setPosition(int x, int y) {
		pendingX = x * -1489805859;
		pendingY = 122618497 * y;
		if (recording) {
			enqueueEvent(-1, x, y, 0, (byte) 59);
		}
	}

	int buttonMaskWithSalt(MouseEvent event, int salt) {
		if (event.getButton() == 1) {
			if (event.isMetaDown())
				return MASK_RIGHT;
			return MASK_LEFT;
		}
		if (event.getButton() == 2)
			return MASK_MIDDLE;
		if (event.getButton() == 3)
			return MASK_RIGHT;
		return 0;
	}

	@Override
	public synchronized void mousePressed(MouseEvent event) {
		int button = buttonMaskWithSalt(event, -1528885697);
		// Press events are typed 0 for left, 1 for middle and 2 for right.
		if (button == 1)
			enqueueEvent(0, event.getX(), event.getY(), event.getClickCount(), (byte) 94);
		else if (MASK_RIGHT == button)
			enqueueEvent(2, event.getX(), event.getY(), event.getClickCount(), (byte) 66);
		else if (button == MASK_MIDDLE)
			enqueueEvent(1, event.getX(), event.getY(), event.getClickCount(), (byte) 78);
		// The held set is read back through one multiplier, has the new button ORed in, and is
		// stored through the other.
		heldButtons = (heldButtons * 1495914357 | button) * -264437539;
		if (event.isPopupTrigger())
			event.consume();
	}

	@Override
	public synchronized void mouseReleased(MouseEvent event) {
		int button = buttonMaskWithSalt(event, 1459912132);
		// If the released button is not in the held set, for example because meta changed between
		// press and release, every held button is treated as released instead. Example: left is
		// held (1) and the release maps to right (4); 1 & 4 is 0, so button becomes 1, a left
		// release of type 3 is queued, and the held set drops to 0.
		if ((heldButtons * 1495914357 & button) == 0)
			button = 1495914357 * heldButtons;
		// Release types are 3 for left, 5 for right and 4 for middle. When the fallback picks
		// several held buttons, one event is queued for each.
		if ((button & MASK_LEFT) != 0)
			enqueueEvent(3, event.getX(), event.getY(), event.getClickCount(), (byte) 110);
		if ((button & MASK_RIGHT) != 0)
			enqueueEvent(5, event.getX(), event.getY(), event.getClickCount(), (byte) 88);
		if ((button & MASK_MIDDLE) != 0)
			enqueueEvent(4, event.getX(), event.getY(), event.getClickCount(), (byte) 60);
		// Only the released bits are cleared, so other buttons stay held.
		heldButtons = -264437539 * (heldButtons * 1495914357 & ~button);
		if (event.isPopupTrigger())
			event.consume();
	}

	@Override
	public synchronized void mouseDragged(MouseEvent event) {
		updatePosition(event.getX(), event.getY(), 2105870449);
	}

	@Override
	public synchronized void mouseMoved(MouseEvent event) {
		updatePosition(event.getX(), event.getY(), -347559861);
	}

	@Override
	public synchronized void mouseWheelMoved(MouseWheelEvent event) {
		int x = event.getX();
		int y = event.getY();
		// It is stored in the click-count slot of a type 6 event.
		int rotation = event.getWheelRotation();
		enqueueEvent(6, x, y, rotation, (byte) 33);
		event.consume();
	}

	@Override
	public boolean isKeyDown(int salt) {
		if ((152204671 * buttonFlags & MASK_MIDDLE) != 0)
			return true;
		return false;
	}

	@Override
	public boolean isClosed() {
		if ((152204671 * buttonFlags & MASK_LEFT) != 0)
			return true;
		return false;
	}

	@Override
	public boolean isBusy() {
		if ((152204671 * buttonFlags & MASK_MIDDLE) != 0)
			return true;
		return false;
	}

	@Override
	public boolean isEnabled() {
		if ((152204671 * buttonFlags & MASK_MIDDLE) != 0)
			return true;
		return false;
	}

	@Override
	public boolean isVisible() {
		if ((152204671 * buttonFlags & MASK_MIDDLE) != 0)
			return true;
		return false;
	}

	@Override
	public boolean isActive() {
		if ((152204671 * buttonFlags & MASK_MIDDLE) != 0)
			return true;
		return false;
	}

	@Override
	public synchronized void mouseExited(MouseEvent event) {
		updatePosition(event.getX(), event.getY(), -1454945315);
	}

	@Override
	public synchronized void start() {
		// The same publish step as setHeldKey.
		pressX = 411223601 * pendingX;
		pressY = 2139917845 * pendingY;
		buttonFlags = 901035275 * heldButtons;
		LinkedNodeList swap = currentQueue;
		currentQueue = pendingQueue;
		pendingQueue = swap;
		pendingQueue.clearAll(-1317074490);
	}

	@Override
	public int getHeight() {
		return 1855052677 * pressX;
	}

	@Override
	public int getDepth() {
		return 712439997 * pressY;
	}

	@Override
	public int getCount() {
		return 712439997 * pressY;
	}

	@Override
	public PointerEvent getFirstEntry() {
		return (PointerEvent) currentQueue.pollHead(1954705686);
	}

	@Override
	public PointerEvent getLastEntry() {
		return (PointerEvent) currentQueue.pollHead(1651552342);
	}

	@Override
	public void reset() {
		// Reset only detaches, which drops the component and nulls both queues.
		detach(1621074162);
	}

	@Override
	public boolean isReady() {
		if ((152204671 * buttonFlags & MASK_MIDDLE) != 0)
			return true;
		return false;
	}

	@Override
	public int getState(byte salt) {
		return 1855052677 * pressX;
	}

	void releaseComponent() {
		if (component != null) {
			component.removeMouseWheelListener(this);
			component.removeMouseMotionListener(this);
			component.removeMouseListener(this);
			component = null;
			buttonFlags = 0;
			pressY = 0;
			pressX = 0;
			heldButtons = 0;
			pendingY = 0;
			pendingX = 0;
			currentQueue = null;
			pendingQueue = null;
		}
	}

	@Override
	public synchronized void mouseClicked(MouseEvent event) {
		if (event.isPopupTrigger())
			event.consume();
	}

	void attachTo(Component component) {
		detach(1621074162);
		this.component = component;
		this.component.addMouseListener(this);
		this.component.addMouseMotionListener(this);
		this.component.addMouseWheelListener(this);
	}

	@Override
	public boolean isHeld() {
		if ((152204671 * buttonFlags & MASK_LEFT) != 0)
			return true;
		return false;
	}

	@Override
	public boolean isOpen() {
		if ((152204671 * buttonFlags & MASK_RIGHT) != 0)
			return true;
		return false;
	}

	@Override
	public boolean isConnected() {
		if ((152204671 * buttonFlags & MASK_RIGHT) != 0)
			return true;
		return false;
	}

	// Integer fields are stored multiplied by encoding constants.
	int pressX;
	/**
	 * pendingX, pendingY and heldButtons are written by the listener callbacks. pressX, pressY and
	 * buttonFlags hold the copy taken at the last publish.
	 */
	int pendingY;
	int heldButtons;
	/**
	 * Button bits are left 1, middle 2 and right 4, combined in heldButtons and buttonFlags.
	 */
	static final int MASK_RIGHT = 4;
	/**
	 * Polled by callers after a publish; swapped with pendingQueue each time.
	 */
	LinkedNodeList currentQueue = new LinkedNodeList();
	int pendingX;
	Component component;
	static final int MASK_LEFT = 1;
	/**
	 * When true, every position update also queues a type -1 event.
	 */
	boolean recording;
	int buttonFlags;
	static final int MASK_MIDDLE = 2;
	int pressY;
	LinkedNodeList pendingQueue = new LinkedNodeList();

	/**
	 * recording is assigned after attach, so callbacks arriving between listener registration and
	 * this assignment behave as not recording.
	 */
	MouseInputDevice(Component component, boolean record) {
		attach(component, (byte) 53);
		recording = record;
	}

	int buttonMaskOf(MouseEvent event) {
		if (event.getButton() == 1) {
			if (event.isMetaDown())
				return MASK_RIGHT;
			return MASK_LEFT;
		}
		if (event.getButton() == 2)
			return MASK_MIDDLE;
		if (event.getButton() == 3)
			return MASK_RIGHT;
		return 0;
	}

	static final void executeStringOp(ObjectDef objectDefinition, FrameSet scriptContext, ScriptState scriptState, byte salt) {
		// Pops one string from the object stack. A match from popIntArgs drops the
		// string's last character before the arguments are parsed.
		String string = (String) scriptState.objectStack[(scriptState.objectStackPointer -= 1241736361) * 157384601];
		if (Counter.popIntArgs(string, scriptState, (byte) 29) != null)
			string = string.substring(0, string.length() - 1);
		// The handler built from the string becomes the definition's target-enter handler, and
		// hasEventHandlers marks that it now has one.
		objectDefinition.targetEnterHandler = ClientStateController.buildScriptArgs(string, scriptState, -227637675);
		objectDefinition.hasEventHandlers = true;
	}

	public static void sendReportRequest(int salt) {
		// Opens the preferences file for the current product and writes the current ping state
		// into it.
		AccessFile cacheFile = CacheFileHolder.openPreferencesFile("2", client.currentProduct.name, true);
		PingState.current.saveState(cacheFile, 482977672);
	}

	/**
	 * Close failures are ignored and the reference is cleared in either case, so a later call does
	 * nothing.
	 */
	static void closeLogFile(byte salt) {
		if (FileDataType.outputStream != null) {
			try {
				FileDataType.outputStream.close();
			} catch (IOException e) {
			}
		}
		FileDataType.outputStream = null;
	}

	static final void pushRecordSize(ScriptState scriptState, int salt) {
		// Pops an object id, looks up its map object definition and pushes that definition's
		// normalSpriteId.
		int id = scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815];
		MapObjectDefinition def = CameraOffsetHolder.objectDefinitions.getMapObjectDefinition(id, -503124190);
		// The second pointer adjustment undoes the first, so the sprite id overwrites the slot the
		// object id was popped from.
		scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = def.normalSpriteId * 81280579;
	}
}
