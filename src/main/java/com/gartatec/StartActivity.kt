/*
 * Launch screen that, on API levels 23 to 28, asks for READ_PHONE_STATE when it is not granted. It
 * then checks the network, initialises UMConfigure with the key from the app JSON and lets the
 * AdSplash view load a splash ad. Whatever AdResult comes back, it opens MainActivity and finishes
 * itself.
 */
package com.gartatec

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.gartatec.ads.widgets.AdSplash
import com.gartatec.entity.R
import com.gartatec.ui.activity.MainActivity
import com.umeng.commonsdk.UMConfigure

import app.ads.callback.AdCallback
import app.ads.callback.AdResult
import app.ui.base.BaseActivity
import app.core.session.AppLifecycleManager
import app.book.AppUtils
import app.book.ToastUtils

class StartActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_start
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTrackEnabled(false)
        val version = Build.VERSION.SDK_INT
        //9.0以下 android 6.0 以上处理
        val needPermission = version >= Build.VERSION_CODES.M && version < Build.VERSION_CODES.Q
        if (needPermission && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.READ_PHONE_STATE),
                0
            )
        else
            showSplashAd()

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The splash starts whether or not the permission was granted, because grantResults is not
        // checked.
        showSplashAd()
    }

    private fun showSplashAd() {
        if (!AppUtils.isNetworkAvailable()) {
            val error = AppLifecycleManager.getAppJson().errorNet
            ToastUtils.showToast(error)
            // Without a network the activity only shows a toast and stays on this screen; nothing
            // moves on to MainActivity.
            return
        }
        UMConfigure.init(
            AppLifecycleManager.getContext(), AppLifecycleManager.getAppJson().umKey,
            AppUtils.getSiteId(), UMConfigure.DEVICE_TYPE_PHONE, null
        )
        val splash: AdSplash = findViewById(R.id.adSplash)
        splash.loadSplash(object : AdCallback() {
            override fun onAdResult(outcome: AdResult) {
                startActivity(Intent(this@StartActivity, MainActivity::class.java))
                finish()
            }
        })
    }
}
