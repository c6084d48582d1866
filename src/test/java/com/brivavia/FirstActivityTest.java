/*
 * Builds the home activity under Robolectric and checks that its two text links read as expected
 * and that each of the six tile layouts is clickable and holds at least one child view.
 */
package com.brivavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    @Test
    public void homeScreenShowsItsTextsAndSixTiles() {
        // setup() takes the activity through create, start and resume, so the layout is inflated
        // before any view is looked up by id.
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        assertEquals("Contact Us", ((TextView) activity.findViewById(R.id.textView1)).getText().toString());
        assertEquals("Exit", ((TextView) activity.findViewById(R.id.textView2)).getText().toString());
        int[] tiles = {R.id.layout1, R.id.layout2, R.id.layout3, R.id.layout4, R.id.layout5, R.id.layout6};
        for (int id : tiles) {
            RelativeLayout tile = (RelativeLayout) activity.findViewById(id);
            assertTrue(tile.isClickable());
            assertTrue(tile.getChildCount() > 0);
        }
    }
}
