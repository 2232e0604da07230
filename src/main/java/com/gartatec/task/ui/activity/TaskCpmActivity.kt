/*
 * Runs a three-step task: watch a rewarded ad, install the app it leads to, then use that app for
 * 15 seconds. The ad starts from initView, and a valid result sets adWatched. ApkScanner.update
 * runs on init and on every pause, and queryStep reads its last package, lastScanTime and last APK
 * file to pick a status from 0 to 3, acting only on a click. updateStatus maps the status to
 * labels and a pointer offset. Status 3 calls finishTask, which clears the stored lastPackage and
 * resets the scanner.
 */
package com.gartatec.task.ui.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.ui.base.BaseActivity
import app.ads.AdManager
import app.ads.callback.AdCallback
import app.ads.callback.AdResult
import app.core.session.AppLifecycleManager
import app.core.session.ReaderSession
import app.book.AppUtils
import app.book.EventBus
import app.book.Logger
import app.book.MmkvStore
import app.book.ScreenUtils
import app.book.StringUtils
import app.book.TextUtils
import app.book.ToastUtils
import app.install.ApkScanner
import com.anythink.core.api.ATAdInfo
import com.gartatec.entity.R
import com.gartatec.ui.widgets.HandelImage
import com.gartatec.ui.widgets.ToolsBar
import java.io.File

/**
 * Cpm任务页
 */
class TaskCpmActivity : BaseActivity(), View.OnClickListener {

    private var type: String? = null
    /**
     * False on the first onResume, which follows the ad launched from initView, so the first check
     * is skipped.
     */
    private var resumed = false
    /**
     * Time after lastScanTime after which, with no new package and no APK file, the task counts as
     * done.
     */
    private val minWatchMillis: Long = 10000
    /**
     * Set only by a valid ad result; it lives only as long as this activity.
     */
    private var adWatched = false
    private val requiredSeconds = 15

    override fun getLayoutId(): Int {
        return R.layout.activity_cpm
    }

    override fun initView(savedInstanceState: Bundle?) {
        resetStatusBarIfNeeded()
        type = intent.getStringExtra(TYPE)
        val configJson = AppLifecycleManager.getAppJson()
        val toolsBar = findViewById<ToolsBar>(R.id.toolsBar)
        toolsBar.setOnToolsBarListener(object : ToolsBar.ToolsBarListener {
            override fun onBackClick() {
                finish()
            }
        })
        toolsBar.setTitle(String.format(configJson?.cpmTitle ?: "", type))
        val subTitle = findViewById<TextView>(R.id.subTitle)
        subTitle.text = String.format(configJson?.cpmSubtitle ?: "", 3, type)
        findViewById<TextView>(R.id.tips).text = configJson?.cpmTips
        findViewById<TextView>(R.id.step1).text = configJson?.cpmStep1
        findViewById<TextView>(R.id.step2).text = configJson?.cpmStep2
        findViewById<TextView>(R.id.step3).text = configJson?.cpmStep3
        findViewById<TextView>(R.id.status).text = TextUtils.fromHtml(String.format(configJson?.cpmStatus ?: "", 3))
        val statusText = findViewById<TextView>(R.id.status1)
        val statusText2 = findViewById<TextView>(R.id.status2)
        val statusText3 = findViewById<TextView>(R.id.status3)
        statusText.setOnClickListener(this)
        statusText2.setOnClickListener(this)
        statusText3.setOnClickListener(this)
        statusText.text = "去完成"
        statusText2.text = "去完成"
        statusText3.text = "去完成"
        loadAd()
        // Refreshes scanner state before the user leaves for the ad or an installer; onPause does
        // the same each time the page is left.
        ApkScanner.update()
    }

    override fun onClick(v: View?) {
        updateStatus(queryStep(true))
    }

    override fun onPause() {
        super.onPause()
        ApkScanner.update()
    }

    override fun onResume() {
        super.onResume()
        // Skips the very first resume and rechecks on every later return.
        if (resumed) updateStatus(queryStep(false))
        resumed = true
    }

    private fun loadAd() {
        AdManager.launchAdActivity(getContext(), object : AdCallback() {
            override fun onAdClosed(info: ATAdInfo?, activity: Activity?) {
                ToastUtils.showWindowToast(activity, String.format(AppLifecycleManager.getConfig()?.tips?.task ?: "", type))
            }

            override fun onAdResult(result: AdResult) {
                ToastUtils.cancelToast()
                // A valid result only sets the flag, so the next queryStep returns at least 1; an
                // invalid one shows the configured error and leaves adWatched unchanged.
                if (result.valid) {
                    adWatched = true
                    return
                }
                ToastUtils.showToast(AppLifecycleManager.getConfig().superConfig?.error)
            }

        }, true)
    }

    /**
     * 状态
     * 0未开始，1广告完成，2下载安装，3任务进度
     */
    private fun queryStep(isClick: Boolean): Int {
        var lastPackage: String? = ApkScanner.getLastPackage()
        val clickTime: Long = ApkScanner.lastScanTime
        // With lastScanTime at 0 this is close to the current epoch time, which is why each use of
        // it is guarded by clickTime > 0.
        val passedTime = System.currentTimeMillis() - clickTime
        val runTime: Int = AppLifecycleManager.getBackgroundSeconds()
        val apkFile: File? = ApkScanner.getLastApkFile()
        Logger.logDebug("queryStep-->lastPackageName：" + lastPackage + "，clickTime：" + clickTime + "，backgroundRunTime：" + runTime + "，apkFile:" + apkFile?.exists() + "，isClick：" + isClick)
        // Checks run in order, and the first match wins: package plus scan time plus 15 seconds
        // gives 3; package plus scan time gives 2; an existing APK gives 1; scan time at least
        // 10000 ms old gives 3; a watched ad gives 1; otherwise 0.
        if (StringUtils.isNotEmpty(lastPackage) && (runTime >= requiredSeconds) && (clickTime > 0)) {
            Logger.logDebug("任务已完成")
            return 3
        }
        if (StringUtils.isNotEmpty(lastPackage) && (clickTime > 0)) {
            Logger.logDebug("已安装应用需要体验15秒")
            //跳转应用
            if (isClick) {
                AppUtils.startApp(lastPackage)
            }
            return 2
        }
        //说明有已下载的广告缓存
        if ((apkFile != null) && apkFile.exists()) {
            Logger.logDebug("广告缓存不为空，优先让用户去安装广告：" + apkFile.getAbsoluteFile())
            //如果安装广告被用户点击，则打开安装详情页面
            if (isClick) {
                AppUtils.installApk(apkFile)
            }
            return 1
        }
        //说明用户没有安装新的app，而且已经过了10秒钟了，
        if ((clickTime > 0) && (passedTime >= minWatchMillis)) {
            Logger.logDebug("可能是表单，直接完成")
            return 3
        }
        //用户观看完广告即可认为满足条件
        if (adWatched) {
            Logger.logDebug("用户观看了广告，但是没有任何点击或者下载行为")
            //如果被用户主动点击，则重新发起广告
            if (isClick) {
                loadAd()
            }
            return 1
        }
        Logger.logDebug("啥也没做，要求播放广告")
        // Nothing done yet, so a click launches the ad again.
        if (isClick) {
            loadAd()
        }
        return 0
    }

    /**
     * 更新状态
     */
    private fun updateStatus(status: Int) {
        val statusText = findViewById<TextView>(R.id.status1)
        val statusText2 = findViewById<TextView>(R.id.status2)
        val statusText3 = findViewById<TextView>(R.id.status3)
        val handelView = findViewById<HandelImage>(R.id.handel)
        // Status 1 marks only the first button done, 2 marks the first two, and 3 marks all three;
        // only the highest done button is selected.
        statusText.text = if ((status == 1) || (status == 2) || (status == 3)) "已完成" else "去完成"
        statusText2.text = if ((status == 1)) "去完成" else ((if ((status == 2) || (status == 3)) "已完成" else "去完成"))
        statusText3.text = if ((status == 1) || (status == 2)) "去完成" else (if ((status == 3)) "已完成" else "去完成")
        statusText.isSelected = (status == 1) || (status == 2) || (status == 3)
        statusText2.isSelected = !(status == 1) && ((status == 2) || (status == 3))
        statusText3.isSelected = !(status == 1) && !(status == 2) && (status == 3)
        // Pointer offsets in dp: 66, 119 and 180 for steps one to three, 0 once done.
        var height = 66f
        if (status == 1) {
            height = 119f
        } else if (status == 2) {
            height = 180f
        } else if (status == 3) {
            height = 0f
        }
        handelView.setTopMargin(ScreenUtils.dp2px(height), findViewById(R.id.content))
        if (status >= 3) finishTask()
    }

    private fun finishTask() {
        ToastUtils.showToast(String.format("恭喜%s已匹配", type))
        // Clears the stored package and the scanner before closing, so this task's traces are not
        // read again; it then counts the reward and posts "chapter".
        MmkvStore.putString("lastPackage", "")
        ReaderSession.incrementVideoCount()
        ApkScanner.reset()
        finish()
        EventBus.update("chapter")
    }

    companion object {
        private const val TYPE = "type"
    }
}
