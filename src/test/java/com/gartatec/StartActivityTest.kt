package com.gartatec

import android.net.ConnectivityManager
import app.core.session.AppLifecycleManager
import com.gartatec.ads.widgets.AdSplash
import com.gartatec.entity.R
import com.gartatec.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {

    @Test
    fun unfilledSplashOpensMainWhoseHomeListsTheBooks() {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        settle()
        val next = shadowOf(start).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(start.isFinishing)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        settle()
        val texts = texts(main.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Hot this week", "Moonlit Courier", "Steel Petals")))
    }

    @Test
    fun splashTimeoutOpensMainOnceThoughTheAdAnswersLate() {
        val start = Robolectric.buildActivity(StartActivity::class.java).create().get()
        start.findViewById<AdSplash>(R.id.adSplash).onAdLoadTimeout()
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(start.isFinishing)
        settle(3) // the ad's own "no fill" comes after the timeout: no second MainActivity
        assertNull(nextStarted())
    }

    @Test
    fun offlineLaunchToastsTheErrorAndOpensNothing() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setDefaultNetworkActive(false)
        val error = AppLifecycleManager.getAppJson().errorNet
        Robolectric.buildActivity(StartActivity::class.java).setup()
        settle()
        assertEquals(error, ShadowToast.getTextOfLatestToast())
        assertNull(nextStarted())
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals(error, ShadowToast.getTextOfLatestToast())
    }
}
