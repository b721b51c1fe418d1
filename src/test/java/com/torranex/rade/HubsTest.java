package com.torranex.rade;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HubsTest {
    @Test
    public void hubShowsItsTitle() {
        Master hub = Robolectric.buildActivity(Master.class).setup().get();
        assertEquals("Masters", hub.getSupportActionBar().getTitle());
    }
}
