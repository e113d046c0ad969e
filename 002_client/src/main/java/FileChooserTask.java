/*
 * Runs a Swing directory chooser on a background thread and exposes the outcome through volatile
 * fields that other threads poll. The constructor stores the title and lock flag and at once
 * starts a thread on run. That thread finds an owning Frame, shows the dialog modally, stores an
 * approved directory in chosenFile and then sets complete. A caller that sees complete as true can
 * then read chosenFile, because chosenFile is written first and both fields are volatile.
 * showChooser, openChooserDialog, displayDialog and openChooser repeat the same steps on the
 * calling thread. The static helpers at the end work only on a ScriptState's stacks and the shared
 * pool in Counters, not on the chooser fields.
 */
import java.awt.Container;
import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;

public class FileChooserTask implements Runnable {
	/**
	 * Null until the user approves the dialog, and still null after a cancel, so complete being
	 * true with a null file means no choice was made.
	 */
	volatile File chosenFile;
	/**
	 * Set true once the dialog closes, whether it was approved or cancelled; being volatile lets
	 * polling threads see the change without locking.
	 */
	volatile boolean complete;
	String title;
	/**
	 * Not read by the dialog code in this class; it is only exposed through the boolean accessors
	 * below.
	 */
	boolean locked;
	static long timestamp;
	static int counter;

	public FileChooserTask(String title, boolean locked) {
		this.chosenFile = null;
		this.complete = false;
		this.title = title;
		this.locked = locked;
		// The fields are assigned before the thread starts, so run sees the title and the reset
		// result state when the dialog opens straight away.
		new Thread(this).start();
	}

	public boolean isComplete() {
		return this.complete;
	}

	boolean isBlocking(byte dummy) {
		return this.locked;
	}

	public File getResultFile(byte dummy) {
		return this.chosenFile;
	}

	/**
	 * Performs the same steps as run but on the calling thread, which blocks until the modal
	 * dialog closes.
	 */
	public void showChooser() {
		Container container = Cache.getClientContainer((byte) 29);
		Frame frame = null;
		if (CacheFileHolder.sharedFrame != null) {
			frame = CacheFileHolder.sharedFrame;
		} else {
			while (null != container) {
				if (container instanceof Frame) {
					frame = (Frame)container;
					break;
				}

				container = container.getParent();
			}
		}

		if (null == frame) {
			throw new RuntimeException("");
		} else {
			JFileChooser chooser = new JFileChooser("");
			chooser.setDialogTitle(this.title);
			chooser.setFileFilter(new ChooserFileFilter(this, this));
			chooser.setFileSelectionMode(1);
			chooser.setAcceptAllFileFilterUsed(false);
			if (0 == chooser.showOpenDialog(frame)) {
				this.chosenFile = chooser.getSelectedFile();
			}

			this.complete = true;
		}
	}

	/**
	 * Identical to showChooser; the caller's thread is held while the dialog is open.
	 */
	public void openChooserDialog() {
		Container container = Cache.getClientContainer((byte) 29);
		Frame frame = null;
		if (CacheFileHolder.sharedFrame != null) {
			frame = CacheFileHolder.sharedFrame;
		} else {
			while (null != container) {
				if (container instanceof Frame) {
					frame = (Frame)container;
					break;
				}

				container = container.getParent();
			}
		}

		if (null == frame) {
			throw new RuntimeException("");
		} else {
			JFileChooser chooser = new JFileChooser("");
			chooser.setDialogTitle(this.title);
			chooser.setFileFilter(new ChooserFileFilter(this, this));
			chooser.setFileSelectionMode(1);
			chooser.setAcceptAllFileFilterUsed(false);
			if (0 == chooser.showOpenDialog(frame)) {
				this.chosenFile = chooser.getSelectedFile();
			}

			this.complete = true;
		}
	}

	public boolean isFinished() {
		return this.complete;
	}

	/**
	 * Identical to showChooser; the caller's thread is held while the dialog is open.
	 */
	public void displayDialog() {
		Container container = Cache.getClientContainer((byte) 29);
		Frame frame = null;
		if (CacheFileHolder.sharedFrame != null) {
			frame = CacheFileHolder.sharedFrame;
		} else {
			while (null != container) {
				if (container instanceof Frame) {
					frame = (Frame)container;
					break;
				}

				container = container.getParent();
			}
		}

		if (null == frame) {
			throw new RuntimeException("");
		} else {
			JFileChooser chooser = new JFileChooser("");
			chooser.setDialogTitle(this.title);
			chooser.setFileFilter(new ChooserFileFilter(this, this));
			chooser.setFileSelectionMode(1);
			chooser.setAcceptAllFileFilterUsed(false);
			if (0 == chooser.showOpenDialog(frame)) {
				this.chosenFile = chooser.getSelectedFile();
			}

			this.complete = true;
		}
	}

	public boolean isDone(byte dummy) {
		return this.complete;
	}

	public File getFile() {
		return this.chosenFile;
	}

	public File getChosenFile() {
		return this.chosenFile;
	}

	public File getChosenDirectory() {
		return this.chosenFile;
	}

	/**
	 * Identical to showChooser; the caller's thread is held while the dialog is open.
	 */
	public void openChooser() {
		Container container = Cache.getClientContainer((byte) 29);
		Frame frame = null;
		if (CacheFileHolder.sharedFrame != null) {
			frame = CacheFileHolder.sharedFrame;
		} else {
			while (null != container) {
				if (container instanceof Frame) {
					frame = (Frame)container;
					break;
				}

				container = container.getParent();
			}
		}

		if (null == frame) {
			throw new RuntimeException("");
		} else {
			JFileChooser chooser = new JFileChooser("");
			chooser.setDialogTitle(this.title);
			chooser.setFileFilter(new ChooserFileFilter(this, this));
			chooser.setFileSelectionMode(1);
			chooser.setAcceptAllFileFilterUsed(false);
			if (0 == chooser.showOpenDialog(frame)) {
				this.chosenFile = chooser.getSelectedFile();
			}

			this.complete = true;
		}
	}

	public boolean isResolved() {
		return this.complete;
	}

	public boolean hasFinished() {
		return this.complete;
	}

	public boolean isChoiceMade() {
		return this.complete;
	}

	boolean isRestricted() {
		return this.locked;
	}

	boolean isLocked() {
		return this.locked;
	}

	boolean isExclusive() {
		return this.locked;
	}

	boolean isGuarded() {
		return this.locked;
	}

	// Shows a directory chooser on the owning frame and records the selection.
	@Override
	public void run() {
		// Prefers CacheFileHolder.sharedFrame; otherwise it climbs the parent chain of the client
		// container until it meets a Frame, so the dialog has an owner window.
		Container container = Cache.getClientContainer((byte) 29);
		Frame frame = null;
		if (CacheFileHolder.sharedFrame != null) {
			frame = CacheFileHolder.sharedFrame;
		} else {
			while (null != container) {
				if (container instanceof Frame) {
					frame = (Frame)container;
					break;
				}

				container = container.getParent();
			}
		}

		// With no Frame found, the exception ends the method before complete is set, so pollers
		// keep seeing false.
		if (null == frame) {
			throw new RuntimeException("");
		} else {
			JFileChooser chooser = new JFileChooser("");
			chooser.setDialogTitle(this.title);
			chooser.setFileFilter(new ChooserFileFilter(this, this));
			// Mode 1 is JFileChooser.DIRECTORIES_ONLY, so only folders can be picked; the custom
			// filter becomes the only filter once accept-all is turned off on the next line.
			chooser.setFileSelectionMode(1);
			chooser.setAcceptAllFileFilterUsed(false);
			// 0 is JFileChooser.APPROVE_OPTION; cancelling or closing the dialog leaves chosenFile
			// unchanged.
			if (0 == chooser.showOpenDialog(frame)) {
				this.chosenFile = chooser.getSelectedFile();
			}

			this.complete = true;
		}
	}

	/**
	 * Hands out a ScriptState from the shared pool in Counters, creating one only when the stored
	 * count matches the pool size, so states already in the pool are reused rather than rebuilt;
	 * the count is updated after the lookup.
	 */
	static final ScriptState borrowState(int dummy) {
		if (Counters.scriptStateCount * -1962493145 == Counters.scriptStatePool.size()) {
			Counters.scriptStatePool.add(new ScriptState());
		}

		ScriptState state = (ScriptState)Counters.scriptStatePool.get(Counters.scriptStateCount * -1962493145);
		Counters.scriptStateCount -= 135461737;
		return state;
	}

	static final void pushBoolean(ScriptState state, byte dummy) {
		// Writes 1 if LookupEnum.enabled is set and 0 otherwise into intStack, at the slot chosen
		// by the updated intStackPointer.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = LookupEnum.enabled ? 1 : 0;
	}

	static final void pushConfigString(ScriptState state, int dummy) {
		// Takes two operands from intStack: an entry id, and a slot number from the position just
		// after it.
		state.intStackPointer -= -1814194914;
		int entryId = state.intStack[state.intStackPointer * 699208815];
		int slot = state.intStack[1 + state.intStackPointer * 699208815];
		CacheEntry entry = IndexedArchive.entryTable.getEntry(entryId, (byte)-62);
		// Slots are 1-based over entry.strings, so slot 3 yields strings[2]; slot 0, slot 6 or a
		// null string pushes an empty string, so the object stack always receives a value.
		if (slot >= 1 && slot <= 5 && null != entry.strings[slot - 1]) {
			state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = entry.strings[slot - 1];
		} else {
			state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = "";
		}

	}

	static final void pushCounterFull(ScriptState state, int dummy) {
		// Pushes 1 only when the load stage read from CameraOffsetHolder equals 100, and 0
		// otherwise.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 2059861179 * CameraOffsetHolder.loadStage == 100 ? 1 : 0;
	}

	static final void pushRangedValue(ScriptState state, int dummy) {
		// Game states 5 through 9 are pushed as they are, so 7 pushes 7; any other state, such as
		// 4 or 10, pushes 0.
		if (1727410467 * client.gameState2 >= 5 && 1727410467 * client.gameState2 <= 9) {
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 1727410467 * client.gameState2;
		} else {
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
		}

	}
}
