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
	LinkedList<Runnable> taskQueue;
	LinkedList<WeakReference<Object>> weakResults = new LinkedList<WeakReference<Object>>();
	
	public SerialDispatcher(int threadCount) {
		new LooperThread(this).start();
		executor = Executors.newFixedThreadPool(2);
		taskQueue = new LinkedList<Runnable>();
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
		Runnable task = null;
		synchronized(taskQueue) {
			try {
				// While paused the queued tasks wait here; setPaused(false) wakes the looper.
				while (paused) taskQueue.wait();
				if (fifoOrder) {
					// fifoOrder takes the oldest task, otherwise the newest; an empty queue yields
					// null.
					task = taskQueue.removeFirst();
				} else {
					task = taskQueue.removeLast();
				}
			} catch (Exception e) {
			}
		}
		return task;
	}

	public final void setListener(Listener listener) {
		this.listener = listener;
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
		Object result = null;
		synchronized (weakResults) {
			// Skips entries whose results were collected; returns null when none remain.
			while (weakResults.size() > 0) {
				WeakReference<Object> ref = weakResults.removeFirst();
				result = ref.get();
				if (result != null)
					break;
			}
		}
		return result;
	}
}
