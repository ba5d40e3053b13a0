package com.selvirel.emojitips.views;

import android.content.Context;

import com.selvirel.commonlib.DrawableStates;

import emoji.render.EmojiStandardSystem;

/**
 * Loads an EmojiStandardSystem and sets INSTANCE only after loadEmojis returns. An empty skin
 * suffix selects no skin variant.
 */
final class InitRunnable implements Runnable {
    InitRunnable(boolean async, Context context) {
		this.async = async;
		this.context = context;
	}

	final boolean async;
    final Context context;
    
    public final void run() {
    	boolean runAsync = async;
    	Context ctx = context;
    	
        String emojiSkin = DrawableStates.getString(context, "KEY_EMOJI_SKIN_SUFFIX", "");

        EmojiManager emoji = new EmojiStandardSystem();
        emoji.loadEmojis(ctx, 0xFF000000, emojiSkin);
        
        EmojiManager.INSTANCE = emoji;
    }
}
