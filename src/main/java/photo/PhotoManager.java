/*
 * Sets each image view to a contact photo, decoded synchronously on the calling thread from a Data
 * row's photo blob or a URI's stream, or else to a PlaceholderDrawable built from the
 * DefaultImageRequest. Both public load methods funnel into load, which first drops any held-back
 * request for the view, so only the latest request per view counts. While paused, a view with a
 * photo shows its placeholder and is remembered in heldBack; ImageLoader.resume clears the pause
 * and calls preloadPhotos, which replays those requests in insertion order.
 */
package photo;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import drawables.PlaceholderDrawable;

/**
 * Puts contact photos into image views: a photo by its data row id or by its URI, else the letter
 * placeholder of the view's DefaultImageRequest. While paused, views get their placeholder and
 * their photos are held back until loading goes on.
 */
public class PhotoManager {
    protected final Context context;
    /** Photo id (Long) or URI held back per view, with the placeholder request. */
    private final Map<ImageView, Object[]> heldBack = new LinkedHashMap<ImageView, Object[]>();
    private boolean paused;
    private View headerView;

    protected PhotoManager(Context context) {
        this.context = context;
    }

    public final void loadThumbnail(ImageView view, long photoId, boolean darkTheme, boolean isCircular,
            DefaultImageRequest defaultRequest) {
        // A photo id of 0 means no photo and goes straight to the placeholder, even while paused.
        load(view, photoId == 0 ? null : Long.valueOf(photoId), isCircular, defaultRequest);
    }

    public final void loadPhoto(ImageView view, Uri photoUri, boolean darkTheme, boolean isCircular,
            DefaultImageRequest defaultRequest) {
        load(view, photoUri, isCircular, defaultRequest);
    }

    /** Loads the photos held back, unless paused. */
    public final void preloadPhotos() {
        if (paused) {
            return;
        }
        // Iterates over a copy because load removes each entry from heldBack, which would break an
        // iteration over the live entry set.
        for (Map.Entry<ImageView, Object[]> entry : new ArrayList<Map.Entry<ImageView, Object[]>>(heldBack.entrySet())) {
            Object[] request = entry.getValue();
            load(entry.getKey(), request[0], (Boolean) request[1], (DefaultImageRequest) request[2]);
        }
    }

    public final void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    protected final void setPaused(boolean paused) {
        this.paused = paused;
    }

    private void load(ImageView view, Object photo, boolean isCircular, DefaultImageRequest defaultRequest) {
        heldBack.remove(view);
        Bitmap bitmap = null;
        if (photo != null && paused) {
            // The view still gets its placeholder below, so it never shows an earlier photo while
            // waiting.
            heldBack.put(view, new Object[] {photo, isCircular, defaultRequest});
        } else if (photo != null) {
            bitmap = decode(photo);
        }
        if (bitmap != null) {
            view.setImageDrawable(new BitmapDrawable(context.getResources(), isCircular ? circle(bitmap) : bitmap));
        } else {
            // Without a request the placeholder has no name or key, so it gets the first tile
            // colour and no letter.
            DefaultImageRequest request = defaultRequest != null ? defaultRequest
                    : new DefaultImageRequest(null, null, isCircular);
            view.setImageDrawable(new PlaceholderDrawable(context.getResources(), request.displayName,
                    request.lookupKey, request.isCircular));
        }
    }

    /** The photo's bitmap, from the data row's blob or the URI's stream; null when there is none. */
    private Bitmap decode(Object photo) {
        if (photo instanceof Long) {
            // Reads only the PHOTO column of the Data row whose _ID equals the photo id.
            Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                    new String[] {ContactsContract.CommonDataKinds.Photo.PHOTO}, ContactsContract.Data._ID + "=?",
                    new String[] {String.valueOf(photo)}, null);
            try {
                if (cursor == null || !cursor.moveToFirst() || cursor.isNull(0)) {
                    return null;
                }
                byte[] bytes = cursor.getBlob(0);
                // decodeByteArray gives null for bytes that aren't an image, which falls back to
                // the placeholder.
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Anything that is not a Long is taken as a Uri; an IOException from opening or closing
        // the stream gives null.
        try (InputStream stream = context.getContentResolver().openInputStream((Uri) photo)) {
            return BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            return null;
        }
    }

    /** The bitmap cropped to the circle in its middle. */
    private static Bitmap circle(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(result);
        // Shifts by half the excess of the longer side so the centred square lands at the origin:
        // a 200×100 bitmap gives size 100 and a shift of (-50, 0), so the circle drawn at (100,
        // 50) ends up at (50, 50).
        canvas.translate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        canvas.drawCircle(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, size / 2f, paint);
        return result;
    }
}
