/*
 * Renders system-font emoji to bitmaps and stores them as PNG buffer files so a panel can show
 * them. loadEmojis sets up the paint, the canvas and a SerialDispatcher; when the inherited
 * stateChanged flag is set, it starts a DrawThread whose drawBuffers empties the buffer directory
 * and queues one DrawJob for each emoji and each variant. BufferListener saves every file and
 * returns bitmaps to a pool keyed by width. getDrawInfo serves a bitmap from the memory cache or a
 * file path, getDrawableId filters out emoji the font cannot draw, and isCacheStale compares a
 * saved FontState and one sample buffer against the current font.
 */
package emoji.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.meldelin.contactemoji.DimenRes;
import com.meldelin.contactemoji.EmojiIds;
import com.selvirel.commonlib.PrefsUtil;
import com.selvirel.emojitips.views.EmojiCategory;
import com.selvirel.emojitips.views.EmojiImage;
import com.selvirel.emojitips.views.EmojiItem;
import com.selvirel.emojitips.views.EmojiManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class EmojiStandardSystem extends EmojiManager {
	/**
	 * Set from getSupportCount after each load; drawnCount counts queued buffers toward it and is
	 * set equal to it when no redraw starts.
	 */
	public static int supportCount = Integer.MAX_VALUE;
	public static int drawnCount = 0;
	static int unusedCounter = 0;

	Paint paint = new Paint();
	boolean hasFlagGlyph = false;
	Rect textBounds = new Rect(), refBoundsA = null, refBoundsB = null;
	/**
	 * Bitmaps returned by BufferListener, bucketed by width, so renderText can reuse them instead
	 * of allocating.
	 */
	SparseArray<List<Bitmap>> bitmapPool = new SparseArray<List<Bitmap>>();
	Thread drawThread = null;
	Context mContext;
	Set<String> flagSet = null;
	Bitmap flagBitmap = null;
	/**
	 * False while drawBuffers is queueing; BufferListener frees pools and cache only when this is
	 * true and pendingSet is empty.
	 */
	boolean drawFinished = true;
	/**
	 * Keys queued but not yet saved; guarded by its own monitor because the listener runs on
	 * executor threads.
	 */
	Set<String> pendingSet = new HashSet<String>();
	FontState fontState;
	public String pendingKey;
	Paint textPaint = null; // required for off-screen rendering
	Canvas canvas = null; // reusable Canvas
	int textColor = Color.BLACK; // saved text color required to draw buffers
	float baseline; // caches drawing baseline
	int lineHeight; // caches line height
	long startTime; // stats for buffering
	private SerialDispatcher loadQueue;
	/**
	 * Maps rendered text to its bitmap and is replaced on every loadEmojis; every access
	 * synchronizes on the map itself.
	 */
	Map<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
	/**
	 * Counts pool hits during one drawBuffers run for the timing log.
	 */
	int reusedCount = 0;

	public static String getBufferDir(Context context) {
		return context.getFilesDir() + File.separator + "buffer"
				+ File.separator;
	}

	/**
	 * Measures with the default paint, not textPaint, so its bounds compare only with the
	 * reference bounds measured the same way in getDrawableId.
	 */
	private Rect measureText(String text, Rect bounds) {
		paint.getTextBounds(text, 0, text.length(), bounds);
		return bounds;
	}

	/** 存储渲染的位图到磁盘 */
	static void saveBitmap(Bitmap bitmap, String path) {
		// Write errors are ignored, which can leave the file at path absent or partial.
		if (bitmap != null && path != null) {
			synchronized(bitmap) {
			try (OutputStream out = new FileOutputStream(path)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
			} catch (Exception ex) {
			}
			}
		}
	}
	
	// compares the size and five sample pixels
	private static boolean sameBitmap(Bitmap a, Bitmap b) {
		// For a 40x30 bitmap the samples are (20,15), (10,7), (10,21), (30,7) and (30,21); bitmaps
		// of different size are never equal.
		boolean same = a.getWidth() == b.getWidth()
				&& a.getHeight() == b.getHeight();
		if (same && a.getWidth() > 0 && a.getHeight() > 0) {
			int w = a.getWidth(), h = a.getHeight();
			same = a.getPixel(w / 2, h / 2) == b.getPixel(w / 2, h / 2);
			if (same)
				same = a.getPixel(w / 4, h / 4) == b.getPixel(w / 4, h / 4);
			if (same)
				same = a.getPixel(w / 4, h / 4 * 3) == b.getPixel(w / 4,
						h / 4 * 3);
			if (same)
				same = a.getPixel(w / 4 * 3, h / 4) == b.getPixel(w / 4 * 3,
						h / 4);
			if (same)
				same = a.getPixel(w / 4 * 3, h / 4 * 3) == b.getPixel(w / 4 * 3,
						h / 4 * 3);
		}
		return same;
	}

	public static String getBufferName(EmojiItem item) {
		// The file name is the decimal hash of the code string, so two codes with equal hashes
		// share one file.
		return String.valueOf(item.code.hashCode());
	}

	private void requestBuffer(Context context, EmojiItem item) {
		// Keyed by rendered text, not by code; a bitmap already in the cache is queued as is,
		// without rendering again.
		final String key = item.text;
		Bitmap bitmap = null;
		if (bitmapCache != null) synchronized (bitmapCache) {
			bitmap = bitmapCache.get(key);
		}
		final String bufferPath = bufferPath(context, item);
		if (bitmap == null) {
			bitmap = renderText(key, false);
			if (bitmapCache != null) synchronized (bitmapCache) {
				bitmapCache.put(key, bitmap);
			}
		}
		// Added before dispatch so that BufferListener, which removes the key after saving, cannot
		// run first and leave the key pending forever.
		synchronized(pendingSet) {
			pendingSet.add(key);
		}
		loadQueue.dispatch(new DrawJob(this, item.code, key, bitmap, bufferPath));
	}

	/**
	 * temp renders always allocate a new bitmap; other renders first take one from the pool bucket
	 * matching the ceiled width.
	 */
	private Bitmap renderText(String key, boolean temp) {
		float textWidth = textPaint.measureText(key);
		Bitmap bitmap = null;
		if (!temp) {
			synchronized(bitmapPool) {
				// The bucket equals the width of bitmaps created below, so a pooled bitmap fits
				// exactly: a width of 23.4 maps to bucket 24.
				int bucket = (int) Math.ceil(textWidth);
				List<Bitmap> pool = bitmapPool.get(bucket);
				if (pool == null) {
					pool = new LinkedList<Bitmap>();
					bitmapPool.put(bucket, pool);
				}
				if (pool.size() > 0) {
					bitmap = pool.remove(0);
					++reusedCount;
				}
			}
		}
		if (bitmap == null) {
			bitmap = Bitmap.createBitmap((int) Math.ceil(textWidth), lineHeight,
					Bitmap.Config.ARGB_8888);
			canvas.setBitmap(bitmap);
		} else {
			canvas.setBitmap(bitmap);
			// A reused bitmap still holds an earlier glyph, so it is cleared to transparent before
			// drawing.
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		}
		// Drawn at x 0 on the cached baseline; with font top -20 and bottom 5, lineHeight is 25
		// and the baseline is 20, so descenders just fit.
		canvas.drawText(key, 0, baseline, textPaint);
		return bitmap;
	}

	private static String bufferPath(Context context, EmojiItem item) {
		return getBufferDir(context) + getBufferName(item);
	}

	final void clearCache() {
		if (bitmapCache != null) synchronized (bitmapCache) {
			bitmapCache.clear();
		}
	}

	@Override
	protected final boolean isCacheStale(Context context) {
		boolean stale = false;

		// fontState is rebuilt on each call and filled with current values; BufferListener saves
		// it once all buffers are written.
		fontState = new FontState();
		FontState last = (FontState) PrefsUtil.loadObject("emoji_fonts_last_state",
				context);
		// Missing saved state counts as stale, and comparing against an empty FontState keeps the
		// checks below free of null.
		if (last == null) {
			last = new FontState();
			stale = true;
		}
		// 文字颜色可用于识别Theme切换
		fontState.colorValue = textColor;
		if (textColor != last.colorValue) {
			stale = true;
		}
		// 比较受影响的字体文件大小
		long fileSize = 0;
		// A missing font file counts as size 0, so a font file that appears or disappears changes
		// the compared size.
		File font = new File("/system/fonts/AndroidEmoji.ttf");
		if (font.exists()) {
			fileSize = font.length();
		}
		if (fontState != null)
			fontState.emojiFileSize = fileSize;
		if (last.emojiFileSize != fileSize) {
			stale = true;
		}

		fileSize = 0;
		font = new File("/system/fonts/NotoColorEmoji.ttf");
		if (font.exists()) {
			fileSize = font.length();
		}
		if (fontState != null)
			fontState.notoFileSize = fileSize;
		if (last.notoFileSize != fileSize) {
			stale = true;
		}
		// 读取系统字体设置文件内容作比较
		font = new File("/data/data/com.android.settings/app_fonts/sans.loc");
		// Read errors are ignored and leave both stale and settingsHash unchanged.
		if (font.exists()) {
			try {
				String hash = null;
				FileInputStream in = new FileInputStream(font);
				byte[] bytes = new byte[in.available()];
				in.read(bytes);
				hash = new String(bytes, "utf-8").trim();
				in.close();
				if (fontState != null)
					fontState.settingsHash = hash;
				if (!TextUtils.equals(hash, last.settingsHash)) {
					stale = true;
				}
			} catch (Exception ex) {
			}
		}
		
		// 此外抽查一个Buffer看看与最新绘制是否一致
		if (!stale) {
			// Only when nothing else changed, the stored buffer for one code is decoded and
			// compared with a fresh render; a failed decode ends in the catch with stale left
			// false.
			EmojiItem item = new EmojiItem(toCodePoints("1f427"), "1f427");
			String bufferPath = bufferPath(context, item);
			File file = new File(bufferPath);
			if (file.exists()) {
				try {
					Bitmap sample = BitmapFactory.decodeFile(bufferPath);
					Bitmap now = renderText(item.text, false);
					if (!sameBitmap(sample, now)) {
						stale = true;
					}
				} catch (Exception ex) {
				}
			}
		}

		return stale;
	}

	@Override
	public final EmojiImage getDrawInfo(Context context, EmojiItem item) {
		// drawInfo is a shared inherited object reset on each call, so a caller must use the
		// result before calling again.
		drawInfo.reset();
		Bitmap bitmap = null;
		if (bitmapCache != null) synchronized (bitmapCache) {
			bitmap = bitmapCache.get(item.text);
		}
		BitmapDrawable drawable = null;
		// A cached bitmap that has been recycled falls through to the file path.
		if (bitmap != null && !bitmap.isRecycled()) {
			drawable = new BitmapDrawable(context.getResources(), bitmap);
		} else {
			String path = bufferPath(context, item);
			// A missing file marks this text, so BufferListener calls onEmojiChanged once that key
			// is saved.
			if (!new File(path).exists()) {
				pendingKey = item.text;
			}
			drawInfo.path = path;
		}
		drawInfo.drawable = drawable;
		return drawInfo;
	}

	@Override
	public final boolean loadEmojis(Context context, int color, String variantSuffix) {
		// Paint.hasGlyph exists only from API 23; on earlier versions hasFlagGlyph stays false.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			hasFlagGlyph = paint.hasGlyph("\uD83C\uDDFF\uD83C\uDDFF");
		}
		// A new cache and a new dispatcher with its own looper thread are created on each load.
		bitmapCache = new HashMap<String, Bitmap>();
		mContext = context;
		loadQueue = new SerialDispatcher(2);
		loadQueue.setListener(new BufferListener(this));

		textColor = color;
		// The paint, baseline, line height and canvas are set up only once; the text size is the
		// emoji dimension divided by 1.5, the value getScaleFactor returns.
		if (textPaint == null) {
			textPaint = new Paint();
			textPaint.setAntiAlias(true);
			textPaint.setTextSize(context.getResources().getDimension(DimenRes.emoji_text_size) / 1.5f);
			Paint.FontMetrics metrics = textPaint.getFontMetrics();
			float lineHeight = metrics.bottom - metrics.top;
			baseline = lineHeight - metrics.bottom;
			this.lineHeight = (int) Math.ceil(lineHeight);
			canvas = new Canvas();
		}
		// Recolor font as required
		if (textPaint.getColor() != color)
			textPaint.setColor(color);
		super.loadEmojis(context, color, variantSuffix);
		supportCount = getSupportCount();

		// drawBuffers is synchronized and checks only dirty, not the interrupt flag, so a new
		// thread waits until the previous run returns.
		if (stateChanged) {
			if (drawThread != null) {
				drawThread.interrupt();
			}
			drawThread = new DrawThread(this, context, color);
			drawThread.start();
		} else {
			// With nothing to redraw, every supported emoji counts as drawn.
			drawnCount = supportCount;
		}
		return true;
	}

	@Override
	protected final String getCategoryIcon(int which) {
		// Any id other than the eight listed categories gets the recents icon; getCategoryLabel
		// follows the same pattern.
		return which == EmojiIds.ios_emoji_1_smiley_people ? "ic_emoji_people_activated_holo_dark" :
		which == EmojiIds.ios_emoji_2_animals_nature ? "ic_emoji_nature_activated_holo_dark" :
		which == EmojiIds.ios_emoji_3_food_drink ? "ic_emoji_food_activated_holo_dark" :
		which == EmojiIds.ios_emoji_4_activity ? "ic_emoji_activity_activated_holo_dark" :
		which == EmojiIds.ios_emoji_5_place ? "ic_emoji_places_activated_holo_dark" :
		which == EmojiIds.ios_emoji_6_objects ? "ic_emoji_objects_activated_holo_dark" :
		which == EmojiIds.ios_emoji_7_symbols ? "ic_emoji_symbols_activated_holo_dark" :
		which == EmojiIds.ios_emoji_8_flags ? "ic_emoji_flag_activated_holo_dark" :
		"ic_emoji_recents_activated_holo_dark";
	}

	@Override
	protected final String getCategoryLabel(int which) {
		return which == EmojiIds.ios_emoji_1_smiley_people ? "emoji_category_people" :
		which == EmojiIds.ios_emoji_2_animals_nature ? "emoji_category_nature" :
		which == EmojiIds.ios_emoji_3_food_drink ? "emoji_category_food_drink" :
		which == EmojiIds.ios_emoji_4_activity ? "emoji_category_activity" :
		which == EmojiIds.ios_emoji_5_place ? "emoji_category_travel_places" :
		which == EmojiIds.ios_emoji_6_objects ? "emoji_category_objects" :
		which == EmojiIds.ios_emoji_7_symbols ? "emoji_category_symbols" :
		which == EmojiIds.ios_emoji_8_flags ? "emoji_category_flags" :
		"emoji_category_recents";
	}

	@Override
	protected final int getDrawableId(Context context, String text, String code) {
		// From API 23, hasGlyph decides. Flags get an extra check: each flag is rendered and
		// compared with a render of one reference pair, and a match means the flag is unsupported.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!paint.hasGlyph(text)) {
				return 0; // no glyph, no draw
			}		
			if (flagSet == null) {
				flagSet = new HashSet<String>();
				String[] flags = context.getResources().getStringArray(
						EmojiIds.ios_emoji_8_flags);
				for (String flag : flags) {
					flagSet.add(flag);
				}
			}
			if (flagSet.contains(code)) {
				if (hasFlagGlyph) {
					if (flagBitmap == null) {
						flagBitmap = renderText("\uD83C\uDDFF\uD83C\uDDFF", true);
					}
					Bitmap bitmap = renderText(text, true);
					if (sameBitmap(bitmap, flagBitmap)) {
						bitmap.recycle();
						return 0; // not support this flag, no draw
					} else {
						// Kept flag renders are stored in the memory cache, where getDrawInfo can
						// serve them.
						if (bitmapCache != null) synchronized (bitmapCache) {
							bitmapCache.put(text, bitmap);
						}
					}
				}
			}
			return 1; // draw
		}

		// Below API 23 support is judged by measurement; the bounds of two reference code points
		// are measured once and reused.
		if (refBoundsA == null) {
			String str = fromCodePoints(74923);
			refBoundsA = new Rect();
			measureText(str, refBoundsA);
		}
		if (refBoundsB == null) {
			String str = fromCodePoints(128039);
			refBoundsB = new Rect();
			measureText(str, refBoundsB);
		}
		measureText(text, textBounds);
		float textWidth = paint.measureText(text);

		// check for empty glyph
		if (textWidth <= 0.0f) {
			return 0; // no glyph, no draw
		}

		// Text with zero height, or with the same bounds as the first reference, counts as having
		// no glyph.
		if (textBounds.height() > 0 && !textBounds.equals(refBoundsA)) {
			int codePointCount = Character.codePointCount(text, 0, text.length());
			if (codePointCount > 1) {
				boolean ligature = true;
				// A sequence wider than 1.25 times the second reference is treated as parts drawn
				// side by side; a 40px reference allows up to 50.
				if (textWidth > 1.25f * refBoundsB.width()) {
					ligature = false;
				} else {
					float partsWidth = 0.0f;
					// Steps one code point at a time and sums each piece's width; i only counts
					// the codePointCount steps.
					for (int i = 1, offset = 0; i < codePointCount + 1; i++) {
						int nextOffset = Character.offsetByCodePoints(text, offset, 1);
						partsWidth += paint.measureText(text, offset, nextOffset);
						offset = nextOffset;
					}
					// Part widths within 10% of the whole also mean no ligature: parts of 30 + 30
					// = 60 against a whole of 62 differ by 2, which is below 6.2.
					if (Math.abs(partsWidth - textWidth) < 0.1f * textWidth) {
						ligature = false;
					}
				}
				if (!ligature) {
					return 0; // no master ligature, no draw
				}
			}
		} else {
			return 0; // no glyph, no draw
		}
		return 1; // draw
	}

	/**
	 * Resets the state, empties the buffer directory, then queues every emoji and variant of each
	 * category after index 0, returning early once dirty is set.
	 */
	public final synchronized void drawBuffers(Context context, int color) {
		pendingKey = null;
		// Cleared first so that only a later set of dirty stops this run.
		dirty = false;
		if (textPaint.getColor() != color)
			textPaint.setColor(color);
		clearCache();
		synchronized(pendingSet) {
			pendingSet.clear();
		}
		drawFinished = false;
		new File(context.getFilesDir() + File.separator
				+ "emoji_fonts_last_state").delete();

		reusedCount = 0;
		File file = new File(getBufferDir(context));
		if (!file.exists()) {
			file.mkdir();
		} else {
			File[] list = file.listFiles();
			for (int i = 0; i < list.length; i++) {
				list[i].delete();
			}
		}
		startTime = System.currentTimeMillis();
		// k starts at 1, so the first category is never buffered.
		for (int k = 1; k < getCategories().size(); k++) {
			EmojiCategory category = (EmojiCategory) getCategories().get(k);
			ArrayList emojis = category.emojis;
			for (int i = 0; i < emojis.size(); i++) {
				EmojiItem item = (EmojiItem) emojis.get(i);
				// Items with empty text have nothing to draw and are not counted.
				if (TextUtils.isEmpty(item.text))
					continue;
				if (dirty) {
					Log.d("EmojiStandardSystem", "drawBuffers stoped ..");
					return;
				}

				requestBuffer(context, item);
				++drawnCount;
				if (item.variants != null) {
					for (Object variant : item.variants) {
						requestBuffer(context, (EmojiItem) variant);
						++drawnCount;
						if (dirty) {
							Log.d("EmojiStandardSystem", "drawBuffers stoped ..");
							return;
						}
					}
				}
			}
		}
		// Set only after the last job is queued; from then on BufferListener frees the caches when
		// the last pending key is saved.
		drawFinished = true;
		Log.d("EmojiStandardSystem", "finish draw2ram use time="
				+ ((System.currentTimeMillis() - startTime) / 1000.0f));
	}

	@Override
	public final float getScaleFactor() {
		// Matches the division by 1.5 applied to the text size in loadEmojis.
		return 1.5f;
	}

	@Override
	public final int getBaseEmojiRes() {
		return EmojiIds.ios_emoji_1_smiley_people;
	}

	@Override
	public final boolean hasDrawableIds() {
		return false;
	}

	@Override
	public final String getKeyPrefix() {
		return "emoji_system_";
	}
}
