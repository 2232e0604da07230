/*
 * Registers itself as the activity lifecycle callback and holds the Application that getContext
 * reads, so init must run before anything else here is used. init then sets up logging, MMKV, the
 * cached AppJson, the reader identity through ReaderSession (which calls back into getContext and
 * getAppJson), the UMConfigure pre-init and the ad SDK, in that order. The pause and resume
 * callbacks measure the gap between an activity pause and the next activity resume. AppJson and
 * Config are read lazily from BookRepository and cached.
 */
package app.core.session

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.gartatec.entity.AppJson
import com.gartatec.entity.Config
import com.umeng.commonsdk.UMConfigure
import app.ads.AdManager
import app.book.AppUtils
import app.book.BookRepository
import app.book.Logger
import app.book.MmkvStore

/**
 * 生命周期分发器。
 */
object AppLifecycleManager : Application.ActivityLifecycleCallbacks {
    /**
     * 应用实例
     */
    private var application: Application? = null

    /**
     * 是否已暂停
     */
    private var paused: Boolean = false

    /**
     * 暂停时的时间戳
     */
    private var pauseTimeMillis: Long = 0

    /**
     * 后台时长，单位为毫秒
     */
    private var backgroundDurationMillis: Long = 0

    /**
     * 提前加载的应用配置数据。
     */
    private var appJson: AppJson? = null

    /**
     * 预加载的基础配置数据。
     */
    private var config: Config? = null

    /**
     * Loads only while the cache is null. If the repository returns null, a fresh default AppJson
     * is returned but not cached, so the next call tries the repository again.
     */
    fun getAppJson(): AppJson {
        if (appJson == null) {
            appJson = BookRepository.getAppJson()
        }
        return appJson ?: AppJson()
    }

    /**
     * Uses integer division, so 2500 ms gives 2 seconds. Zero or negative gaps give 0, as does any
     * time between a pause and the following resume, because the pause resets the gap.
     */
    fun getBackgroundSeconds(): Int {
        val durationMillis = backgroundDurationMillis
        return if (durationMillis > 0) (durationMillis / 1000).toInt() else 0
    }

    /**
     * Follows the same lazy rule as getAppJson: a null result from the repository gives an
     * uncached default Config.
     */
    fun getConfig(): Config {
        if (config == null) {
            config = BookRepository.getConfig()
        }
        return config ?: Config()
    }

    /**
     * Initializes the application and performs necessary setups for various components.
     *
     * @param application The application instance.
     */
    fun init(application: Application) {
        // Register activity lifecycle callbacks
        application.registerActivityLifecycleCallbacks(this)

        // Set application instance
        this.application = application

        // Enable logging
        Logger.setEnabled(true)

        // Initialize MMKV Store
        MmkvStore.initialize(getContext())

        // Pre-load app json data
        appJson = BookRepository.getAppJson()
        // Initialize user information
        ReaderSession.initUserInfo()

        // Pre-initialize UMConfigure
        UMConfigure.preInit(application, appJson?.umKey, AppUtils.getSiteId())
        // Initialize ad manager
        AdManager.initSdk(getContext())
    }

    fun release(application: Application) {
        application.unregisterActivityLifecycleCallbacks(this)
    }

    /**
     * Throws a NullPointerException if called before init has stored the application.
     */
    fun getContext(): Context {
        return application!!.applicationContext
    }

    /**
     * The paused flag means only the first pause counts until a resume clears it, so a second
     * pause without a resume does not move the start time.
     */
    override fun onActivityPaused(activity: Activity) {
        if (!paused) {
            paused = true
            backgroundDurationMillis = 0
            pauseTimeMillis = System.currentTimeMillis()
        }
    }

    /**
     * Stores the gap since the recorded pause. For example, a pause at 10000 ms and a resume at
     * 13500 ms store 3500, which getBackgroundSeconds reports as 3.
     */
    override fun onActivityResumed(activity: Activity) {
        if (paused) {
            paused = false
            backgroundDurationMillis = System.currentTimeMillis() - pauseTimeMillis
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
