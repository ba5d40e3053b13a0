/*
 * Background thread that rebuilds the emoji buffers by calling the owner's drawBuffers with the
 * context and text color given when it was created.
 */
package emoji.render;

import android.content.Context;

final class DrawThread extends Thread {
	final EmojiStandardSystem owner;
	final Context context;
	final int color;
	DrawThread(EmojiStandardSystem owner, Context context, int color) {
		super();
		this.owner = owner;
		this.context = context;
		this.color = color;
	}
	
	public void run() {
		owner.drawBuffers(context, color);
	}
}
