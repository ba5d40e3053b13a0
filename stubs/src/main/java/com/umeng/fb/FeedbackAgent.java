package com.umeng.fb;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the feedback service's client (com.umeng.fb), which can't be had here and has no
 * server: there are no replies to fetch (sync) and no notification to turn on (enableReplyNotice); startConversation() opens
 * the conversation as a plain-text message sent through the chooser.
 */
public class FeedbackAgent {
    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    /** Fetches the conversation's replies: with no server there are none. */
    public void sync() {
    }

    /** Turns on the notice of new replies: with no server there are none to notice. */
    public void enableReplyNotice() {
    }

    /** Opens the conversation. */
    public void startConversation() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        context.startActivity(Intent.createChooser(send, null));
    }
}
