/*
 * Reads the contact named by the intent's URI and splits its display name into a plain base and a
 * row of trailing emoji tiles. Panel callbacks add or remove tiles, and each change rebuilds the
 * title from baseName plus the row's joined text. On back or a tap outside the card, leave()
 * compares that same string with savedName and writes it to the contact's structured-name data
 * rows. It then starts the scroller's exit animation, whose onTransitionEnd callback finishes the
 * activity. Locked emoji open a purchase dialog backed by the billing helper, which reports back
 * through the IapHost callbacks.
 */
package com.android.contacts.quickcontact;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.QuickContact;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.android.contacts.widget.MultiShrinkScroller;
import com.android.contacts.widget.QuickContactImageView;
import com.android.contacts.widget.ShrinkScrollListener;
import com.meldelin.contactemoji.AppConfig;
import com.meldelin.contactemoji.ColorIds;
import com.meldelin.contactemoji.ContactResourceIds;
import com.meldelin.contactemoji.DimenRes;
import com.meldelin.contactemoji.GoogleIapImpl;
import com.meldelin.contactemoji.IapHost;
import com.meldelin.contactemoji.IdRes;
import com.meldelin.contactemoji.LayoutRes;
import com.meldelin.contactemoji.MainActivity;
import com.selvirel.gridemoji.EmojiRow;
import com.selvirel.gridemoji.GameView;
import com.selvirel.gridemoji.bmview.EmojiPanel;
import com.selvirel.gridemoji.bmview.TileCallback;

import java.util.LinkedList;

import images.ImageLoader;
import photo.DefaultImageRequest;

/**
 * Shows one contact and lets the user add emoji to the end of its name: the emoji already there
 * are the first tiles of the row, a tapped emoji of the panel flies into the row and the delete key
 * takes the last tile off. Leaving saves the name with the row when it changed.
 */
public class EmojiQuickContactActivity extends Activity implements ShrinkScrollListener,
        TileCallback, IapHost, View.OnClickListener, View.OnTouchListener {

    /**
     * Names saved with a change, counted for the rate prompt of the contact list.
     */
    public static int editCount = 0;

    /**
     * Drives the card's entrance and exit; this activity is its listener, so the exit animation
     * ends in onTransitionEnd.
     */
    private MultiShrinkScroller scroller;
    private TextView titleView;
    private EmojiRow row;
    private EmojiPanel panel;
    private Dialog iapDialog;
    private Button iapButton;
    private GoogleIapImpl iap;
    /**
     * Selects the Data rows that leave() rewrites, through Data.CONTACT_ID.
     */
    private long contactId;
    /**
     * The name without its trailing emoji.
     */
    private String baseName;
    /**
     * The name as the contact holds it.
     */
    private String savedName;

    /**
     * Always opens the card in the large quick-contact mode.
     */
    public static void start(Context context, Uri lookupUri) {
        context.startActivity(createQuickContactIntent(context, lookupUri, QuickContact.MODE_LARGE));
    }

    public static Intent createQuickContactIntent(Context context, Uri lookupUri, int mode) {
        return new Intent(context, EmojiQuickContactActivity.class).setData(lookupUri)
                .putExtra(QuickContact.EXTRA_MODE, mode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.processContactNotifications(this);
        // The four columns are read by position below, so their order here must match the
        // getLong/getString indexes.
        Cursor cursor = getContentResolver().query(getIntent().getData(), new String[] {
                Contacts._ID, Contacts.DISPLAY_NAME, Contacts.PHOTO_ID, Contacts.LOOKUP_KEY},
                null, null, null);
        cursor.moveToFirst();
        contactId = cursor.getLong(0);
        // A null display name becomes an empty string, so the emoji split and the later equals
        // check always work on a string.
        savedName = cursor.isNull(1) ? "" : cursor.getString(1);
        long photoId = cursor.getLong(2);
        String lookupKey = cursor.getString(3);
        cursor.close();

        setContentView(LayoutRes.emoji_quickcontact_activity);
        scroller = (MultiShrinkScroller) findViewById(IdRes.multiscroller);
        scroller.initialize(this);
        findViewById(IdRes.transparent_view).setOnClickListener(this);
        findViewById(IdRes.contact_back).setOnClickListener(this);
        titleView = (TextView) findViewById(IdRes.large_title);
        QuickContactImageView photoView = (QuickContactImageView) findViewById(IdRes.photo);
        photoView.setTint(getResources().getColor(ColorIds.quickcontact_default_photo_tint_color));
        ImageLoader.getInstance(this).loadThumbnail(photoView, photoId, false, false,
                new DefaultImageRequest(savedName, lookupKey, false));

        // The panel gets half the screen height, for example 960 px on a 1920 px tall display.
        panel = new EmojiPanel(this, IdRes.card_container, IdRes.emojit_type_btn_group,
                getResources().getDisplayMetrics().heightPixels / 2);
        panel.setCallback(this);
        GameView rowView = (GameView) findViewById(IdRes.game_view);
        // The row view is two panel lines tall, and the row is placed one line down inside it.
        rowView.getLayoutParams().height = 2 * panel.getLineHeight();
        row = new EmojiRow(rowView);
        rowView.addSprite(row);
        row.setTextSize(getResources().getDimension(DimenRes.emoji_text_size));
        row.setWidth(getResources().getDisplayMetrics().widthPixels);
        row.setPos(0, panel.getLineHeight());
        rowView.setOnTouchListener(this);

        // The trailing emoji of the name, last to first, become the row's first tiles.
        int[] codePoints = EmojiPanel.toCodePoints(savedName);
        LinkedList<String> emojis = new LinkedList<>();
        int end = codePoints.length;
        int length;
        // Walks back from the end of the name, asking the panel how many code points form an emoji
        // that ends at end; a result of 0 stops the loop. If the last two code points of a
        // five-code-point name each match on their own, end goes 5 → 4 → 3.
        while (end > 0 && (length = EmojiPanel.matchEmojiLength(this, codePoints, end - 1, end)) > 0) {
            end -= length;
            // Scanning runs backwards, so addFirst keeps the emoji in the order they have in the
            // name.
            emojis.addFirst(new String(codePoints, end, length));
        }
        // The code points before the first trailing emoji; the whole name when nothing matched.
        baseName = new String(codePoints, 0, end);
        for (String emoji : emojis) {
            // Existing emoji are added with a null rect and false, unlike panel taps, which pass
            // the tapped tile's rect and true.
            row.addText(null, emoji, false);
        }
        updateTitle();

        // The purchase button is usable once billing is set up (enableMainUi).
        iapDialog = new Dialog(this);
        iapDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        iapDialog.setContentView(LayoutRes.iap_dialog);
        iapButton = (Button) iapDialog.findViewById(IdRes.iap_btn);
        iapButton.setOnClickListener(this);
        iapDialog.findViewById(IdRes.close).setOnClickListener(this);
        // Built last, so iapButton and panel already exist when enableMainUi or setPremium use
        // them.
        iap = new GoogleIapImpl(this);
    }

    private void updateTitle() {
        // The same concatenation that leave() saves, so the title shows exactly what will be
        // written.
        titleView.setText(baseName + row.joinText());
    }

    /**
     * Saves the name when it changed, then lets the card leave; onTransitionEnd closes the screen.
     */
    private void leave() {
        String name = baseName + row.joinText();
        // An unchanged name writes nothing and leaves editCount as it is.
        if (!name.equals(savedName)) {
            ContentValues values = new ContentValues();
            values.put(StructuredName.DISPLAY_NAME, name);
            // Updates every structured-name row of the contact; editCount grows only when at least
            // one row changed.
            if (getContentResolver().update(Data.CONTENT_URI, values,
                    Data.CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?",
                    new String[] {String.valueOf(contactId), StructuredName.CONTENT_ITEM_TYPE}) > 0) {
                editCount++;
            }
            // Set even when no row was updated, so a second leave() during the exit animation
            // doesn't write again.
            savedName = name;
        }
        // The activity is not finished here; that waits for the animation's end callback.
        scroller.scrollOffBottom();
    }

    @Override
    public void onBackPressed() {
        leave();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == IdRes.iap_btn) {
            iap.purchase("com.meldelin.premium", "");
        } else if (view.getId() == IdRes.close) {
            iapDialog.dismiss();
        } else {
            leave();
        }
    }

    /**
     * A tapped tile leaves the row when the touch has been handled; the title follows after it.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Posting defers the title refresh until the row has handled this touch; returning false
        // lets the touch carry on to the view.
        view.post(this::updateTitle);
        return false;
    }

    /**
     * A tapped emoji of the panel: added to the row, or, when locked, the purchase is offered.
     */
    @Override
    public boolean onTileVisible(String emoji, Rect rect, boolean locked) {
        // Locked emoji stay out of the row unless premium is unlocked; false tells the panel the
        // tile was not taken.
        if (locked && !AppConfig.premiumUnlocked) {
            iapDialog.show();
            return false;
        }
        row.addText(rect, emoji, true);
        updateTitle();
        return true;
    }

    /**
     * The panel's delete key.
     */
    @Override
    public void onTileSelected(int category) {
        // Removes the row's last tile, then refreshes the title to match.
        row.delete();
        updateTitle();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void enableMainUi() {
        iapButton.setEnabled(true);
    }

    @Override
    public void setPremium(boolean succeed) {
        iapButton.setText(ContactResourceIds.btn_purchase_success);
        panel.getGridView().invalidate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing helper gets the first claim on results; only those it doesn't handle go to
        // the default handling.
        if (!iap.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        panel.onResume();
    }

    @Override
    protected void onDestroy() {
        // Billing and panel resources are released before the activity's own teardown.
        iap.destroy();
        panel.recycle();
        super.onDestroy();
    }

    @Override
    public void onTransitionEnd() {
        // Reached after scrollOffBottom's animation, which leave() started.
        finish();
    }

    /**
     * The other scroll callbacks need no action on this screen.
     */
    @Override
    public void onScrolled(float f) {
    }

    @Override
    public void onTransitionStart() {
    }

    @Override
    public void onFullyExpanded() {
    }

    @Override
    public void onFullyCollapsed() {
    }

    @Override
    public void onTargetReached() {
    }
}
