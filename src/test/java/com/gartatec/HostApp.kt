package com.gartatec

import android.app.Application
import app.core.session.AppLifecycleManager

/**
 * The host's part under Robolectric: App.onCreate's installation-integrity check (com.kotlin.Core)
 * refuses here, so runs and tests begin behind it, with what App.onCreate does after the check.
 */
class HostApp : Application() {

    override fun onCreate() {
        super.onCreate()
        AppLifecycleManager.init(this)
    }
}
