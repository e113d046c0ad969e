/*
 * Runs one shared ICMP service instance on a daemon thread and passes its callbacks to registered
 * PingListener objects. A start method checks available(), creates the static instance and starts
 * a PingLoop thread; listeners can only be added after that, since adding with no instance throws.
 * Status callbacks pass code == 0 as onStatus's ok flag, and reply callbacks forward packed, x and
 * y to onReply unchanged. The stop methods call quit, ignore anything it throws and clear the
 * instance, so a later start can run again.
 */
import belrebex.ping.IcmpService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PingService extends IcmpService {
	/**
	 * CopyOnWriteArrayList gives each iterator a snapshot, so a listener added from another thread
	 * during a callback loop causes no ConcurrentModificationException.
	 */
	List listeners = new CopyOnWriteArrayList();
	/**
	 * volatile so a write from one thread is seen by others; null means no service is running.
	 */
	static volatile PingService instance;

	/**
	 * Forwards the same way as the notify overload taking three ints.
	 */
	protected void method13037(int packed, int x, int y) {
		Iterator iterator = listeners.iterator();

		while (iterator.hasNext()) {
			PingListener listener = (PingListener) iterator.next();
			listener.onReply(packed, x, y, (byte) -27);
		}

	}

	@Override
	protected void notify(int code) {
		Iterator iterator = listeners.iterator();

		while (iterator.hasNext()) {
			PingListener listener = (PingListener) iterator.next();
			// Example: code 0 gives ok true, and any other code, such as 1 or -1, gives false.
			listener.onStatus(code == 0, 963798369);
		}

	}

	@Override
	protected void notify(int packed, int x, int y) {
		Iterator iterator = listeners.iterator();

		while (iterator.hasNext()) {
			PingListener listener = (PingListener) iterator.next();
			listener.onReply(packed, x, y, (byte) -77);
		}

	}

	PingService() {
	}

	public static boolean startThread() {
		try {
			// Returns false and leaves the instance untouched when available() reports false or
			// throws anything.
			if (!available()) {
				return false;
			}
		} catch (Throwable e) {
			return false;
		}

		// A second start while an instance exists throws instead of replacing it, so only one
		// service runs.
		if (instance != null) {
			throw new IllegalStateException("");
		} else {
			instance = new PingService();
			Thread thread = new Thread(new PingLoop());
			// A daemon thread does not keep the JVM running once other threads end.
			thread.setDaemon(true);
			thread.start();
			return true;
		}
	}

	/**
	 * The same steps as startThread; startMonitor and startDaemon repeat them too.
	 */
	public static boolean startWorker() {
		try {
			if (!available()) {
				return false;
			}
		} catch (Throwable e) {
			return false;
		}

		if (instance != null) {
			throw new IllegalStateException("");
		} else {
			instance = new PingService();
			Thread thread = new Thread(new PingLoop());
			thread.setDaemon(true);
			thread.start();
			return true;
		}
	}

	public static boolean startMonitor() {
		try {
			if (!available()) {
				return false;
			}
		} catch (Throwable e) {
			return false;
		}

		if (instance != null) {
			throw new IllegalStateException("");
		} else {
			instance = new PingService();
			Thread thread = new Thread(new PingLoop());
			thread.setDaemon(true);
			thread.start();
			return true;
		}
	}

	public static void addListener(PingListener listener) {
		// Calling before any start, or after a stop, throws instead of keeping the listener.
		if (instance == null) {
			throw new IllegalStateException("");
		} else {
			instance.listeners.add(listener);
		}
	}

	public static void stopService() {
		// Stopping when nothing runs does nothing.
		if (instance == null) {
		} else {
			// A failure in quit is swallowed so the instance is still cleared.
			try {
				instance.quit();
			} catch (Throwable e) {
			}

			instance = null;
		}
	}

	public static void registerListener(PingListener listener) {
		if (instance == null) {
			throw new IllegalStateException("");
		} else {
			instance.listeners.add(listener);
		}
	}

	public static void shutdownService() {
		if (instance == null) {
		} else {
			try {
				instance.quit();
			} catch (Throwable e) {
			}

			instance = null;
		}
	}

	/**
	 * method13034, method13035 and method13036 forward like notify(int), differing only in the int
	 * passed beside the ok flag.
	 */
	protected void method13034(int code) {
		Iterator iterator = listeners.iterator();

		while (iterator.hasNext()) {
			PingListener listener = (PingListener) iterator.next();
			listener.onStatus(code == 0, 1207612535);
		}

	}

	protected void method13035(int code) {
		Iterator iterator = listeners.iterator();

		while (iterator.hasNext()) {
			PingListener listener = (PingListener) iterator.next();
			listener.onStatus(code == 0, 1280961438);
		}

	}

	protected void method13036(int code) {
		Iterator iterator = listeners.iterator();

		while (iterator.hasNext()) {
			PingListener listener = (PingListener) iterator.next();
			listener.onStatus(code == 0, 1454941511);
		}

	}

	public static boolean startDaemon() {
		try {
			if (!available()) {
				return false;
			}
		} catch (Throwable e) {
			return false;
		}

		if (instance != null) {
			throw new IllegalStateException("");
		} else {
			instance = new PingService();
			Thread thread = new Thread(new PingLoop());
			thread.setDaemon(true);
			thread.start();
			return true;
		}
	}

	public static void stopInstance() {
		if (instance == null) {
		} else {
			try {
				instance.quit();
			} catch (Throwable e) {
			}

			instance = null;
		}
	}
}
