/*
 * Checks that EmojiStandardSystem loads its categories, writes one buffer image per supported
 * emoji on a background draw thread, and counts each one drawn. It also checks that
 * SerialDispatcher recovers when tasks are cleared while paused. The buffer test polls the draw
 * thread and the pending set, idling the main looper each round, until both are done or 60 seconds
 * pass. It then checks the files on disk against the static counters.
 */
package emoji.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.selvirel.commonlib.DrawableStates;
import com.selvirel.emojitips.views.EmojiCategory;
import com.selvirel.emojitips.views.EmojiItem;
import com.selvirel.gridemoji.bmview.FastGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EmojiStandardSystemTest {

    @Test
    public void drawsABufferFileForEachSupportedEmojiAndCountsUpToMinWidth() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The counter is static, so it is reset here, or an earlier run would inflate it.
        EmojiStandardSystem.drawnCount = 0;
        EmojiStandardSystem system = new EmojiStandardSystem();
        assertTrue(system.loadEmojis(context, 0xFF000000, ""));
        // The grid keeps 9 rows of 7 of the first category for share-to-unlock.
        assertTrue(((EmojiCategory) system.getCategories().get(1)).emojis.size() > 63);
        // The tabs and headers look up their icons and labels by name.
        for (Object o : system.getCategories()) {
            EmojiCategory category = (EmojiCategory) o;
            // A lookup result of 0 means no resource of that name exists; the failure message
            // names the missing resource.
            assertTrue(category.iconName, DrawableStates.getResId(context, category.iconName, "drawable") != 0);
            assertTrue(category.labelKey, DrawableStates.getResId(context, category.labelKey, "string") != 0);
            assertTrue(category.labelText, category.labelText.isEmpty()
                    || DrawableStates.getResId(context, category.labelText, "string") != 0);
        }

        long deadline = System.currentTimeMillis() + 60000;
        // Both conditions must clear: the thread can end while entries are still pending, and the
        // pending set can be empty before the thread ends.
        while (system.drawThread.isAlive() || pending(system) > 0) {
            assertTrue("buffers not written in time", System.currentTimeMillis() < deadline);
            // Idling the main looper lets work posted to it run while the draw thread continues.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(EmojiStandardSystem.supportCount, EmojiStandardSystem.drawnCount);
        assertFalse(FastGridView.isLoading());

        int files = 0;
        String dir = EmojiStandardSystem.getBufferDir(context);
        // Category 0 is skipped. Every entry and variant in the others must have a file, and
        // together they must equal supportCount.
        for (int k = 1; k < system.getCategories().size(); k++) {
            for (Object o : ((EmojiCategory) system.getCategories().get(k)).emojis) {
                EmojiItem item = (EmojiItem) o;
                assertTrue(item.code, new File(dir + EmojiStandardSystem.getBufferName(item)).exists());
                files++;
                if (item.variants != null)
                    for (Object v : item.variants) {
                        assertTrue(((EmojiItem) v).code, new File(dir + EmojiStandardSystem.getBufferName((EmojiItem) v)).exists());
                        files++;
                    }
            }
        }
        assertEquals(EmojiStandardSystem.supportCount, files);

        // The first smiley's buffer shows a yellow face.
        EmojiItem smiley = (EmojiItem) ((EmojiCategory) system.getCategories().get(1)).emojis.get(0);
        FileInputStream in = new FileInputStream(dir + EmojiStandardSystem.getBufferName(smiley));
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        in.close();
        int yellow = 0;
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int pixel = bitmap.getPixel(x, y);
                // Strong red, fairly strong green and low blue count as yellow.
                if (Color.red(pixel) > 200 && Color.green(pixel) > 150 && Color.blue(pixel) < 100)
                    yellow++;
            }
        // More than a quarter of the pixels must be yellow; a 100 by 100 buffer would need over
        // 2,500.
        assertTrue(yellow > bitmap.getWidth() * bitmap.getHeight() / 4);
    }

    private static int pending(EmojiStandardSystem system) {
        // Locks on the set itself because the draw thread changes it at the same time.
        synchronized (system.pendingSet) {
            return system.pendingSet.size();
        }
    }

    @Test
    public void clearedTasksTakeNoPermitAndClearingBeforeTheLooperStartsIsHarmless() throws Exception {
        // Clearing a dispatcher whose looper has not started yet must not throw.
        new SerialDispatcher(2).clearTasks();

        SerialDispatcher dispatcher = new SerialDispatcher(2);
        // Each round clears the task that the looper has taken the message for, while paused;
        // the looper must then be free for the next message.
        for (int i = 0; i < 3; i++) {
            dispatcher.setPaused(true);
            dispatcher.dispatch("cleared");
            // Waits until the looper has taken the message off the queue, so the clear below hits
            // a task already in progress.
            while (dispatcher.handler.hasMessages(0x110))
                Thread.sleep(5);
            dispatcher.clearTasks();
            dispatcher.setPaused(false);
            CountDownLatch free = new CountDownLatch(1);
            // If the looper were still stuck on the cleared task, this runnable would never run
            // and the two-second wait would fail.
            dispatcher.handler.post(free::countDown);
            assertTrue(free.await(2, TimeUnit.SECONDS));
        }
    }
}
