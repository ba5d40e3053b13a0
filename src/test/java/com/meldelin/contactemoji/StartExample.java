/*
 * Builds the main screen over seeded contacts, walks the pager's tabs in order and prints each
 * page's rows, then renders the decor view into a PNG. Order matters here: permissions and
 * contacts go in before the activity is built, and each page's rows are read only after its
 * loaders finish.
 */
package com.meldelin.contactemoji;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app with Robolectric as its host, on the contacts of stubs/contacts.txt; prints each
 * tab's rows and saves the screen to target/start-screen.png. Run alone (see README):
 * mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        Host.grantContactsPermissions();
        Host.seed(Host.contacts(), new File("stubs/contacts.txt"));
        // setup() runs create, start and resume at once, so the seeded contacts must already be in
        // place.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, Host.launcherIntent()).setup().get();

        for (int tab = 0; tab < activity.pagerAdapter.getCount(); tab++) {
            // Takes the fragment at the tab's position, which holds only while the fragment list
            // follows the pager's order.
            ContactsListFragment page = (ContactsListFragment) activity.getSupportFragmentManager().getFragments().get(tab);
            Host.awaitLoaders(page);
            System.out.println("Tab " + activity.pagerAdapter.getPageTitle(tab) + ":");
            for (String row : Host.rows(page)) {
                System.out.println("  " + row);
            }
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect; the target directory must
            // already exist or the stream fails.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + file);
    }
}
