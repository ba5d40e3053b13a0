/*
 * Fragment that shows a searchable contact list fed by one loader per adapter query, and counts
 * contact edits to decide when to offer a rating dialog. Once the activity is created it builds
 * the adapter, recreates each loader from scratch and wires a scroll-direction listener. Loader
 * results reach the adapter by loader id, and a query change restarts every loader with the new
 * text. Item clicks open a contact and record the shared edit counter. On resume a changed counter
 * marks one visible return with edits, and enough of these, or enough edits in total, show the
 * dialog when online.
 */
package com.meldelin.contactemoji;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import analytics.AnalyticsLogger;
import com.android.contacts.common.list.PinnedHeaderListView;
import com.android.contacts.quickcontact.EmojiQuickContactActivity;
import com.selvirel.commonlib.DrawableStates;
import com.selvirel.commonlib.RateDialogHelper;
import images.ImageLoader;
import app.sharemenu.ScrollDirectionListener;

/**
 * Fragment containing a contact list.
 */
public class ContactsListFragment extends Fragment implements
        LoaderManager.LoaderCallbacks, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    /**
     * Ids torn down by destroyAllLoaders; for every started loader to be destroyed, the adapter's
     * loader count must not exceed the ids listed here.
     */
    private static final int[] loaderIds = new int[] {
        0,1
    };

    private Context mContext;
    PinnedHeaderListView listView;
    EmojiContactsAdapter adapter;
    private ImageLoader imageLoader;
    private String queryText;

    ScrollDirectionListener scrollListener = new FabScrollListener(this);

    /**
     * Read from the arguments in onCreate, so it takes effect only when set through newInstance.
     */
    boolean emojiTab = false;
    boolean loadingEnabled = true;
    /**
     * Set once the rate choice is handled, or read as true from stored preferences; while true,
     * onResume never shows the dialog.
     */
    boolean showRateDialog = false;
    final String TAG = "ContactsListFragment";

    /**
     * Visible returns with new edits since the dialog was last shown; the dialog resets it to
     * zero.
     */
    int rateInputCount = 0;
    /**
     * Snapshot of the shared edit counter, taken on item click and at the end of each resume.
     */
    int lastRateSelectCount = 0;

    /**
     * Whatever flag is passed, this marks the rate choice as handled and returns true.
     */
    static boolean handleRateChoice(ContactsListFragment fragment, boolean shown) {
        fragment.showRateDialog = true;
        return true;
    }

    static ContactsListFragment newInstance(boolean emojiTab) {
        final ContactsListFragment result = new ContactsListFragment();

        Bundle args = new Bundle();
        args.putBoolean("ARGS_EMOJI_TAB", emojiTab);
        result.setArguments(args);

        return result;
    }

    private void destroyAllLoaders() {
        for(int i=0;i<loaderIds.length;i++) {
            getLoaderManager().destroyLoader(loaderIds[i]);
        }
    }

    @Override
    public final android.support.v4.content.Loader onCreateLoader(int loaderId, Bundle args) {
        // The loader is built with null arguments, and the adapter then configures its query from
        // this id and the current search text.
        SafeCursorLoader loader = new SafeCursorLoader(this, getContext(),
                null, null, null, null, null);
        adapter.configureQuery(loaderId, loader, queryText);
        return loader;
    }

    @Override
    public final void onLoadFinished(android.support.v4.content.Loader loader, Object data) {
        Cursor cursor = (Cursor) data;
        // The loader id chooses which of the adapter's cursors is replaced.
        adapter.setLoaderCursor(loader.getId(), cursor);
    }

    @Override
    public final void onLoaderReset(android.support.v4.content.Loader loader) {
        // Clears that id's cursor so the adapter stops holding data from a reset loader.
        adapter.changeCursor(loader.getId(), null);
    }

    final MainActivity getMainActivity() {
        return (MainActivity)getActivity();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new EmojiContactsAdapter(getContext(), emojiTab);
        adapter.setShowPhotos(true);
        adapter.setPhotoManager(imageLoader);
        adapter.setHeaderView(getView());

        listView.setAdapter(adapter);

        // Existing loaders are destroyed before starting, so each id is created afresh through onCreateLoader.
        destroyAllLoaders();

        // Ids run from 0 to the adapter's loader count minus one and come back as the id argument
        // of onCreateLoader.
        for (int i=0;i<adapter.getLoaderCount();i++) {
            getLoaderManager().initLoader(i, null, this);
        }

        listView.setOnScrollListener(scrollListener);
        scrollListener.setListView(listView);
        scrollListener.setThreshold(getContext().getResources().getDimensionPixelOffset(DimenRes.fab_scroll_threshold));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;

        // Runs only while loading is enabled; the list and adapter steps apply only when those
        // already exist at attach time.
        if(loadingEnabled && mContext!=null) {
            if(imageLoader==null) {
                imageLoader = ImageLoader.getInstance(mContext);
            }
            if(listView!=null) {
                listView.setOnScrollListener(this);
            }
            if(adapter!=null) {
                adapter.setPhotoManager(imageLoader);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();

        if (args != null) {
            emojiTab = args.getBoolean("ARGS_EMOJI_TAB");
        }
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity();
        // Read each time the view is created; the false default leaves the dialog allowed.
        showRateDialog = DrawableStates.getBoolean(getContext(), "KEY_SHOW_NOTIFY_RATE", false);
        final View rootView = inflater.inflate(LayoutRes.fragment_contacts_list, container, false);

        listView = (PinnedHeaderListView)rootView.findViewById(IdRes.contact_list);
        listView.setDividerHeight(0);
        listView.setSaveEnabled(true);
        listView.setFastScrollAlwaysVisible(true);
        listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        listView.setOnItemClickListener(this);

        return rootView;
    }

    @Override
    public final void onDestroy() {
        destroyAllLoaders();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Uri uri = adapter.getContactUri(position);
        if (uri != null) {
            // The snapshot is taken before the contact screen opens, so edits made there show up
            // as a counter change on resume.
            lastRateSelectCount = EmojiQuickContactActivity.editCount;
            EmojiQuickContactActivity.start(getContext(), uri);
        }
    }

    public final boolean onQueryTextChange(String newText) {
        if(adapter!=null) {
            // Stored for onCreateLoader to read when each restarted loader is rebuilt; if the
            // adapter does not exist yet, the text is dropped.
            this.queryText = newText;
            for (int i = 0; i < adapter.getLoaderCount(); i++) {
                getLoaderManager().restartLoader(i, null, this);
            }
        }
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only the page in view counts a return with new edits, once, not once per edit.
        if(getUserVisibleHint() && lastRateSelectCount!=EmojiQuickContactActivity.editCount) {
            rateInputCount++;
            Log.d(TAG, "mRateSelectAndInputContactCount=" + rateInputCount);
            AnalyticsLogger.logEvent(getContext(), "modify_contact");
        }
        // Either count passing its threshold triggers the dialog, but only when online and before
        // any rate choice; both counts then restart at zero, including the edit counter shared
        // with the contact screen.
        if(!showRateDialog && NetworkUtils.isOnline(getContext()) &&
                (rateInputCount > AppConfig.rateInputThreshold || EmojiQuickContactActivity.editCount > AppConfig.rateEditThreshold)) {
            rateInputCount = 0;
            EmojiQuickContactActivity.editCount = 0;
            RateDialogHelper.show(mContext, "show_rate", new RateDialogClickListener(this));
        }
        // After the reset, so that the reset is not taken for an edit.
        lastRateSelectCount = EmojiQuickContactActivity.editCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Image loading pauses during a fling and resumes on idle or touch scroll, unless loading
        // is disabled.
        if(scrollState==SCROLL_STATE_FLING) {
            imageLoader.pause();
        } else {
            if(loadingEnabled) imageLoader.resume();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
}
