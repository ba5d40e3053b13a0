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

/**
 * Holds the emoji categories and the recents list. One shared instance is built through init or
 * getInstance. After loadEmojis succeeds, slot 0 of categories is the recents category.
 */
public class EmojiManager {
	static EmojiManager INSTANCE = null;
	static final Object LOCK = new Object();
	private static String TAG = "EmojiStandard";
	EmojiCategory recentCategory = null;
	
	public static Context asContext(Context context) {
	    return context;
	}
	
	/**
	 * Decodes a comma-separated list of hex code points (44 is ','). For example, "1F44D,1F3FB"
	 * becomes a string of two code points. An empty or non-hex segment throws
	 * NumberFormatException.
	 */
	public static String toCodePoints(String code) {
		int pos = code.indexOf(44);
		StringBuilder stringBuilder = new StringBuilder();
		String result;
	    if (-1 == pos) {
	        result = stringBuilder.appendCodePoint(Integer.parseInt(code, 16)).toString();
	    } else {
	        int c = 0;
	        // pos holds the comma found on the last pass, and the final segment runs to the end of
	        // the string.
	        while (-1 != pos) {
	        	pos = code.indexOf(44, c);
	            String substring;
	            int end = pos == -1 ? code.length() : pos;
	            substring = code.substring(c, end);
	            c = end + 1;
	            stringBuilder.appendCodePoint(Integer.parseInt(substring, 16));
	        }
	        result = stringBuilder.toString();
	    }
		return result;
	}
	
	public static EmojiManager getInstance(Context context, EmojiChangeListener listener) {
		EmojiManager r;
		// Holding LOCK makes this wait for an InitThread that is still loading. It also keeps two
		// callers from building the instance at once.
		synchronized (LOCK) {
			if (INSTANCE == null) {
				init(context, false);
			}
			r = INSTANCE;
			r.listener = listener;
		}
		return r;
	}
	
	/**
	 * Index 0 stands for the base emoji with no modifier, so the search starts at 1.
	 */
	private static final String[] SKIN_MODIFIERS = {"","1F3FB","1F3FC","1F3FD","1F3FE","1F3FF"};
	
	/**
	 * Reads count string arrays whose resource ids are consecutive from startRes. Entries without
	 * a drawable are skipped and count only toward allCount.
	 */
	private void loadCategories(Context context, int startRes, int count, String skinColor) {
	    int allCount = 0;
	    EmojiCategory curEmojiCategory = null;
	    
        for (int r = 0; r < count; r++) {
            int emojiArrayId = startRes + r;
            String[] emojiArray = context.getResources().getStringArray(emojiArrayId);
            
            ArrayList<EmojiItem> emojis = new ArrayList<EmojiItem>(emojiArray.length);
            int variantCount = 0;
            EmojiItem lastEmoji = null;
            
            for (int e = 0; e < emojiArray.length; e++) {
               String str = emojiArray[e];
               String key = toCodePoints(str);
               allCount++;                
               int resId = getDrawableId(context, key, str);
               if (resId != 0) {
                   supportCount++;
               } else {
                   continue;
               }
               
               String modifier = null;
               
               // a skin-tone variant directly follows its base emoji in the array
               if (lastEmoji != null && str.length() > 4 && str.startsWith(lastEmoji.code)) {
                   for (int s = 1; s < SKIN_MODIFIERS.length; ++s) {
                       String codeSuffix = SKIN_MODIFIERS[s];
                       // A variant is exactly one comma and one suffix longer than its base. For
                       // example, "1F44D" (5) plus ",1F3FB" gives 11. The suffix it ends with is
                       // taken.
                       if (str.length() == lastEmoji.code.length() + codeSuffix.length() + 1 && str.endsWith(codeSuffix)) {
                    	   
                           modifier = codeSuffix;
                           // variantCount counts base emojis that have variants, not the variants
                           // themselves.
                           if (!lastEmoji.hasVariants()) { 
                               variantCount++;
                           }
                           
                           EmojiItem variant = new EmojiItem(key, str);
                           if (hasDrawableIds()) {
                               variant.drawableRes = resId;
                           } else {
                               variant.drawableRes = 0;
                           }
                           variant.code = str;
                           lastEmoji.addVariant(variant);
                           
                           // skinColor picks the variant a base shows by default. "" matches none,
                           // since the loop skips index 0.
                           if (TextUtils.equals(skinColor, codeSuffix)) {
                               lastEmoji.selectedVariant = variant;
                           }
                           break;
                       }
                   }
               }
               
               if (modifier == null) {
                   EmojiItem codePt = new EmojiItem(key, str);
                   if (hasDrawableIds()) {
                       codePt.drawableRes = resId;
                   } else {
                       codePt.drawableRes = 0;
                   }
                   
                   emojis.add(codePt);
                   lastEmoji = codePt;  
               }
               // Variants are recorded too, so this map holds every supported code.
               emojiCodes.put(str, key);
            }
            if (emojis.size() > 0) {
                // An array with fewer than 40 supported emojis is merged into the category just
                // made from the previous array. Resetting curEmojiCategory stops a third array
                // from joining.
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
	
	private Map emojiCodes = new HashMap();
	private Map codeForEmoji = new HashMap();
	/**
	 * Does nothing once INSTANCE is set. The async path returns at once, and INSTANCE stays null
	 * until the thread finishes.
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
	
	public static String fromCodePoints(int ...codePins) {
		return new String(codePins, 0, codePins.length); 
	}
	
	private String getRecentKey() {
		return getKeyPrefix() + "recent";
	}
	
	private String getAllListKey() {
		return getKeyPrefix() + "all_list";
	}

	public final void saveRecents(Context paramContext) {
	    PrefsUtil.saveObject(getRecentKey(), paramContext,
	      recentCategory);
	}

	public static boolean isAnimated() {
		return false;
	}

	/**
	 * Returning true makes loadEmojis ignore the saved list and rebuild it from resources every
	 * time.
	 */
	protected boolean isCacheStale(Context paramContext) {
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
	 * Resolves the drawable lazily when drawableRes is 0. It returns the one shared drawInfo,
	 * reset on every call, so a result is valid only until the next call.
	 */
	public EmojiImage getDrawInfo(Context paramContext,
			  EmojiItem paramCodePoint)
			{
			  if (paramCodePoint.drawableRes == 0) { 
			    paramCodePoint.drawableRes = getDrawableId(
			      paramContext, paramCodePoint.text, paramCodePoint.code);
			  }
			  drawInfo.reset();
			  drawInfo.resId = paramCodePoint.drawableRes;
			  return drawInfo;
			}
	
	public boolean loadEmojis(Context paramContext, int baseColor,
			String skinColor)
	{
		boolean ret = true;
		
		// Already loaded: this only reports whether any emoji is supported.
		if (categories != null) {
			ret = supportCount > 0;
		} else {
			if (!this.isCacheStale(paramContext)) {
				Object cached = PrefsUtil.loadObject(getAllListKey(),
						paramContext);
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
				// Placeholder for recents, filled at the end; the category loops start at 1.
				categories.add(null);
				loadCategories(paramContext,
						getBaseEmojiRes(), 8, skinColor);

				PrefsUtil.saveObject(getAllListKey(),
						paramContext, categories);
			}

			Map emojikey = new HashMap();
			// Recounted from the list in use, so a list loaded from prefs also gets a correct
			// count. Bases and variants each count once.
			supportCount = 0;
			for (int i = 1; i < categories.size(); i++) {
				EmojiCategory date = (EmojiCategory) categories.get(i);
				if (date.emojis != null) {
					for (int j = 0; j < date.emojis.size(); j++) {
						supportCount++;
						EmojiItem item = (EmojiItem) date.emojis.get(j);
						if (item != null) {
							emojikey.put(item.code, item.text);
							// Only base emojis go into codeForEmoji; variants are only in
							// emojikey.
							this.codeForEmoji.put(item.text, item.code);
							if (item.hasVariants()) {
								for (int k = 0; k < item.variants.size(); k++) {
									supportCount++;
									EmojiItem variant = (EmojiItem) item.variants
											.get(k);
									if (variant != null) {
										emojikey.put(variant.code, variant.text);
									}
								}
							}
						}
					}
				}
			}

			Log.d(TAG, "support count=" + supportCount);
			
			String[] emoji_def_recent;
			ArrayList<EmojiItem> recentEmojis;
			if (supportCount <= 0) {
				ret = false;
			} else {
				this.recentCategory = ((EmojiCategory) PrefsUtil.loadObject(
						getRecentKey(), paramContext));
				if ((this.recentCategory == null)
						|| (this.recentCategory.emojis == null)) {
					emoji_def_recent = paramContext.getResources()
							.getStringArray(EmojiIds.emoji_def_recent);
					recentEmojis = new ArrayList<EmojiItem>();
					// Takes the first 28 defaults, so emoji_def_recent needs at least that many
					// entries.
					for (int i = 0; i < 28; i++) {
						String text = emoji_def_recent[i];
						recentEmojis.add(new EmojiItem(toCodePoints(text), text));
					}
					recentCategory = new EmojiCategory(recentEmojis);
				} else {
					// Saved resource ids are dropped so getDrawInfo resolves them again, because
					// ids can differ between builds.
					Iterator i = this.recentCategory.emojis.iterator();
					while (i.hasNext()) {
						((EmojiItem) i.next()).drawableRes = 0;
					}
				}
				this.recentCategory.iconName = "ic_emoji_recents_activated_holo_dark";
				this.recentCategory.labelKey = "emoji_category_recents";
				int i = 0;
				// recents that are no longer supported are replaced by a random supported emoji
				for (int i1 = 0; i1 < recentCategory.emojis.size(); i1++) {
					EmojiItem item = (EmojiItem) this.recentCategory.emojis.get(i1);
					if (!emojikey.containsKey(item.code)) {
						Random rnd = new Random();
						// Picks a category from index 1 on, skipping recents. supportCount > 0
						// ensures at least one exists, and loadCategories never stores an empty
						// one.
						i = rnd.nextInt(categories.size() - 1) + 1;
						int i2 = rnd.nextInt(((EmojiCategory) categories.get(i)).emojis.size());
						EmojiItem replacement = (EmojiItem) ((EmojiCategory) categories.get(i)).emojis.get(i2);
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
	
	protected int getDrawableId(Context context, String str1,
			String paramString2) {
		// For example, code "1F44D,1F3FB" looks up drawable "u_1F44D_1F3FB". loadCategories treats
		// a result of 0 as unsupported.
		String name = "u_" + paramString2.replace(',', '_');
		return DrawableStates.getResId(context, name, "drawable");
	}
	
	/**
	 * Puts text at the front of recents. A known text is moved there; otherwise the last entry is
	 * reused once 28 are held, so the list stays at 28. A null code is looked up in codeForEmoji,
	 * else "". recentCategory must already be set by loadEmojis.
	 */
	public final void addRecent(String text, String code) {
		if (code == null) {
			code = (String) this.codeForEmoji.get(text);
		}
		if (code == null) {
			code = "";
		}
		EmojiItem indexOf = null;
		for (int i = 0; i < recentCategory.emojis.size(); i++) {
			EmojiItem r = (EmojiItem) recentCategory.emojis.get(i);
			if (TextUtils.equals(r.text, text)) {
				indexOf = (EmojiItem) recentCategory.emojis.remove(i);
				break;
			}
		}
		if (indexOf == null) {
			if (recentCategory.emojis.size() >= 28) {
				indexOf = (EmojiItem) recentCategory.emojis
						.remove(recentCategory.emojis.size() - 1);
			} else {
				indexOf = new EmojiItem(text, code);
			}
		}
		indexOf.text = text;
		indexOf.code = code;
		// Cleared so getDrawInfo looks up the drawable for the new code.
		indexOf.drawableRes = 0;
		recentCategory.emojis.add(0, indexOf);
	}

	/**
	 * The offset from getBaseEmojiRes() picks the icon. Offsets 5 to 7, which loadEmojis also
	 * reads, fall to "recents".
	 */
	protected String getCategoryIcon(int i) {
	    String onstr="";
		switch (i - getBaseEmojiRes()) {
		case 0:
			onstr = "people";
			break;
		case 1:
			onstr = "objects";
			break;
		case 2:
			onstr = "nature";
			break;
		case 3:
			onstr = "places";
			break;
		case 4:
			onstr = "symbols";
			break;
		default:
			onstr = "recents";
		}
		return "ic_emoji_"
				+ onstr + "_activated_holo_dark";
	}
	
	/**
	 * Uses the same offsets as getCategoryIcon, except that offset 3 maps to "travel_places".
	 */
	protected String getCategoryLabel(int i) {
		String onstr = "";
		switch (i - getBaseEmojiRes()) {
		case 0:
			onstr = "people";
			break;
		case 1:
			onstr = "objects";
			break;
		case 2:
			onstr = "nature";
			break;
		case 3:
			onstr = "travel_places";
			break;
		case 4:
			onstr = "symbols";
			break;
		default:
			onstr = "recents";
		}
		return "emoji_category_" + onstr;
	}
	
	public int getBaseEmojiRes()
	{
	  return EmojiIds.ios_emoji_1_smiley_people;
	}
	
	/**
	 * When false, items keep drawableRes 0 and getDrawInfo resolves them on first draw.
	 */
	public boolean hasDrawableIds()
	{
	 return true;
	}

	public EmojiChangeListener listener;
	String pendingTag = null;
	protected boolean dirty = false;
	protected boolean stateChanged = false;
	int supportCount = 0;
}
