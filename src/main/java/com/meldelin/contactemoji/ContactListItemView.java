/*
 * List row that draws an activated-state drawable behind its children, limited to the area right
 * of a section-header column, and reports that area to the list as its selection bounds. Each
 * layout pass recomputes the area and gives it to the drawable. The drawable follows the view's
 * drawable state and is drawn before the children, so it sits beneath them.
 */
package com.meldelin.contactemoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * A list item view that draws an activated background within its selection bounds,
 * to the right of the section header.
 */
public class ContactListItemView extends LinearLayout implements
        AbsListView.SelectionBoundsAdjuster {

    private int sectionHeaderWidth;
    private Rect selectionBounds = new Rect();
    private boolean drawActivatedBackground = true;
    private Drawable activatedDrawable;
    private boolean adjustSelectionBounds = true;

    public ContactListItemView(Context context) {
        super(context);
        initResources();
    }

    public ContactListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initResources();
    }

    public ContactListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initResources();
    }

    /**
     * Every constructor calls this, so the header width and drawable exist before the first layout
     * or draw; the callback lets the drawable ask this view to redraw.
     */
    private void initResources() {
        sectionHeaderWidth = getResources()
                .getDimensionPixelOffset(DimenRes.contact_list_section_header_width);
        activatedDrawable = getResources().getDrawable(DrawableRes.list_item_activated_background);
        if (activatedDrawable != null) {
            activatedDrawable.setCallback(this);
        }
    }

    /**
     * The top is shifted by the stored selection top, and the height, left and right are replaced
     * by the stored bounds; with adjustment off the list's bounds pass through unchanged.
     */
    @Override
    public void adjustListItemSelectionBounds(Rect bounds) {
        if (adjustSelectionBounds) {
            bounds.top += selectionBounds.top;
            bounds.bottom = bounds.top + selectionBounds.height();
            bounds.left = selectionBounds.left;
            bounds.right = selectionBounds.right;
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (drawActivatedBackground && isActivated()) {
            activatedDrawable.draw(canvas);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Without this match, invalidations requested by the activated drawable would not be
        // accepted by the view.
        return who == activatedDrawable || super.verifyDrawable(who);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (drawActivatedBackground) {
            activatedDrawable.setState(getDrawableState());
        }
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (drawActivatedBackground) {
            activatedDrawable.jumpToCurrentState();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final int width = right - left;
        int height = bottom - top;

        // Example: a 720 px wide row at left 0 with 16 px padding on each side and a 56 px header
        // column gets selection bounds from 72 to 704.
        final int leftBoundary = getPaddingLeft() + sectionHeaderWidth;
        final int rightBoundary = width - getPaddingRight();
        selectionBounds.set(leftBoundary + left, 0, rightBoundary + left, height);
        activatedDrawable.setBounds(selectionBounds);
    }
}
