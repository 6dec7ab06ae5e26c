package com.ralvebex.qutuitui;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void applicationStarts() {
        assertNotNull(MyApplicationLike.getInstance().getApplication());
    }
}
