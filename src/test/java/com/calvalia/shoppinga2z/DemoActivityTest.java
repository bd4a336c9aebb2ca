/*
 * Checks that the category strip lists Grocery and Clothing and the grid starts with all four
 * shops. A touch on Clothing then narrows the grid to its two shops.
 */
package com.calvalia.shoppinga2z;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DemoActivityTest extends AppTestBase {

    @Test
    public void tapOnACategoryLeavesOnlyItsShops() {
        DemoActivity demo = start(DemoActivity.class);
        assertEquals(List.of("Grocery", "Clothing"), shown(demo, R.id.recyclerview1));
        assertEquals(List.of("Green Grocer", "Fresh Market", "Style Corner", "Denim House"), shown(demo, R.id.grid));

        RecyclerView strip = (RecyclerView) demo.findViewById(R.id.recyclerview1);
        View clothing = strip.getChildAt(1);
        // One pixel inside the child's top-left corner, in the strip's coordinates, so the touch
        // lands on the second item and not on a gap.
        float x = clothing.getLeft() + 1, y = clothing.getTop() + 1;
        long now = SystemClock.uptimeMillis();
        // DOWN and then UP 10 ms later make a tap that passes through the strip's own touch
        // handling rather than a click on the child.
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the work queued by the touch before the grid is read.
        idle();
        assertEquals(List.of("Style Corner", "Denim House"), shown(demo, R.id.grid));
    }
}
