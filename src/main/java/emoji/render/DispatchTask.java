/*
 * Runs on the dispatcher's executor: it passes one item to the listener, keeps a weak reference
 * for takeResult, and then frees a permit so the looper can start the next task.
 */
package emoji.render;

import java.lang.ref.WeakReference;

final class DispatchTask implements Runnable {
	final SerialDispatcher owner;
	final Object item;
	
	DispatchTask(SerialDispatcher owner, Object item) {
		super();
		this.owner = owner;
		this.item = item;
	}

	public final void run() {
		if (owner.listener != null) {
			owner.listener.onResult(item);
			synchronized (owner.weakResults) {
				owner.weakResults.add(new WeakReference<Object>(item));
			}
		}
		// Released even when no listener is set; otherwise the permits would run out and block the
		// looper.
		owner.onTaskDone();
	}
}
