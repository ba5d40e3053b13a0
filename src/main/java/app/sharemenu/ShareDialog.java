/*
 * Runs a full-screen share menu dialog in two modes. In fab mode, a floating menu with about,
 * feedback and rate actions opens and reveals an arc menu of share targets; otherwise the arc menu
 * opens directly. The constructor builds targets from installed apps, show builds the window once
 * and wires listener classes that share this object's fields, and tapping a target starts
 * ForegroundWatcher. The host calls onResume to persist unlocked and onDestroy to release the
 * context.
 */
package app.sharemenu;

import analytics.AnalyticsLogger;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.capricorn.ArcMenu;
import com.github.clans.fab.FloatingActionMenu;
import com.meldelin.contactemoji.MainActivity;
import com.meldelin.contactemoji.DrawableRes;
import com.meldelin.contactemoji.IdRes;
import com.meldelin.contactemoji.LayoutRes;
import com.meldelin.contactemoji.ContactResourceIds;
import com.meldelin.contactemoji.StyleResourceIds;
import com.meldelin.contactemoji.NetworkUtils;
import com.meldelin.contactemoji.ColorIds;
import com.selvirel.commonlib.DrawableStates;
import com.selvirel.commonlib.RateDialogHelper;
import com.selvirel.gridemoji.bmview.PreDrawHelper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class ShareDialog implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener {
    Dialog dialog;
    ViewGroup dialogView;
    Context mContext;
    ArcMenu arcMenu;
    View shareBackground;
    /**
     * Bound to the thread that constructs this object. dismissTask is posted here with a 200 ms
     * delay.
     */
    Handler mHandler = new Handler();
    /**
     * One shared instance, so each removeCallbacks before a repost cancels the earlier pending
     * dismissal.
     */
    Runnable dismissTask = new DismissDialogTask(this);
    /**
     * Set by startWatcher and cleared by stopWatcher. ForegroundWatcher stops when it reads null
     * here.
     */
    Thread watcherThread;
    /**
     * True once a share is detected, KEY_SHARED is stored or the premium package is found. The
     * watcher thread writes it too.
     */
    boolean unlocked;
    com.umeng.fb.FeedbackAgent feedbackAgent;
    /**
     * Arc menu entries, found by index. Built only in fab mode or while still locked; otherwise
     * left null.
     */
    ShareItem[] shareItems = null;
    boolean fabMode;
    /**
     * Prefix for analytics event names: new_ in fab mode, new_unlock_ otherwise.
     */
    String eventPrefix = "";
    String shareTarget = "";
    FloatingActionMenu fabMenu = null;
    View eatTouchView = null;

    /**
     * Indexed by ShareItem.shareIndex. Slots 0 to 4 match the package map values, and 5 is the
     * catch-all entry.
     */
    static final String[] shareNames = {"facebook", "twitter", "line", "whatsapp",
            "messenger","more"};
    static Map shareIndexByPackage = new HashMap();

    /**
     * Bundled icons, parallel to shareNames, used when a target app is missing or its own icon
     * can't be loaded.
     */
    static final int[] shareIcons = {DrawableRes.app_facebook, DrawableRes.app_twitter,
            DrawableRes.app_line, DrawableRes.app_whatsapp, DrawableRes.app_messenger,
            DrawableRes.ic_more_horiz};

    static {
        shareIndexByPackage.put("com.facebook.katana", 0);
        shareIndexByPackage.put("com.twitter.android", 1);
        shareIndexByPackage.put("jp.naver.line.android", 2);
        shareIndexByPackage.put("com.whatsapp", 3);
        shareIndexByPackage.put("com.facebook.orca", 4);
    }

    /**
     * fabMode sets the event prefix and the referrer tag, and decides whether a feedback agent is
     * created. The agent exists only in fab mode, the only mode that wires the feedback button.
     */
    public ShareDialog(Context context, boolean fabMode) {
        this.fabMode = fabMode;
        if (fabMode) {
            eventPrefix = "new_";
        } else {
            eventPrefix = "new_unlock_";
        }

        mContext = context;

        if (fabMode) {
            feedbackAgent = new com.umeng.fb.FeedbackAgent(mContext);
            feedbackAgent.sync();
            feedbackAgent.enableReplyNotice();
        }
        // Unlocked if a share was recorded before, or if the premium package is installed.
        unlocked = DrawableStates.getBoolean(mContext, "KEY_SHARED", Boolean.valueOf(false));
        unlocked = unlocked || DrawableStates.isPackageInstalled(mContext, "com.meldelin.premium");

        // Equivalent to fabMode || !unlocked: a non-fab dialog that is already unlocked builds no
        // share items.
        if (fabMode || (!fabMode && !unlocked)) {
            if (shareItems == null) {
                shareItems = buildShareItems(mContext,
                        fabMode ? "&referrer=utm_source%3Dshare" : "&referrer=utm_source%3Dunlockshare");
            }
        }
        // Any preference change runs onSharedPreferenceChanged's premium check. onDestroy
        // unregisters it.
        PreferenceManager.getDefaultSharedPreferences(mContext)
                .registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Called once, from the first show, after dialog and its content view exist. It needs dialog
     * for the key listener and needs shareItems to be non-null.
     */
    private void setupViews(ViewGroup dialogView) {
        if (fabMode) {
            dialogView.findViewById(IdRes.fab_about).setOnClickListener(this);
            dialogView.findViewById(IdRes.fab_feedback).setOnClickListener(this);
            dialogView.findViewById(IdRes.fab_rate).setOnClickListener(this);
        }

        eatTouchView = dialogView.findViewById(IdRes.eat_all_key);
        eatTouchView.setOnTouchListener(new EatTouchListener(this));

        shareBackground = dialogView.findViewById(IdRes.share_menu_backgournd);
        dialog.setOnKeyListener(new BackKeyListener(this));

        arcMenu = (ArcMenu) dialogView.findViewById(IdRes.arc_menu_share);
        arcMenu.setOnMenuListener(new ArcMenuListener(this));

        // Items are added last to first. Each tag is the item's index in shareItems, which
        // ShareItemClickListener uses to find the item whatever its place on the arc.
        for (int i = shareItems.length - 1; i >= 0; i--) {
            ImageView item = new ImageView(mContext);
            item.setBackgroundResource(DrawableRes.arc_item_bg);
            item.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            item.setImageDrawable(shareItems[i].icon);
            item.setTag(i);
            arcMenu.addItem(item, new ShareItemClickListener(this));
        }

        fabMenu = (FloatingActionMenu) dialogView.findViewById(IdRes.fab_share);
        if (fabMode) {
            fabMenu.setVisibility(View.VISIBLE);
            arcMenu.setVisibility(View.INVISIBLE);
            fabMenu.setIconAnimated(false);
            fabMenu.setOnMenuButtonClickListener(new FabClickListener(this));
            fabMenu.setClosedOnTouchOutside(true);
            fabMenu.setOnMenuToggleListener(new FabToggleListener(this));
        } else {
            fabMenu.setVisibility(View.INVISIBLE);
            arcMenu.setVisibility(View.VISIBLE);
            arcMenu.getHintView().setImageResource(DrawableRes.fab_add);
        }

        // Before the fab menu draws, ArcMenuLayoutTask sets the arc menu's margins so its control
        // sits over the fab's icon.
        PreDrawHelper.runOnPreDraw(fabMenu, true, new ArcMenuLayoutTask(this));

        shareBackground.setOnTouchListener(new ShareBackgroundTouchListener(this));
    }

    /**
     * Returns six items. Resolved target apps come first in slot order, then a placeholder for
     * each missing slot with the untargeted intent and a bundled icon, then the catch-all. For
     * example, if only slots 1 and 3 resolve, the order is 1, 3, 0, 2, 4 and then the catch-all.
     */
    private static ShareItem[] buildShareItems(Context mContext, String ref) {
        ShareItem[] shareArray = new ShareItem[5];
        String[] samples = new String[] {"\ud83d\ude00",
                mContext.getString(ContactResourceIds.app_name),
                "\u270c\ufe0f",
                "\ud83d\ude18",
                "\ud83d\ude2c\ud83d\ude0d\ud83d\ude1d",
                "\ud83c\udf59\ud83c\udf65\ud83c\udf8e\ud83c\udf8f\ud83c\udf63"};

        String shareContent = mContext.getString(ContactResourceIds.share_content, samples)
                + " https://play.google.com/store/apps/details?id=" + mContext.getPackageName();

        // ref starts with &, so it adds a referrer parameter to the store link's query.
        shareContent = shareContent + ref;

        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(android.content.Intent.EXTRA_SUBJECT,
                mContext.getString(ContactResourceIds.app_name));
        share.putExtra(android.content.Intent.EXTRA_TITLE, mContext.getString(ContactResourceIds.app_name));
        share.putExtra(android.content.Intent.EXTRA_TEXT, shareContent);
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PackageManager packageManager = mContext.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(share, 0);

        // Only activities of the five mapped packages are used, and the first activity per package
        // wins.
        for (ResolveInfo resolveInfo : activities) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            Integer shareIndex = (Integer) shareIndexByPackage
                    .get(activityInfo.packageName);
            if (shareIndex == null) {
                continue;
            }
            if (shareArray[shareIndex] != null) {
                continue;
            }
            Intent targetShareIntent = new Intent(share);
            targetShareIntent.setComponent(new ComponentName(
                    activityInfo.applicationInfo.packageName, activityInfo.name));
            ShareItem item = new ShareItem();
            item.intent = targetShareIntent;
            item.shareIndex = shareIndex;
            // The target app's own icon is tried first. A null package context or a null drawable
            // falls back to shareIcons.
            Context context = NetworkUtils.createPackageContextSafely(mContext,
                    activityInfo.applicationInfo.packageName);
            if (context != null) {
                item.icon = ContextCompat.getDrawable(context, activityInfo
                        .applicationInfo.icon);
            }
            if (item.icon == null) {
                item.icon = ContextCompat.getDrawable(mContext, shareIcons[shareIndex]);
            }
            shareArray[shareIndex] = item;
        }
        ShareItem[] allShareArray = new ShareItem[shareArray.length + 1];
        List<Integer> candidates = new LinkedList<Integer>();
        for (int i = 0; i < shareArray.length; i++) {
            candidates.add(i);
        }
        int allShareArrayIdx = 0;
        for (int i = 0; i < shareArray.length; i++) {
            if (shareArray[i] != null) {
                allShareArray[allShareArrayIdx++] = shareArray[i];
                // The Integer cast makes remove delete the value i; a plain int would remove by
                // position.
                candidates.remove((Integer) i);
            }
        }
        for (int i = allShareArrayIdx; i < allShareArray.length; i++) {
            ShareItem item = new ShareItem();
            item.intent = share;
            // Every slot but the last takes the lowest unused slot number, and the last is always
            // the catch-all.
            if (i < allShareArray.length - 1) {
                int shareIndex = candidates.remove(0);
                allShareArray[i] = item;
                item.shareIndex = shareIndex;
                item.icon = ContextCompat.getDrawable(mContext, shareIcons[shareIndex]);
            } else {
                allShareArray[i] = item;
                int shareIndex = 5;
                item.icon = ContextCompat.getDrawable(mContext, shareIcons[shareIndex]);
                item.icon.setColorFilter(ContextCompat.getColor(mContext, ColorIds.primary_color), PorterDuff.Mode.MULTIPLY);
            }
        }
        return allShareArray;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    /**
     * interrupt wakes the watcher from its sleep, and the null reference then makes it exit.
     */
    void stopWatcher() {
        if (watcherThread != null) {
            watcherThread.interrupt();
            watcherThread = null;
        }
    }

    /**
     * Sets unlocked to false even if it was true, so only a new detection or the premium check
     * sets it again.
     */
    void startWatcher() {
        final int pid = android.os.Process.myPid();

        stopWatcher();

        unlocked = false;
        watcherThread = new ForegroundWatcher(this, pid);
        watcherThread.start();
    }

    /**
     * Collapses the arc menu if it is expanded, else closes the fab menu. It never dismisses the
     * dialog directly.
     */
    public final void onBackPressed() {
        if (arcMenu != null && arcMenu.isExpanded()) {
            arcMenu.switchState(true);
        } else if (fabMenu != null && fabMenu.isOpened()) {
            fabMenu.close(true);
        }
    }

    /**
     * Clearing mContext also makes a running watcher leave its loop at its next check.
     */
    public void onDestroy() {
        stopWatcher();

        PreferenceManager.getDefaultSharedPreferences(mContext)
                .unregisterOnSharedPreferenceChangeListener(this);

        mHandler.removeCallbacks(dismissTask);

        mContext = null;
    }

    /**
     * Stops polling when the host resumes and stores a detected unlock as KEY_SHARED. It writes
     * only while the stored value is still false.
     */
    public void onResume() {
        stopWatcher();
        if (unlocked && !DrawableStates.getBoolean(mContext, "KEY_SHARED", Boolean.valueOf(false))) {
            DrawableStates.putBoolean(mContext, "KEY_SHARED", true);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        if (mContext != null) {
            if (DrawableStates.isPackageInstalled(mContext,
                    "com.meldelin.premium")) {
                DrawableStates.putBoolean(mContext,
                        "KEY_SHARED", true);
                unlocked = true;
            }
        }
    }

    /**
     * The first call builds the window and views; later calls only reshow it. Either way, the
     * touch eater is hidden and the menu opens again.
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        } else {
            dialog = new Dialog(mContext);
            dialog.getWindow().setWindowAnimations(
                    StyleResourceIds.Animation_AppCompat_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogView = (ViewGroup) LayoutInflater.from(mContext).inflate(
                    LayoutRes.share_dialog, null);
            dialog.setContentView(dialogView);
            // Full-screen, undimmed window with a transparent background. The flags assignment
            // replaces any existing window flags.
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            p.height = WindowManager.LayoutParams.MATCH_PARENT;
            p.dimAmount = 0f;
            p.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.setCancelable(false);
            setupViews(dialogView);
        }
        eatTouchView.setVisibility(View.GONE);
        if (fabMode) {
            fabMenu.open(true);
        } else {
            arcMenu.post(new OpenArcMenuTask(this));
        }
    }

    @Override
    public final void onClick(View v) {
        eatTouchView.setVisibility(View.VISIBLE);

        final int id = v.getId();

        if (id == IdRes.fab_about) {
            fabMenu.close(true);
            if (mContext instanceof MainActivity) {
                ((MainActivity) mContext).startLaunchActivity(true);
                AnalyticsLogger.logEvent(mContext, "fab_menu_about");
            }
        } else if (id == IdRes.fab_feedback) {
            fabMenu.close(true);
            AnalyticsLogger.logEvent(mContext, "click_feedback");
            feedbackAgent.startConversation();
            AnalyticsLogger.logEvent(mContext, "fab_menu_feedback");
        } else if (id == IdRes.fab_rate) {
            fabMenu.close(true);
            RateDialogHelper.show(mContext, null, new RateClickListener(this));
            AnalyticsLogger.logEvent(mContext, "fab_menu_rate");
        }
    }
}
