package text;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

/**
 * Marks, in a given text style (a Typeface style), the first word of a text that starts with a
 * prefix.
 */
public final class TextHighlighter {
    private final int style;

    public TextHighlighter(int style) {
        this.style = style;
    }

    /** The text with the prefix marked at the start of its first matching word, ignoring case. */
    public final CharSequence highlight(CharSequence text, String prefix) {
        if (text == null || prefix == null || prefix.isEmpty()) {
            return text;
        }
        String string = text.toString();
        for (int i = 0; i + prefix.length() <= string.length(); i++) {
            boolean wordStart = i == 0 || !Character.isLetterOrDigit(string.charAt(i - 1));
            if (wordStart && string.regionMatches(true, i, prefix, 0, prefix.length())) {
                SpannableString result = new SpannableString(text);
                result.setSpan(new StyleSpan(style), i, i + prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return result;
            }
        }
        return text;
    }
}
