/*
 * Draws a scrollable seven-column emoji grid inside an ObservableScrollView, backed by one flat
 * list of slots in which each RowRange segment holds a title row, its emoji and empty padding
 * slots. addSegment and bindSegment fill the slots, while setScrollView and setup connect the
 * scroll view, loader thread and paints; setup has to run before the first draw. onDraw maps each
 * visible slot to a tile in a static bitmap pool, using the slot index modulo the pool size. Tiles
 * are decoded from cached files, either at once by loadEmojiCell or through a SerialDispatcher
 * queue, and each write and draw holds the tile bitmap's lock. onDraw also shows a loading screen
 * while rendering is unfinished, draws section titles with a skin-tone picker that it hit-tests
 * from the stored touch point, and lays a share-to-unlock strip over the last rows of the second
 * segment.
 */
package com.selvirel.gridemoji.bmview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.HandlerThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.EdgeEffectCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.meldelin.contactemoji.AppConfig;
import com.meldelin.contactemoji.ColorIds;
import com.meldelin.contactemoji.ContactResourceIds;
import com.meldelin.contactemoji.DimenRes;
import com.meldelin.contactemoji.DrawableRes;
import com.selvirel.emojitips.views.EmojiCategory;
import com.selvirel.emojitips.views.EmojiItem;
import com.selvirel.emojitips.views.EmojiPanel;

import java.util.ArrayList;

import logging.Logger;
import emoji.render.EmojiStandardSystem;
import emoji.render.SerialDispatcher;
import app.sharemenu.ShareDialog;

public class FastGridView extends View {
    /**
     * Vertical pitch of one grid row in pixels, charHeight plus verticalSpacing and never below 1,
     * so the divisions by it in the row math cannot divide by zero; initMetrics also copies it
     * into viewHandler.
     */
    int rowHeight;
    GestureDetector gestureDetector;
    boolean scrollSkipped;
    Scroller scroller;
    ObjectAnimator loadingAnimator;
    /**
     * Last touch point, which onDraw reads for the skin-tone hit tests; Float.MIN_VALUE means no
     * touch is waiting, and onDraw resets both coordinates to that value after each frame.
     */
    protected float touchX;
    protected float touchY;
    Paint labelPaint;
    Drawable placeholderDrawable;
    String cacheDir;
    /**
     * When this holds anything other than Float.MIN_VALUE, onDraw paints placeholderDrawable at
     * offsetRect as a highlight behind the touched cell.
     */
    float touchCenterX;
    float touchCenterY;
    /**
     * Slot list with seven slots per row; a null entry, or an item without a code, is an empty
     * slot that onDraw skips.
     */
    ArrayList items;
    private int endOffset;
    /**
     * When set, onDraw decodes missing tiles on the UI thread instead of queuing them. This avoids
     * a frame of stale tiles after a jump or a skin change. It is cleared at the end of a draw
     * unless that draw changed the skin.
     */
    private boolean needsRedraw;
    /**
     * Stays true until the first onDraw completes; during that first frame onDraw does not track
     * segments and scrollToCurrentSegment does not set needsRedraw.
     */
    boolean firstLayout;
    private Rect visibleRect;
    private int startOffset;
    /**
     * Content-space position of the touched cell; onDraw uses it for the highlight and
     * handleItemClick uses it to build the on-screen rectangle passed to the listener.
     */
    Rect offsetRect;
    /**
     * Height of all slot rows in pixels, computed in setup; onMeasure subtracts topPadding from it
     * to get the view height.
     */
    int contentHeight;
    private int visibleHeight;
    private ObservableScrollView scrollView;
    private int labelBaseline;
    int labelMarginX;
    int columnWidth;
    boolean sizeInitialized;
    ScrollCallback listener;
    /**
     * Queue of tile decode requests; recycle sets it to null, and onDraw then returns at once.
     */
    SerialDispatcher bitmapPool;
    private RectF clipRect;
    public static int cacheSize;
    private boolean initialized;
    boolean unlockAnimating;
    /**
     * RowRange entries in the order addSegment appended them; index 1 is the segment that gets the
     * unlock overlay and the dimming threshold.
     */
    ArrayList segments;
    private Rect cellRect;
    private int viewportHeight;
    Paint dividerPaint;
    int cellSize;
    ScrollAlignHandler viewHandler;
    private int viewWidthInt;
    private boolean unlockShown;
    private float textBottom;
    static Paint sharedPaint;
    int primaryColor;
    /**
     * Rows at the end of segment 1 that lie under the unlock overlay; addSegment derives it when
     * the second segment is added and keeps it at 9 or more.
     */
    private int unlockRowCount;
    Paint unlockPaint;
    String unlockText;
    /**
     * -1 until bindSegment or updateCurrentSegment picks a segment.
     */
    int currentSegmentIndex;
    private float unlockAnimateScale;
    ShareDialog unlockHelper;
    BitmapDrawable lockIcon;
    private int textBaseline;
    float unlockTextWidth;
    float unlockTextHeight;
    float unlockTextDescent;
    float unlockTextOffset;
    /**
     * Scroll offset that onMeasure applies once after setup; Integer.MIN_VALUE means none is
     * pending.
     */
    int pendingScrollY;
    /**
     * Static, so a skin-tone choice made in one instance changes the variant every instance
     * resolves.
     */
    static int selectedSkin;
    private int currentRow;
    int viewWidth;
    /**
     * Static tile pool shared by all instances and sized on the first full draw. Slot s always
     * draws from tile s modulo the pool length, so a tile is reused once its slot scrolls out and
     * another slot that maps to it scrolls in.
     */
    static Tile bitmapCells[];
    boolean skinExpanded;
    private float verticalSpacing;
    private RowRange currentSegment;
    float skinExpandRateValue;
    private VelocityTracker velocityTracker;
    EdgeEffectCompat rightEdgeEffect;
    int loadingDrawableOffset;
    ObjectAnimator skinAnimator;
    int charHeight;
    int touchedIndex;
    TileHandler loaderHandler;
    int loadingDrawableIds[];
    /**
     * Shared by every instance: initMetrics changes its text size for all of them, and
     * loadEmojiCell uses it to copy decoded bitmaps into tiles.
     */
    static final Paint textPaint;
    Tile spareCells[];
    /**
     * Blank height in pixels that sits above the first segment's emoji. Content is drawn shifted
     * up by this amount, and the measured height is reduced by it. The value 500 lasts until
     * addSegment, filling the viewport for the first segment, or bindSegment for index 0,
     * recomputes it.
     */
    int topPadding;
    EdgeEffectCompat leftEdgeEffect;
    Paint alphaPaint;
    HandlerThread loaderThread;

    /**
     * Rows needed to hold the category's emoji, rounded up: 15 emoji give (15 + 6) / 7 = 3, and a
     * null category counts as none, giving 0.
     */
    private static int rowCount(EmojiCategory category) {
        int count = 0;
        if (category != null)
            count = category.emojis.size();
        count += -1 + 7;
        return count / 7;
    }

    /**
     * True while the renderer has produced fewer images than the number it supports; onDraw then
     * draws the loading screen instead of the grid.
     */
    public static boolean isLoading() {
        if (EmojiStandardSystem.drawnCount < EmojiStandardSystem.supportCount)
            return true;
        return false;
    }

    /**
     * Decodes the cached file for slot index into the cell's own bitmap. It runs on the UI thread when
     * needsRedraw is set and from the loader otherwise. An index out of range returns without
     * touching the cell.
     */
    static void loadEmojiCell(String cacheDir, ArrayList items, int index,
            Tile cell) {
        // Indexes outside the slot list leave the cell unchanged.
        if (index < 0 || index >= items.size())
            return;
        Bitmap bitmap = null;
        int variant;
        EmojiItem item = (EmojiItem) items.get(index);
        if (item != null && item.code != null) {
            variant = item.resolveVariant(selectedSkin);
            // The cell already shows this variant, so only the pending request marker is cleared
            // and nothing is decoded.
            if (cell.version == variant) {
                cell.requestHash = 0;
                return;
            }
            // prefer the selected variant when it has its own code
            if (item.selectedVariant != null
                    && item.selectedVariant.code != null)
                item = item.selectedVariant;
            String path = cacheDir
                    + EmojiStandardSystem.getBufferName(item);
            // The cached file's path is the buffer directory followed by the item's buffer name; a
            // null result means the file could not be decoded.
            bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                // Marking the cell empty makes the next draw request it again instead of treating
                // the slot as loaded.
                cell.version = 0;
                cell.requestHash = 0;
            }
        } else {
            cell.version = 0;
            cell.requestHash = 0;
            variant = 0;
        }
        // A cell without a bitmap has nothing to draw into, so the decoded result is discarded.
        if (cell.bitmap == null)
            return;
        // onDraw holds the same monitor while it draws this bitmap, so a frame never shows a
        // half-written tile.
        synchronized (cell.bitmap) {
            if (variant != 0 && bitmap != null) {
                Canvas canvas = cell.canvas;
                // Clears old pixels, then centres the image horizontally at the top: a 40 px wide
                // source in a 60 px tile lands at x = 10.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                float sourceWidth = bitmap.getWidth();
                float cellWidth = cell.bitmap.getWidth();
                canvas.drawBitmap(bitmap, (cellWidth - sourceWidth) / 2F, 0.0F, textPaint);
                cell.version = variant;
                cell.requestHash = 0;
            }
        }
    }

    public FastGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint = new Paint();
        skinExpanded = false;
        skinExpandRateValue = 0.0F;
        unlockPaint = new Paint();
        lockIcon = null;
        unlockText = null;
        unlockTextWidth = 0.0F;
        unlockTextHeight = 0.0F;
        unlockTextDescent = 0.0F;
        charHeight = 0;
        items = new ArrayList();
        // Created here but started only in setup; the loader handler is built from its looper at
        // that point.
        loaderThread = new HandlerThread("FastGridViewHandlerThread");
        segments = new ArrayList();
        needsRedraw = false;
        touchCenterX = Float.MIN_VALUE;
        touchedIndex = Integer.MIN_VALUE;
        offsetRect = new Rect();
        viewHandler = new ScrollAlignHandler();
        labelMarginX = 0;
        touchX = Float.MIN_VALUE;
        touchY = Float.MIN_VALUE;
        loadingDrawableOffset = 0;
        // onDraw adds loadingDrawableOffset, animated from 0 to 3, to each of these ids, so it
        // loads resource ids up to three past each listed one.
        loadingDrawableIds = (new int[] {
                DrawableRes.animate_hearteyes_01, DrawableRes.animate_dizzyface_01,
                DrawableRes.animate_sleeping_01, DrawableRes.animate_wink_01,
                DrawableRes.animate_beatingheart_01
        });
        loadingAnimator = null;
        pendingScrollY = Integer.MIN_VALUE;
        sizeInitialized = false;
        bitmapPool = new SerialDispatcher(2);
        spareCells = new Tile[2];
        columnWidth = 1;
        topPadding = 500;
        visibleRect = new Rect();
        cellRect = new Rect();
        clipRect = new RectF();
        firstLayout = true;
        scrollSkipped = false;
        velocityTracker = null;
        unlockRowCount = 9;
        currentSegmentIndex = -1;
        currentRow = 0;
        // Font metrics and the derived row sizes need resources, so they are computed after every
        // field has its initial value.
        initMetrics();
        registerLayoutListener();
    }

    /**
     * Repeats the two-argument constructor's setup field by field, so any change to one must be
     * made in the other.
     */
    public FastGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        labelPaint = new Paint();
        skinExpanded = false;
        skinExpandRateValue = 0.0F;
        unlockPaint = new Paint();
        lockIcon = null;
        unlockText = null;
        unlockTextWidth = 0.0F;
        unlockTextHeight = 0.0F;
        unlockTextDescent = 0.0F;
        charHeight = 0;
        items = new ArrayList();
        loaderThread = new HandlerThread("FastGridViewHandlerThread");
        segments = new ArrayList();
        needsRedraw = false;
        touchCenterX = Float.MIN_VALUE;
        touchedIndex = Integer.MIN_VALUE;
        offsetRect = new Rect();
        viewHandler = new ScrollAlignHandler();
        labelMarginX = 0;
        touchX = Float.MIN_VALUE;
        touchY = Float.MIN_VALUE;
        loadingDrawableOffset = 0;
        loadingDrawableIds = (new int[] {
                DrawableRes.animate_hearteyes_01, DrawableRes.animate_dizzyface_01,
                DrawableRes.animate_sleeping_01, DrawableRes.animate_wink_01,
                DrawableRes.animate_beatingheart_01
        });
        loadingAnimator = null;
        pendingScrollY = Integer.MIN_VALUE;
        sizeInitialized = false;
        bitmapPool = new SerialDispatcher(2);
        spareCells = new Tile[2];
        columnWidth = 1;
        topPadding = 500;
        visibleRect = new Rect();
        cellRect = new Rect();
        clipRect = new RectF();
        firstLayout = true;
        scrollSkipped = false;
        velocityTracker = null;
        unlockRowCount = 9;
        currentSegmentIndex = -1;
        currentRow = 0;
        initMetrics();
        registerLayoutListener();
    }

    /**
     * Turns the local visible rectangle into content coordinates by adding topPadding, matching
     * the -topPadding translation in onDraw; it returns whether any part of the view is visible.
     */
    final boolean getVisibleRectWithOffset(Rect rect) {
        boolean visible = super.getLocalVisibleRect(rect);
        rect.top += topPadding;
        rect.bottom += topPadding;
        return visible;
    }

    /**
     * Fast path: if the cached segment still spans the top of visibleRect, only the row within it
     * is updated. Otherwise it searches all segments, and on a change it sets currentSegmentIndex
     * and calls listener.onPageChanged, so a listener must be set by then.
     */
    private void updateCurrentSegment(Rect rect) {
        int size = segments.size();
        if (currentSegmentIndex >= 0 && currentSegmentIndex < size) {
            RowRange segment = (RowRange) segments.get(currentSegmentIndex);
            if (segment.getStartOffset() <= visibleRect.top
                    && segment.getEndOffset() > visibleRect.top) {
                // 计算当前段已经滑动的行数
                currentRow = (rect.top - segment.getStartOffset()) / rowHeight;
                Logger.d("FastGridView", "mCurSegmentRow" + currentRow);
                return;
            }
        }
        for (int i = 0; i < segments.size(); i++) {
            RowRange segment1 = (RowRange) segments.get(i);
            if (segment1.getStartOffset() > visibleRect.top
                    || segment1.getEndOffset() <= visibleRect.top)
                continue;
            if (i != currentSegmentIndex) {
                listener.onPageChanged(i);
                currentSegmentIndex = i;
            }
            Logger.d("FastGridView", "checkChangeSegment=" + i);
            break;
        }
    }

    /**
     * Derives row and label geometry from the text size; it runs from the constructor.
     */
    private void initMetrics() {
        cacheDir = EmojiStandardSystem.getBufferDir(getContext());
        alphaPaint = new Paint();
        alphaPaint.setAntiAlias(true);
        alphaPaint.setAlpha(128);
        textPaint.setTextSize(getResources().getDimension(
                DimenRes.emoji_text_size));
        textPaint.setAntiAlias(true);
        android.graphics.Paint.FontMetrics fontMetrics = textPaint
                .getFontMetrics();
        textPaint.setColor(Color.BLACK);
        // Row height comes from the full font box: top -30 and bottom 8 give charHeight 38,
        // textBaseline 30 and cellSize 41.
        charHeight = (int) (fontMetrics.bottom - fontMetrics.top);
        textBottom = fontMetrics.bottom;
        textBaseline = (int) (charHeight - textBottom);
        rowHeight = (int) (charHeight + verticalSpacing);
        if (rowHeight <= 0)
            rowHeight = 1;
        cellSize = (int) (1.1F * charHeight);
        viewHandler.rowHeight = rowHeight;
        viewHandler.gridView = this;
        placeholderDrawable = ContextCompat.getDrawable(getContext(),
                DrawableRes.emoji_item_bg_compat);
        placeholderDrawable.setBounds(0, 0, cellSize, cellSize);
        placeholderDrawable.setCallback(this);
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(Color.GRAY);
        // Section titles use the unlock text size divided by 1.7, with a stroke a tenth of that
        // size.
        float labelTextSize = getResources().getDimension(DimenRes.unlock_textsize) / 1.7F;
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setStrokeWidth(labelTextSize / 10F);
        android.graphics.Paint.FontMetrics labelMetrics = labelPaint.getFontMetrics();
        float labelTextHeight = labelMetrics.bottom - labelMetrics.top;
        // onDraw subtracts labelBaseline from a row's bottom edge to place a section title, so
        // this value combines the label's ascent with half the gap between rowHeight and the label
        // height.
        labelBaseline = (int) (labelTextHeight - labelMetrics.bottom);
        labelBaseline = (int) (labelBaseline - (rowHeight - labelTextHeight) / 2.0F);
        labelMarginX = (int) (labelTextSize / 2.0F);
    }

    private void registerLayoutListener() {
        // Defers LayoutRunnable to the pre-draw stage, when the view has its size.
        PreDrawHelper.runOnPreDraw(this, false, new LayoutRunnable(this));
    }

    private float getMaxScrollY() {
        // scrollTo uses this as its upper limit.
        return contentHeight - getHeight();
    }

    private int getVisibleRowCount() {
        // Rows needed to cover the viewport, rounded up: 1000 px at rowHeight 120 gives 9; a
        // viewport height of 0 gives 0.
        return (int) Math.ceil(viewportHeight / (rowHeight * 1.0F));
    }

    /**
     * Needs currentSegment, set by bindSegment, and a scroll view. The scroll view's coordinates
     * exclude topPadding: a segment at 2000 with row 3, rowHeight 100 and topPadding 500 scrolls
     * to 1800.
     */
    private void scrollToCurrentSegment() {
        if (!firstLayout)
            needsRedraw = true;
        int scrollY = currentSegment.getStartOffset() + currentRow * rowHeight
                - topPadding;
        scrollView.scrollTo(0, scrollY);
        syncScrollPosition();
        invalidate();
    }

    private void syncScrollPosition() {
        // Records the scroll view's offset as the baseline that correctScrollPosition compares
        // against.
        viewHandler.lastScrollY = scrollView.getScrollY();
    }

    public final void bindSegment(int index, int row, EmojiCategory category,
            boolean scroll) {
        currentSegmentIndex = index;
        RowRange segment = (RowRange) segments.get(index);
        // Slots are refilled only once the tile pool exists and a non-null category differs from
        // what the segment held: no earlier category, a different emoji list hash or a different
        // category hash.
        if (bitmapCells != null
                && (category != null && category.emojis != null
                        && segment.category == null || category != null
                        && segment.category != null
                        && category.emojis.hashCode() != segment.emojisHash
                        || category != null
                        && segment.category != null
                        && category.hashCode() != segment.category
                                .hashCode() || category != null
                        && segment.category == null)) {
            Logger.d("FastGridView", "arrayList change!");
            int padding = 0;
            // For the first segment the padding is recomputed so its emoji fill the bottom of the
            // first screen. With 9 visible rows, 3 emoji rows and offset 1, padding is 35 slots
            // and topPadding 5 rows; a relayout is requested only when topPadding changes, since
            // the measured height depends on it.
            if (index == 0) {
                int visibleRowCount = getVisibleRowCount();
                int lineCount = rowCount(category);
                if (lineCount > visibleRowCount - 1)
                    lineCount = visibleRowCount - 1;
                padding = (visibleRowCount - lineCount - segment.offset) * 7;
                int oldTopPadding = topPadding;
                topPadding = (visibleRowCount - lineCount - segment.offset) * rowHeight;
                if (topPadding != oldTopPadding)
                    requestLayout();
            }
            int emojiOffset = padding + segment.offset * 7;
            int emojiStart = segment.firstIndex + emojiOffset;
            // Every slot after the title row is rewritten: slots within the emoji range get the
            // matching emoji, and the rest become null.
            for (int k = segment.firstIndex + segment.offset * 7; k <= segment.lastIndex; k++) {
                EmojiItem item = null;
                if (k >= emojiStart && k <= emojiStart + category.emojis.size() - 1)
                    item = (EmojiItem) category.emojis.get(k - emojiStart);
                if (item != items.get(k))
                    items.set(k, item);
            }

            segment.emojiStart = emojiStart;
        }
        // The category is stored even when the slots were not refilled, so the next call compares
        // against it.
        segment.category = category;
        currentSegment = segment;
        if (scroll) {
            // Wraps the row into the segment: with slots 0..69, (69 - 0 + 1) / 7 = 10 rows, so row
            // 12 becomes 2.
            currentRow = row % ((segment.lastIndex - segment.firstIndex + 1) / 7);
            if (initialized)
                scrollToCurrentSegment();
        }
    }

    /**
     * Sets what onDraw draws in the segment's title row; a nonzero variantCount makes that row
     * show the skin-tone picker.
     */
    public final void setSegmentTitle(int index, String title, int variantCount) {
        ((RowRange) segments.get(index)).title = title;
        ((RowRange) segments.get(index)).variantCount = variantCount;
    }

    /**
     * Appends a segment's slots to the end of items. category must be non-null, since its emoji
     * list is hashed first.
     */
    public final void addSegment(EmojiCategory category, boolean fillViewport, int level) {
        int index = 0;
        int previousSize = segments.size();
        RowRange segment = new RowRange(this);
        segment.category = category;
        segment.emojisHash = category.emojis.hashCode();
        // An offset of 1 reserves one row of empty slots before the emoji; onDraw draws the title
        // in that row.
        segment.offset = 1;
        segment.firstIndex = items.size();
        int segmentCount = segments.size();
        int padding;
        int totalCount;
        // A viewport-filling segment gets exactly one screen of rows, and emoji beyond that are
        // left out. Only the first such segment gets top padding, computed as in bindSegment.
        if (fillViewport) {
            int visibleRowCount = getVisibleRowCount();
            totalCount = visibleRowCount * 7;
            if (segmentCount == 0) {
                int lineCount = rowCount(category);
                if (lineCount > visibleRowCount - 1)
                    lineCount = visibleRowCount - 1;
                padding = (visibleRowCount - lineCount - segment.offset) * 7;
                topPadding = (visibleRowCount - lineCount - segment.offset) * rowHeight;
            } else {
                padding = 0;
            }
        } else {
            // Otherwise the slot count is the emoji rounded up to whole rows plus the title row:
            // 15 emoji give 3 * 7 + 7 = 28 slots.
            totalCount = (int) Math.ceil(category.emojis.size() / 7F) * 7 + 7;
            padding = 0;
        }
        int emojiOffset = segment.offset * 7 + padding;
        for (; index < totalCount; index++) {
            EmojiItem item = category != null && index < category.emojis.size()
                    + emojiOffset && index >= emojiOffset && index < totalCount
                    ? (EmojiItem) category.emojis.get(index - emojiOffset) : null;
            if (index == totalCount - 3 - 1 && category != null)
                category.emojis.size();
            items.add(item);
        }

        segment.lastIndex = items.size() - 1;
        // Absolute slot index of the first emoji; onDraw draws the title in the row whose last
        // slot precedes it.
        segment.emojiStart = segment.firstIndex + emojiOffset;
        segment.fillsViewport = fillViewport;
        segment.slotCount = totalCount;
        Logger.d("FastGridView", "id=" + segments.size() + ", emojiStartId="
                + segment.emojiStart);
        segments.add(segment);
        // When the second segment is added, the overlay covers that segment's rows minus one
        // screen and one more row, with a minimum of 9: 280 slots at 9 visible rows give 40 - 9 -
        // 1 = 30.
        if (previousSize == 1) {
            unlockRowCount = totalCount / 7 - getVisibleRowCount() - 1;
            if (unlockRowCount < 9)
                unlockRowCount = 9;
        }
    }

    /**
     * Records the scroll position before posting viewHandler's first message, so the handler
     * starts from the current offset.
     */
    public final void setScrollView(ObservableScrollView observableScrollView) {
        scrollView = observableScrollView;
        viewHandler.scrollView = scrollView;
        scrollView.setOnTouchListener(new ScrollStateTouchListener(this));
        syncScrollPosition();
        viewHandler.sendEmptyMessageDelayed(0, 50L);
        scrollView.setScrollListener(new GridScrollListener(this));
    }

    public final void setListener(ScrollCallback segmentListener) {
        listener = segmentListener;
        // Loads the listener's skin tone into the static selectedSkin, so every instance switches
        // to it.
        if (listener != null)
            selectedSkin = listener.getSkinToneIndex();
    }

    public final void setScrollSkipped(boolean skipped) {
        scrollSkipped = skipped;
    }

    public final void setViewportHeight(int height) {
        viewportHeight = height;
    }

    /**
     * The argument is a slot index: slot 23 scrolls to row 3, at 3 * rowHeight, with no topPadding
     * adjustment.
     */
    public final void scrollToRow(int row) {
        scrollView.scrollTo(0, row / 7 * rowHeight);
        invalidate();
    }

    public final int flingScaled(int velocityY) {
        // Integer division comes first: velocity 12 gives 2 * 3 = 6.
        scrollView.superFling(velocityY / 5 * 3);
        return velocityY / 5 * 3;
    }

    /**
     * Must run once, before the first draw: onDraw uses the edge effects, loader handler and
     * unlock helper it creates. Starting the loader thread a second time would throw.
     */
    public final void setup() {
        primaryColor = ContextCompat.getColor(getContext(), ColorIds.primary_color);
        unlockHelper = new ShareDialog(getContext(), false);
        initialized = true;
        unlockPaint.setAntiAlias(true);
        unlockPaint.setColor(0xffffffff);
        unlockPaint.setTextSize(getResources().getDimension(
                DimenRes.unlock_textsize));
        unlockText = getResources().getString(
                ContactResourceIds.share_2_unlock);
        lockIcon = (BitmapDrawable) getResources().getDrawable(
                DrawableRes.ic_lock_open);
        unlockTextWidth = unlockPaint.measureText(unlockText);
        android.graphics.Paint.FontMetrics unlockMetrics = unlockPaint
                .getFontMetrics();
        unlockTextHeight = unlockMetrics.bottom - unlockMetrics.top;
        unlockTextDescent = unlockMetrics.bottom;
        unlockTextOffset = unlockTextHeight - unlockTextDescent;
        leftEdgeEffect = new EdgeEffectCompat(getContext());
        rightEdgeEffect = new EdgeEffectCompat(getContext());
        scroller = new Scroller(getContext());
        loaderThread.start();
        loaderHandler = new TileHandler(loaderThread.getLooper());
        verticalSpacing = getResources().getDimension(
                DimenRes.fastgirdview_verticalSpacing);
        // Integer division happens before Math.ceil, so 30 slots count as 4 rows.
        contentHeight = (int) Math.ceil(items.size() / 7) * rowHeight;
        dividerPaint = new Paint();
        dividerPaint.setStrokeWidth(10F);
        dividerPaint.setColor(Color.LTGRAY);
        DebugGestureListener gestureListener = new DebugGestureListener(this);
        gestureDetector = new GestureDetector(getContext(), gestureListener);
        setOnTouchListener(new RippleTouchListener(this));
        requestLayout();
    }

    /**
     * Tells viewHandler whether a finger is down: down and move mark scrolling as active and stop
     * any alignment, while up and cancel mark it idle.
     */
    public final void handleTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
        default:
            break;

        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:
            viewHandler.scrollIdle = false;
            viewHandler.aligning = false;
            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            viewHandler.scrollIdle = true;
            break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaches the handler from both views and drops its pending message, so nothing runs
        // against a detached view; the loader thread keeps running until recycle.
        viewHandler.scrollView = null;
        viewHandler.removeMessages(0);
        viewHandler.gridView = null;
        if (unlockHelper != null) {
            unlockHelper.onDestroy();
            unlockHelper = null;
        }
        if (placeholderDrawable != null)
            placeholderDrawable.setCallback(null);
    }

    static {
        cacheSize = 600;
        sharedPaint = new Paint();
        textPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Set to null by recycle.
        if (bitmapPool == null)
            return;
        // While rendering is unfinished, a row of animated faces and a progress bar replace the
        // grid. The animator steps loadingDrawableOffset from 0 to 3 every 500 ms, repeating.
        if (isLoading()) {
            if (loadingAnimator == null) {
                loadingAnimator = ObjectAnimator.ofInt(this,
                        "loadingDrawableId", 0, 3);
                loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
                loadingAnimator.setRepeatMode(ValueAnimator.RESTART);
                loadingAnimator.setDuration(500L);
                loadingAnimator.start();
            }
            Context context = getContext();
            if (context != null) {
                int count = loadingDrawableIds.length;
                int width = getWidth();
                // Before layout the width is 0, so 360 is used as the width.
                if (width == 0)
                    width = 360;
                float totalWidth = 1.0F;
                float top = 0.0F;
                int i = 0;
                float left = 0.0F;
                while (i < count) {
                    Drawable drawable = ContextCompat.getDrawable(context,
                            loadingDrawableIds[i] + loadingDrawableOffset);
                    int drawableWidth = drawable.getIntrinsicWidth();
                    int drawableHeight = drawable.getIntrinsicHeight();
                    // The first frame's size lays out the whole row: five 48 px frames on a 360 px
                    // view give a 240 px row starting at x = 60, drawn 48 px down.
                    if (i == 0) {
                        totalWidth = drawableWidth * count;
                        left = (width - totalWidth) / 2F;
                        top = drawableHeight;
                    }
                    drawable.setBounds(0, 0, drawableWidth, drawableHeight);
                    canvas.save();
                    canvas.translate(left, top);
                    drawable.draw(canvas);
                    canvas.restore();
                    i++;
                    left = drawableWidth + left;
                }

                // progress bar below the loading animation
                float barLeft = left - totalWidth;
                float barTop = top * 2.1F;
                float barHeight = barTop * 0.02F;
                canvas.drawRect(barLeft, barTop, barLeft + totalWidth, barTop + barHeight, alphaPaint);
                int oldColor = alphaPaint.getColor();
                alphaPaint.setColor(primaryColor);
                float drawn = EmojiStandardSystem.drawnCount;
                float total = EmojiStandardSystem.supportCount;
                // The filled part is drawn / total of the bar: 300 of 600 fills half. A total of 0
                // or less is replaced by 1 to avoid dividing by zero.
                canvas.drawRect(barLeft, barTop,
                        barLeft + drawn / (total <= 0.0F ? 1.0F : total) * totalWidth,
                        barTop + barHeight, alphaPaint);
                alphaPaint.setColor(oldColor);
            }
            // Keeps frames coming so the progress bar updates while loading.
            invalidate();
            return;
        }
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
            loadingAnimator = null;
        }
        boolean skinChanged = false;
        canvas.save();
        // From here on, drawing uses content coordinates, with topPadding rows above the view's
        // top.
        canvas.translate(0.0F, -topPadding);
        getVisibleRectWithOffset(visibleRect);
        // When less than the viewport is visible, the rectangle is stretched to a full viewport so
        // rows just off-screen are loaded too.
        if (visibleRect.bottom - visibleRect.top < viewportHeight) {
            visibleRect.bottom = visibleRect.top + viewportHeight;
        }
        int visibleRectHeight = visibleRect.bottom - visibleRect.top;
        int width = getWidth();

        // One-time setup that depends on size, done on the first draw that is not a loading frame;
        // scrollToCurrentSegment here needs bindSegment to have been called.
        if (!sizeInitialized) {
            sizeInitialized = true;
            scrollToCurrentSegment();
            leftEdgeEffect.setSize(getWidth(), visibleRectHeight);
            rightEdgeEffect.setSize(getWidth(), visibleRectHeight);
            viewWidth = getWidth();
            if (viewWidth <= 0)
                viewWidth = 1;
            float heightF = visibleRectHeight;
            float widthF = viewWidth;
            columnWidth = viewWidth / 7;
            visibleHeight = (int) Math.ceil(heightF / rowHeight) * rowHeight;
            viewWidthInt = (int) widthF;
            startOffset = 0;
            endOffset = startOffset + visibleHeight;
            loaderHandler.tiles = items;
            loaderHandler.textBaseline = textBaseline;
            loaderHandler.gridView = this;
            loaderHandler.viewWidth = viewWidth;
            loaderHandler.cacheKey = cacheDir;
            if (bitmapCells == null || bitmapCells.length < 2) {
                // The pool covers the visible rows plus one row: 1000 px at rowHeight 120 gives
                // ceil(8.33 + 1) = 10 rows, or 70 tiles. It stays a multiple of 7, so each tile
                // keeps its column.
                bitmapCells = new Tile[(int) Math.ceil(heightF
                        / (rowHeight * 1.0F) + 1.0F) * 7];
            }
            for (int i = 0; i < bitmapCells.length; i++) {
                Tile cell = bitmapCells[i];
                if (cell == null) {
                    Tile newCell = new Tile(this);
                    // Tiles are stored at two thirds of the cell size and drawn scaled by 1.5: a
                    // 100 by 120 cell uses a 67 by 80 bitmap.
                    newCell.bitmap = Bitmap.createBitmap((int) Math.ceil(columnWidth / 1.5F),
                            (int) Math.ceil(rowHeight / 1.5F), Bitmap.Config.ARGB_8888);
                    newCell.canvas = new Canvas(newCell.bitmap);
                    bitmapCells[i] = newCell;
                } else {
                    // A reused static pool is reset so every tile is requested again for this
                    // view.
                    cell.version = 0;
                    cell.requestHash = 0;
                    cell.loading = false;
                }
            }
            bitmapPool.setFifoOrder(true);
            postDelayed(new DelayedUpdateRunnable(this), 1000L);
            bitmapPool.setListener(new TileLoadCallback(this));
        }

        if (!firstLayout)
            updateCurrentSegment(visibleRect);
        if (touchCenterX != Float.MIN_VALUE) {
            canvas.save();
            canvas.translate(offsetRect.left, offsetRect.top);
            placeholderDrawable.draw(canvas);
            canvas.restore();
        }
        int visibleTop = visibleRect.top;
        float lockTop = Float.MAX_VALUE;
        float lockBottom = Float.MIN_VALUE;
        // First slot of the first visible row: visibleTop 1250 with rowHeight 100 gives row 12,
        // slot 84, drawn from rowTop 1200.
        int startRow = visibleTop / rowHeight * 7;
        int cellCount = bitmapCells.length;
        float rowTop = visibleTop / rowHeight * rowHeight;
        // Draw Bitmap Cells
        for (int i = 0; i < cellCount; i++) {
            int cellIndex = startRow % cellCount;
            // Column centre in odd fourteenths of the width, with integer division first: at width
            // 720, 720 / 14 = 51, so column 0 is centred at 51 and column 6 at 663.
            float startX = width / 14 * (i % 7 * 2 + 1);
            Tile cell = bitmapCells[cellIndex];

            cellRect.set((int) (startX - columnWidth / 2), (int) rowTop, (int) (columnWidth / 2 + startX),
                    (int) (rowHeight + rowTop));

            if (Rect.intersects(visibleRect, cellRect) && startRow >= 0
                    && startRow < items.size() && items.get(startRow) != null
                    && ((EmojiItem) items.get(startRow)).code != null) {
                int variant = ((EmojiItem) items.get(startRow)).resolveVariant(selectedSkin);
                // A tile is requested only when it neither shows nor is already waiting for this
                // variant; setting cell.requestHash before dispatch stops later frames from
                // queuing the same request again.
                if (variant != cell.version && variant != cell.requestHash) {
                    if (needsRedraw) {
                        loadEmojiCell(cacheDir, items, startRow, cell);
                    } else {
                        // Result objects come back from the queue to be reused; a new one is made
                        // only when none is available.
                        GridItemState itemState = (GridItemState) bitmapPool.takeResult();
                        if (itemState == null)
                            itemState = new GridItemState(this);
                        itemState.column = startRow;
                        itemState.requestHash = variant;
                        itemState.tile = cell;
                        cell.requestHash = variant;
                        bitmapPool.dispatch(itemState);
                    }
                }

                // Slots beyond segment 1 are drawn through alphaPaint at half alpha unless premium
                // is unlocked; this needs at least two segments.
                Paint paint = !AppConfig.premiumUnlocked
                        && startRow > ((RowRange) segments.get(1)).lastIndex ? alphaPaint : null;

                synchronized (cell.bitmap) {
                    canvas.save();
                    // Scales the two-thirds-size tile up by 1.5 around the cell's top-left corner
                    // so it fills the cell.
                    canvas.scale(1.5F, 1.5F, startX - columnWidth / 2, rowTop);
                    canvas.drawBitmap(cell.bitmap, startX - columnWidth / 2, rowTop,
                            paint);
                    canvas.restore();
                }

            }

            // rows covered by the share-to-unlock overlay
            RowRange seg = (RowRange) segments.get(1);
            // The overlay takes in slots from unlockRowCount rows before segment 1's last slot
            // through that slot: lastIndex 279 and 30 rows give slots 69 to 279. lockTop and
            // lockBottom collect the outer edges of those rows.
            if (startRow >= seg.lastIndex - unlockRowCount * 7
                    && startRow <= seg.lastIndex) {
                if (lockTop > rowTop)
                    lockTop = rowTop;
                if (lockBottom < rowHeight + rowTop)
                    lockBottom = rowHeight + rowTop;
            }

            for (int k = 0; k < segments.size(); k++) {
                RowRange segment = (RowRange) segments.get(k);
                // The title sits in the row whose last slot comes just before the segment's first
                // emoji.
                if (segment.emojiStart == startRow + 1) {
                    canvas.drawText(segment.title, labelMarginX, rowHeight + rowTop
                            - labelBaseline, labelPaint);
                    if (segment.variantCount != 0) {
                        // Circles are sized from the label margin and run from right to left,
                        // ending at endX. Each circle takes one diameter plus one gap, and the
                        // tone at index 0 gets an extra gap.
                        float diameter = labelMarginX * 1.7F;
                        float gap = diameter * 0.5F;
                        float endX = viewWidth - labelMarginX;
                        float skinX = endX - EmojiPanel.skinToneSuffixes.length * (gap + diameter)
                                + diameter / 2.0F;
                        float centerY = rowTop + rowHeight / 2;
                        int skin = 0;
                        int selectedColor = -8147;
                        boolean touchHandled = false;
                        float collapsedX = 0.0F;
                        while (skin < EmojiPanel.skinToneSuffixes.length) {
                            int color = -8147;
                            switch (skin) {
                                case 0:
                                    color = -8147;
                                    break;

                                case 1:
                                    color = -336708;
                                    break;

                                case 2:
                                    color = -2049131;
                                    break;

                                case 3:
                                    color = -4223128;
                                    break;

                                case 4:
                                    color = -6593475;
                                    break;

                                case 5:
                                    color = -10926791;
                                    break;

                                default:
                                    break;
                            }

                            float circleX;
                            if (skin == 0) {
                                circleX = skinX - gap;
                                canvas.save();
                                // reveal the skin row from the right while expanding
                                float clipLeft = circleX - diameter / 2.0F;
                                // At rate 0 the clip starts at endX and hides every circle; at 1
                                // it starts at circle 0's left edge, and 0.5 reveals the right
                                // half of the span.
                                clipRect.set(clipLeft + (endX - clipLeft) * (1.0F - skinExpandRateValue),
                                        diameter / 2.0F + centerY, endX, centerY - diameter / 2.0F);
                                canvas.clipRect(clipRect);
                                // Draws a divider just right of circle 0, inside the clip, so it
                                // appears with the expanded row.
                                labelPaint.setColor(0x88888888);
                                canvas.drawLine(diameter / 2.0F + (circleX + gap), centerY + diameter / 2.0F,
                                        diameter / 2.0F + (circleX + gap), centerY - diameter / 2.0F, labelPaint);
                            } else if (5 == skin) {
                                circleX = skinX;
                                // Circle 5's position is also where the single circle is drawn
                                // while the picker is collapsed.
                                collapsedX = skinX;
                            } else {
                                circleX = skinX;
                            }

                            selectedColor = selectedSkin == skin ? color : selectedColor;
                            labelPaint.setColor(color);

                            // While expanded, a tap inside a circle's padded box picks that tone.
                            // The picker then collapses, and a changed tone is passed to the
                            // listener with skinChanged and needsRedraw set, so every tile reloads
                            // its new variant at once. touchHandled stops the remaining circles
                            // from testing the same tap.
                            if (!touchHandled && skinExpanded) {
                                clipRect.set(circleX - diameter / 2.0F - gap / 2.0F,
                                        centerY - diameter + gap / 2.0F,
                                        diameter / 2.0F + circleX + gap / 2.0F,
                                        centerY + diameter - gap / 2.0F);
                                if (clipRect.contains(touchX, touchY)) {
                                    skinExpanded = false;
                                    touchHandled = true;
                                    if (skinAnimator != null)
                                        skinAnimator.cancel();
                                    skinAnimator = ObjectAnimator.ofFloat(this,
                                            "skinExpandAnimateRate", 1.0F, 0.0F);
                                    skinAnimator.start();
                                    if (listener != null && selectedSkin != skin) {
                                        listener.onSkinToneSelected(skin);
                                        selectedSkin = skin;
                                        skinChanged = true;
                                        needsRedraw = true;
                                    }
                                }
                            }

                            canvas.drawCircle(circleX, centerY, diameter / 2.0F, labelPaint);
                            skin++;
                            skinX += gap + diameter;
                        }

                        // Matches the save made while drawing the circle at index 0, removing the
                        // reveal clip.
                        canvas.restore();
                        // While collapsed, only the selected tone's colour is drawn at circle 5's
                        // position, and a tap there starts the expand animation.
                        if (!skinExpanded) {
                            labelPaint.setColor(selectedColor);
                            canvas.drawCircle(collapsedX, centerY, diameter / 2.0F, labelPaint);
                            if (!touchHandled) {
                                clipRect.set(collapsedX - diameter / 2.0F - gap / 2.0F,
                                        centerY - diameter + gap / 2.0F,
                                        diameter / 2.0F + collapsedX + gap / 2.0F,
                                        centerY + diameter - gap / 2.0F);
                                if (clipRect.contains(touchX, touchY)) {
                                    skinExpanded = true;
                                    if (skinAnimator != null)
                                        skinAnimator.cancel();
                                    skinAnimator = ObjectAnimator.ofFloat(this,
                                            "skinExpandAnimateRate", 0.0F, 1.0F);
                                    skinAnimator.start();
                                }
                            }
                        }

                        // Title text after this point is drawn in gray again.
                        labelPaint.setColor(Color.GRAY);
                    }
                }
            }

            // The row advances after the seventh column; because the pool length is a multiple of
            // 7, cellIndex and startRow share the same column.
            if ((cellIndex + 1) % 7 == 0)
                rowTop += rowHeight;
            startRow++;
        }

        // Drawn while the helper reports locked or the unlock animation is still running, and only
        // when some overlay rows fell inside the pool range this frame.
        if ((unlockHelper != null && !unlockHelper.isUnlocked() || unlockAnimating)
                && lockBottom >= lockTop && lockTop != Float.MAX_VALUE && lockBottom != Float.MIN_VALUE) {
            canvas.save();
            if (lockTop < visibleRect.top)
                lockTop = visibleRect.top;
            if (lockBottom > visibleRect.bottom)
                lockBottom = visibleRect.bottom;
            float lockHeight = lockBottom - lockTop;
            float iconHeight = lockIcon.getBitmap().getHeight();
            // A strip shorter than the lock icon is grown away from the edge that clipped it: with
            // the visible top at 1000, a strip from 1000 to 1030 and a 48 px icon, the bottom
            // moves to 1048.
            if (lockHeight < iconHeight) {
                if (lockBottom - iconHeight < visibleRect.top)
                    lockBottom = lockTop + iconHeight;
                else if (lockTop + iconHeight > visibleRect.bottom)
                    lockTop = lockBottom - iconHeight;
            }
            float centerY = (lockBottom - lockTop) / 2.0F + lockTop;
            // During the unlock animation the strip is squeezed vertically around its centre as
            // the scale falls from 1 to 0.
            if (unlockAnimating) {
                canvas.scale(1.0F, unlockAnimateScale,
                        visibleRect.width() / 2, centerY);
            }
            unlockPaint.setColor(0x66000000);
            canvas.drawRect(new RectF(0.0F, lockTop, visibleRect.right, lockBottom), unlockPaint);
            unlockPaint.setColor(0xffffffff);
            float textX = visibleRect.width() / 2 - unlockTextWidth / 2.0F;
            canvas.drawText(unlockText, textX, centerY - charHeight / 2 + unlockTextOffset, unlockPaint);
            canvas.drawBitmap(lockIcon.getBitmap(), textX - lockIcon.getBitmap().getWidth() * 1.3F,
                    centerY - iconHeight / 2.0F, unlockPaint);
            canvas.restore();
        }

        // The extra frame redraws with needsRedraw still true, so tiles for the new tone decode at
        // once.
        if (skinChanged)
            invalidate();
        if (needsRedraw && !skinChanged)
            needsRedraw = false;
        canvas.restore();
        if (firstLayout)
            firstLayout = false;
        // Each stored touch is hit-tested in one frame only.
        touchX = Float.MIN_VALUE;
        touchY = Float.MIN_VALUE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,
            int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (initialized) {
            // After setup the height becomes the content height less topPadding, keeping the
            // current width; a pending scroll offset is applied now that the height is known.
            setMeasuredDimension(getWidth(), contentHeight - topPadding);
            if (pendingScrollY != Integer.MIN_VALUE) {
                scrollView.scrollTo(0, pendingScrollY);
                pendingScrollY = Integer.MIN_VALUE;
            }
        }
    }

    public final void onResume() {
        if (unlockHelper != null) {
            unlockHelper.onResume();
            // Runs the unlock animation only when the helper has just reported unlocked: the
            // overlay scale goes from 1 to 0 over 1500 ms, and unlockAnimating keeps the strip
            // drawn meanwhile.
            if (unlockShown != unlockHelper.isUnlocked() && unlockHelper.isUnlocked()) {
                unlockShown = unlockHelper.isUnlocked();
                ObjectAnimator objectanimator = ObjectAnimator.ofFloat(this,
                        "showUnlockAnimateProgress", new float[] {
                                1.0F, 0.0F
                        });
                objectanimator.setDuration(1500L);
                objectanimator.start();
                unlockAnimating = true;
                objectanimator.addListener(new AnimationEndListener(this));
            }
        }
    }

    protected final void handleItemClick() {
        RowRange segment = (RowRange) segments.get(1);
        // While locked, a tap in the last unlockRowCount + 1 rows of segment 1 opens the helper
        // instead of picking the emoji: with lastIndex 279 and 30 rows, slots 63 to 279 do this.
        if (touchedIndex > segment.lastIndex - (unlockRowCount + 1) * 7
                && touchedIndex <= segment.lastIndex) {
            if (!unlockHelper.isUnlocked()) {
                unlockShown = unlockHelper.isUnlocked();
                unlockHelper.show();
                return;
            }
        }
        if (listener != null) {
            Rect rect = new Rect();
            getVisibleRectWithOffset(visibleRect);
            getGlobalVisibleRect(cellRect);
            // Builds the touched cell's on-screen rectangle from its content position, the scroll
            // position and the view's global offset, at cellSize on each side.
            int left = visibleRect.left + offsetRect.left + cellRect.left;
            int top = offsetRect.top - visibleRect.top + cellRect.top;
            rect.set(left, top, cellSize + left, cellSize + top);
            EmojiItem item = (EmojiItem) items.get(touchedIndex);
            // Sends the text of the selected variant if there is one, with a flag that is true for
            // slots beyond segment 1.
            String text = item.selectedVariant != null
                    ? item.selectedVariant.text : item.text;
            listener.onImageReady(rect, text,
                    touchedIndex > ((RowRange) segments.get(1)).lastIndex);
            requestLayout();
        }
    }

    public final int getCurrentSegmentIndex() {
        return currentSegmentIndex;
    }

    public final int getScrollOffset() {
        return scrollView.getScrollY();
    }

    public final ObservableScrollView getScrollView() {
        return scrollView;
    }

    public final int getCurrentRow() {
        int row;
        if (currentSegment == null)
            row = currentRow;
        else {
            int visibleRowCount = getVisibleRowCount();
            // Keeps the row low enough that a full screen still fits in the segment: slots 0 to 69
            // give (69 + 7) / 7 = 10 rows, so with 9 visible rows a row of 4 becomes 1. A segment
            // shorter than the screen gives a negative row.
            int segmentRows = (currentSegment.lastIndex - currentSegment.firstIndex + 7) / 7;
            if (currentRow > segmentRows - visibleRowCount)
                row = segmentRows - visibleRowCount;
            else
                row = currentRow;
        }
        return row;
    }

    public final void correctScrollPosition() {
        if (scrollView == null)
            return;
        if (viewHandler == null)
            return;
        // Acts only when the scroll view has moved since the offset last recorded by
        // syncScrollPosition; it then asks the scroll view to smooth-scroll to its current
        // position.
        if (viewHandler.lastScrollY != scrollView.getScrollY()) {
            scrollView.smoothScrollTo(scrollView.getScrollX(), scrollView.getScrollY());
        }
    }

    public final int getItemCount() {
        if (items != null)
            return items.size();
        return 0;
    }

    /**
     * After this, onDraw returns at once and draws nothing, and the loader thread ends.
     */
    public final void recycle() {
        loaderThread.quit();
        if (bitmapPool != null) {
            // Drops queued decode requests before the queue is released.
            bitmapPool.clearTasks();
            bitmapPool = null;
        }
    }

    public final void scrollListBy(int needScroll) {
        Logger.d("FastGridView", "contact scrollListBy =" + needScroll);
        scrollView.scrollBy(0, needScroll);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamps to the scroll range: with content 3000 and height 1000 the limit is 2000, so 2500
        // becomes 2000 and -10 becomes 0.
        if (y < 0)
            y = 0;
        else if (y > getMaxScrollY())
            y = (int) getMaxScrollY();
        super.scrollTo(x, y);
    }

    /**
     * Sets unlockAnimating from outside the instance; the overlay is drawn while the flag is true.
     */
    static void finishAnimation(FastGridView gridView, boolean animating) {
        gridView.unlockAnimating = animating;
    }

    /**
     * Called by loadingAnimator through the property name "loadingDrawableId", so renaming this
     * method stops the loading animation.
     */
    void setLoadingDrawableId(int offset) {
        loadingDrawableOffset = offset;
    }

    /**
     * Called by the unlock animator as property "showUnlockAnimateProgress"; it stores the
     * overlay's vertical scale and redraws.
     */
    void setShowUnlockAnimateProgress(float f) {
        unlockAnimateScale = f;
        invalidate();
    }

    /**
     * Called by skinAnimator as property "skinExpandAnimateRate"; it stores the picker's reveal
     * fraction and schedules a redraw on the next animation frame.
     */
    void setSkinExpandAnimateRate(float rate) {
        skinExpandRateValue = rate;
        postInvalidateOnAnimation();
    }

}
