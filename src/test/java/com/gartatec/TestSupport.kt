package com.gartatec

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.book.MmkvStore
import app.book.BookRepository
import app.book.EventBus
import com.gartatec.entity.Book
import com.gartatec.entity.HomeBookData
import com.gartatec.net.entity.ResultDataList
import com.gartatec.ui.activity.DetailActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.robolectric.shadows.ShadowMediaPlayer
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Lets background loads finish and the main looper run what they post, [rounds] times 100 ms. */
fun settle(rounds: Int = 20) {
    repeat(rounds) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}

/** The texts of the TextViews under [view], in layout order; [shownOnly] skips hidden ones. */
fun texts(view: View, shownOnly: Boolean = false): List<String> = when {
    shownOnly && !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it), shownOnly) }
    else -> emptyList()
}

/** A plain resumed page to launch from and to show dialogs on. */
fun host(): AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

/** The next activity the app asked to start, or null. */
fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

/** Creates, starts and resumes the activity [intent] names. */
inline fun <reified T : Activity> start(intent: Intent): T = Robolectric.buildActivity(T::class.java, intent).setup().get()

/** MmkvStore keeps the store of the first test in the JVM: this binds it to this test's fresh one. */
fun freshStore() = MmkvStore::class.java.getDeclaredField("mmkv").run { isAccessible = true; set(null, null) }

/** Book [id] as the home page lists it (shipped assets/json/index.json). */
fun shippedBook(id: String = "1001"): Book = Gson().fromJson<ResultDataList<HomeBookData>>(BookRepository.stringFromAssets("index"),
    object : TypeToken<ResultDataList<HomeBookData>>() {}.type).list!!.flatMap { it.bookList.orEmpty() }.first { it.id == id }

/** Opens the detail page as BookHelper.openDetail does (the book as JSON in "book"); the host plays vip.mp4 for the VIP dialog. */
fun openDetail(book: Book = shippedBook()): DetailActivity {
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
    val intent = Intent(RuntimeEnvironment.getApplication(), DetailActivity::class.java).putExtra("book", Gson().toJson(book))
    return start<DetailActivity>(intent).also { settle() }
}

/** EventBus keeps the pages of earlier tests (never destroyed here) as observers: this drops them. */
fun freshBus() = EventBus::class.java.getDeclaredField("dispatcher").run { isAccessible = true; get(EventBus) }
    .let { d -> d.javaClass.getDeclaredField("observers").run { isAccessible = true; (get(d) as MutableList<*>).clear() } }

/**
 * Starts MainActivity as the app does after the splash, on a fresh store with the session made
 * (as AppLifecycleManager.init makes it), with no observers left on EventBus by earlier tests' pages;
 * the host plays vip.mp4 for the VIP dialog the page schedules 5 s after it resumes.
 */
fun startMain(): com.gartatec.ui.activity.MainActivity {
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
    freshStore()
    app.core.session.ReaderSession.initUserInfo()
    freshBus()
    return Robolectric.buildActivity(com.gartatec.ui.activity.MainActivity::class.java).setup().get().also { settle(5) }
}

/** Taps the bottom-navigation item [id] of [main] and lets the page load; returns the page's view. */
fun tab(main: androidx.fragment.app.FragmentActivity, id: Int): View {
    main.findViewById<View>(id).performClick()
    settle(8)
    val pager = main.findViewById<androidx.viewpager2.widget.ViewPager2>(com.gartatec.entity.R.id.viewPager)
    return main.supportFragmentManager.findFragmentByTag("f${pager.currentItem}")!!.requireView()
}
