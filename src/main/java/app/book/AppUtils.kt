/*
 * Helpers that read package, network and channel data through PackageManager, ConnectivityManager
 * and the installed APK, and that launch other apps or the installer through intents. Most methods
 * default their Context to AppLifecycleManager.getContext(). Channel data flows from a zip entry
 * in the app's own APK into the shared cachedChannel field, with getCachedChannel as the fallback
 * when that read fails, and getSiteId reads from the result. The intent launchers report failures
 * as toasts instead of throwing.
 */
package app.book

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import app.core.session.AppLifecycleManager
import com.google.gson.Gson
import com.gartatec.entity.Channel
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.zip.ZipFile

object AppUtils {

    /**
     * @Description: 启动app
     * @param packageName：com.xxg.xxxpk商品包名；
     * @param context：上下文；
     */
    fun startApp(packageName: String?, context: Context = AppLifecycleManager.getContext()) {
        Logger.logDebug("startApp-->packageName:$packageName")
        if (StringUtils.isEmpty(packageName)) return
        try {
            // getLaunchIntentForPackage returns null when the package has no launcher activity or
            // is not installed; the !! below then throws, and the catch shows that exception's
            // message as a toast.
            val intent = context.packageManager.getLaunchIntentForPackage(packageName ?: "")
            intent?.addCategory(Intent.CATEGORY_LAUNCHER)
            // Assigning flags replaces whatever the launch intent carried. NEW_TASK is added
            // afterward because the default context may not be an Activity, and starting an
            // activity from such a context requires that flag.
            intent?.flags = Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent!!)
        } catch (e: Exception) {
            ToastUtils.showToast(e.message)
        }
    }

    /**
     * @Description: 获取手机中安装的所有用户程序
     * @param context：上下文
     */
    fun getUserPackageNames(context: Context = AppLifecycleManager.getContext()): List<String> {
        val packageManager = context.packageManager
        val installedPackages = packageManager.getInstalledPackages(PackageManager.GET_META_DATA)
        val pkgNames = ArrayList<String>()
        for (pi in installedPackages) {
            // Keeps only packages whose ApplicationInfo lacks the FLAG_SYSTEM bit, so preinstalled
            // apps are left out, including updated ones that keep that bit.
            if (pi.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM == 0) {
                pkgNames.add(pi.packageName)
            }
        }
        return pkgNames
    }

    /**
     * @Description: 获取手机中安装的所有用户程序
     * @param context：上下文
     */
    fun getUserPackageInfos(context: Context = AppLifecycleManager.getContext()): List<PackageInfo> {
        val packageManager = context.packageManager
        val installedPackages = packageManager.getInstalledPackages(PackageManager.GET_META_DATA)
        val packageInfo = ArrayList<PackageInfo>()
        for (pi in installedPackages) {
            if (pi.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM == 0) {
                packageInfo.add(pi)
            }
        }
        return packageInfo
    }

    /**
     * @Description: 获取文件mimeType
     * @param file：文件
     */
    fun getMimeType(file: File): String? {
        var name = file.name
        // With no dot, lastIndexOf gives -1 and the whole name becomes the extension. For example,
        // "Book.APK" yields "apk" after lowercasing, while "README" yields "readme". The method
        // returns null when MimeTypeMap knows no type for that extension.
        var subStr = name.substring(name.lastIndexOf(".") + 1)
        var mimeTypeMap = MimeTypeMap.getSingleton()
        var extension = subStr.lowercase()
        return mimeTypeMap.getMimeTypeFromExtension(extension)
    }

    /**
     * @Description: 获取应用名称
     * @param context：上下文
     */
    fun getAppName(context: Context = AppLifecycleManager.getContext()): String {
        // The package name comes from getPackageName's default context; the passed context only
        // supplies the PackageManager used for the lookup and for loading the label.
        val packageName = getPackageName()
        return context.packageManager.getPackageInfo(packageName, 0).applicationInfo.loadLabel(context.packageManager).toString()
    }

    @JvmField
    var cachedChannel: Channel? = null

    /**
     * @Description: 获取渠道信息
     * @param context：上下文
     */
    fun getChannel(context: Context?): Channel {
        // A null argument falls back to the lifecycle context; the exception is thrown only if
        // that is also null.
        val ctx = context ?: AppLifecycleManager.getContext()
        ?: throw IllegalStateException("Context is null")
        if (cachedChannel == null) {
            try {
                // Opens the installed APK itself as a zip and reads the entry named by the app
                // config's channel field; use closes the archive on every path.
                ZipFile(ctx.applicationInfo.sourceDir).use { file ->
                    val entry = file.getEntry(AppLifecycleManager.getAppJson().channel) ?: return getCachedChannel()
                    // This line runs only when the entry exists. When it is missing, the line
                    // above returns the stored fallback from getChannel itself without filling
                    // cachedChannel, so later calls retry the APK.
                    val json = file.getInputStream(entry).bufferedReader().use { it.readText() }
                    // An empty entry falls back to the stored channel, and that fallback is
                    // cached, just like the one chosen in the catch below.
                    cachedChannel = if (!json.isNullOrEmpty()) {
                        Gson().fromJson(json, Channel::class.java)
                    } else {
                        getCachedChannel()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                cachedChannel = getCachedChannel()
            }
        }
        return cachedChannel!!
    }

    /**
     * @Description: 获取siteId
     * @param context：上下文
     */
    fun getSiteId(context: Context = AppLifecycleManager.getContext()): String {
        // Throws NullPointerException when the resolved channel has no site_id.
        return getChannel(context).site_id!!
    }

    /**
     * @Description: 获取Downloads的绝对路径
     * @param downloadType：下载类型
     * @param context：上下文
     */
    fun getDownloadDir(downloadType: Int, context: Context = AppLifecycleManager.getContext()): String {
        // Resolves to <filesDir>/Download in app-private storage; mkdirs also creates any missing
        // parent directories.
        val downloadDir = File(context.filesDir.absolutePath + File.separator + "Download" + File.separator)
        if (!downloadDir.exists()) { // 目录不存在则自动创建目录
            downloadDir.mkdirs()
        }
        return downloadDir.absolutePath
    }

    /**
     * @Description: 获取缓存的渠道信息
     */
    fun getCachedChannel(): Channel {
        // Reads the JSON stored under the key "channel" in MmkvStore. A missing or empty value, or
        // a null parse result, gives a default Channel(), so callers never receive null.
        val channelText = MmkvStore.getString("channel")
        return if (!channelText.isNullOrEmpty()) {
            Gson().fromJson(channelText, Channel::class.java) ?: Channel()
        } else {
            Channel()
        }
    }

    /**
     * @Description: 获取包名
     * @param context：上下文
     */
    fun getPackageName(context: Context = AppLifecycleManager.getContext()): String {
        return context.packageName
    }

    /**
     * @Description: 获取版本号
     * @param context：上下文
     */
    fun getVersionName(context: Context = AppLifecycleManager.getContext()): String {
        return context.packageManager.getPackageInfo(getPackageName(), 0).versionName
    }

    /**
     * @Description: 安装apk
     * @param apkFile：apk文件
     * @param context：上下文
     */
    fun installApk(apkFile: File, context: Context = AppLifecycleManager.getContext()) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val type: String?
            val data: Uri

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                data = FileProvider.getUriForFile(context, "${getPackageName(context)}.gdt.fileprovider", apkFile)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // On this path the MIME type comes from the app config's cpaArchive value; older
                // versions derive it from the file extension instead.
                type = AppLifecycleManager.getAppJson().cpaArchive
            } else {
                type = getMimeType(apkFile)
                data = Uri.fromFile(apkFile)
            }

            intent.setDataAndType(data, type)
            context.startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.showToast(e.message)
        }
    }

    /**
     * @Description: 判断app是否安装
     * @param packageName：包名（如com.xxg.xxgapp）
     * @param context：上下文
     */
    fun isAppInstalled(packageName: String?, context: Context = AppLifecycleManager.getContext()): Boolean {
        if (StringUtils.isEmpty(packageName)) return false

        // getPackageInfo throws NameNotFoundException for a package that is not installed, and the
        // catch turns that into false.
        return try {
            val packageInfo = context.packageManager.getPackageInfo(packageName ?: "", PackageManager.GET_GIDS)
            packageInfo != null
        } catch (e: Exception) {
            false
        }
    }

    /**
     * @Description: 判断网络是否可用
     * @param context：上下文
     */
    fun isNetworkAvailable(context: Context = AppLifecycleManager.getContext()): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A missing active network or missing capabilities means offline. Otherwise only
            // Wi-Fi, cellular or Ethernet transports count, so a network that reports only a VPN
            // or Bluetooth transport returns false.
            val network = connectivityManager.activeNetwork ?: return false
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
            when {
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                else -> false
            }
        } else {
            val activeNetworkInfo = connectivityManager.activeNetworkInfo ?: return false
            activeNetworkInfo.isConnected
        }
    }

    /**
     * @Description: 判断apk文件是否有效
     * @param file：apk文件
     * @param context：上下文
     */
    fun isApkValid(file: File?, context: Context = AppLifecycleManager.getContext()): Boolean {
        return try {
            if (file == null || !file.exists() || !file.isFile) false else {
                // getPackageArchiveInfo parses the APK without installing it and returns null for
                // a file it cannot parse, which leaves packageName null. Any thrown exception also
                // counts as invalid.
                val packageName = context.packageManager.getPackageArchiveInfo(file.absolutePath, PackageManager.GET_ACTIVITIES)?.packageName
                StringUtils.isNotEmpty(packageName)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * @Description: 计算字符串的MD5值
     * @param content：需要计算的字符串
     */
    fun md5(content: String?): String? {
        if (StringUtils.isEmpty(content)) return null

        try {
            val digest = MessageDigest.getInstance("MD5")
            val result = digest.digest(content!!.toByteArray())
            val sb = StringBuffer()
            // 把每一个byte做一个与运算*0xff;
            for (b in result) {
                // 与运算
                val number = b.toInt() and 0xff
                val str = Integer.toHexString(number)
                // Pads a single hex digit to two characters so the result is always 32 lowercase
                // characters. For example, byte 0x0A masks to 10, prints "a" and is appended as
                // "0a", while byte -1 masks to 255 and appends "ff".
                if (str.length == 1) {
                    sb.append("0" + str)
                }
                if (str.length != 1) {
                    sb.append(str)
                }
            }
            // 标准的md5加密后的结果
            return sb.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            return null
        }
    }
}
