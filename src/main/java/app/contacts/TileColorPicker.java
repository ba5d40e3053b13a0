/*
 * Picks a tile color pair by hue: it loads two color arrays from resources, finds the light entry
 * whose hue is nearest a given color, and pairs it with the dark entry at the same index. The
 * arrays are treated as parallel, so the dark array needs at least as many entries as the light
 * one.
 */
package app.contacts;

import android.content.res.Resources;
import android.content.res.TypedArray;

import com.meldelin.contactemoji.EmojiIds;

public final class TileColorPicker {
    private final TypedArray lightColors;
    private final TypedArray darkColors;

    public TileColorPicker(Resources resources) {
        this.lightColors = resources.obtainTypedArray(EmojiIds.letter_tile_colors);
        this.darkColors = resources.obtainTypedArray(EmojiIds.letter_tile_colors_dark);
    }

    /**
     * Converts the RGB bytes of a color to a hue in [0, 1), ignoring alpha; grays return 0. For
     * example pure blue gives c2r = c2g = 1, so angle = 4 / 6, about 0.667.
     */
    private static float hue(int color) {
        int red = color >> 16 & 255;
        int green = color >> 8 & 255;
        int blue = color & 255;
        int max = Math.max(blue, Math.max(red, green));
        int min = Math.min(blue, Math.min(red, green));
        if (max != min) {
            float c2r = (float)(max - red) / (float)(max - min);
            float c2g = (float)(max - green) / (float)(max - min);
            float c2b = (float)(max - blue) / (float)(max - min);
            float angle = red == max?c2b - c2g:(green == max?2.0F + c2r - c2b:4.0F + c2g - c2r);
            angle /= 6.0F;
            return angle < 0.0F?1.0F + angle:angle;
        } else {
            return 0.0F;
        }
    }

    public final TileColorPair closestColor(int color) {
        float targetHue = hue(color);
        int closestColorIndex = 0;
        float closestHueDistance = Float.MAX_VALUE;

        for(int i = 0; i < this.lightColors.length(); ++i) {
            float entryHue = hue(this.lightColors.getColor(i, 0));
            float distance;
            // Distance is the plain difference, not wrapped around the hue circle, and the strict
            // less-than below keeps the first index on ties.
            if (entryHue < targetHue) {
                distance = targetHue - entryHue;
            } else {
                distance = entryHue - targetHue;
            }

            if (distance < closestHueDistance) {
                closestHueDistance = distance;
                closestColorIndex = i;
            }
        }

        return new TileColorPair(this.lightColors.getColor(closestColorIndex, 0), this.darkColors.getColor(closestColorIndex, 0));
    }
}
