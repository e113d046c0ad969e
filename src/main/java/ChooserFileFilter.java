/*
 * A file-chooser filter whose accept test depends on the owning FileChooserTask: when
 * usesFolderMode returns true, a file passes only if it is a directory, and when it returns false
 * every file passes. isAcceptable repeats that test, the description getters return null, and a
 * static helper writes a settings benchmark result into the script int stack.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ChooserFileFilter extends FileFilter {
	/**
	 * Set from the first constructor argument; the filtering reads task instead.
	 */
	FileChooserTask outer;

	@Override
	public boolean accept(File file) {
		// While the task is blocking only directories pass
		if (task.usesFolderMode((byte) -63) && file.isDirectory()) {
			return true;
		} else {
			return !task.usesFolderMode((byte) -26);
		}
	}

	@Override
	public String getDescription() {
		return null;
	}

	ChooserFileFilter(FileChooserTask outer1, FileChooserTask task2) {
		this.outer = outer1;
		this.task = task2;
	}

	public boolean isAcceptable(File file) {
		if (task.usesFolderMode((byte) -100) && file.isDirectory()) {
			return true;
		} else {
			return !task.usesFolderMode((byte) -66);
		}
	}

	public String getDescriptionText() {
		return null;
	}

	public String getExtensionText() {
		return null;
	}

	static final void pushSettingValue(ScriptState state, int dummy) {
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = LinkedNodeList.runRenderBenchmark(
				ClientState.settings.variablesCopy.getRawValue((byte) 61), 200, -10227786);
	}

	/**
	 * The task whose usesFolderMode result decides which files both accept tests pass.
	 */
	FileChooserTask task;
}
