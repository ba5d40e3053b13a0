package emoji.render;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
	final LooperThread thread;
	
	MessageHandler(LooperThread thread) {
		super();
		this.thread = thread;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// One task per message; waiting for a permit holds the looper until a task calls
		// onTaskDone. A message whose task was cleared takes no permit.
		Runnable task = thread.owner.pollTask();
		if (task != null) {
			thread.owner.executor.execute(task);
			try {
				thread.owner.taskPermits.acquire();
			} catch (InterruptedException ie) {
			}
		}
	}
}
