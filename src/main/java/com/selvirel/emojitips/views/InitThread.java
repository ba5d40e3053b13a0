/*
 * Runs the given task on a new thread while holding EmojiManager.LOCK, so getInstance waits for
 * it.
 */
package com.selvirel.emojitips.views;

final class InitThread extends Thread {
    InitThread(Runnable task) {
        this.task = task;
    }
    
    final Runnable task;

    public final void run() {
        synchronized (EmojiManager.LOCK) {
            task.run();
        }
    }
}
