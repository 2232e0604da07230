package com.gartatec

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.core.session.AppLifecycleManager
import app.core.session.ReaderSession
import com.gartatec.ads.widgets.AdVideoActivity
import com.gartatec.entity.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UserFragmentTest {

    @Test
    fun myPageShowsTheSessionAndItsButtonsAnswer() {
        val main = startMain()
        val nickname = main.supportFragmentManager.findFragmentByTag("f3")!!.requireView().findViewById<TextView>(R.id.nickname)
        assertEquals("", nickname.text.toString()) // filled when the tab resumes
        val page = tab(main, R.id.tab_my)
        val json = AppLifecycleManager.getAppJson()
        assertTrue(json.nick!!.contains(ReaderSession.getNick()) && json.uid!!.contains(ReaderSession.getUid()))
        assertEquals("${ReaderSession.getNick()}(${ReaderSession.getUid()})", nickname.text.toString())
        assertEquals("v1.0", page.findViewById<TextView>(R.id.versionName).text.toString())
        assertNotNull(page.findViewById<ImageView>(R.id.avatar).drawable)

        page.findViewById<View>(R.id.btnCache).performClick()
        assertEquals("暂无缓存可清理", ShadowToast.getTextOfLatestToast())
        page.findViewById<View>(R.id.btnVersion).performClick()
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast())
        page.findViewById<View>(R.id.btnVip).performClick()
        assertEquals(AdVideoActivity::class.java.name, nextStarted()!!.component!!.className)
    }
}
