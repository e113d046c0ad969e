/*
 * Runs region updates on the thread that calls run. Producers append RegionUpdate objects to a
 * shared queue under its lock and notify. The loop takes the head request, refreshes or applies
 * it, and busy-polls the loader until tryLoadRegion returns true. It then copies client state into
 * the loader and the world map. The volatile running flag is true only while a request is
 * processed, and the event methods forward a loader to the current scene's setCollision.
 */
import java.util.LinkedList;

public class RequestWorker implements Runnable
{

	public RequestWorker()
	{
		queue = new LinkedList();
		scene = new RegionLoader(true);
	}

	public void scheduleEvent(LocDefinitionLoader loader, int dummy)
	{
		scene.setCollision(loader, 575719129);
	}

	public void enqueueRequest(RegionUpdate request, int dummy)
	{
		// Adding and notifying under the lock the pollers wait on wakes a waiting worker for this
		// request; notify wakes at most one waiter.
		synchronized(queue)
		{
			queue.add(request);
			queue.notify();
		}
	}

	void handleRequest(RegionUpdate request)
	{
		if(RegionState.REFRESH == request.state)
		{
			scene.copyFromClientC(821075645);
		}
		else
		{
			scene.applyUpdate(request, 299210297);
		}
		// spin until the map reports that the work is done
		for(boolean done = scene.tryLoadRegion(212147025); !done; done = scene.tryLoadRegion(1086831417));
		scene.copyFromClient();
		client.worldMap.copyFromClient();
	}

	public RegionLoader getScene(int dummy)
	{
		return scene;
	}

	public void postEvent(LocDefinitionLoader loader)
	{
		scene.setCollision(loader, 122743100);
	}

	/**
	 * Never returns. Each pass blocks while the queue is empty.
	 */
	public void run()
	{
		for(;;)
		{
			pollAndProcess(-2137924540);
		}
	}

	public void runLoop()
	{
		for(;;)
		{
			pollAndProcess(-2137924540);
		}
	}

	void setScene(RegionLoader newScene, byte dummy)
	{
		this.scene = newScene;
	}

	public void pushEvent(LocDefinitionLoader loader)
	{
		scene.setCollision(loader, 1364697833);
	}

	public void runForever()
	{
		for(;;)
		{
			pollAndProcess(-2137924540);
		}
	}

	public void serveLoop()
	{
		for(;;)
		{
			pollAndProcess(-2137924540);
		}
	}

	public void workLoop()
	{
		for(;;)
		{
			pollAndProcess(-2137924540);
		}
	}

	public void sendEvent(LocDefinitionLoader loader)
	{
		scene.setCollision(loader, 1342981434);
	}

	void processRequest(RegionUpdate request, byte dummy)
	{
		// A REFRESH request copies client state into the loader without applying its own data;
		// every other state is applied.
		if(RegionState.REFRESH == request.state)
		{
			scene.copyFromClientC(821075645);
		}
		else
		{
			scene.applyUpdate(request, 374155890);
		}
		// spin until the map reports that the work is done
		for(boolean done = scene.tryLoadRegion(-330567142); !done; done = scene.tryLoadRegion(-671692838));
		// The loop never sleeps, so the worker holds the CPU and running stays true until
		// tryLoadRegion returns true; only then are the loader and world map copied.
		scene.copyFromClient();
		client.worldMap.copyFromClient();
	}

	public RegionLoader getScene()
	{
		return scene;
	}

	public void dispatchEvent(LocDefinitionLoader loader)
	{
		scene.setCollision(loader, 39814810);
	}

	public void submitRequest(RegionUpdate request)
	{
		synchronized(queue)
		{
			queue.add(request);
			queue.notify();
		}
	}

	public void addRequest(RegionUpdate request)
	{
		synchronized(queue)
		{
			queue.add(request);
			queue.notify();
		}
	}

	public boolean isRunning()
	{
		return running;
	}

	public boolean isActive()
	{
		return running;
	}

	public boolean isBusy()
	{
		return running;
	}

	public RegionLoader getSceneField()
	{
		return scene;
	}

	public boolean isWorking(byte dummy)
	{
		return running;
	}

	void setScene(RegionLoader newScene)
	{
		this.scene = newScene;
	}

	void takeNextRequest()
	{
		// Same pass as pollAndProcess: a wake-up or interrupt with nothing queued yields null, and
		// the pass ends doing nothing.
		RegionUpdate request = null;
		synchronized(queue)
		{
			try
			{
				if(queue.isEmpty())
					queue.wait();
			}
			catch(InterruptedException interrupted)
			{
			}
			request = (RegionUpdate)queue.pollFirst();
		}
		try
		{
			if(request != null)
			{
				// Set only around a real request; the finally clears it even when processing
				// throws.
				running = true;
				processRequest(request, (byte)108);
			}
		}
		catch(Exception failure)
		{
			// An exception is dropped and the request is not retried, so the worker keeps looping.
			;
		}
		finally
		{
			running = false;
		}
	}

	void takeNextRequestAlt()
	{
		RegionUpdate request = null;
		synchronized(queue)
		{
			try
			{
				if(queue.isEmpty())
					queue.wait();
			}
			catch(InterruptedException interrupted)
			{
			}
			request = (RegionUpdate)queue.pollFirst();
		}
		try
		{
			if(request != null)
			{
				running = true;
				processRequest(request, (byte)107);
			}
		}
		catch(Exception failure)
		{
			;
		}
		finally
		{
			running = false;
		}
	}

	void executeRequest(RegionUpdate request)
	{
		if(RegionState.REFRESH == request.state)
		{
			scene.copyFromClientC(821075645);
		}
		else
		{
			scene.applyUpdate(request, -1040652819);
		}
		// spin until the map reports that the work is done
		for(boolean done = scene.tryLoadRegion(-1327432531); !done; done = scene.tryLoadRegion(1410167620));
		scene.copyFromClient();
		client.worldMap.copyFromClient();
	}

	void runRequest(RegionUpdate request)
	{
		if(RegionState.REFRESH == request.state)
		{
			scene.copyFromClientC(821075645);
		}
		else
		{
			scene.applyUpdate(request, 1777897338);
		}
		// spin until the map reports that the work is done
		for(boolean done = scene.tryLoadRegion(-1375996820); !done; done = scene.tryLoadRegion(1471774566));
		scene.copyFromClient();
		client.worldMap.copyFromClient();
	}

	void pollAndProcess(int dummy)
	{
		RegionUpdate request = null;
		synchronized(queue)
		{
			try
			{
				// Waits only while the queue is empty; each pass takes at most the head request.
				// pollFirst gives null on an empty queue, and a null request is skipped.
				if(queue.isEmpty())
					queue.wait();
			}
			catch(InterruptedException interrupted)
			{
			}
			request = (RegionUpdate)queue.pollFirst();
		}
		try
		{
			if(request != null)
			{
				running = true;
				processRequest(request, (byte)52);
			}
		}
		catch(Exception failure)
		{
			;
		}
		finally
		{
			running = false;
		}
	}

	/**
	 * Written by the worker and read by other threads through isRunning and its aliases.
	 */
	volatile boolean running;
	/**
	 * Raw list of RegionUpdate objects; each access is under synchronized(queue), which is also
	 * the monitor for wait and notify.
	 */
	LinkedList queue;
	RegionLoader scene;

	static final void pushByteValue(ScriptState state, int dummy) {
		// Writes CacheAvailabilityProbe.spareByte1 into the int-stack slot below the adjusted
		// pointer.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = CacheAvailabilityProbe.spareByte1;
	}
}
