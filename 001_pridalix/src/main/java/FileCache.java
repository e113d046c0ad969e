/*
 * Maps relative names to files under a base directory and memoizes each resolved File in a static
 * Hashtable, so later lookups of the same name skip the disk. Either init or setCacheDirectory
 * must run first; until one succeeds, both lookup methods throw. getCacheFile and openCacheFile
 * behave the same: on a miss they require the parent directory to exist, open the file read-write,
 * rewrite its first byte, and cache the File only if that probe succeeds. The remaining static
 * methods are script handlers that read and write a ScriptState's stacks, a pass over pending
 * scheduled tasks, and a pool-backed CoordsNode factory.
 */
import java.io.File;
import java.io.RandomAccessFile;
import java.util.Hashtable;

public class FileCache {
	/**
	 * Set by init or setCacheDirectory; every cache name is resolved relative to it.
	 */
	static File baseDirectory;
	static boolean initialized = false;
	
	/**
	 * Keyed by the name passed to either lookup method. A hit returns the stored File without
	 * checking the disk again, so a file removed later is still returned.
	 */
	static Hashtable cacheFiles = new Hashtable(16);
	
	public static File getCacheFile(String name) {
		if(!initialized) {
			throw new RuntimeException("");
		}
		File file = (File)cacheFiles.get(name);
		if(file != null) {
			return file;
		}
		// The name may include subdirectories, but nothing here creates them; the parent must
		// already exist.
		File cacheFile = new File(baseDirectory, name);
		RandomAccessFile randomAccessFile = null;
		try {
			File parentDir = new File(cacheFile.getParent());
			if(!parentDir.exists()) {
				// This exception is caught below and replaced by a new RuntimeException without a
				// cause.
				throw new RuntimeException("");
			}
			// read the first byte and write it back to make sure the file is writable
			randomAccessFile = new RandomAccessFile(cacheFile, "rw");
			// On an empty file read returns -1 and write keeps only the low eight bits, so the
			// file grows to one byte.
			int i = randomAccessFile.read();
			randomAccessFile.seek(0L);
			randomAccessFile.write(i);
			randomAccessFile.seek(0L);
			randomAccessFile.close();
			// Only a successful probe is cached; a failed name is retried on the next call.
			cacheFiles.put(name, cacheFile);
			File file1 = cacheFile;
			return file1;
		}
		catch(Exception exception) {
			// Closing is best effort; the caller sees only the RuntimeException thrown after it.
			try {
				if(randomAccessFile != null) {
					randomAccessFile.close();
					randomAccessFile = null;
				}
			}
			catch(Exception exception1) {
			}
			throw new RuntimeException();
		}
	}
	
	/**
	 * baseDirectory is assigned before the existence check, so a failing call still replaces it,
	 * while initialized keeps its earlier value.
	 */
	static void init(File directory) {
		baseDirectory = directory;
		if(!baseDirectory.exists()) {
			throw new RuntimeException("");
		}
		initialized = true;
	}
	
	/**
	 * Does the same as init.
	 */
	static void setCacheDirectory(File directory) {
		baseDirectory = directory;
		if(!baseDirectory.exists()) {
			throw new RuntimeException("");
		}
		initialized = true;
	}
	
	/**
	 * Shares cacheFiles with getCacheFile, so a name resolved by either method is a hit for both.
	 */
	public static File openCacheFile(String name) {
		if(!initialized) {
			throw new RuntimeException("");
		}
		File file = (File)cacheFiles.get(name);
		if(file != null) {
			return file;
		}
		File cacheFile = new File(baseDirectory, name);
		RandomAccessFile randomAccessFile = null;
		try {
			File parentDir = new File(cacheFile.getParent());
			if(!parentDir.exists()) {
				throw new RuntimeException("");
			}
			// read the first byte and write it back to make sure the file is writable
			randomAccessFile = new RandomAccessFile(cacheFile, "rw");
			int i = randomAccessFile.read();
			randomAccessFile.seek(0L);
			randomAccessFile.write(i);
			randomAccessFile.seek(0L);
			randomAccessFile.close();
			cacheFiles.put(name, cacheFile);
			File file1 = cacheFile;
			return file1;
		}
		catch(Exception exception) {
			try {
				if(randomAccessFile != null) {
					randomAccessFile.close();
					randomAccessFile = null;
				}
			}
			catch(Exception exception1) {
			}
			throw new RuntimeException();
		}
	}
	
	/**
	 * Always throws, so the class is used only through its static members.
	 */
	FileCache() throws Throwable {
		throw new Error();
	}
	
	/**
	 * Pushes -2 when loginStage evaluates to 0, -1 when it is 1, and otherwise the friend count.
	 */
	static final void pushLoginState(ScriptState scriptState, int unused) {
		if(client.loginStage * -1521046053 == 0) {
			scriptState.intStack[(scriptState.stackPointer -= 907097457) * 699208815 - 1] = -2;
		}
		else if(-1521046053 * client.loginStage == 1) {
			scriptState.intStack[(scriptState.stackPointer -= 907097457) * 699208815 - 1] = -1;
		}
		else {
			scriptState.intStack[(scriptState.stackPointer -= 907097457) * 699208815 - 1] = -1754808429 * client.friendCount;
		}
	}
	
	/**
	 * Writes the string form of EffectLoader.getCurrent into the object-stack slot given by the
	 * updated objectStackPointer.
	 */
	static final void pushStringResult(ScriptState scriptState, int unused) {
		scriptState.objectStack[(scriptState.objectStackPointer += 1241736361) * 157384601 - 1] = EffectLoader.getCurrent((byte) 52).toString();
	}
	
	/**
	 * For each pending task, a finished worker gets its id removed. Otherwise the worker is
	 * stepped once, and a crash is reported with the id and removed. Its result handler is then
	 * applied at most once, guarded by applied, and skipped for cancelled tasks.
	 */
	public static void runScheduledTasks(int unused) {
		for(ScheduledTaskNode task = (ScheduledTaskNode) PendingQueue.entries.first(-273521780); task != null; task = (ScheduledTaskNode) PendingQueue.entries.next(-1496424123)) {
			if(task.worker.isDone(-850185728)) {
				EntryRemover.remove(task.id * 635547959, -677188737);
			}
			else {
				task.worker.prepare(-536313360);
				try {
					task.worker.step(-835961826);
				}
				catch(Exception exception) {
					CrashReporter.reportCrash("" + task.id * 635547959, exception);
					EntryRemover.remove(task.id * 635547959, -677188737);
				}
				// This check also runs after a step that threw, so a result may still be applied
				// in that pass.
				if(!task.applied && !task.cancelled) {
					ResultNode result = task.worker.getResult(1267019114);
					if(result != null) {
						ResultHandler handler = result.getHandler((byte) -120);
						if(handler != null) {
							handler.apply(task.value * 600900983, 1186689811);
							task.applied = true;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Pushes 1 only when toggleSetting's value is exactly 1, otherwise 0.
	 */
	static final void pushBooleanState(ScriptState scriptState, int unused) {
		scriptState.intStack[(scriptState.stackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.toggleSetting.getValue((byte) 22) == 1 ? 1 : 0;
	}
	
	/**
	 * Reads three ints. The first is a 1-based index shifted to 0-based; for example, 3 becomes 2.
	 * Only 0 to 9 is accepted, and anything else throws.
	 */
	static final void executeIndexedOp(ObjectDef objectDefinition, ScriptState scriptState, int unused) {
		scriptState.stackPointer -= 1573674925;
		int i = scriptState.intStack[scriptState.stackPointer * 699208815] - 1;
		int param1 = scriptState.intStack[1 + 699208815 * scriptState.stackPointer];
		int param2 = scriptState.intStack[2 + 699208815 * scriptState.stackPointer];
		if(i >= 0 && i <= 9) {
			DefaultingValueStore.setEntryPair(objectDefinition, i, param1, param2, scriptState, (byte) 48);
		}
		else {
			throw new RuntimeException();
		}
	}

	/**
	 * Takes an entry from CoordsNode.pool and resets its coordinates when poolSize is nonzero,
	 * otherwise allocates a new node. The pool array is the lock, so concurrent callers never
	 * receive the same pooled entry.
	 */
	public static CoordsNode obtainPooledObject(int first, int second, int third, int fourth, byte unused) {
		synchronized(CoordsNode.pool) {
			if(CoordsNode.poolSize * -189165983 == 0) {
				CoordsNode node = new CoordsNode(first, second, third, fourth);
				return node;
			}
			CoordsNode.pool[(CoordsNode.poolSize -= 1473222049) * -189165983].setCoords(first, second, third, fourth, 1423465588);
			CoordsNode node = CoordsNode.pool[-189165983 * CoordsNode.poolSize];
			return node;
		}
	}
	
	public static SharedNode getSharedObject(int unused) {
		return SharedHolder.sharedNode;
	}
}
