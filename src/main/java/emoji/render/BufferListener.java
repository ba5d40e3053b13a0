/*
 * Handles each finished render job: it writes the job's bitmap to its buffer file, takes the
 * bitmap out of the owner's memory cache and the key out of the pending set, and tells the owner's
 * listener when that key was the one being waited for. When drawing has finished and no key is
 * pending, it saves the font state and empties the pool and the cache. Otherwise the bitmap goes
 * into the pool bucket for its width, where later renders can reuse it.
 */
package emoji.render;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.selvirel.commonlib.PrefsUtil;

import java.util.LinkedList;
import java.util.List;

final class BufferListener implements Listener {
	final EmojiStandardSystem owner;
	
	BufferListener(EmojiStandardSystem owner) {
		super();
		this.owner = owner;
	}

	public final void onResult(Object result) {
		DrawJob job = (DrawJob) result;
		if (job != null) {
			EmojiStandardSystem.saveBitmap(job.bitmap, job.path);
			Bitmap bitmap = null;
			if (owner.bitmapCache != null) synchronized (owner.bitmapCache) {
				bitmap = owner.bitmapCache.remove(job.key);
			}
			int remaining = 0;
			synchronized(owner.pendingSet) {
				owner.pendingSet.remove(job.key);
				remaining = owner.pendingSet.size();
			}
			// getDrawInfo sets pendingKey when a requested buffer file is missing; it is cleared
			// only when a listener exists to be notified.
			if (TextUtils.equals(job.key, owner.pendingKey)) {
				if (owner.listener != null) {
					owner.listener.onEmojiChanged();
					owner.pendingKey = null;
				}
			}
			
			// drawFinished becomes true only after drawBuffers has queued every job, so a count of
			// 0 before then only means the queue has emptied for the moment.
			if (owner.drawFinished && remaining == 0) {
				Log.d("EmojiStandardSystem",
						"use time=" + ((System.currentTimeMillis() - owner.startTime) / 1000.0f)
								+ ", mShotBufferCount=" + owner.reusedCount);
				if (owner.mContext != null && owner.fontState != null) {
					PrefsUtil.saveObject("emoji_fonts_last_state", owner.mContext, owner.fontState);
				}
				if (owner.bitmapPool != null) {
					for (int i = 0; i < owner.bitmapPool.size(); i++) {
						List<Bitmap> pool = owner.bitmapPool.get(owner.bitmapPool
								.keyAt(i));
						if (pool != null) {
							pool.clear();
						}
					}
					owner.bitmapPool.clear();
				}
				owner.clearCache();
			} else {
				if (bitmap != null) {
					synchronized(owner.bitmapPool) {
					// The bucket is the bitmap width, and renderText looks up the ceiled text
					// width, so a 40px bitmap serves any later text measuring over 39 and up to
					// 40.
					List<Bitmap> pool = owner.bitmapPool.get(bitmap.getWidth());
					if (pool == null) {
						pool = new LinkedList<Bitmap>();
						owner.bitmapPool.put(bitmap.getWidth(), pool);
					}
					pool.add(bitmap);
					}
				}
			}
		}
	}
}
