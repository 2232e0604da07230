/*
 * Runs a two-step task: download and install the app named by the intent's package, then use it
 * until AppLifecycleManager reports enough background seconds. queryStep works out the current
 * step from the install check and that seconds count, and on a click it also acts, either starting
 * a fresh download from the path extra or launching the installed app. updateStatus turns the step
 * into button labels, selection state and a pointer offset, and at step 2 it ends the task.
 * onResume repeats the check without acting, so coming back from the installer or the launched app
 * moves the page forward.
 */
package com.gartatec.task.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.ui.base.BaseActivity
import app.core.session.AppLifecycleManager
import app.core.session.ReaderSession
import app.book.ApkDownloader
import app.book.AppUtils
import app.book.EventBus
import app.book.Logger
import app.book.ScreenUtils
import app.book.StringUtils
import app.book.TextUtils
import app.book.ToastUtils
import com.gartatec.entity.R
import com.gartatec.ui.widgets.HandelImage
import com.gartatec.ui.widgets.ToolsBar
import java.io.File

/**
 * CPA 任务页
 */
class TaskCpaActivity : BaseActivity(), View.OnClickListener, ApkDownloader.DownloadListener {

    /**
     * Intent extras read in initView; only pkg is checked for emptiness before use.
     */
    private var pkg: String? = null
    private var type: String? = null
    private var path: String? = null
    /**
     * Minimum value of getBackgroundSeconds() that counts the app as used.
     */
    private val requiredSeconds = 15
    private var statusText: TextView? = null
    /**
     * Kept so a new click, or onDestroy, can disconnect the previous download.
     */
    private var downloader: ApkDownloader? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_cpa
    }

    override fun initView(savedInstanceState: Bundle?) {
        resetStatusBarIfNeeded()
        type = intent.getStringExtra(TYPE)
        pkg = intent.getStringExtra(PKG)
        path = intent.getStringExtra(PATH)
        // Without a package there is nothing to check or launch, so the page closes before any
        // view is set up.
        if (StringUtils.isEmpty(pkg)) {
            ToastUtils.showToast("必要信息错误")
            finish()
            return
        }
        val configJson = AppLifecycleManager.getAppJson()
        val toolsBar = findViewById<ToolsBar>(R.id.toolsBar)
        toolsBar.setOnToolsBarListener(object : ToolsBar.ToolsBarListener {
            override fun onBackClick() {
                finish()
            }
        })
        toolsBar.setTitle(String.format(configJson?.cpmTitle ?: "", type))
        val subTitle = findViewById<TextView>(R.id.subTitle)
        // The pattern gets 3 as its first argument and type as its second.
        subTitle.text = String.format(configJson?.cpmSubtitle ?: "", 3, type)
        findViewById<TextView>(R.id.tips).text = configJson?.cpmTips
        findViewById<TextView>(R.id.step1).text = configJson?.cpaStep1
        findViewById<TextView>(R.id.step2).text = configJson?.cpaStep2
        findViewById<TextView>(R.id.status).text = TextUtils.fromHtml(String.format(configJson?.cpmStatus ?: "", 3))
        statusText = findViewById<TextView>(R.id.status1)
        val statusText2 = findViewById<TextView>(R.id.status2)
        statusText?.setOnClickListener(this)
        statusText2.setOnClickListener(this)
        statusText?.text = "去完成"
        statusText2.text = "去完成"
    }

    /**
     * Both buttons share this handler; passing true lets queryStep perform the next action as well
     * as report the step.
     */
    override fun onClick(v: View?) {
        updateStatus(queryStep(true))
    }

    override fun onStart() {
        super.onStart()
        statusText?.text = "下载中"
    }

    override fun onProgress(current: Int, total: Int, progress: Int, url: String?) {
        statusText?.text = progress.toString() + "%"
    }

    override fun onSuccess(file: File, url: String?) {
        statusText?.text = "安装"
        AppUtils.installApk(file)
    }

    /**
     * Puts the label back so the user can tap again to retry.
     */
    override fun onError(code: Int, message: String?, url: String?) {
        statusText?.text = "去完成"
    }

    override fun onDestroy() {
        downloader?.disconnect()
        super.onDestroy()
    }

    /**
     * Rechecks with no side effects when returning from the installer or the launched app.
     */
    override fun onResume() {
        super.onResume()
        updateStatus(queryStep(false))
    }

    /**
     * 状态
     * 0-未开始，1-下载安装，2-任务进度
     */
    private fun queryStep(isClick: Boolean): Int {
        // Example: installed with 20 seconds gives 2; installed with 5 gives 1 and launches the
        // app on a click; not installed gives 0 and starts the download on a click.
        val isInstall = AppUtils.isAppInstalled(pkg)
        val runTime: Int = AppLifecycleManager.getBackgroundSeconds()
        if (isInstall && runTime >= requiredSeconds) {
            Logger.logDebug("任务已完成")
            return 2
        }
        if (isInstall) {
            Logger.logDebug("已安装应用需要体验15秒")
            //跳转应用
            if (isClick) {
                AppUtils.startApp(pkg)
            }
            return 1
        }
        //下载
        Logger.logDebug("未安装，开始安装")
        if (isClick) {
            // Drops any earlier download so repeated taps do not leave two running.
            downloader?.disconnect()
            downloader = ApkDownloader(this)
            downloader?.startDownload(path, AppUtils.getDownloadDir(1), this)
        }
        return 0
    }

    /**
     * 更新状态
     */
    private fun updateStatus(status: Int) {
        val statusText = findViewById<TextView>(R.id.status1)
        val statusText2 = findViewById<TextView>(R.id.status2)
        val handelView = findViewById<HandelImage>(R.id.handel)
        // Status 0 leaves both buttons at 去完成; status 1 marks the first done; status 2 marks both
        // done, though finishTask closes the page right away.
        statusText.text = if ((status == 1) || (status == 2)) "已完成" else "去完成"
        statusText2.text = if ((status == 1)) "去完成" else (if ((status == 2)) "已完成" else "去完成")
        statusText.isSelected = (status == 1) || (status == 2)
        statusText2.isSelected = !(status == 1) && (status == 2)
        // Pointer offsets in dp: 66 for the first step, 119 for the second, 0 once done.
        var height = 66f
        if (status == 1) {
            height = 119f
        } else if (status == 2) {
            height = 0f
        }
        handelView.setTopMargin(ScreenUtils.dp2px(height), findViewById(R.id.content))
        if (status >= 2) finishTask()
    }

    private fun finishTask() {
        ToastUtils.showToast(String.format("恭喜%s已匹配", type))
        // Counts the reward, closes the page, then posts a "chapter" update on EventBus.
        ReaderSession.incrementVideoCount()
        finish()
        EventBus.update("chapter")
    }

    companion object {
        private const val TYPE = "type"
        private const val PKG = "pkg"
        private const val PATH = "path"
    }
}
