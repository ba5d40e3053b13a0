/*
 * Serializable snapshot of the font file sizes, the font settings text and the text color;
 * isCacheStale compares one with the current values.
 */
package emoji.render;

import java.io.Serializable;

public final class FontState implements Serializable {
	private static final long serialVersionUID = 2L;
	public long emojiFileSize = 0, notoFileSize = 0;
	public String settingsHash = null;
	public int colorValue = 0;
}
