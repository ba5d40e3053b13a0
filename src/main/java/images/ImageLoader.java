package images;

import android.content.Context;

import photo.PhotoManager;

/**
 * The app's photo manager; the list pauses it during a fling and resumes it afterwards.
 */
public final class ImageLoader extends PhotoManager {
    private static ImageLoader instance;

    private ImageLoader(Context context) {
        super(context);
    }

    /** The application's one instance. */
    public static ImageLoader getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    /** Holds back the photos requested from now on. */
    public final void pause() {
        setPaused(true);
    }

    /** Loads the photos held back and those requested from now on. */
    public final void resume() {
        setPaused(false);
        preloadPhotos();
    }
}
