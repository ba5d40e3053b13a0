/*
 * Gives SerialDispatcher its message loop: it creates the handler on this thread, releases
 * handlerReady so a waiting enqueue can send, then loops.
 */
package emoji.render;

import android.os.Looper;

final class LooperThread extends Thread {
	final SerialDispatcher owner;
	
	LooperThread(SerialDispatcher owner) {
		super();
		this.owner = owner;
	}

	public final void run() {
		Looper.prepare();
		owner.handler = new MessageHandler(this);
		owner.handlerReady.release();
		Looper.loop();
	}
}
