package com.gartatec

import android.os.Looper
import app.book.BookRepository
import app.callback.LoadCallback
import com.gartatec.entity.Book
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BookRepositoryTest {
    private val all = (1001..1008).map { "$it" }
    private val category = listOf("1003", "1001", "1006", "1005", "1004", "1007")

    @Before // a load that an earlier test left undelivered keeps loadAllBooks busy
    fun notBusy() = BookRepository::class.java.getDeclaredField("isLoading").run { isAccessible = true; setBoolean(null, false) }

    /** Starts a loader and waits for its one delivery, which must come on the main thread. */
    private fun <T> load(start: (LoadCallback<List<T>>) -> Unit): List<T> {
        val got = mutableListOf<List<T>>()
        start(object : LoadCallback<List<T>> {
            override fun onSuccess(data: List<T>?) {
                assertSame(Looper.getMainLooper().thread, Thread.currentThread())
                got += data!!
            }
            override fun onError(code: Int, message: String) {}
        })
        repeat(40) { if (got.isEmpty()) settle(1) }
        settle(2)
        return got.single()
    }

    private fun ids(start: (LoadCallback<List<Book>>) -> Unit) = load(start).map { it.id }

    @Test
    fun everyLoaderDeliversTheShippedDataOnTheMainThread() {
        assertEquals(listOf("hot", "genre", "private", "new"), load { BookRepository.loadHomeBooks(it) }.map { it.type })
        assertEquals(all, ids { BookRepository.loadAllBooks("全部", "最新", it) })
        assertEquals(category, ids { BookRepository.loadCategoryBooks("Popular", it) })
        assertEquals(5, load { BookRepository.loadImages(false, it) }.size)
        assertEquals(4, ids { BookRepository.loadPrivateBooks(false, it) }.size)
        assertEquals(6, ids { BookRepository.loadOtherBooks(it, 0) }.size)
        assertEquals(5, ids { BookRepository.loadMoreBooks("hot", it) }.size)
        assertEquals("1001", BookRepository.getBookDetail("1001")!!.bookId)
        assertEquals(1, BookRepository.getTaskConfig()!!.channel!!.size)
        assertEquals("META-INF/channel.json", BookRepository.getAppJson().channel)
        assertEquals(1, BookRepository.getConfig()!!.blackPackage!!.size)
    }

    @Test
    fun otherCategoriesAndOrdersAreShuffledAndABusyLoadDropsTheNextCall() {
        val shuffled = List(3) { ids { BookRepository.loadCategoryBooks("Romance", it) } }
        assertTrue(shuffled.all { it.toSet() == category.toSet() } && shuffled.any { it != category })
        val orders = List(3) { ids { BookRepository.loadAllBooks("全部", "人气", it) } } +
            List(3) { ids { BookRepository.loadAllBooks("Romance", "最新", it) } }
        assertTrue(orders.all { it.toSet() == all.toSet() } && orders.any { it != all })
        val other = BookRepository.getOtherBooks(false)!!.map { it.id }
        val others = List(3) { BookRepository.getOtherBooks()!!.map { it.id } }
        assertTrue(others.all { it.toSet() == other.toSet() } && others.any { it != other })

        val twice = ids { BookRepository.loadAllBooks("全部", "最新", it); BookRepository.loadAllBooks("全部", "最新", it) }
        assertEquals(all, twice) // one delivery: the second call came while the first was loading
    }
}
