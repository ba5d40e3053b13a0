package com.capricorn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meldelin.contactemoji.IdRes;
import com.meldelin.contactemoji.LayoutRes;

/**
 * Stand-in for the ArcMenu widget (com.capricorn), which no Maven repository serves. It inflates
 * the arc_menu layout: a control (control_layout with its icon control_hint) in the bottom right
 * corner, and item_layout, whose items fan out on a quarter arc around the control, from straight
 * left to straight up, while the menu is expanded. The control switches the menu through switchState(),
 * an item click collapses it; the OnMenuListener hears of both.
 */
public class ArcMenu extends FrameLayout {
    private final ViewGroup itemLayout;
    private final View control;
    private final ImageView hint;
    private boolean expanded;
    private boolean slideOut;
    private int radius;
    private OnMenuListener listener;

    public ArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(LayoutRes.arc_menu, this, true);
        itemLayout = (ViewGroup) findViewById(IdRes.item_layout);
        control = findViewById(IdRes.control_layout);
        hint = (ImageView) findViewById(IdRes.control_hint);
        control.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchState(true);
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
                    listener.onItemClicked();
                }
            }
        });
        itemLayout.addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
    }

    /** Switches between expanded and collapsed. */
    public void switchState(boolean animate) {
        setExpanded(!expanded, animate);
        if (listener != null) {
            if (expanded) {
                listener.onOpened();
            }
            listener.onSwitched();
        }
    }

    /** Whether the menu is expanded. */
    public boolean isExpanded() {
        return expanded;
    }

    /** The control's icon. */
    public ImageView getHintView() {
        return hint;
    }

    /** The control. */
    public View getControlView() {
        return control;
    }

    public void setOnMenuListener(OnMenuListener listener) {
        this.listener = listener;
    }

    private void setExpanded(boolean expand, boolean animate) {
        expanded = expand;
        slideOut = expand && animate;
        for (int i = 0; i < itemLayout.getChildCount(); i++) {
            itemLayout.getChildAt(i).clearAnimation();
            itemLayout.getChildAt(i).setVisibility(expand ? VISIBLE : GONE);
        }
    }

    private double angle(int i) {
        int n = itemLayout.getChildCount();
        return n < 2 ? 0 : Math.toRadians(90.0 * i / (n - 1));
    }

    /**
     * Measures once to learn the sizes, then places each item by its margins from the bottom right
     * corner so that its centre lies on the arc, and measures again.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int n = itemLayout.getChildCount();
        if (!expanded || n == 0) {
            return;
        }
        int controlSize = Math.max(control.getMeasuredWidth(), control.getMeasuredHeight());
        int itemSize = 0;
        for (int i = 0; i < n; i++) {
            View item = itemLayout.getChildAt(i);
            itemSize = Math.max(itemSize, Math.max(item.getMeasuredWidth(), item.getMeasuredHeight()));
        }
        // Clear of the control, and wide enough that neighbours, 90 / (n - 1) degrees apart, keep
        // a quarter item's gap.
        radius = (controlSize + itemSize) / 2 + itemSize / 4;
        if (n > 1) {
            radius = Math.max(radius, (int) Math.ceil(itemSize * 1.25 / (2 * Math.sin(angle(1) / 2))));
        }
        for (int i = 0; i < n; i++) {
            View item = itemLayout.getChildAt(i);
            LayoutParams lp = (LayoutParams) item.getLayoutParams();
            lp.rightMargin = controlSize / 2 + (int) Math.round(radius * Math.cos(angle(i)))
                    - item.getMeasuredWidth() / 2;
            lp.bottomMargin = controlSize / 2 + (int) Math.round(radius * Math.sin(angle(i)))
                    - item.getMeasuredHeight() / 2;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (slideOut) {
            slideOut = false;
            // Each item slides out from the control's centre to its place on the arc.
            for (int i = 0; i < itemLayout.getChildCount(); i++) {
                TranslateAnimation slide = new TranslateAnimation(
                        (float) (radius * Math.cos(angle(i))), 0,
                        (float) (radius * Math.sin(angle(i))), 0);
                slide.setDuration(200);
                itemLayout.getChildAt(i).startAnimation(slide);
            }
        }
    }
}
