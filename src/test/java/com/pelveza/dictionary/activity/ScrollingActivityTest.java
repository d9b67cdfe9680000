/*
 * Starts ScrollingActivity and sets a title through the support action bar; the same title then
 * appearing on the toolbar view proves that the toolbar was installed as the action bar.
 */
package com.pelveza.dictionary.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.Toolbar;

import com.pelveza.dictionary.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScrollingActivityTest extends AppTestBase {

    @Test
    public void theToolbarIsTheActionBar() {
        ScrollingActivity scrolling = Robolectric.buildActivity(ScrollingActivity.class).setup().get();

        scrolling.getSupportActionBar().setTitle("Scrolling");

        assertEquals("Scrolling", ((Toolbar) scrolling.findViewById(R.id.toolbar)).getTitle());
    }
}
