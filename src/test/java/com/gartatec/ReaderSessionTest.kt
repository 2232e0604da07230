package com.gartatec

import app.core.session.AppLifecycleManager
import app.core.session.ReaderSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReaderSessionTest {
    @Before
    fun fresh() = freshStore()

    @Test
    fun theFirstUserIsPickedFromAppJsonAndKept() {
        val json = AppLifecycleManager.getAppJson()
        ReaderSession.initUserInfo()
        val user = Triple(ReaderSession.getUid(), ReaderSession.getNick(), ReaderSession.getAvatar())
        assertTrue(user.toString(), user.first in json.uid!! && user.second in json.nick!! && user.third in json.avatar!!)
        repeat(10) { ReaderSession.initUserInfo() }
        assertEquals(user, Triple(ReaderSession.getUid(), ReaderSession.getNick(), ReaderSession.getAvatar()))
    }

    @Test
    fun countersReachTheirLimits() {
        assertFalse(ReaderSession.hasReadToday())
        repeat(ReaderSession.getChapterLimit() - 1) { ReaderSession.incrementCurrentCount() }
        assertTrue(ReaderSession.hasReadToday())
        assertFalse(ReaderSession.isChapterLimitReached())
        ReaderSession.incrementCurrentCount()
        assertTrue(ReaderSession.isChapterLimitReached())

        repeat(ReaderSession.getBookLimit() - 1) { ReaderSession.incrementMoreBookCount("b1") }
        assertFalse(ReaderSession.isBookLimitReached("b1"))
        assertEquals(10, ReaderSession.incrementMoreBookCount("b1"))
        assertTrue(ReaderSession.isBookLimitReached("b1"))
        assertFalse(ReaderSession.isBookLimitReached("b2"))
        assertEquals(listOf(1, 2), List(2) { ReaderSession.incrementVideoCount() })
    }
}
