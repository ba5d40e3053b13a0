/*
 * Checks how EmojiManager turns the emoji arrays into categories, skin-tone variants and recents.
 * A subclass that decides support by a list of codes controls which entries load. Category 0 holds
 * the recents, and the tables start at index 1. Items are found by code, and skin-tone entries
 * live only in their base item's variants.
 */
package com.selvirel.emojitips.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.meldelin.contactemoji.EmojiIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EmojiManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A manager loaded from the arrays, counting an entry as supported unless it is listed. */
    private EmojiManager loadWithout(final List<String> unsupported) {
        // An empty skin color means no tone is preselected.
        return load(unsupported, "");
    }

    private EmojiManager load(final List<String> unsupported, String skinColor) {
        EmojiManager manager = new EmojiManager() {
            @Override
            protected int getDrawableId(Context context, String text, String code) {
                // Returns 0 for listed codes, which the manager takes as unsupported, and 1 for
                // all others.
                return unsupported.contains(code) ? 0 : 1;
            }
        };
        // The color value is passed through as given, and loading must report success.
        assertTrue(manager.loadEmojis(context, 0xFF000000, skinColor));
        return manager;
    }

    private static EmojiItem find(EmojiCategory category, String code) {
        // Looks only at top-level entries, so a variant code is never found here.
        for (Object o : category.emojis)
            if (((EmojiItem) o).code.equals(code))
                return (EmojiItem) o;
        return null;
    }

    @Test
    public void loadEmojisMergesASmallArrayAndAttachesSkinTonesToTheirBase() {
        List<String> animals = Arrays.asList(context.getResources().getStringArray(EmojiIds.ios_emoji_2_animals_nature));
        // With only five animals supported, that array joins the smileys; the next array starts anew.
        EmojiManager manager = loadWithout(animals.subList(5, animals.size()));
        // Index 1 is the first table category, since index 0 holds the recents.
        EmojiCategory first = (EmojiCategory) manager.getCategories().get(1);
        assertEquals("emoji_category_people", first.labelKey);
        // The merged category keeps the smileys' key but takes the animals' label as its text.
        assertEquals(manager.getCategoryLabel(EmojiIds.ios_emoji_2_animals_nature), first.labelText);
        ArrayList emojis = first.emojis;
        // The five surviving animals make up the tail of the merged category, in array order.
        for (int i = 0; i < 5; i++)
            assertEquals(animals.get(i), ((EmojiItem) emojis.get(emojis.size() - 5 + i)).code);
        // The food array opens category 2 with its own label as key, so the merge did not carry
        // over.
        assertEquals(manager.getCategoryLabel(EmojiIds.ios_emoji_3_food_drink),
                ((EmojiCategory) manager.getCategories().get(2)).labelKey);

        EmojiItem thumbsUp = find(first, "1F44D");
        // The tone-modified code appears only among the base item's variants, not at top level.
        assertNull(find(first, "1F44D,1F3FB"));
        assertEquals(5, thumbsUp.variants.size());
        EmojiItem light = (EmojiItem) thumbsUp.variants.get(0);
        assertEquals("1F44D,1F3FB", light.code);
        assertEquals("\uD83D\uDC4D\uD83C\uDFFB", light.text);
    }

    @Test
    public void resolveVariantFollowsTheSkinToneIndex() {
        EmojiCategory first = (EmojiCategory) loadWithout(Collections.<String>emptyList()).getCategories().get(1);
        EmojiItem base = find(first, "1F44D");
        EmojiItem medium = (EmojiItem) base.variants.get(2);
        // Index 3 picks variants.get(2), one below the index; the call returns the chosen item's
        // hash and stores it as the selection.
        assertEquals(medium.hashCode(), base.resolveVariant(3));
        assertSame(medium, base.selectedVariant);
        // An index out of range leaves the selection alone; index 0 clears it.
        assertEquals(base.hashCode(), base.resolveVariant(6));
        assertSame(medium, base.selectedVariant);
        assertEquals(base.hashCode(), base.resolveVariant(0));
        assertNull(base.selectedVariant);

        EmojiItem plain = (EmojiItem) first.emojis.get(0);
        // An item without variants answers with its own hash and never gets a selection.
        assertEquals(plain.hashCode(), plain.resolveVariant(3));
        assertNull(plain.selectedVariant);
    }

    @Test
    public void theSavedSkinToneSelectsItsOwnVariant() {
        // The saved tone "1F3FD" preselects the variant whose code ends in that tone.
        EmojiCategory first = (EmojiCategory) load(Collections.<String>emptyList(), "1F3FD").getCategories().get(1);
        EmojiItem thumbsUp = find(first, "1F44D");
        assertEquals(5, thumbsUp.variants.size());
        assertEquals("1F44D,1F3FD", thumbsUp.selectedVariant.code);
    }

    @Test
    public void getInstanceHandsTheListenerToTheSharedManager() {
        // Presetting the shared instance makes getInstance reuse it instead of loading again; the
        // finally block resets it so other tests start without one.
        EmojiManager.INSTANCE = loadWithout(Collections.<String>emptyList());
        EmojiChangeListener listener = () -> { };
        try {
            assertSame(listener, EmojiManager.getInstance(context, listener).listener);
        } finally {
            EmojiManager.INSTANCE = null;
        }
    }

    @Test
    public void recentsDefaultTo28AndAddRecentKeepsThemAt28() {
        EmojiManager manager = loadWithout(Collections.<String>emptyList());
        String[] defaults = context.getResources().getStringArray(EmojiIds.emoji_def_recent);
        ArrayList recents = ((EmojiCategory) manager.getCategories().get(0)).emojis;
        // The recents start as the first 28 default codes, in order.
        assertEquals(28, recents.size());
        for (int i = 0; i < 28; i++)
            assertEquals(defaults[i], ((EmojiItem) recents.get(i)).code);

        // A known recent moves to the front.
        EmojiItem fifth = (EmojiItem) recents.get(5);
        // An existing recent is moved, not duplicated: it goes to index 0 and the ones before it
        // shift down by one.
        manager.addRecent(fifth.text, null);
        assertEquals(28, recents.size());
        assertSame(fifth, recents.get(0));
        assertEquals(defaults[0], ((EmojiItem) recents.get(1)).code);

        // A new one takes the front and the last one drops out; its code comes from the tables.
        String last = ((EmojiItem) recents.get(27)).text;
        EmojiItem fresh = (EmojiItem) ((EmojiCategory) manager.getCategories().get(2)).emojis.get(0);
        assertFalse(recents.contains(fresh));
        // Only the text is passed, yet the stored code matches, so the manager looks the code up
        // in its loaded tables. The list stays at 28 and its last entry drops out.
        manager.addRecent(fresh.text, null);
        assertEquals(28, recents.size());
        assertEquals(fresh.code, ((EmojiItem) recents.get(0)).code);
        assertFalse(recents.contains(new EmojiItem(last, null)));
    }
}
