/*
 * Each constructor, after super() has built the pager, swaps the pager's private scroller field
 * for a ScaledScroller through reflection. The new scroller reuses the pager's static
 * interpolator, so the page animation keeps its curve. When pagingEnabled is false, both touch
 * handlers return false without calling the superclass, so a swipe can neither start nor continue
 * a page drag. If reflection fails, the stock scroller stays.
 */
package com.selvirel.commonlib.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

/**
 * A viewpager that uses a duration-scaling scroller and whose paging can be switched off.
 */
public class CustomViewPager extends ViewPager
{
    private boolean pagingEnabled = true;
    private ScaledScroller scroller = null;

    public CustomViewPager(final Context context)
    {
        super(context);
        initScroller();
    }

    public CustomViewPager(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        initScroller();
    }

    private void initScroller()
    {
        try
        {
            // Both names are private members of the support ViewPager, and getDeclaredField throws
            // if either cannot be found.
            final Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            final Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);

            // The interpolator field is static, so it is read with get(null).
            scroller = new ScaledScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (Exception e)
        {
            // Reflection failed; the default scroller stays in place.
        }
    }

    public final void setPagingEnabled(final boolean enabled)
    {
        this.pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event)
    {
        // Returning false here leaves the gesture to the children.
        if (pagingEnabled)
        {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event)
    {
        if (this.pagingEnabled)
        {
            return super.onTouchEvent(event);
        }
        return false;
    }
}
