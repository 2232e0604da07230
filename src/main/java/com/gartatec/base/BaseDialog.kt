/*
 * Base dialog that inflates its layout and builds its views while it is constructed. When the
 * context passed in is a LifecycleOwner, the dialog follows that host's lifecycle: destroy
 * dismisses it if showing, and resume and pause go to overridable hooks. Window helpers size and
 * place the dialog, either edge to edge or at a given gravity.
 */
package com.gartatec.base

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.book.ScreenUtils

abstract class BaseDialog @JvmOverloads constructor(context: Context, themeResId: Int = 0) : AppCompatDialog(context, themeResId), LifecycleEventObserver{

    /**
     * Holds the context exactly as passed, which may differ from the dialog's own context.
     */
    private var dialogContext: Context? = null

    init {
        context.let {
            dialogContext = it
            (it as? LifecycleOwner)?.lifecycle?.addObserver(this)
        }
        // This runs inside the base init, so subclass properties are not yet initialized when
        // getLayoutId and initView run. The content view is set first so that initView can find
        // its views.
        setContentView(getLayoutId())
        initView()
    }

    fun getDialogContext(): Context {
        return dialogContext ?: context
    }

    fun setFullScreen() {
        if (window != null) {
            val wlp = window!!.attributes
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT
            wlp.height = WindowManager.LayoutParams.MATCH_PARENT
            //position
            wlp.gravity = Gravity.CENTER
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Short-edge cutout mode exists only from Android P (API 28).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                wlp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }

        window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Lets the content draw under the status bar while keeping the layout stable.
        window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }


    fun applyWindowLayout(
        gravity: Int,
        padding: Int,
    ) {
        if (window != null) {
            val wlp = window!!.attributes
            // Width is the screen width minus padding, e.g. 1080 − 120 = 960 px, and height
            // follows the content.
            wlp.width = ScreenUtils.getScreenWidth() - padding
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
            wlp.gravity = gravity
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    open fun dismissIfShowing(){
        if(isShowing) dismiss()
    }

    abstract fun getLayoutId(): Int

    abstract fun initView()

    open fun onResume(){}

    open fun onPause(){}

    /**
     * Only these three events are handled; all others are ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(event){
            Lifecycle.Event.ON_DESTROY ->{
                dismissIfShowing()
            }
            Lifecycle.Event.ON_RESUME ->{
                onResume()
            }
            Lifecycle.Event.ON_PAUSE ->{
                onPause()
            }
            else ->{}
        }
    }

}
