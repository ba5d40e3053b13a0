/*
 * Runs the app's main screen: on creation it initialises shared libraries, may hand off to a
 * permission screen, sends stored notification counts to analytics, opens the launch screen on a
 * first run, then builds the toolbar, share button and tabbed pager. Search text typed in the
 * toolbar is normalised, de-duplicated and passed to the fragment on the visible page. showFab and
 * hideFab slide the share button with its reusable view animator, using fabAnimating and
 * fabVisible to skip repeated requests. tabHeightAnimator drives setTabHeight to shrink the tab
 * bar from action-bar height to zero.
 */
package com.meldelin.contactemoji;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.SearchView.OnCloseListener;
import android.support.v7.widget.SearchView.OnQueryTextListener;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import app.sharemenu.ShareDialog;
import analytics.AnalyticsLogger;
import com.android.contacts.common.activity.RequestPermissionsActivity;
import com.github.clans.fab.FloatingActionButton;
import com.meldelin.contactemoji.services.DiaryReceiver;
import com.meldelin.contactemoji.services.NotificationHelper;
import com.selvirel.commonlib.DrawableStates;
import com.selvirel.commonlib.views.CustomViewPager;
import com.selvirel.emojitips.views.EmojiManager;
import com.selvirel.gridemoji.bmview.EmojiPanel;

public class MainActivity extends AppCompatActivity implements
        OnQueryTextListener,
        OnCloseListener{

    TabsAdapter pagerAdapter;
    CustomViewPager viewPager;
    TabLayout tabLayout;
    Toolbar toolbar;
    SearchView searchView;
    FloatingActionButton fabShare;
    ShareDialog shareDialog;

    MenuItem searchMenuItem;

    private String searchQuery;
    public boolean fabAnimating;
    public boolean fabVisible = true;
    View mainContainer;

    StatusBarTintHelper statusBarTint;

    Animator.AnimatorListener animatorListener = new AnimationStateListener(MainActivity.this);

    /**
     * For each notify type it reads the stored count under "contact_notify_count" plus the type,
     * logs one analytics event per count and stores 0; a count of 3 gives three events, and a
     * second call logs none. A non-empty click extra is logged once.
     */
    public static void processContactNotifications(Activity context){
        // Handle notification Count
        for (String notifyType:NotificationHelper.notifyClickTypes){
            String countType = "contact_notify_count" + notifyType;
            int count = DrawableStates.getInt(context, countType, 0);
            for (int k = 0; k < count; k++){
                AnalyticsLogger.logEventValue(context, "contact_notify_count",
                        notifyType);
            }
            // Resetting to 0 keeps the same clicks from being logged again when the next activity
            // is created.
            DrawableStates.putInt(context, countType, 0);
        }

        //Handle notification click
        String notifyClick = context.getIntent().getStringExtra("contact_notify_click");
        // TextUtils.isEmpty is true for both a missing extra (null) and "", so neither logs an
        // event.
        if (!TextUtils.isEmpty(notifyClick)){
            AnalyticsLogger.logEventValue(context, "contact_notify_click",
                    context.getIntent().getStringExtra("contact_notify_click"));
            // Overwriting the extra with "" makes a later call on this same intent skip the click
            // event.
            context.getIntent().putExtra("contact_notify_click", "");
        }
    }

    /**
     * onCreate passes false on first launch; the flag reaches LaunchActivity as EXTRA_IS_ABOUT.
     */
    public final void startLaunchActivity(boolean isAbout){
        Intent intent = new Intent(this, LaunchActivity.class);
        intent.putExtra("EXTRA_IS_ABOUT", isAbout);
        startActivity(intent);
    }

    private String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // These steps run before the permission check, so library setup, disabled tracking and
        // diary scheduling happen even when onCreate returns early.
        AppConfig.initCommonLibKey();
        EmojiManager.init(this, true);

        AnalyticsLogger.setTrackingEnabled(false);
        DiaryReceiver.scheduleDailyDiary(this);

        // When the permission screen is started, onCreate returns before any view is built,
        // leaving statusBarTint, shareDialog and viewPager null; the null checks in onDestroy,
        // onResume and onQueryTextChange cover that case.
        if (RequestPermissionsActivity.startPermissionActivity(this)){
            return;
        }

        processContactNotifications(this);

        // Defaults to true, and nothing here stores false, so the launch screen opens on each
        // creation until another component records the first launch.
        boolean isFirstLaunch = DrawableStates.getBoolean(this, "KEY_FIRST_LAUNCH", true);
        if (isFirstLaunch){
            // No return follows, so the main UI is still built underneath the launch screen.
            startLaunchActivity(false);
        }

        EmojiPanel.ensureLoaded(this);
        // Overwritten from the stored purchase state on every creation, so the static flag follows
        // what DrawableStates reports.
        AppConfig.premiumUnlocked = DrawableStates.isPurchased(this, "com.meldelin.premium");

        setContentView(LayoutRes.activity_main);
        mainContainer = this.findViewById(IdRes.main_container);

        toolbar = (Toolbar) findViewById(IdRes.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(getResources().getDimension(DimenRes.tab_elevation));
        statusBarTint = new StatusBarTintHelper(this);
        shareDialog = new ShareDialog(MainActivity.this, true);

        fabShare = (FloatingActionButton) findViewById(IdRes.fab_share);
        // view.animate() returns the same animator for a view, so this listener also hears the
        // translations started later by showFab and hideFab.
        fabShare.animate().setListener(animatorListener);
        fabShare.setOnClickListener(new ShowDialogOnClickListener(this));
        pagerAdapter = new TabsAdapter(this, getSupportFragmentManager());
        viewPager = (CustomViewPager) findViewById(IdRes.viewpager);
        viewPager.setAdapter(pagerAdapter);
        tabLayout = (TabLayout) findViewById(IdRes.tablayout);
        tabLayout.setupWithViewPager(viewPager);

        statusBarTint.setColor(android.support.v4.content.ContextCompat.getColor(this, ColorIds.primary_color_dark));

        //record last time
        DrawableStates.putLong(this, "KEY_LAST_USE_TIME", System.currentTimeMillis());

        // Resolves the theme's action bar height in pixels, falling back to 0 if the attribute is
        // absent; the TypedArray must be recycled after reading.
        TypedArray typedArray = obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        actionBarHeight = typedArray.getDimensionPixelSize(0, 0);
        typedArray.recycle();

        // ObjectAnimator finds the setter from the name "tabHeight", so renaming setTabHeight
        // breaks this animator; it runs from actionBarHeight down to 0.
        tabHeightAnimator = ObjectAnimator.ofInt(this, "tabHeight", actionBarHeight, 0);

        // Below Lollipop the duration is 0, so the tab bar jumps straight to its end height.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            tabHeightAnimator.setDuration(0);
        }else{
            tabHeightAnimator.setDuration(100);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // With a null menu nothing is inflated and false keeps the options menu hidden.
        if ((menu != null)){
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(MenuRes.main, menu);

            searchMenuItem = menu.findItem(IdRes.action_search);
            searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
            ((SearchView.SearchAutoComplete) searchView.findViewById(IdRes.search_src_text)).setHint(ContactResourceIds.abc_search_hint);
            // Expand and collapse of the search item are handled by SearchMenuListener.
            MenuItemCompat.setOnActionExpandListener(searchMenuItem, new SearchMenuListener(this));
            searchView.setOnQueryTextListener(this);
            searchView.setOnCloseListener(this);

            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each reference is released and set to null so a repeated call does nothing.
        if(statusBarTint != null){
            statusBarTint.onDestroy();
            statusBarTint = null;
        }

        if (shareDialog != null){
            shareDialog.onDestroy();
            shareDialog = null;
        }

        if (viewPager != null){
            viewPager = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        switch (item.getItemId()){
            case android.R.id.home:
                // Home pops one back-stack entry when there is one; either way the item is still
                // passed to the superclass.
                if (fm.getBackStackEntryCount() > 0) {
                    fm.popBackStack();
                }
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsLogger.pauseTracking(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsLogger.resumeTracking(this);

        if(shareDialog != null){
            shareDialog.onResume();
        }
    }

    // On Query Text Change
    @Override
    public final boolean onQueryTextChange(String newText) {
        // Turning "" into null makes a cleared box equal to no query; going from "ab" to "" sets
        // searchQuery to null and forwards null once.
        if (TextUtils.isEmpty(newText)){
            newText = null;
        }
        if (searchQuery == null && newText == null){
            return true;
        }
        // An unchanged query returns early, so the fragment is not asked to filter again.
        if (searchQuery != null && searchQuery.equals(newText)){
            return true;
        }
        searchQuery = newText;
        ContactsListFragment fragment = null;
        // Uses the pager position as an index into the fragment manager's list, so that list's
        // order must match the pages, and the page there must be a ContactsListFragment or the
        // cast throws.
        if (viewPager != null
                && getSupportFragmentManager().getFragments() != null
                && viewPager.getCurrentItem() < getSupportFragmentManager().getFragments().size()){
            android.support.v4.app.Fragment page = getSupportFragmentManager().getFragments()
                    .get(viewPager.getCurrentItem());
            if (page != null){
                fragment = (ContactsListFragment) page;
            }

        }
        if (fragment != null){
            fragment.onQueryTextChange(searchQuery);
        }

        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView carry out its default submit handling.
        return false;
    }

    @Override
    public final boolean onClose() {
        // Returning false lets the SearchView clear its text and collapse as it does by default.
        return false;
    }

    public final void showFab(){
        // Repeated calls are skipped only while fabAnimating is set; otherwise each call
        // restarts the animation.
        if (fabAnimating && fabVisible){
            return;
        }
        fabVisible = true;
        // Translation 0 puts the button back at its laid-out position.
        fabShare.animate().translationY(0);
    }

    public final void hideFab(){
        // Same guard as showFab: a hide is skipped only while an animation runs and the button is
        // already marked hidden.
        if (fabAnimating && !fabVisible){
            return;
        }
        fabVisible = false;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)
                fabShare.getLayoutParams();
        // Height plus bottom margin moves the button just past the bottom edge; a 56 px button
        // with a 16 px margin moves 72 px.
        int distance = fabShare.getHeight() + lp.bottomMargin;
        fabShare.animate().translationY(distance);
    }

    Runnable showFabRunnable = new ShowFabRunnable(this);

    private int actionBarHeight;
    ObjectAnimator tabHeightAnimator;

    /**
     * Called by tabHeightAnimator; setting the layout params again makes the new height take
     * effect, and 0 collapses the tabs.
     */
    void setTabHeight(int height) {
        if (tabLayout != null){
            tabLayout.getLayoutParams().height = height;
            tabLayout.setLayoutParams(tabLayout.getLayoutParams());
        }
    }
}
