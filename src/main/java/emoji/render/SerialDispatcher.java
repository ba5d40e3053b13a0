package emoji.render;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * Runs dispatched results on a two-thread pool; a looper thread takes queued tasks one message at
 * a time and blocks once its permits run out.
 */
public final class SerialDispatcher {
	Semaphore handlerReady = new Semaphore(0);
	Handler handler;
	Listener listener;
	ExecutorService executor;
	Semaphore taskPermits;
	boolean fifoOrder = true;
	boolean paused = false;
	LinkedList taskQueue;
	LinkedList weakResults = new LinkedList();
	
	public SerialDispatcher(int threadCount) {
		Thread handlerThread = new LooperThread(this);
		handlerThread.start();
		executor = Executors.newFixedThreadPool(2);
		taskQueue = new LinkedList();
		taskPermits = new Semaphore(2);
	}

	private synchronized void enqueue(Runnable task) {
		synchronized (taskQueue) {
			taskQueue.add(task);
		}
		// The looper thread creates the handler on its own; the first send waits for it, keeping
		// the caller's interrupt status.
		if (handler == null) handlerReady.acquireUninterruptibly();
		handler.sendEmptyMessage(0x110);
	}
	
	final Runnable pollTask() {
		Runnable p = null;
		synchronized(taskQueue) {
			try {
				// While paused the queued tasks wait here; setPaused(false) wakes the looper.
				while (paused) taskQueue.wait();
				if (fifoOrder) {
					// fifoOrder takes the oldest task, otherwise the newest; an empty queue yields
					// null.
					p = (Runnable) taskQueue.removeFirst();
				} else {
					p = (Runnable) taskQueue.removeLast();
				}
			} catch (Exception nse) {
			}
		}
		return p;
	}

	public final void setListener(Listener cb) {
		listener = cb;
	}

	public final void setPaused(boolean pause) {
		synchronized (taskQueue) {
			paused = pause;
			taskQueue.notifyAll();
		}
	}

	public final void setFifoOrder(boolean fifo) {
		fifoOrder = fifo;
	}

	public final void dispatch(Object result) {
		enqueue(new DispatchTask(this, result));
	}

	public final synchronized void clearTasks() {
		// Drops pending messages and queued tasks; tasks already in the executor still run. Before
		// the looper thread has made the handler, no message is pending.
		if (handler != null) handler.removeCallbacksAndMessages(null);
		synchronized(taskQueue) {
			taskQueue.clear();
		}
	}

	protected final void onTaskDone() {
		taskPermits.release();
	}

	public final Object takeResult() {
		Object r = null;
		synchronized (weakResults) {
			// Skips entries whose results were collected; returns null when none remain.
			while (weakResults.size() > 0) {
				WeakReference wr = (WeakReference) weakResults.removeFirst();
				r = wr.get();
				if (r != null)
					break;
			}
		}
		return r;
	}
}
