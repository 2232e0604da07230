/*
 * Runs the Core.init check when the process starts and stops startup with an exception if it
 * returns 0. Otherwise it initialises AppLifecycleManager, which is released again on terminate.
 */
package com.gartatec

import android.app.Application
import android.content.Context

import com.kotlin.Core

import app.core.session.AppLifecycleManager

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        val appContext: Context = applicationContext
        if (Core.init(appContext) == 0) {
            throw RuntimeException("The installation package poses serious risks")
        }
        AppLifecycleManager.init(this)
    }

    override fun onTerminate() {
        super.onTerminate()
        AppLifecycleManager.release(this)
    }
}
