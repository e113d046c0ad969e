/*
 * Runs queued requests one at a time on a worker thread. Callers add a Request under the list's
 * lock and notify it, and the loop waits while the list is empty and then takes the oldest entry.
 * Each request goes to the interface handler, which is flushed for IDLE requests and given the
 * request otherwise. The worker then polls isDone until it is true and resets both its own handler
 * and the client's. Definition loaders skip the list and go straight to the handler. The running
 * flag is visible to other threads and is true only while a request is executing.
 */
import java.util.LinkedList;

public class RequestThread implements Runnable {

	/**
	 * The list serves as both the queue and its lock, and every add and poll here happens inside
	 * synchronized (requests).
	 */
	LinkedList requests;

	/**
	 * Volatile, so that threads calling isRunning see the worker's updates.
	 */
	volatile boolean running = false;

	InterfaceHandler interfaceHandler;

	public RequestThread() {
		requests = new LinkedList();
		interfaceHandler = new InterfaceHandler(true);
	}

	public void queueDefinition(LocDefinitionLoader guard, int id) {
		// The id argument is not used, and the loader is handed to the handler without waking the
		// worker.
		interfaceHandler.enqueue(guard, 575719129);
	}

	public void queueRequest(Request request, int priority) {
		synchronized (requests) {
			requests.add(request);
			// notify wakes one waiting worker, which matches each pass taking a single request.
			requests.notify();
		}
	}

	void runRequest(Request request) {
		// An IDLE request is not passed to the handler, which is flushed instead.
		if (request.state == ConnectionState.IDLE) {
			interfaceHandler.flush(821075645);
		} else {
			interfaceHandler.add(request, 299210297);
		}
		// spin until the handler reports completion
		boolean done = interfaceHandler.isDone(212147025);
		// The loop has no sleep or timeout and exits only once isDone returns true. It reads the
		// field on each call, so a handler swapped in mid-wait is the one polled.
		while (!done) {
			done = interfaceHandler.isDone(1086831417);
		}
		interfaceHandler.reset(-1673318073);
		// The global client handler is reset too, whichever handler did the work.
		client.interfaceHandler.reset(767168255);
	}

	public InterfaceHandler getInterfaceHandler(int event) {
		return interfaceHandler;
	}

	public void queueDefinition2(LocDefinitionLoader guard) {
		interfaceHandler.enqueue(guard, 122743100);
	}

	@Override
	public void run() {
		// This loop never returns. Each pass blocks in processNextRequest while the queue is empty.
		while (true) {
			// Every run and runLoop variant runs this same loop.
			processNextRequest(-2137924540);
		}
	}

	public void runLoop() {
		while (true) {
			processNextRequest(-2137924540);
		}
	}

	void setInterfaceHandler(InterfaceHandler handler, byte flag) {
		this.interfaceHandler = handler;
	}

	public void queueDefinition3(LocDefinitionLoader guard) {
		interfaceHandler.enqueue(guard, 1364697833);
	}

	public void runLoop2() {
		while (true) {
			processNextRequest(-2137924540);
		}
	}

	public void runLoop3() {
		while (true) {
			processNextRequest(-2137924540);
		}
	}

	public void runLoop4() {
		while (true) {
			processNextRequest(-2137924540);
		}
	}

	public void queueDefinition4(LocDefinitionLoader guard) {
		interfaceHandler.enqueue(guard, 1342981434);
	}

	void runRequestWithPriority(Request request, byte priority) {
		if (request.state == ConnectionState.IDLE) {
			interfaceHandler.flush(821075645);
		} else {
			interfaceHandler.add(request, 374155890);
		}
		// spin until the handler reports completion
		boolean done = interfaceHandler.isDone(-330567142);
		while (!done) {
			done = interfaceHandler.isDone(-671692838);
		}
		interfaceHandler.reset(1853517340);
		client.interfaceHandler.reset(1978228729);
	}

	public InterfaceHandler getInterfaceHandler() {
		return interfaceHandler;
	}

	public void queueDefinition5(LocDefinitionLoader guard) {
		interfaceHandler.enqueue(guard, 39814810);
	}

	public void addRequest(Request request) {
		synchronized (requests) {
			requests.add(request);
			requests.notify();
		}
	}

	public void addRequest2(Request request) {
		synchronized (requests) {
			requests.add(request);
			requests.notify();
		}
	}

	public boolean isRunning() {
		return running;
	}

	public boolean isRunning2() {
		return running;
	}

	public boolean isRunning3() {
		return running;
	}

	public InterfaceHandler getInterfaceHandler2() {
		return interfaceHandler;
	}

	public boolean isRunning4(byte mode) {
		return running;
	}

	void setInterfaceHandler2(InterfaceHandler value) {
		this.interfaceHandler = value;
	}

	void processNextRequestA() {
		Request request = null;
		synchronized (requests) {
			try {
				// If the wait ends by interrupt or a spurious wakeup with the list still empty,
				// pollFirst yields null and the pass ends.
				if (requests.isEmpty())
					requests.wait();
			} catch (InterruptedException interrupted) {
			}
			request = (Request) requests.pollFirst();
		}
		// Any Exception from the request is discarded, and finally clears running so the flag does
		// not stay true after a failure.
		try {
			if (request != null) {
				running = true;
				runRequestWithPriority(request, (byte) 108);
			}
		} catch (Exception ignored) {
		} finally {
			this.running = false;
		}
	}

	void processNextRequestB() {
		Request request = null;
		synchronized (requests) {
			try {
				if (requests.isEmpty())
					requests.wait();
			} catch (InterruptedException interrupted) {
			}
			request = (Request) requests.pollFirst();
		}
		try {
			if (request != null) {
				running = true;
				runRequestWithPriority(request, (byte) 107);
			}
		} catch (Exception ignored) {
		} finally {
			this.running = false;
		}
	}

	void runRequest2(Request request) {
		if (request.state == ConnectionState.IDLE) {
			interfaceHandler.flush(821075645);
		} else {
			interfaceHandler.add(request, -1040652819);
		}
		// spin until the handler reports completion
		boolean done = interfaceHandler.isDone(-1327432531);
		while (!done) {
			done = interfaceHandler.isDone(1410167620);
		}
		interfaceHandler.reset(797598835);
		client.interfaceHandler.reset(1992944755);
	}

	void runRequest3(Request request) {
		if (request.state == ConnectionState.IDLE) {
			interfaceHandler.flush(821075645);
		} else {
			interfaceHandler.add(request, 1777897338);
		}
		// spin until the handler reports completion
		boolean done = interfaceHandler.isDone(-1375996820);
		while (!done) {
			done = interfaceHandler.isDone(1471774566);
		}
		interfaceHandler.reset(127276020);
		client.interfaceHandler.reset(865660263);
	}

	// blocks while the queue is empty, then processes the oldest queued request
	void processNextRequest(int priority) {
		Request request = null;
		synchronized (requests) {
			if (requests.isEmpty()) {
				try {
					// An interrupt is swallowed here, and because wait threw, the thread's
					// interrupt status is already cleared.
					requests.wait();
				} catch (InterruptedException interrupted) {
				}
			}
			// At most one request is taken per call. pollFirst returns null on an empty queue,
			// and the null check below handles that case.
			request = (Request) requests.pollFirst();
		}
		try {
			if (request != null) {
				running = true;
				runRequestWithPriority(request, (byte) 52);
			}
		} catch (Exception ignored) {
		} finally {
			this.running = false;
		}
	}

	static final void pushDefaultByte(ScriptState script, int unused) {
		// Writes NativeHuffmanLibrary.defaultByte onto the script's int stack.
		script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = NativeHuffmanLibrary.defaultByte;
	}
}
