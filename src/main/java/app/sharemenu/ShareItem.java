/*
 * One arc menu entry. shareIndex selects a name in ShareDialog.shareNames and defaults to the
 * catch-all slot 5.
 */
package app.sharemenu;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public final class ShareItem {
	public Intent intent;
	public Drawable icon;
    public int shareIndex = 5;
}
