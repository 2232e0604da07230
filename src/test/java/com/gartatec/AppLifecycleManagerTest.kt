package com.gartatec

import android.app.Activity
import app.core.session.AppLifecycleManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppLifecycleManagerTest {
    @Test
    fun secondsInBackgroundAreTheTimeBetweenPauseAndResume() {
        val page = Robolectric.buildActivity(Activity::class.java).setup()
        page.pause()
        assertEquals(0, AppLifecycleManager.getBackgroundSeconds())
        Thread.sleep(1300)
        page.resume()
        assertEquals(1, AppLifecycleManager.getBackgroundSeconds())
        page.pause().resume()
        assertEquals(0, AppLifecycleManager.getBackgroundSeconds())
    }
}
