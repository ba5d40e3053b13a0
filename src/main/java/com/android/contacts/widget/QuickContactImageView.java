package com.android.contacts.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meldelin.contactemoji.DrawableRes;

/**
 * An ImageView for the QuickContact header.
 *
 * If the drawable set is the placeholder drawable, it shows the matching placeholder image instead
 * (i.e. picture of a person vs picture of a business)
 */
public class QuickContactImageView extends ImageView {

    /**
     * Only read when a placeholder arrives in setImageDrawable, so changing it later does not
     * affect an image already shown.
     */
    private boolean genericBusinessIcon;
    private int tintColor;
    private Drawable sourceDrawable;
    private BitmapDrawable bitmapDrawable;

    public QuickContactImageView(Context context) {
        this(context, null);
    }

    public QuickContactImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public final void setGenericBusinessIcon(boolean genericBusinessIcon) {
        this.genericBusinessIcon = genericBusinessIcon;
    }

    @Override
    public Drawable getDrawable() {
        // Returns the drawable that was passed in, not the bitmap substituted for a placeholder.
        return sourceDrawable;
    }

    public final boolean isPlaceholderDrawable() {
        return sourceDrawable instanceof drawables.PlaceholderDrawable;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        BitmapDrawable drawableToShow;
        // A null drawable clears the image; bitmaps are shown as given.
        if (drawable == null || drawable instanceof BitmapDrawable) {
            drawableToShow = (BitmapDrawable) drawable;
        } else if (drawable instanceof drawables.PlaceholderDrawable) {
            if (!genericBusinessIcon) {
                drawableToShow = (BitmapDrawable) getResources().getDrawable
                                (DrawableRes.person_white_540dp);
            } else {
                drawableToShow = (BitmapDrawable) getResources().getDrawable
                        (DrawableRes.generic_business_white_540dp);
            }
        } else {
            // Only bitmaps are shown, because setTint inspects the bitmap's alpha.
            throw new IllegalArgumentException("Does not support this type of drawable");
        }

        sourceDrawable = drawable;
        bitmapDrawable = drawableToShow;
        // Applied before the new image is shown, re-using the last colour so the background
        // matches the new bitmap.
        setTint(tintColor);
        super.setImageDrawable(drawableToShow);
    }

    public final void setTint(int color) {
        // A tint background is drawn when there is no bitmap or the bitmap has an alpha channel.
        if (bitmapDrawable != null && bitmapDrawable.getBitmap() != null
                && !bitmapDrawable.getBitmap().hasAlpha()) {
            // No alpha means that this image is probably not the no-image drawable,
            // so no tint is drawn behind it.
            setBackground(null);
        } else {
            setBackgroundColor(color);
        }
        tintColor = color;
        postInvalidate();
    }
}
