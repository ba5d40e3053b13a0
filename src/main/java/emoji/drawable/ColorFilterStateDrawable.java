/*
 * Keeps one color filter per state entry of a state-list drawable and applies that entry's filter
 * when its drawable is selected. addState counts every added entry, so addStateWithFilter can file
 * the filter under the index the new entry receives. selectDrawable then looks the filter up by
 * the selected index and restores the previous one if the parent rejects the change.
 */
package emoji.drawable;

import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.SparseArray;

public final class ColorFilterStateDrawable extends StateListDrawable {
	private int currentState = -1, stateCount = 0;
	private SparseArray<ColorFilter> colorFilters = new SparseArray<ColorFilter>();

	private ColorFilter getColorFilter(int state) {
		return this.colorFilters != null ? this.colorFilters.get(state) : null;
	}

	public final void addStateWithFilter(int[] state, Drawable drawable,
			ColorFilter filter) {
		// Read before addState increments stateCount; for the third entry the key is 2, which
		// matches the parent's child index as long as every entry is added through this class.
		final int key = stateCount;
		addState(state, drawable);
		colorFilters.put(key, filter);
	}

	@Override
	public final void addState(int[] state, Drawable drawable) {
		super.addState(state, drawable);
		stateCount++;
	}

	@Override
	public final boolean selectDrawable(int newState) {
		// The new filter is applied before the parent switches, so the drawable being shown is
		// never drawn with the old entry's filter.
		if (currentState != newState) {
			setColorFilter(getColorFilter(newState));
		}
		boolean changed = super.selectDrawable(newState);
		if (getCurrent() != null) {
			// If the parent rejects the index, the previous index stays current and the next step
			// re-applies its filter, undoing the one set above.
			currentState = changed ? newState : currentState;
			if (!changed) {
				setColorFilter(getColorFilter(currentState));
			}
		} else if (getCurrent() == null) {
			// With nothing selected, -1 makes the next selection of any index apply its filter
			// again.
			currentState = -1;
			setColorFilter(null);
		}
		return changed;
	}

}
