package app.ui.base

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.gartatec.entity.Book
import com.gartatec.entity.Chapter
import com.gartatec.ui.activity.MoreBookActivity
import app.ads.AdManager
import app.ads.callback.AdCallback
import app.ads.callback.AdResult
import app.book.BookHelper
import app.book.Logger
import app.book.ScreenUtils
import app.book.ToastUtils
import app.core.session.ReaderSession

/**
 * 基础页面。
 */
abstract class BaseActivity : AppCompatActivity() {
    /**
     * 页面恢复时是否安排用户弹窗
     */
    private var trackEnabled = true

    /**
     * Sets the translucent flag for the window.
     *
     * @param translucent Whether the status bar should be translucent.
     */
    open fun setTranslucentFlag(translucent: Boolean) {
        val win = window
        val winParams = win.attributes
        if (translucent) {
            winParams.flags = winParams.flags or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        } else {
            winParams.flags = winParams.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS.inv()
        }
        win.attributes = winParams
    }

    /**
     * Sets whether the user dialog is scheduled when the page resumes.
     *
     * @param enabled A boolean indicating whether the user dialog is scheduled on resume.
     */
    fun setTrackEnabled(enabled: Boolean) {
        this.trackEnabled = enabled
    }

    /**
     * Opens a chapter and triggers the appropriate action based on whether the chapter is free or not.
     */
    fun openChapter(bookId: String?, chapter: Chapter?, book: Book?) {
        if (chapter == null || chapter.itemCategory == 1) {
            Logger.logDebug("")
            val intent = Intent(this, MoreBookActivity::class.java)
            if (book != null) {
                intent.putExtra("book", Gson().toJson(book))
            }
            startActivity(intent)
        } else if (!BookHelper.containsChapter(bookId, chapter)) {
            if (chapter.isFree()) {
                if (BookHelper.appendChapterId(bookId, chapter.chapterId)) {
                    onChapterOpened(bookId, chapter.chapterId)
                }
            } else if (!ReaderSession.isChapterLimitReached()) {
                ReaderSession.scheduleDialog(this, 0)
            } else {
                AdManager.launchAdActivity(getContext(), ChapterUnlockCallback(bookId, chapter, this))
            }
        } else {
            onChapterOpened(bookId, chapter.chapterId)
        }
    }

    /**
     * Callback for chapter unlock.
     */
    private class ChapterUnlockCallback(
        private val bookId: String?,
        private val chapter: Chapter?,
        private val activity: BaseActivity
    ) : AdCallback() {
        override fun onAdResult(outcome: AdResult) {
            if (outcome.valid) {
                if (BookHelper.appendChapterId(bookId, chapter?.chapterId)) {
                    activity.onChapterOpened(bookId, chapter?.chapterId)
                }
            } else {
                ToastUtils.showToast("")
            }
        }
    }

    /**
     * Hook fired after a chapter has been opened successfully.
     */
    open fun onChapterOpened(bookId: String?, chapterId: String?) {
    }

    /**
     * Sets up the immersive status bar for the application.
     */
    fun setupImmersiveStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentFlag(true)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    /**
     * Sets the light status bar.
     *
     * @param light Whether to set the status bar to light or dark mode.
     */
    fun setLightStatusBar(light: Boolean) {
        ScreenUtils.setLightStatusBar(this, light)
    }

    fun resetStatusBarIfNeeded() {
        if (ScreenUtils.hasBlackColor(this)) {
            setLightStatusBar(false)
        }
    }

    fun getContext(): Context {
        return this
    }

    abstract fun getLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutId = getLayoutId()
        if (layoutId != 0) {
            setContentView(layoutId)
        }
        setupImmersiveStatusBar()
        initView(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        ReaderSession.cancelPendingDialog()
    }

    override fun onResume() {
        super.onResume()
        if (trackEnabled) {
            ReaderSession.scheduleDialog(this)
        }
    }
}
