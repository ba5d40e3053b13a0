package app.contacts;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TileColorPickerTest {

    @Test
    public void closestColorPicksNearestHueAndKeepsEarlierIndexOnTie() {
        TileColorPicker picker = new TileColorPicker(RuntimeEnvironment.getApplication().getResources());

        // Pure blue lies nearest the blue entry, not the purple one beside it.
        assertEquals(new TileColorPair(0xFF64B5F6, 0xFF1976D2), picker.closestColor(0xFF0000FF));
        // A grey has hue 0, like both the first (red) entry and the last (grey) one: the first wins.
        assertEquals(new TileColorPair(0xFFE57373, 0xFFD32F2F), picker.closestColor(0xFF808080));
    }
}
