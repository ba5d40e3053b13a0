/*
 * Carries one rendered emoji from requestBuffer to BufferListener, namely the bitmap, the file
 * path to save it to and its cache key.
 */
package emoji.render;

import android.graphics.Bitmap;

final class DrawJob {
	final EmojiStandardSystem owner;
	Bitmap bitmap;
	/**
	 * name receives the item's code; BufferListener reads only bitmap, path and key.
	 */
	String path, key, name;

	public DrawJob(EmojiStandardSystem owner, String name, String key, Bitmap bitmap,
			String path) {
		this.owner = owner;
		this.bitmap = bitmap;
		this.path = path;
		this.key = key;
		this.name = name;
	}
}
