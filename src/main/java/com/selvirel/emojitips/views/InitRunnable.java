/*
 * Loads the emoji catalogue once. It reads the stored skin suffix (empty by default), builds an
 * EmojiStandardSystem and runs loadEmojis on it, publishing the manager as EmojiManager.INSTANCE
 * only after loading finishes.
 */
package com.selvirel.emojitips.views;

import android.content.Context;
import android.graphics.Color;

import com.selvirel.commonlib.DrawableStates;

import emoji.render.EmojiStandardSystem;

final class InitRunnable implements Runnable {
    InitRunnable(boolean async, Context context) {
		this.async = async;
		this.context = context;
	}

	final boolean async;
    final Context context;
    
    public final void run() {
        String emojiSkin = DrawableStates.getString(context, "KEY_EMOJI_SKIN_SUFFIX", "");

        EmojiManager emoji = new EmojiStandardSystem();
        emoji.loadEmojis(context, Color.BLACK, emojiSkin);
        
        EmojiManager.INSTANCE = emoji;
    }
}
