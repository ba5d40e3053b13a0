/*
 * Draws a scaled group holding one text sprite into a canvas that records where the text lands
 * after the canvas matrix, and checks that the group's position and scale both apply to the
 * child's offset.
 */
package com.selvirel.gridemoji;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpriteGroupTest {

    @Test
    public void aScaledGroupDrawsItsChildrenOutFromItsOwnPosition() {
        SpriteGroup group = new SpriteGroup();
        group.setPaint(new Paint());
        TextSprite child = new TextSprite();
        group.addChild(child);
        child.setText("A");
        child.setAnchor(0.0F, 0.0F);
        child.setPos(10, 0);
        group.setPos(100, 50);
        group.setScale(2);

        final float[] at = new float[2];
        group.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                at[0] = x;
                at[1] = y;
                // Maps the drawn point through the current matrix, giving where the text actually
                // lands.
                getMatrix().mapPoints(at);
            }
        }, null);
        // The child's text starts at its x, 10 from the group, twice as far once scaled.
        assertEquals(120F, at[0], 0.01F);
    }
}
