/*
 * Forwards callbacks from the IcmpService base class to a list of PingListener objects and manages
 * one instance for the whole process. A start method checks available(), creates the instance and
 * runs a PingLoop on a daemon thread. Listeners can then be added, and a stop method calls quit()
 * and clears the instance. Callbacks carrying three ints go to each listener's onSample, and
 * callbacks carrying one code go to onToggle as code == 0. Four start methods, two add methods and
 * three stop methods share their bodies.
 */
import belrebex.ping.IcmpService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PingListenerService extends IcmpService {
    /**
     * A CopyOnWriteArrayList, so callbacks iterate over a snapshot even while listeners are added
     * from another thread.
     */
    final List listeners;
    /**
     * Volatile, so a start or stop on one thread is seen by others; null when the service is not
     * running.
     */
    static volatile PingListenerService instance;

    @Override
    protected void g(int first, int second, int third) {
        // Passes the three values unchanged to each listener's onSample.
        for (PingListener listener : (List<PingListener>) listeners) {
            listener.onSample(first, second, third, (byte) -27);
        }
    }

    @Override
    protected void notify(int code) {
        try {
            for (PingListener listener : (List<PingListener>) listeners) {
                // A code of 0 is passed as true and any other code as false.
                listener.onToggle(code == 0, 963798369);
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ahs.notify(" + ')');
        }
    }

    @Override
    protected void notify(int first, int second, int third) {
        try {
            for (PingListener listener : (List<PingListener>) listeners) {
                listener.onSample(first, second, third, (byte) -77);
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ahs.notify(" + ')');
        }
    }

    PingListenerService() {
        super();
        try {
            this.listeners = new CopyOnWriteArrayList();
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ahs.<init>(" + ')');
        }
    }

    /**
     * Returns false when available() says no or throws any Throwable. Throws IllegalStateException
     * if an instance already exists, so a second start without a stop fails.
     */
    public static boolean startIfAvailable() {
        try {
            if (!available()) {
                return false;
            }
        } catch (Throwable e) {
            return false;
        }
        if (instance != null) {
            throw new IllegalStateException("");
        }
        instance = new PingListenerService();
        Thread thread = new Thread(new PingLoop());
        // Daemon, so this thread alone does not keep the JVM running.
        thread.setDaemon(true);
        thread.start();
        return true;
    }

    public static boolean startService() {
        try {
            if (!available()) {
                return false;
            }
        } catch (Throwable e) {
            return false;
        }
        if (instance != null) {
            throw new IllegalStateException("");
        }
        instance = new PingListenerService();
        Thread thread = new Thread(new PingLoop());
        thread.setDaemon(true);
        thread.start();
        return true;
    }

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
        }
        instance = new PingListenerService();
        Thread thread = new Thread(new PingLoop());
        thread.setDaemon(true);
        thread.start();
        return true;
    }

    public static boolean launch() {
        try {
            if (!available()) {
                return false;
            }
        } catch (Throwable e) {
            return false;
        }
        if (instance != null) {
            throw new IllegalStateException("");
        }
        instance = new PingListenerService();
        Thread thread = new Thread(new PingLoop());
        thread.setDaemon(true);
        thread.start();
        return true;
    }

    /**
     * Requires a started instance. A new start builds a new empty list, so listeners added before
     * a stop are not carried over.
     */
    public static void addListener(PingListener listener) {
        if (instance == null) {
            throw new IllegalStateException("");
        }
        instance.listeners.add(listener);
    }

    /**
     * Does nothing when not started. Any Throwable from quit() is ignored and the instance is
     * cleared regardless, so a later start can succeed.
     */
    public static void stopService() {
        if (instance == null) {
            return;
        }
        try {
            instance.quit();
        } catch (Throwable e) {}
        instance = null;
    }

    public static void registerListener(PingListener listener) {
        if (instance == null) {
            throw new IllegalStateException("");
        }
        instance.listeners.add(listener);
    }

    public static void shutdownService() {
        if (instance == null) {
            return;
        }
        try {
            instance.quit();
        } catch (Throwable e) {}
        instance = null;
    }

    @Override
    protected void y(int code) {
        for (PingListener listener : (List<PingListener>) listeners) {
            listener.onToggle(code == 0, 1207612535);
        }
    }

    @Override
    protected void c(int code) {
        for (PingListener listener : (List<PingListener>) listeners) {
            listener.onToggle(code == 0, 1280961438);
        }
    }

    @Override
    protected void b(int code) {
        for (PingListener listener : (List<PingListener>) listeners) {
            listener.onToggle(code == 0, 1454941511);
        }
    }

    public static void terminateService() {
        if (instance == null) {
            return;
        }
        try {
            instance.quit();
        } catch (Throwable e) {}
        instance = null;
    }

}
