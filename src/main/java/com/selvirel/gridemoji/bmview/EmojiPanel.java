/*
 * Builds an emoji keyboard panel: a scrolling grid of category segments, a row of category tabs
 * with a moving highlight drawn in a game view, and a delete key that repeats while held. The
 * constructor inflates and wires every view. It then defers CursorPositionUpdater to the first
 * tab's pre-draw, so positions are measured before the saved page is restored. selectPage keeps
 * currentPage, the selected tab and the per-page scroll rows stored in DrawableStates in step, and
 * it is called from that updater and from grid page changes. Static helpers load the emoji string
 * arrays once into groups, a set and a reverse trie, which matchEmojiLength walks backwards to
 * measure an emoji ending at a position. recycle saves the page and row, stops the hide timer and
 * releases the grid.
 */
package com.selvirel.gridemoji.bmview;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meldelin.contactemoji.ColorIds;
import com.meldelin.contactemoji.DimenRes;
import com.meldelin.contactemoji.DrawableRes;
import com.meldelin.contactemoji.EmojiIds;
import com.meldelin.contactemoji.IdRes;
import com.meldelin.contactemoji.LayoutRes;
import com.meldelin.contactemoji.ContactResourceIds;
import com.selvirel.commonlib.DrawableStates;
import com.selvirel.emojitips.views.EmojiCategory;
import com.selvirel.emojitips.views.EmojiManager;
import com.selvirel.emojitips.views.ExpandPill;
import com.selvirel.emojitips.views.GameView;
import emoji.drawable.ColorFilterStateDrawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;

public final class EmojiPanel {

    /**
     * Stays null until the constructor adds it to gameView near its end.
     */
    ExpandPill sparkView;
    EmojiManager emojiModel;
    ImageView deleteButton;
    private ObservableScrollView scrollView;
    /**
     * True from a press on the delete key until release or cancel. RepeatDeleteRunnable stops
     * reposting once it turns false.
     */
    boolean deleteHeld;
    private LinearLayout tabLayout;
    final Timer hideTimer;
    /**
     * Set by scheduleHide and cleared from the timer's thread by HideScheduleTask.
     */
    boolean hideScheduled;
    LinearLayout.LayoutParams tabLayoutParams;
    LinearLayout tabContainer;
    /**
     * A value of 0 means the line height has not been measured yet.
     */
    private int cachedLineHeight;
    /**
     * Scratch rectangles shared by selectTab, updateTabCursor and CursorPositionUpdater. Each
     * fills them right before reading, so their contents only hold within one call.
     */
    final Rect tabRect;
    final Rect gameRect;
    Activity activity;
    ArrayList<ItemHolder> tabHolders;
    GameView gameView;
    /**
     * Stays -1 until the first selectPage, and selectPage skips all saving while it is -1.
     */
    int currentPage;
    TileCallback callback;
    FastGridView gridView;
    static int pendingPage = -1;

    public EmojiPanel(Activity hostActivity, int segmentContainerId, int tabsContainerId, int height) {
        tabRect = new Rect();
        gameRect = new Rect();
        sparkView = null;
        tabLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        hideScheduled = false;
        hideTimer = new Timer();
        deleteHeld = false;
        cachedLineHeight = 0;
        activity = hostActivity;
        currentPage = -1;
        ensureLoaded(activity);
        emojiModel = EmojiManager.getInstance(activity, null);
        ArrayList categories = emojiModel.getCategories();
        // The tab row is 15% taller than one emoji text line: a 40 px line gives 46 px, and the
        // grid gets the rest of height.
        int tabHeight = (int) (getLineHeight() * 1.15f);
        LinearLayout container = activity.findViewById(segmentContainerId);
        scrollView = (ObservableScrollView) activity.getLayoutInflater().inflate(
                LayoutRes.fast_emoji_grid_scrollview, null);
        gridView = (FastGridView) activity.getLayoutInflater().inflate(LayoutRes.fast_emoji_grid,
                null);
        gridView.setScrollView(scrollView);

        int gridHeight = height - tabHeight;
        gridView.setViewportHeight(gridHeight);

        for (int i = 0; i < categories.size(); ++i) {
            EmojiCategory category = (EmojiCategory) categories.get(i);
            // Only the first segment is added with true.
            if (i == 0) gridView.addSegment(category, true, 1);
            else gridView.addSegment(category, false, 1);

            String text = activity.getString(DrawableStates.getResId(activity, category.labelKey, "string"));

            int res = DrawableStates.getResId(activity, category.labelText, "string");
            // When a second label exists, the "and" text inside the first label is swapped for its
            // replacement. The title is then that label, the "and" text and the second label, so
            // labels A and B read A, and, B.
            if (res != 0) text = text.replace(activity.getString(ContactResourceIds.emoji_header_and),
                                   activity.getString(ContactResourceIds.emoji_header_replace_and))
                               + activity.getString(ContactResourceIds.emoji_header_and) + activity.getString(res);
            gridView.setSegmentTitle(i, text, category.index);
        }

        // The scroll view gets exactly gridHeight pixels, which is the height passed in minus the
        // tab row.
        container.addView(scrollView, ViewGroup.LayoutParams.MATCH_PARENT, gridHeight);
        scrollView.addView(gridView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        tabContainer = activity.findViewById(tabsContainerId);
        new LinearLayout.LayoutParams(tabHeight, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        View tab = LayoutInflater.from(activity).inflate(LayoutRes.emoji_view_tabs, tabContainer, false);
        tabContainer.addView(tab, ViewGroup.LayoutParams.MATCH_PARENT, tabHeight);
        tabLayout = tab.findViewById(IdRes.emoji_tabs);
        initTabs();
        gameView = tab.findViewById(IdRes.emoji_tab_game_view);
        gameView.getPaint().setAntiAlias(true);
        gameView.setColor(ContextCompat.getColor(activity, ColorIds.emoji_circle_bg));
        sparkView = new ExpandPill();
        gameView.addSprite(sparkView);
        // Touches on the tab controller go to GridTouchListener together with a gesture detector
        // built on ScrollGestureListener.
        final GestureDetector detector = new GestureDetector(activity, new ScrollGestureListener(this));
        tab.findViewById(IdRes.emoji_tab_controler).setOnTouchListener(new GridTouchListener(this, detector));
        deleteButton = tab.findViewById(IdRes.emoji_delete);
        ColorStateList btnTint = ContextCompat.getColorStateList(activity, ColorIds.emoji_btn);
        deleteButton.setImageDrawable(makeTintedStateDrawable(ContextCompat.getDrawable(activity, DrawableRes.sym_keyboard_delete_holo_dark), btnTint));
        // Delete fires once on press and then repeats through deleteAction. The click listener
        // does nothing but keeps the button clickable.
        Runnable deleteAction = new RepeatDeleteRunnable(this);
        deleteButton.setOnTouchListener(new DeleteTouchListener(this, deleteAction));
        deleteButton.setOnClickListener(new NoOpClickListener(this));
        gridView.setListener(new GridCallbackAdapter(this));
        ImageView firstTab = tabHolders.get(0).imageView;
        // This needs at least one category, since initTabs filled tabHolders in category order.
        // The updater runs on the first pre-draw, after layout has given the tabs real sizes.
        PreDrawHelper.runOnPreDraw(firstTab, false, new CursorPositionUpdater(this, firstTab));
    }

    /**
     * Returns the shared static set itself, filled while the arrays load.
     */
    public static Set getEmojiSet(Context context) {
        ensureLoaded(context);
        return emojiSet;
    }

    /**
     * Loading happens once, guarded by emojiGroupsFaces being null. Index 0 of each group list is
     * a null placeholder, so groups start at 1. Faces read 5 arrays and the smiley groups 8, each
     * from consecutive resource ids.
     */
    public static void ensureLoaded(Context context) {
        if (emojiGroupsFaces == null) {
            emojiGroupsFaces = new ArrayList();
            emojiGroupsSmiley = new ArrayList();
            emojiTrie = new HashMap();
            emojiGroupsFaces.add(null);
            emojiGroupsSmiley.add(null);
            loadEmojiGroups(emojiGroupsFaces, context, EmojiIds.emoji_1_faces, 5);
            loadEmojiGroups(emojiGroupsSmiley, context, EmojiIds.ios_emoji_1_smiley_people, 8);
        }
    }

    /**
     * A surrogate pair becomes one entry: a letter followed by one astral emoji is 3 chars but 2
     * code points.
     */
    public static int[] toCodePoints(String str) {
        char[] chars = str.toCharArray();
        int count = chars.length;
        int[] codePoints = new int[Character.codePointCount(chars, 0, count)];
        int index = 0;
        int i = 0;
        while (index < count) {
            int codePoint = Character.codePointAt(chars, index);
            codePoints[i] = codePoint;
            index += Character.charCount(codePoint);
            ++i;
        }
        return codePoints;
    }

    /**
     * Returns how many code points, ending at start, form the longest known emoji, looking back at
     * most maxLength; it returns 0 when nothing matches. With start 5 and maxLength 3 only indexes
     * 5, 4 and 3 are examined. A maxLength of 0 sets minIndex above start and returns 0 at once.
     */
    public static int matchEmojiLength(Context context, int[] codePoints, int start, int maxLength) {
        ensureLoaded(context);
        return matchFromTrie(codePoints, start, Math.max(0, start - maxLength + 1), emojiTrie);
    }

    // Walks the trie backwards from start and returns the number of code points of the longest match.
    private static int matchFromTrie(int[] codePoints, int start, int minIndex, Map node) {
        // Stepping below minIndex gives 0, so the caller falls back to its own enabled flag.
        if (start < minIndex) {
            return 0;
        }
        
        // Take the entry A,B,C, stored as C then B then A, with input ending in A B C. The walk
        // from C finds A enabled with no map and returns 1, B then returns 2, and C returns 3.
        MapHolder holder = (MapHolder)node.get(codePoints[start]);
        if (holder != null) {
            if (holder.map != null) {
                int matchLength = matchFromTrie(codePoints, start - 1, minIndex, holder.map);
                // A longer match through the child map wins. Otherwise this node counts alone only
                // if a whole sequence stops here.
                return matchLength > 0 ? matchLength + 1 : (holder.enabled ? 1 : 0);
            } else if (holder.enabled) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Only the upper end is clamped: with 9 categories, page 12 becomes 8.
     */
    void selectPage(int page, boolean savePage, boolean updateCursor) {
        if (page > emojiModel.getCategories().size() - 1) {
            page = emojiModel.getCategories().size() - 1;
        }

        if (currentPage != page) {
            selectTab(page, updateCursor);
            // On a real change after a first page exists, savePage stores the new page under the
            // type key and the old page's scroll row under its pageKey. Recents are saved below
            // whatever savePage is.
            if (-1 != this.currentPage && savePage) {
                DrawableStates.putInt(activity, emojiModel.getCurTypeKey(), page);
                DrawableStates.putInt(activity, pageKey(this.currentPage), gridView.getCurrentRow());
            }

            if (-1 != currentPage) {
                DrawableStates.putInt(activity, emojiModel.getCurPageKey(page), page);
                notifyModelChanged();
            }
        } else DrawableStates.putInt(activity, pageKey(page), 0);
        // Reselecting the current page has just reset its row to 0, so the offset is 0. For a new
        // page this reads the row saved when it was last left, or 0.
        int offset = DrawableStates.getInt(activity, pageKey(page), 0);
        gridView.bindSegment(page, offset, (EmojiCategory) emojiModel.getCategories().get(page), savePage);
        // currentPage is updated last so the saving above still sees the old page.
        currentPage = page;
    }

    /**
     * Reads count string arrays at consecutive ids starting from baseResId. Only ids inside the
     * two EmojiIds bounds checked below, inclusive, are registered in the trie and the set.
     */
    private static void loadEmojiGroups(ArrayList groups, Context context, int baseResId, int count) {
        for (int j = 0; j < count; ++j) {
            int resId = baseResId + j;
            boolean addToSet = resId >= EmojiIds.ios_emoji_1_smiley_people
                    && resId <= EmojiIds.ios_emoji_8_flags;
            String[] rawEntries = context.getResources().getStringArray(resId);
            ArrayList group = new ArrayList(rawEntries.length);
            for (String entry : rawEntries) {
                group.add(parseEmojiSequence(entry, addToSet));
            }
            // Each group is appended, so with the single null placeholder in place, array j ends
            // up at index j + 1.
            groups.add(null);
            groups.set(groups.size() - 1, group);
        }
    }

    /**
     * States are added as pressed, then selected, then default. A StateListDrawable uses the first
     * matching entry, so pressed wins over selected. The fallback color, opaque white, leaves the
     * drawable unchanged under MULTIPLY.
     */
    private static StateListDrawable makeTintedStateDrawable(Drawable base, ColorStateList tint) {
        ColorFilterStateDrawable stateDrawable = new ColorFilterStateDrawable();
        int color = tint.getColorForState(DrawableStates.STATE_PRESSED, Color.WHITE);
        stateDrawable.addStateWithFilter(DrawableStates.STATE_PRESSED, base, new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
        color = tint.getColorForState(stateSelected, Color.WHITE);
        stateDrawable.addStateWithFilter(stateSelected, base, new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
        color = tint.getColorForState(DrawableStates.STATE_DEFAULT, Color.WHITE);
        stateDrawable.addStateWithFilter(DrawableStates.STATE_DEFAULT, base, new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
        return stateDrawable;
    }

    // Parses comma separated hex code points; sequences are stored in the trie from their last code point.
    private static String parseEmojiSequence(String serializedEmoji, boolean registerInTrie) {
        String emojiString;
        // A single token becomes one code point. A token that is not hex makes Integer.parseInt
        // throw NumberFormatException, which escapes ensureLoaded.
        if (-1 == serializedEmoji.indexOf(',')) {
            int codePoint = Integer.parseInt(serializedEmoji, 16);
            emojiString = new StringBuilder().appendCodePoint(codePoint).toString();
            if (registerInTrie) {
                MapHolder holder = (MapHolder)emojiTrie.get(codePoint);
                if (holder == null) {
                    holder = new MapHolder();
                    emojiTrie.put(codePoint, holder);
                }
                holder.enabled = true;
                emojiSet.add(emojiString);
            }
        } else {
            if (registerInTrie) {
                pendingCodePoints.clear();
            }

            StringBuilder tokenBuilder = new StringBuilder();

            int separatorIndex = serializedEmoji.indexOf(',');
            int parseTokenIndex = 0;
            // The first indexOf only gets the loop started. Each pass searches again from
            // parseTokenIndex, and the pass that finds no comma takes the last token and ends the
            // loop: for A,B the tokens are A, then B.
            while (-1 != separatorIndex) {
                separatorIndex = serializedEmoji.indexOf(',', parseTokenIndex);
                int nextBoundary;
                if (separatorIndex == -1) {
                    nextBoundary = serializedEmoji.length();
                } else {
                    nextBoundary = separatorIndex;
                }
                String token = serializedEmoji.substring(parseTokenIndex, nextBoundary);
                parseTokenIndex = nextBoundary + 1;
                int cp = Integer.parseInt(token, 16);
                if (registerInTrie) {
                    pendingCodePoints.add(cp);
                }
                tokenBuilder.appendCodePoint(cp);
            }

            // The entry A,B,C becomes root C, child B and grandchild A, with only A marked
            // enabled, and the single code point C is added to emojiSet.
            if (pendingCodePoints.size() > 0) {
                Iterator<Integer> it = pendingCodePoints.descendingIterator();
                int cp = it.next();
                emojiSet.add(new StringBuilder().appendCodePoint(cp).toString());
                MapHolder holder = (MapHolder)emojiTrie.get(cp);
                if (holder == null) {
                    holder = new MapHolder();
                    emojiTrie.put(cp, holder);
                }
                while (it.hasNext()) {
                    cp = it.next().intValue();
                    if (holder.map == null) {
                        holder.map = new HashMap();
                    }

                    MapHolder child = (MapHolder)holder.map.get(cp);
                    if (child == null) {
                        child = new MapHolder();
                        holder.map.put(cp, child);
                    }
                    // A flag already set by a shorter sequence is kept when a longer one passes
                    // through the same node.
                    if (!child.enabled) {
                        child.enabled = !it.hasNext();
                    }
                    holder = child;
                }
            }
            emojiString = tokenBuilder.toString();
        }
        return emojiString;
    }

    /**
     * Key for a page's saved scroll row: page 2 gives android_cur_page_in_2.
     */
    static String pageKey(int page) {
        return "android_cur_page_in_" + page;
    }

    /**
     * Each of the len picks comes from a random faces group, skipping the null at index 0. With 6
     * entries, nextInt(5) + 1 yields 1 to 5.
     */
    public static String randomEmoji(Context context, int len) {
        Random rnd = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; ++i) {
            ensureLoaded(context);
            ArrayList group = (ArrayList) emojiGroupsFaces.get(rnd.nextInt(emojiGroupsFaces.size() - 1) + 1);
            sb.append((String) group.get(rnd.nextInt(group.size())));
        }
        return sb.toString();
    }

    /**
     * Removes old tab views by id, then adds one ImageView per category, all sharing
     * tabLayoutParams with weight 1. Each tab is tagged with its index, starts disabled and gets a
     * holder with both label ids. tabHolders order therefore matches category order, which
     * selectTab and CursorPositionUpdater index by.
     */
    private void initTabs() {
        ColorStateList btnTint = ContextCompat.getColorStateList(activity, ColorIds.emoji_tab);
        tabHolders = new ArrayList<>(emojiModel.getCategories().size());
        DrawableStates.removeChildrenById(tabLayout, IdRes.emoji_tab);
        for (int i = 0; i < emojiModel.getCategories().size(); ++i) {
            EmojiCategory category = (EmojiCategory) emojiModel.getCategories().get(i);
            ImageView item = new ImageView(activity);
            item.setId(IdRes.emoji_tab);
            item.setScaleType(ImageView.ScaleType.CENTER);
            tabLayout.addView(item, tabLayoutParams);
            Drawable drawable = ContextCompat.getDrawable(activity, DrawableStates.getResId(activity, category.iconName, "drawable"));
            item.setImageDrawable(makeTintedStateDrawable(drawable, btnTint));
            item.setTag(i);
            item.setEnabled(false);
            ItemHolder holder = new ItemHolder(this);
            tabHolders.add(holder);
            holder.labelRes = DrawableStates.getResId(activity, category.labelKey, "string");
            holder.secondLabelRes = DrawableStates.getResId(activity, category.labelText, "string");
            holder.imageView = item;
            item.setOnClickListener(new TileClickListener(this, item));
        }
    }

    public final void commitEmoji(String emojiText) {
        emojiModel.addRecent(emojiText, null);
    }

    public final void setCallback(TileCallback listener) {
        callback = listener;
    }

    /**
     * Coordinates are relative to gameView. The result is true when x lies in the tab span
     * (left, left+width]. With left 100 and width 50, x=100 is false and x=150 is true. Mode 0 also
     * expands the spark, mode 1 only collapses it, and mode 3 only tests.
     */
    final boolean updateTabCursor(int mode, View targetTab, float x) {
        targetTab.getGlobalVisibleRect(tabRect);
        gameView.getGlobalVisibleRect(gameRect);

        int localLeft = tabRect.left - gameRect.left;
        int localTop = tabRect.top - gameRect.top;
        int width = targetTab.getWidth();
        int height = targetTab.getHeight();
        int centerX = localLeft + width / 2;
        int centerY = localTop + height / 2;

        boolean expanded = false;
        if (mode == 0) {
            if (x <= (float) localLeft) {
                expanded = false;
            } else if (x <= (float) (localLeft + width)) {
                expanded = true;
                sparkView.expand(centerX, centerY);
            } else {
                expanded = false;
            }
        } else if (mode == 1) {
            sparkView.collapse(centerX, centerY);
        } else if (mode == 3) {
            if (x <= (float) localLeft) {
                expanded = false;
            } else if (x <= (float) (localLeft + width)) {
                expanded = true;
            } else {
                expanded = false;
            }
        }
        // Mode 1 and any mode other than 0, 1 or 3 return false; only mode 1 of these touches the
        // spark.
        return expanded;
    }

    final void selectTab(int index, boolean moveCursor) {
        for (int i = 0; i < tabHolders.size(); ++i) {
            // An index of -1 marks every tab selected. Otherwise only tabs whose selected state
            // differs from the target are changed.
            if (index == -1) {
                tabHolders.get(i).imageView.setSelected(true);
            } else {
                if (tabHolders.get(i).imageView.isSelected() == (i == index)) {
                    continue;
                }
                tabHolders.get(i).imageView.setSelected(i == index);
            }
        }

        if (moveCursor) {
            // The spark jumps to the tab's centre relative to gameView; -1 moves nothing.
            if (index >= 0) {
                ImageView targetView = tabHolders.get(index).imageView;
                targetView.getGlobalVisibleRect(tabRect);
                gameView.getGlobalVisibleRect(gameRect);

                int centerX = tabRect.left - gameRect.left + targetView.getWidth() / 2;
                int centerY = tabRect.top - gameRect.top + targetView.getHeight() / 2;
                sparkView.setPos(centerX, centerY);
            }
        }
    }

    public final void onResume() {
        if (gridView != null) {
            gridView.onResume();
        }
    }

    public final FastGridView getGridView() {
        return gridView;
    }

    public final void notifyModelChanged() {
        emojiModel.saveRecents(activity);
    }

    /**
     * Measured once as font-metric bottom minus top at the emoji text size, then cached. A
     * measured 0 is not cached and is measured again on the next call.
     */
    public final int getLineHeight() {
        int result;
        if (cachedLineHeight != 0) {
            result = cachedLineHeight;
        } else {
            Paint paint = new Paint();
            paint.setTextSize(activity.getResources().getDimension(DimenRes.emoji_text_size));
            Paint.FontMetrics metrics = paint.getFontMetrics();
            result = (int) (metrics.bottom - metrics.top);
            cachedLineHeight = result;
        }
        return result;
    }

    /**
     * Must not run after recycle, because a cancelled Timer rejects new tasks with
     * IllegalStateException. A second later the task clears the flag unless the spark is expanded.
     */
    final void scheduleHide() {
        hideTimer.schedule(new HideScheduleTask(this), 1000L);
        hideScheduled = true;
    }

    public final boolean isSparkActive() {
        return sparkView == null ? false : sparkView.isExpanded();
    }

    /**
     * Saves the current page and its row before dropping the activity; with no page selected yet
     * nothing is saved. Clearing activity also stops a later CursorPositionUpdater run from
     * restoring a page.
     */
    public final void recycle() {
        if (activity != null) {
            if (currentPage >= 0 && emojiModel != null && gridView != null) {
                DrawableStates.putInt(activity, emojiModel.getCurTypeKey(), currentPage);
                DrawableStates.putInt(activity, pageKey(currentPage), gridView.getCurrentRow());
            }
            activity = null;
        }
        hideTimer.cancel();
        if (gridView != null) {
            gridView.recycle();
            gridView = null;
        }
    }

    static final int[] STATE_SELECTED = {android.R.attr.state_selected};
    static int[] stateSelected = {android.R.attr.state_selected};
    static ArrayList emojiGroupsFaces = null;
    static ArrayList emojiGroupsSmiley = null;
    /**
     * Reverse trie: keys are code points and values are MapHolder nodes with an enabled flag and
     * an optional child map. The root is keyed by each sequence's last code point.
     */
    static Map emojiTrie = null;
    static Set emojiSet = new HashSet();
    /**
     * Scratch list that each registering parseEmojiSequence call clears and refills.
     */
    private static LinkedList pendingCodePoints = new LinkedList();
}
