package com.cynorel.cynorel.trydane;

import static org.junit.Assert.assertTrue;

import com.cynorel.cynorel.trydane.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void appStarts() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
    }
}
