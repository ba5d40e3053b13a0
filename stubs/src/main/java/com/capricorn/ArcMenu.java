package com.capricorn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.meldelin.contactemoji.IdRes;
import com.meldelin.contactemoji.LayoutRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ArcMenu widget (com.capricorn), which no Maven repository serves: a control
 * button (control_layout with its icon control_hint, from the arc_menu layout) in the bottom
 * right corner, and items that fan out on a quarter arc from the left to straight up while the
 * menu is expanded. The control switches the menu through ap(), an item click collapses it; the
 * g_2 listener hears of both.
 */
public class ArcMenu extends ViewGroup {
    private final View control;
    private final ImageView hint;
    private final List<View> items = new ArrayList<View>();
    private boolean expanded;
    private g_2 listener;

    public ArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(LayoutRes.arc_menu, this, true);
        control = findViewById(IdRes.control_layout);
        hint = (ImageView) findViewById(IdRes.control_hint);
        control.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ap(true);
            }
        });
    }

    /** Adds an item to the arc; a click on it collapses the menu, then runs clickListener. */
    public void addItem(View item, final OnClickListener clickListener) {
        item.setVisibility(expanded ? VISIBLE : GONE);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpanded(false, false);
                clickListener.onClick(v);
                if (listener != null) {
                    listener.nc();
                }
            }
        });
        items.add(item);
        addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Switches between expanded and collapsed. */
    public void ap(boolean animate) {
        setExpanded(!expanded, animate);
        if (listener != null) {
            if (expanded) {
                listener.nd();
            }
            listener.nb();
        }
    }

    /** Whether the menu is expanded. */
    public boolean mW() {
        return expanded;
    }

    /** The control's icon. */
    public ImageView mY() {
        return hint;
    }

    /** The control. */
    public View mZ() {
        return control;
    }

    public void a(g_2 listener) {
        this.listener = listener;
    }

    private void setExpanded(boolean expand, boolean animate) {
        expanded = expand;
        float cx = (control.getLeft() + control.getRight()) / 2f;
        float cy = (control.getTop() + control.getBottom()) / 2f;
        for (View item : items) {
            item.clearAnimation();
            item.setVisibility(expand ? VISIBLE : GONE);
            if (expand && animate) {
                // Items keep their place on the arc while hidden, so each slides out from the
                // control's centre to it.
                TranslateAnimation slide = new TranslateAnimation(
                        cx - (item.getLeft() + item.getRight()) / 2f, 0,
                        cy - (item.getTop() + item.getBottom()) / 2f, 0);
                slide.setDuration(200);
                item.startAnimation(slide);
            }
        }
    }

    /** The arc's radius: the items' centres lie this far from the control's centre. */
    private int radius(int controlSize, int itemSize) {
        int min = (controlSize + itemSize) / 2 + itemSize / 4;
        if (items.size() < 2) {
            return min;
        }
        // Neighbours are 90 / (n - 1) degrees apart; the chord between them holds an item and a gap.
        double step = Math.toRadians(90.0 / (items.size() - 1));
        return Math.max(min, (int) Math.ceil(itemSize * 1.25 / (2 * Math.sin(step / 2))));
    }

    private int itemSize() {
        int size = 0;
        for (View item : items) {
            size = Math.max(size, Math.max(item.getMeasuredWidth(), item.getMeasuredHeight()));
        }
        return size;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        int controlSize = Math.max(control.getMeasuredWidth(), control.getMeasuredHeight());
        int itemSize = itemSize();
        int size = items.isEmpty() ? controlSize
                : radius(controlSize, itemSize) + (controlSize + itemSize) / 2;
        setMeasuredDimension(resolveSize(size, widthMeasureSpec),
                resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        int h = b - t;
        control.layout(w - control.getMeasuredWidth(), h - control.getMeasuredHeight(), w, h);
        int cx = w - control.getMeasuredWidth() / 2;
        int cy = h - control.getMeasuredHeight() / 2;
        int radius = radius(Math.max(control.getMeasuredWidth(), control.getMeasuredHeight()),
                itemSize());
        for (int i = 0; i < items.size(); i++) {
            View item = items.get(i);
            // The first item lies straight left of the control, the last straight above it.
            double angle = items.size() < 2 ? 0 : Math.toRadians(90.0 * i / (items.size() - 1));
            int x = cx - (int) Math.round(radius * Math.cos(angle));
            int y = cy - (int) Math.round(radius * Math.sin(angle));
            int left = x - item.getMeasuredWidth() / 2;
            int top = y - item.getMeasuredHeight() / 2;
            item.layout(left, top, left + item.getMeasuredWidth(), top + item.getMeasuredHeight());
        }
    }
}
