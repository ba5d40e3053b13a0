/*
 * Draws a contact's letter tile: a filled circle or rectangle in a colour picked from a resource
 * array by hashing the lookup key or name, with the name's upper-cased first letter centred in
 * white. Colour and letter are settled in the constructor, so draw only fits them to the current
 * bounds.
 */
package drawables;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.meldelin.contactemoji.EmojiIds;

/**
 * The letter tile of a contact without a photo: the name's first letter on a colour of
 * letter_tile_colors picked by the lookup key (by the name when there is no key).
 */
public final class PlaceholderDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int color;
    private final String letter;
    private final boolean circular;

    public PlaceholderDrawable(Resources resources, String displayName, String lookupKey, boolean circular) {
        TypedArray colors = resources.obtainTypedArray(EmojiIds.letter_tile_colors);
        String key = lookupKey != null ? lookupKey : displayName;
        // The remainder of hashCode can be negative, hence abs: a hash of -7 over 5 colours gives
        // -2 and so index 2; with neither key nor name the first colour is used.
        color = colors.getColor(key == null ? 0 : Math.abs(key.hashCode() % colors.length()), Color.GRAY);
        colors.recycle();
        int first = displayName == null || displayName.isEmpty() ? 0 : displayName.codePointAt(0);
        // codePointAt keeps a surrogate-pair first letter whole; a first character that is no
        // letter, such as a digit, leaves the tile without a letter.
        letter = Character.isLetter(first) ? new String(Character.toChars(Character.toUpperCase(first))) : null;
        this.circular = circular;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float size = Math.min(bounds.width(), bounds.height());
        paint.setColor(color);
        if (circular) {
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), size / 2, paint);
        } else {
            canvas.drawRect(bounds, paint);
        }
        if (letter != null) {
            paint.setColor(Color.WHITE);
            paint.setTextSize(size / 2);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(letter, bounds.exactCenterX(),
                    bounds.exactCenterY() - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
