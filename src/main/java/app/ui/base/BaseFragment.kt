/*
 * Wraps a subclass's content layout inside the shared base_fragment shell and forwards EventBus
 * events to overridable hooks. onCreateView inflates the shell and adds the content view into its
 * rootView. onViewCreated runs initContent and then registers as an observer, and onDestroy
 * removes it. The "book" event maps to onBookEvent, while "tab_pause" and "tab_resume" carry an
 * Int position to their hooks.
 */
package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.book.EventBus
import com.gartatec.entity.R

/**
 * 基础分页。
 */
abstract class BaseFragment : Fragment(), EventBus.EventObserver {
    /**
     * Called when the tab at the given position is paused.
     *
     * @param position The tab position.
     */
    open fun onTabPause(position: Int) {
    }

    fun setTabState(position: Int) {
    }

    /**
     * Called when the tab at the given position is resumed.
     *
     * @param position The tab position.
     */
    open fun onTabResume(position: Int) {
    }

    /**
     * Called when a "book" event is received.
     */
    open fun onBookEvent() {
    }

    /**
     * The cast to Int throws if a tab event carries null or a value of another type. Event names
     * other than these three are ignored.
     */
    override fun onEvent(event: String, data: Any?) {
        when (event) {
            "book" -> onBookEvent()
            "tab_pause" -> onTabPause(data as Int)
            "tab_resume" -> onTabResume(data as Int)
        }
    }

    abstract fun getContentLayoutId(): Int

    abstract fun initContent(savedInstanceState: Bundle?)

    /**
     * When the content layout id is 0 or no activity is attached, the empty shell is returned. The
     * content is inflated without a parent, so its layout params are set explicitly before it is
     * added to rootView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.base_fragment, null)
        val layoutId = getContentLayoutId()
        if (layoutId != 0) {
            val act = activity
            var footView: View? = null
            if (act != null) {
                val inflaterHolder = act.layoutInflater
                if (inflaterHolder != null) {
                    footView = inflaterHolder.inflate(layoutId, null)
                }
            }
            if (footView != null) {
                footView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            }
            if (footView != null) {
                view.findViewById<ConstraintLayout>(R.id.rootView).addView(footView)
            }
        }
        return view
    }

    /**
     * Registration comes after initContent, so no event hook runs before the content is
     * initialized.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initContent(savedInstanceState)
        EventBus.addObserver(this)
    }

    /**
     * The observer stays registered from onDestroyView until onDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.removeObserver(this)
    }

    /**
     * The !! throws if the fragment has no view yet or no longer has one, or if the id is not
     * found. The cast is unchecked, so a wrong type fails only where the result is used.
     */
    fun <T : View> findView(@IdRes id: Int): T {
        @Suppress("UNCHECKED_CAST")
        return view?.findViewById<View>(id)!! as T
    }
}
