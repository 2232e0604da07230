/*
 * Full-screen dialog in which the reader watches ads to raise the chapter count kept in
 * ReaderSession, with a muted, looping asset video playing. show cancels any pending dialog in
 * ReaderSession and starts the player; onResume and onPause forward to the player, and dismiss
 * releases it. Each valid ad result from either step increments the count and calls update, which
 * refreshes UserController and closes the dialog with a success toast once ReaderSession reports
 * the chapter limit reached.
 */
package com.gartatec.ui.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ads.AdManager
import app.ads.callback.AdCallback
import app.ads.callback.AdResult
import app.core.session.AppLifecycleManager
import app.core.session.ReaderSession
import app.book.AppUtils
import app.book.ScreenUtils
import app.book.ToastUtils
import com.anythink.core.api.ATAdInfo
import com.gartatec.base.BaseDialog
import com.gartatec.entity.R
import com.gartatec.ui.widgets.UserController
import com.player.VideoPlayer

class UserDialog(context: Context) : BaseDialog(context), View.OnClickListener {
    override fun getLayoutId() = R.layout.dialog_user

    override fun initView() {
        setFullScreen()
        findViewById<View>(R.id.statusBar)?.layoutParams?.height = ScreenUtils.getStatusBarHeight()
        findViewById<TextView>(R.id.userTitle)?.text = AppUtils.getAppName()
        findViewById<ImageView>(R.id.userLogo)?.setImageResource(R.mipmap.user_logo)

        // superConfig.close decides whether the dialog can be left. When it is true the back
        // button is shown. When it is false the button is hidden and both back press and outside
        // taps are blocked. When it is null the button is hidden but cancelling stays enabled.
        findViewById<View>(R.id.btnBack)?.visibility =
            if (AppLifecycleManager.getConfig().superConfig?.close == true) View.VISIBLE else View.GONE
        if (AppLifecycleManager.getConfig().superConfig?.close == false) {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }

        findViewById<View>(R.id.btnBack)?.setOnClickListener(this)
        findViewById<View>(R.id.step1)?.setOnClickListener(this)
        findViewById<View>(R.id.step2)?.setOnClickListener(this)
        // Called during initView, so a limit that is already reached dismisses the dialog during
        // setup.
        update()
    }

    private fun update() {
        findViewById<UserController>(R.id.controller)?.update()
        if (ReaderSession.isChapterLimitReached()) {
            dismiss()
            ToastUtils.showToast(AppLifecycleManager.getConfig().superConfig?.success)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> {
                dismiss()
            }

            // Both steps run the same ad flow; onAdResult cancels any open toast, including the
            // vip tip from onAdClosed, before acting on the result.
            R.id.step1, R.id.step2 -> {
                AdManager.launchAdActivity(context, object : AdCallback() {
                    override fun onAdClosed(info: ATAdInfo?, activity: Activity?) {
                        ToastUtils.showWindowToast(
                            activity,
                            AppLifecycleManager.getConfig()?.tips?.vip
                        )
                    }

                    override fun onAdResult(result: AdResult) {
                        ToastUtils.cancelToast()
                        if (result.valid) {
                            ReaderSession.incrementCurrentCount()
                            update()
                        } else {
                            ToastUtils.showToast(AppLifecycleManager.getConfig().superConfig?.error)
                        }
                    }
                })
            }
        }
    }

    override fun show() {
        super.show()
        ReaderSession.cancelPendingDialog()
        videoPlayer = findViewById(R.id.videoView)
        videoPlayer?.setLoop(true)
        videoPlayer?.setSoundMute(true)
        // The player reads vip.mp4 from the app assets through this descriptor, which is opened
        // again on every show; openFd throws if the asset is absent.
        val fd = context.resources.assets.openFd("vip.mp4")
        videoPlayer?.setDataSource(fd)
        videoPlayer?.start()
    }

    override fun onResume() {
        videoPlayer?.resume()
    }

    override fun onPause() {
        videoPlayer?.pause()
    }

    override fun dismiss() {
        super.dismiss()
        videoPlayer?.release()
    }


    /**
     * Assigned in show, so onResume, onPause and dismiss do nothing through ?. before the first
     * show.
     */
    private var videoPlayer: VideoPlayer? = null
}
