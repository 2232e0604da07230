package com.gartatec

import app.book.BookHelper
import app.book.EventBus
import app.book.MmkvStore
import app.callback.LoadCallback
import com.gartatec.entity.Book
import com.gartatec.entity.Chapter
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BookHelperTest {
    @Before
    fun fresh() { freshStore(); freshBus() }

    @Test
    fun storeValuesAreSeenByANewStoreAndMissingOnesGiveTheDefault() {
        MmkvStore.putString("s", "v"); MmkvStore.putInt("i", 3); MmkvStore.putBoolean("b", true)
        val again = MMKV.defaultMMKV()
        assertEquals("v", again.getString("s", null))
        assertEquals(3, again.getInt("i", 0))
        assertTrue(again.getBoolean("b", false))
        assertEquals("", MmkvStore.getString("none"))
        assertEquals(7, MmkvStore.getInt("none", 7))
        assertEquals(setOf("s", "i", "b"), MmkvStore.getAllKeys()!!.toSet() - setOf("uid", "nick", "avatar"))
    }

    @Test
    fun likesCollectsPreviewsAndUnlockedChapters() {
        assertEquals(false, BookHelper.toggleLike("b1"))
        assertEquals(true, BookHelper.toggleLike("b1", false))
        assertEquals(true, BookHelper.toggleLike("b1"))
        assertEquals(false, BookHelper.toggleCollect("b1"))
        assertEquals(true, BookHelper.toggleCollect("b1", false))
        assertEquals(false, BookHelper.toggleLike("b1", false))
        assertEquals(true, BookHelper.toggleCollect("b1"))

        assertFalse(BookHelper.savePreview("", "3"))
        assertTrue(BookHelper.savePreview("b1", "3"))
        assertEquals("3", BookHelper.getPreview("b1"))
        assertTrue(BookHelper.isPreviewMatch("b1", "3"))
        assertFalse(BookHelper.isPreviewMatch("b2", "3"))

        BookHelper.appendChapterId("b1", "1")
        BookHelper.appendChapterId("b1", "12")
        assertEquals(true to false, BookHelper.getChapterState("b1", "12"))
        assertEquals(false to true, BookHelper.getChapterState("b1", "3"))
        assertFalse(BookHelper.containsChapterId("b1", "2"))
    }

    @Test
    fun nextChapterFollowsTheListAndStopsAtTheLast() {
        val list = listOf("1", "2", "3").map { Chapter(chapterId = it) }
        assertEquals("3", BookHelper.getNextChapter(list, "2")!!.chapterId)
        assertNull(BookHelper.getNextChapter(list, "3"))
        assertTrue(BookHelper.hasNextChapter(list, "2"))
        assertFalse(BookHelper.hasNextChapter(list, "3"))
        assertEquals(2, BookHelper.indexOfChapter(list, "3"))
        assertEquals(0, BookHelper.indexOfChapter(list, "9"))
        assertNull(BookHelper.getNextChapter(emptyList(), "1"))
        assertNull(BookHelper.getNextChapter(null, "1"))
        assertFalse(BookHelper.hasNextChapter(null, "1"))
        assertEquals(0, BookHelper.indexOfChapter(null, "1"))
    }

    @Test
    fun shelfListsSavedBooksNewestFirstAndEventBusAnnouncesEachSaveUntilRemoved() {
        val events = mutableListOf<String>()
        val observer = object : EventBus.EventObserver {
            override fun onEvent(event: String, data: Any?) { events += "$event$data" }
        }
        EventBus.addObserver(observer)
        listOf("a", "b", "c", "a").forEach { BookHelper.saveBook(Book(id = it)); Thread.sleep(3) }
        BookHelper.toggleLike("c", false)
        EventBus.update("test", 2)
        EventBus.removeObserver(observer)
        EventBus.update("book")
        assertEquals(List(4) { "booknull" } + "test2", events)
        var shelf: List<String?>? = null
        BookHelper.loadBooks(object : LoadCallback<List<Book>> {
            override fun onSuccess(data: List<Book>?) { shelf = data!!.map { it.id } }
            override fun onError(code: Int, message: String) {}
        })
        repeat(40) { if (shelf == null) settle(1) }
        assertEquals(listOf("a", "c", "b"), shelf)
    }
}
