/*
 * Turns list scroll callbacks into onScrollUp and onScrollDown for subclasses. While the first
 * visible row stays the same, it reports only moves of the first child's top larger than
 * threshold. When the row changes, it reports at once by comparing row indexes. Without
 * setListView, offsets read as 0.
 */
package app.sharemenu;

import android.widget.AbsListView;

public abstract class ScrollDirectionListener implements AbsListView.OnScrollListener {
    private AbsListView listView;
    private int threshold;
    private int lastFirstItem;
    private int lastTop;

    /**
     * Returns 0 when there is no list or no first child, so then only row changes are reported.
     */
    private int getFirstItemTop() {
        return (listView == null || listView.getChildAt(0) == null)
                ? 0 : listView.getChildAt(0).getTop();
    }

    /**
     * Sets the list whose first child is measured.
     */
    public final void setListView(AbsListView listView) {
        this.listView = listView;
    }

    /**
     * Set threshold in pixel.
     */
    public final void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    /**
     * Called when scroll up
     */
    public abstract void onScrollUp();

    /**
     * Called when scroll down
     */
    public abstract void onScrollDown();

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        if (totalItemCount != 0) {
            boolean isSameRow = firstVisibleItem == lastFirstItem;
            if (isSameRow) {
                int newTop = getFirstItemTop();
                // For example, with threshold 10, lastTop -20 and newTop -35, the delta of 15
                // exceeds 10 and lastTop > newTop, so onScrollUp runs.
                boolean isSignificantDelta = Math.abs(lastTop - newTop) > threshold;
                if (isSignificantDelta) {
                    if (lastTop > newTop) {
                        onScrollUp();
                    } else {
                        onScrollDown();
                    }
                }
                lastTop = newTop;
            } else {
                // A higher first row means the content moved up. lastTop is then reset to the new
                // row's offset, so later same-row deltas start from it.
                boolean isScrollingUp = firstVisibleItem > lastFirstItem;
                if (isScrollingUp) {
                    onScrollUp();
                } else {
                    onScrollDown();
                }
                lastTop = getFirstItemTop();
                lastFirstItem = firstVisibleItem;
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
