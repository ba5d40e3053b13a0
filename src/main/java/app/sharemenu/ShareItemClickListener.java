/*
 * Opens a chooser for the tapped item's intent, logs the target's name and starts the foreground
 * watcher.
 */
package app.sharemenu;

import analytics.AnalyticsLogger;

import android.content.Intent;
import android.view.View;

import com.meldelin.contactemoji.ContactResourceIds;

final class ShareItemClickListener implements View.OnClickListener {
    final ShareDialog owner;

    ShareItemClickListener(ShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.shareTarget = "";
        // The tag is the index setupViews gave the item. An out-of-range index or an item without
        // an intent returns early and leaves shareTarget empty.
        int pos = (Integer) v.getTag();
        if (pos < 0 || pos > owner.shareItems.length - 1) {
            return;
        }
        ShareItem shareItem = owner.shareItems[pos];
        if (shareItem == null || shareItem.intent == null) {
            return;
        }

        owner.mContext.startActivity(Intent.createChooser(shareItem.intent,
                owner.mContext.getText(ContactResourceIds.app_name)));
        // Set after the chooser starts and before startWatcher, so the watcher's success event
        // reports this target.
        owner.shareTarget = ShareDialog.shareNames[shareItem.shareIndex];
        AnalyticsLogger.logEventValue(owner.mContext, owner.eventPrefix +
                "fab_menu_share", owner.shareTarget);
        owner.startWatcher();
    }
}
