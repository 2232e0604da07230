package com.gartatec

import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.ads.AdManager
import app.book.MmkvStore
import app.book.ToastUtils
import app.core.session.ReaderSession
import com.anythink.core.api.ATSDK
import com.gartatec.ads.widgets.AdVideoActivity
import com.gartatec.entity.R
import com.gartatec.ui.activity.MainActivity
import com.gartatec.ui.dialog.UserDialog
import com.player.VideoPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UserDialogTest {

    @Before
    fun fresh() {
        freshStore()
        ReaderSession::class.java.getDeclaredField("dialog").run { isAccessible = true; set(null, null) }
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
    }

    @After
    fun clearFill() = ATSDK.FILLED_PLACEMENTS.clear()

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun step(dialog: UserDialog, id: Int) {
        dialog.findViewById<View>(id)!!.performClick()
        start<AdVideoActivity>(nextStarted()!!).also { settle() }.findViewById<View>(R.id.btnCancel).performClick()
    }

    @Test
    fun shownFiveSecondsAfterAPageResumesLoopsTheVideoAndCountsValidSteps() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle(4900)
        assertNull(ShadowDialog.getLatestDialog())
        idle(200)
        val dialog = ShadowDialog.getLatestDialog() as UserDialog
        val player = VideoPlayer::class.java.getDeclaredField("player").apply { isAccessible = true }
            .get(dialog.findViewById(R.id.videoView)) as MediaPlayer
        val number1 = dialog.findViewById<TextView>(R.id.number1)!!
        val before = number1.text.toString()
        idle(2500)
        assertTrue(player.isLooping && player.isPlaying)
        main.pause()
        assertFalse(player.isPlaying)
        main.resume()
        assertTrue(player.isPlaying)
        assertNotEquals(before, number1.text.toString())

        step(dialog, R.id.step1)
        assertEquals("The video did not finish. Please try again.", ShadowToast.getTextOfLatestToast())
        assertEquals(0, ReaderSession.getCurrentCount())

        ATSDK.FILLED_PLACEMENTS += AdManager.getRewardPlacementId()
        step(dialog, R.id.step1)
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(R.id.step1, R.id.step2).map { dialog.findViewById<View>(it)!!.visibility })
        assertEquals("4 chapters left to unlock today", dialog.findViewById<TextView>(R.id.txtStep4)!!.text.toString())

        MmkvStore.putInt("current", 4)
        step(dialog, R.id.step2)
        assertFalse(dialog.isShowing)
        assertEquals("All of today's chapters are unlocked", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aSecondWindowToastOnThePageShowsTheNewMessage() {
        val page = host()
        ToastUtils.showWindowToast(page, "first")
        ToastUtils.showWindowToast(page, "second")
        assertEquals("second", page.findViewById<TextView>(R.id.windowToast).text.toString())
    }
}
