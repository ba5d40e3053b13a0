/*
 * Builds and holds one process-wide emoji catalogue. It loads categories of emoji items from
 * string-array resources, decodes each hex code into text and folds skin-tone variants into their
 * base item. A recents category is kept at list index 0 and persisted through PrefsUtil.
 * getInstance creates the singleton under LOCK through init, which runs InitRunnable either inline
 * or on an InitThread that holds the same lock. loadEmojis then reuses the saved list or calls
 * loadCategories, counts supported items, fills the code maps and restores or seeds recents, which
 * addRecent and saveRecents later update and store.
 */
package com.selvirel.emojitips.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meldelin.contactemoji.EmojiIds;
import com.selvirel.commonlib.DrawableStates;
import com.selvirel.commonlib.PrefsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

public class EmojiManager {
	/**
	 * Assigned by InitRunnable only after loadEmojis returns; getInstance reads it under LOCK.
	 */
	static EmojiManager INSTANCE = null;
	/**
	 * Held by getInstance and by InitThread for the whole load, so a getInstance call made during
	 * an async init waits for it to finish.
	 */
	static final Object LOCK = new Object();
	private static String TAG = "EmojiStandard";
	/**
	 * Filled by loadEmojis and placed in categories slot 0; addRecent reorders its items in place.
	 */
	EmojiCategory recentCategory = null;
	
	public static Context asContext(Context context) {
	    return context;
	}
	
	/**
	 * Decodes a comma-separated list of hex code points. For example, "1F44D,1F3FB"
	 * becomes a string of two code points. An empty or non-hex segment throws
	 * NumberFormatException.
	 */
	public static String toCodePoints(String code) {
		int pos = code.indexOf(',');
		StringBuilder stringBuilder = new StringBuilder();
		String result;
	    if (-1 == pos) {
	        result = stringBuilder.appendCodePoint(Integer.parseInt(code, 16)).toString();
	    } else {
	        int start = 0;
	        // pos is recomputed from start at the top of each pass, and the pass that finds no
	        // comma takes the tail as the last segment and ends the loop. For example,
	        // "1F44D,1F3FB" gives pos 5 and segment "1F44D", then start 6, pos -1 and segment
	        // "1F3FB".
	        while (-1 != pos) {
	        	pos = code.indexOf(',', start);
	            String substring;
	            int end = pos == -1 ? code.length() : pos;
	            substring = code.substring(start, end);
	            start = end + 1;
	            stringBuilder.appendCodePoint(Integer.parseInt(substring, 16));
	        }
	        result = stringBuilder.toString();
	    }
		return result;
	}
	
	/**
	 * Every call overwrites the stored listener, so only the latest caller's listener is kept.
	 */
	public static EmojiManager getInstance(Context context, EmojiChangeListener listener) {
		EmojiManager instance;
		synchronized (LOCK) {
			if (INSTANCE == null) {
				init(context, false);
			}
			instance = INSTANCE;
			instance.listener = listener;
		}
		return instance;
	}
	
	/**
	 * Slot 0 is the empty no-modifier entry; the matching loop starts at 1 so it is never tested.
	 */
	private static final String[] SKIN_MODIFIERS = {"","1F3FB","1F3FC","1F3FD","1F3FE","1F3FF"};
	
	/**
	 * Reads count consecutive array resource ids from startRes. Codes without a drawable are
	 * skipped. Every other code either becomes a base item or, if it extends the previous base by
	 * one skin suffix, becomes that base's variant. Each array with items yields a new category,
	 * except that an array with fewer than 40 base items is merged into the category made just
	 * before it. Because curEmojiCategory is then cleared, at most two arrays are merged.
	 */
	private void loadCategories(Context context, int startRes, int count, String skinColor) {
	    int allCount = 0;
	    EmojiCategory curEmojiCategory = null;
	    
        for (int arrayIndex = 0; arrayIndex < count; arrayIndex++) {
            int emojiArrayId = startRes + arrayIndex;
            String[] emojiArray = context.getResources().getStringArray(emojiArrayId);
            
            ArrayList<EmojiItem> emojis = new ArrayList<EmojiItem>(emojiArray.length);
            int variantCount = 0;
            EmojiItem lastEmoji = null;
            
            for (int e = 0; e < emojiArray.length; e++) {
               String code = emojiArray[e];
               String text = toCodePoints(code);
               // allCount counts every code, while supportCount counts only codes that resolve to
               // a drawable. Unsupported codes never reach emojiCodes.
               allCount++;                
               int resId = getDrawableId(context, text, code);
               if (resId != 0) {
                   supportCount++;
               } else {
                   continue;
               }
               
               String modifier = null;
               
               // a skin-tone variant directly follows its base emoji in the array
               if (lastEmoji != null && code.length() > 4 && code.startsWith(lastEmoji.code)) {
                   for (int m = 1; m < SKIN_MODIFIERS.length; ++m) {
                       String codeSuffix = SKIN_MODIFIERS[m];
                       // A variant is exactly one comma and one suffix longer than its base. For
                       // example, "1F44D" (5) plus ",1F3FB" gives 11. The suffix it ends with is
                       // taken.
                       if (code.length() == lastEmoji.code.length() + codeSuffix.length() + 1 && code.endsWith(codeSuffix)) {
                    	   
                           modifier = codeSuffix;
                           // Counts bases that gain their first variant, not the variants
                           // themselves, because hasVariants is checked before addVariant.
                           if (!lastEmoji.hasVariants()) { 
                               variantCount++;
                           }
                           
                           EmojiItem variant = new EmojiItem(text, code);
                           if (hasDrawableIds()) {
                               variant.drawableRes = resId;
                           } else {
                               variant.drawableRes = 0;
                           }
                           variant.code = code;
                           lastEmoji.addVariant(variant);
                           
                           // With an empty skinColor, which is InitRunnable's default, no suffix
                           // matches and no variant is selected.
                           if (TextUtils.equals(skinColor, codeSuffix)) {
                               lastEmoji.selectedVariant = variant;
                           }
                           break;
                       }
                   }
               }
               
               // With no matching suffix the code becomes a new base, and the codes after it are
               // compared against it.
               if (modifier == null) {
                   EmojiItem item = new EmojiItem(text, code);
                   if (hasDrawableIds()) {
                       item.drawableRes = resId;
                   } else {
                       item.drawableRes = 0;
                   }
                   
                   emojis.add(item);
                   lastEmoji = item;  
               }
               // Holds both base and variant codes.
               emojiCodes.put(code, text);
            }
            if (emojis.size() > 0) {
                // The merged category takes the second array's label in labelText and adds its
                // variant-bearing base count to index.
                if (curEmojiCategory != null && emojis.size() < 40) {
                    curEmojiCategory.emojis.addAll(emojis);
                    curEmojiCategory.labelText = getCategoryLabel(emojiArrayId);
                    curEmojiCategory.index += variantCount;
                    curEmojiCategory = null;
                } else {
                    categories.add(null);
                    int idx = categories.size() - 1;
                    
                    curEmojiCategory = new EmojiCategory(emojis);
                    curEmojiCategory.index = variantCount;
                    curEmojiCategory.iconName = getCategoryIcon(emojiArrayId);
                    curEmojiCategory.labelKey = getCategoryLabel(emojiArrayId);
                    categories.set(idx, curEmojiCategory);
                }
            }
        }
        
        Log.d(TAG, "allCount =" + allCount + ", spportCount=" + supportCount);
	}
	
	private Map<String, String> emojiCodes = new HashMap<>();
	private Map<String, String> codeForEmoji = new HashMap<>();
	/**
	 * Returns at once if a manager already exists. With async false the load runs on the calling
	 * thread, which from getInstance already holds LOCK.
	 */
	public static void init(Context context, final boolean async) {
		if (INSTANCE == null) {
			Runnable runnable = new InitRunnable(async, context);
			if (async) {
				InitThread thread = new InitThread(runnable);
				thread.start();
			} else {
				runnable.run();
			}
		}
	}
	
	public static String fromCodePoints(int ...codePoints) {
		return new String(codePoints, 0, codePoints.length); 
	}
	
	private String getRecentKey() {
		return getKeyPrefix() + "recent";
	}
	
	private String getAllListKey() {
		return getKeyPrefix() + "all_list";
	}

	public final void saveRecents(Context context) {
	    PrefsUtil.saveObject(getRecentKey(), context,
	      recentCategory);
	}

	public static boolean isAnimated() {
		return false;
	}

	/**
	 * Returning true here makes loadEmojis rebuild from resources on every first load.
	 */
	protected boolean isCacheStale(Context context) {
		return true;
	}
	
	public final ArrayList getCategories() {
	    return categories;
	}
	
	protected ArrayList categories;
	
	public final int getSupportCount() {
	    return supportCount;
	}
	
	public final String getCurTypeKey() {
		return getKeyPrefix() + "cur_type";
	}
	
	public final String getCurPageKey(int listState) {
		return getKeyPrefix() + "cur_page_in_" + listState;
	}
	
	public float getScaleFactor() {
		return 1f;
	}
	
	protected final EmojiImage drawInfo = new EmojiImage();

	/**
	 * Resolves the drawable id lazily when it is 0, as it is after recents are restored or
	 * changed. It returns the single shared drawInfo after reset, so each call overwrites the
	 * previous result.
	 */
	public EmojiImage getDrawInfo(Context context,
			  EmojiItem item)
			{
			  if (item.drawableRes == 0) { 
			    item.drawableRes = getDrawableId(
			      context, item.text, item.code);
			  }
			  drawInfo.reset();
			  drawInfo.resId = item.drawableRes;
			  return drawInfo;
			}
	
	/**
	 * Once categories exist, a later call only reports whether any emoji is supported.
	 */
	public boolean loadEmojis(Context context, int baseColor,
			String skinColor)
	{
		boolean ret = true;
		
		if (categories != null) {
			ret = supportCount > 0;
		} else {
			if (!this.isCacheStale(context)) {
				Object cached = PrefsUtil.loadObject(getAllListKey(),
						context);
				if (cached != null && cached instanceof ArrayList) {
					categories = (ArrayList) cached;
				}
			} else {
				Log.d(TAG, "font state changed!");
				stateChanged = true;
			}

			if (categories == null) {
				stateChanged = true;
				categories = new ArrayList();
				// Reserves slot 0 for recents, which is why the counting loop below starts at 1.
				categories.add(null);
				loadCategories(context,
						getBaseEmojiRes(), 8, skinColor);

				// Saved before recents fill slot 0, so the stored list holds null there.
				PrefsUtil.saveObject(getAllListKey(),
						context, categories);
			}

			Map<String, String> supportedCodes = new HashMap<>();
			supportCount = 0;
			// Recomputes supportCount as base items plus their variants. For example, one category
			// with two bases, one of them with three variants, gives 5.
			for (int i = 1; i < categories.size(); i++) {
				EmojiCategory category = (EmojiCategory) categories.get(i);
				if (category.emojis != null) {
					for (int j = 0; j < category.emojis.size(); j++) {
						supportCount++;
						EmojiItem item = (EmojiItem) category.emojis.get(j);
						if (item != null) {
							supportedCodes.put(item.code, item.text);
							// Only base emojis go into codeForEmoji; variants are only in
							// supportedCodes.
							this.codeForEmoji.put(item.text, item.code);
							if (item.hasVariants()) {
								for (int k = 0; k < item.variants.size(); k++) {
									supportCount++;
									EmojiItem variant = (EmojiItem) item.variants
											.get(k);
									if (variant != null) {
										supportedCodes.put(variant.code, variant.text);
									}
								}
							}
						}
					}
				}
			}

			Log.d(TAG, "support count=" + supportCount);
			
			String[] defaultRecents;
			ArrayList<EmojiItem> recentEmojis;
			// With nothing supported, slot 0 stays null and recents are not loaded.
			if (supportCount <= 0) {
				ret = false;
			} else {
				this.recentCategory = ((EmojiCategory) PrefsUtil.loadObject(
						getRecentKey(), context));
				if ((this.recentCategory == null)
						|| (this.recentCategory.emojis == null)) {
					// Takes the first 28 entries, so the default array must have at least 28.
					defaultRecents = context.getResources()
							.getStringArray(EmojiIds.emoji_def_recent);
					recentEmojis = new ArrayList<EmojiItem>();
					for (int i = 0; i < 28; i++) {
						String text = defaultRecents[i];
						recentEmojis.add(new EmojiItem(toCodePoints(text), text));
					}
					recentCategory = new EmojiCategory(recentEmojis);
				} else {
					// Clears stored ids so getDrawInfo resolves them again against the current
					// resources.
					Iterator iterator = this.recentCategory.emojis.iterator();
					while (iterator.hasNext()) {
						((EmojiItem) iterator.next()).drawableRes = 0;
					}
				}
				this.recentCategory.iconName = "ic_emoji_recents_activated_holo_dark";
				this.recentCategory.labelKey = "emoji_category_recents";
				int categoryIndex = 0;
				// recents that are no longer supported are replaced by a random supported emoji
				for (int i = 0; i < recentCategory.emojis.size(); i++) {
					EmojiItem item = (EmojiItem) this.recentCategory.emojis.get(i);
					if (!supportedCodes.containsKey(item.code)) {
						Random rnd = new Random();
						// Picks a category from 1 to size-1; with 6 entries this gives 1 to 5. The
						// chosen category must contain emojis. Only code and text are copied into
						// the item.
						categoryIndex = rnd.nextInt(categories.size() - 1) + 1;
						int emojiIndex = rnd.nextInt(((EmojiCategory) categories.get(categoryIndex)).emojis.size());
						EmojiItem replacement = (EmojiItem) ((EmojiCategory) categories.get(categoryIndex)).emojis.get(emojiIndex);
						item.code = replacement.code;
						item.text = replacement.text;
					}
				}
				this.categories.set(0, this.recentCategory);
			}
		}
		return ret;
	}
	
	public String getKeyPrefix() {
		return "emoji_iphone_";
	}
	
	protected int getDrawableId(Context context, String text,
			String code) {
		// Builds a resource name such as "u_1F44D_1F3FB" from "1F44D,1F3FB". A result of 0 is
		// treated as unsupported by loadCategories.
		String name = "u_" + code.replace(',', '_');
		return DrawableStates.getResId(context, name, "drawable");
	}
	
	/**
	 * Moves the item with equal text to the front. If there is none, it reuses the last item when
	 * 28 are already held, or else creates one. A null code falls back to codeForEmoji, which
	 * holds only base emojis, and then to "".
	 */
	public final void addRecent(String text, String code) {
		if (code == null) {
			code = this.codeForEmoji.get(text);
		}
		if (code == null) {
			code = "";
		}
		EmojiItem recent = null;
		for (int i = 0; i < recentCategory.emojis.size(); i++) {
			EmojiItem item = (EmojiItem) recentCategory.emojis.get(i);
			if (TextUtils.equals(item.text, text)) {
				recent = (EmojiItem) recentCategory.emojis.remove(i);
				break;
			}
		}
		if (recent == null) {
			if (recentCategory.emojis.size() >= 28) {
				recent = (EmojiItem) recentCategory.emojis
						.remove(recentCategory.emojis.size() - 1);
			} else {
				recent = new EmojiItem(text, code);
			}
		}
		recent.text = text;
		recent.code = code;
		// Cleared so getDrawInfo looks up the drawable for the new code.
		recent.drawableRes = 0;
		recentCategory.emojis.add(0, recent);
	}

	protected String getCategoryIcon(int arrayRes) {
	    String name="";
		// Offsets 0 to 4 from the base array have names. Any other offset, including 5 to 7 from
		// the eight arrays loadEmojis reads, maps to recents.
		switch (arrayRes - getBaseEmojiRes()) {
		case 0:
			name = "people";
			break;
		case 1:
			name = "objects";
			break;
		case 2:
			name = "nature";
			break;
		case 3:
			name = "places";
			break;
		case 4:
			name = "symbols";
			break;
		default:
			name = "recents";
		}
		return "ic_emoji_"
				+ name + "_activated_holo_dark";
	}
	
	protected String getCategoryLabel(int arrayRes) {
		String name = "";
		// Same mapping as getCategoryIcon, except that offset 3 gives "travel_places".
		switch (arrayRes - getBaseEmojiRes()) {
		case 0:
			name = "people";
			break;
		case 1:
			name = "objects";
			break;
		case 2:
			name = "nature";
			break;
		case 3:
			name = "travel_places";
			break;
		case 4:
			name = "symbols";
			break;
		default:
			name = "recents";
		}
		return "emoji_category_" + name;
	}
	
	public int getBaseEmojiRes()
	{
	  // Serves as the first array id for loadCategories and as the offset base in the icon and
	  // label lookups.
	  return EmojiIds.ios_emoji_1_smiley_people;
	}
	
	public boolean hasDrawableIds()
	{
	 // When true, items keep the drawable id found during loading instead of 0.
	 return true;
	}

	public EmojiChangeListener listener;
	String pendingTag = null;
	protected boolean dirty = false;
	/**
	 * Set whenever the category list is rebuilt or the cache is reported stale.
	 */
	protected boolean stateChanged = false;
	/**
	 * Raised during loadCategories, then reset and recomputed by loadEmojis.
	 */
	int supportCount = 0;
}
