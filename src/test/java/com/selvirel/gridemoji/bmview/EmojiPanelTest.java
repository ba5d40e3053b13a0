/*
 * Checks the static emoji tables of EmojiPanel: set membership, matching an emoji that ends at a
 * given code point, and random picks from the face groups.
 */
package com.selvirel.gridemoji.bmview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class EmojiPanelTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void tablesKnowSingleEmojiAndSequencesByTheirLastCodePoint() {
        // The set holds single code points as strings, so plain letters are absent.
        Set set = EmojiPanel.getEmojiSet(context);
        assertTrue(set.contains("\uD83D\uDE00"));
        // Thumbs up with a light skin tone: only the tone modifier enters the set.
        assertTrue(set.contains("\uD83C\uDFFB"));
        assertFalse(set.contains("a"));

        int[] thumbsUp = EmojiPanel.toCodePoints("ab\uD83D\uDC4D\uD83C\uDFFB");
        // The string becomes four code points. Matching at index 3, the tone modifier, returns 2
        // because the emoji also takes in the code point before it.
        assertEquals(2, EmojiPanel.matchEmojiLength(context, thumbsUp, 3, 4));
        int[] grin = EmojiPanel.toCodePoints("a\uD83D\uDE00");
        assertEquals(1, EmojiPanel.matchEmojiLength(context, grin, 1, 2));
        // At index 0 the letter matches nothing, so the length is 0.
        assertEquals(0, EmojiPanel.matchEmojiLength(context, grin, 0, 2));
    }

    @Test
    public void randomEmojiDrawsFromTheFacesGroups() {
        // Loading first fills emojiGroupsFaces before the test reads it.
        EmojiPanel.ensureLoaded(context);
        for (int n = 0; n < 20; n++) {
            String emoji = EmojiPanel.randomEmoji(context, 1);
            boolean found = false;
            // Groups are searched from index 1, so a pick from group 0 would fail the check.
            for (int g = 1; g < EmojiPanel.emojiGroupsFaces.size(); g++)
                found |= ((ArrayList) EmojiPanel.emojiGroupsFaces.get(g)).contains(emoji);
            assertTrue(emoji, found);
        }
        // A count of 0 gives an empty string.
        assertEquals("", EmojiPanel.randomEmoji(context, 0));
    }
}
