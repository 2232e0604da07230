package app.install

import android.content.Context
import android.content.pm.PackageInfo
import app.book.AppUtils
import app.book.BookRepository
import app.book.Logger
import app.book.MmkvStore
import app.book.StringUtils
import app.core.session.AppLifecycleManager
import com.gartatec.entity.Task
import com.gartatec.entity.TaskConfig
import java.io.File

/**
 * APK扫描工具类
 * 负责扫描设备中的应用包和apk文件
 */
object ApkScanner {
    // 已安装的应用包
    var installedPackages: List<String>? = null

    // 当前扫描的平台类型
    var scanType: Int = 8

    // 内存中记录的最后安装包名
    private var lastPackage: String? = null

    // 上一次扫描时间
    var lastScanTime: Long = 0L

    // 任务配置
    private var taskConfig: TaskConfig? = null

    // apk文件有效期 24小时
    val maxApkAge: Long = 1000 * 60 * 60 * 24L



    /**
     * apk扫描列表排序规则
     */
    class FileModifiedComparator : Comparator<File> {
        override fun compare(lhs: File, rhs: File): Int {
            return rhs.lastModified().compareTo(lhs.lastModified())
        }
    }

    /**
     * 包更新时间倒序排序规则
     */
    class NewestPackageComparator : Comparator<PackageInfo> {
        override fun compare(o1: PackageInfo, o2: PackageInfo): Int {
            return o2.lastUpdateTime.compareTo(o1.lastUpdateTime)
        }
    }

    /**
     * 重置扫描状态
     */
    fun reset() {
        installedPackages = null
        lastScanTime = 0
    }

    /**
     * 重置扫描时间并记录当前已安装的包名
     */
    fun resetAndUpdate() {
        lastScanTime = 0
        installedPackages = AppUtils.getUserPackageNames()
    }

    /**
     * 记录上次扫描的时间
     */
    fun recordScanTime(scanType: Int) {
        lastScanTime = System.currentTimeMillis()
    }

    /**
     * 获取apk安装包目录
     *
     * @param scanType 扫描类型
     * @param appContext 上下文
     * @return 目录路径
     */
    fun getApkDirectory(
        scanType: Int = 8,
        appContext: Context = AppLifecycleManager.getContext()
    ): String {
        val appJson = AppLifecycleManager.getAppJson()
        return when (scanType) {
            // 穿山甲使用外部存储目录
            15 -> appContext.getExternalFilesDir(appJson.taskCacheTX)!!.absolutePath
            28 -> appContext.filesDir.absolutePath + appJson.taskCacheKS
            8 -> appContext.filesDir.absolutePath + appJson.taskCacheTX
            else -> appContext.filesDir.absolutePath + appJson.taskCacheTX
        }
    }

    /**
     * 获取最新的apk安装包
     *
     * @return apk文件，没有找到返回null
     */
    fun getLastApkFile(): File? {
        val files: MutableList<File> = mutableListOf()

        // 首先在当前平台搜索
        scanApkFiles(getApkDirectory(scanType), files)
        if (files.isNotEmpty()) {
            Logger.logDebug(
                "getLastAdApkFile-->在${scanType}中查到了最新的apk文件：${files[0]}"
            )
            return files[0]
        }

        // 在其他平台搜索
        val checkType = arrayListOf(8, 28, 15)
        checkType.remove(scanType)

        for (type in checkType) {
            Logger.logDebug(
                "getLastAdApkFile-->未在${scanType}中检查到最新的apk文件，从其它平台自动扫描：$type"
            )
            scanApkFiles(getApkDirectory(type), files)

            if (files.isNotEmpty()) {
                Logger.logDebug(
                    "getLastAdApkFile-->在${type}中查到了最新的apk文件：${files[0]}"
                )
                return files[0]
            }
        }

        Logger.logDebug("getLastAdApkFile-->所有平台都未查询到新增apk文件")
        return null
    }

    /**
     * 获取存储的包名
     */
    private fun getStoredPackage(): String {
        val storedPackage = MmkvStore.getString("lastPackage")
        return lastPackage ?: storedPackage.toString()
    }

    /**
     * 从本地获取最后一次安装的包名，如果未识别到，则获取最新增加的包判断是否合法
     *
     * @return 包名，未找到返回null
     */
    fun getLastPackage(): String? {
        val storedPackage = getStoredPackage()

        // 验证保存的包是否已安装
        if (AppUtils.isAppInstalled(storedPackage)) {
            Logger.logDebug(
                "getLastPackage-->返回内存中记录的包名：$storedPackage"
            )
            return storedPackage
        }

        // 查找新安装的包
        val newPackage = findNewPackage(AppUtils.getUserPackageInfos())
        Logger.logDebug("getLastPackage-->不存在最后记录的安装包，从系统扫描有没有新增安装包：$newPackage")

        // 记录新包名
        if (StringUtils.isNotEmpty(newPackage)) {
            MmkvStore.putString("lastPackage", newPackage ?: "")
        }

        return newPackage
    }

    /**
     * 获取任务配置
     *
     * @return 任务配置
     */
    private fun getTaskConfig(): TaskConfig {
        if (taskConfig == null) {
            taskConfig = BookRepository.getTaskConfig()
        }
        return taskConfig ?: TaskConfig()
    }

    /**
     * 获取CPM任务
     *
     * @return CPM任务
     */
    fun getCpmTask(): Task = getTaskConfig().cpm!!

    /**
     * 检查CPM任务是否匹配
     *
     * @return 是否匹配
     */
    fun isCpmMatched(): Boolean {
        val cpmTask = getTaskConfig().cpm
        val videoCount = (MmkvStore.getInt("video", 0) ?: 0) + 1
        return cpmTask?.num == videoCount
    }

    /**
     * 扫描指定目录中的apk文件
     *
     * @param scanPath 扫描路径
     * @param files 文件列表
     * @return 扫描获得的APK列表
     */
    private fun scanApkFiles(scanPath: String, files: MutableList<File>): MutableList<File> {
        val directory = File(scanPath)
        if (directory.isDirectory) {
            val fileList = directory.listFiles()
            if (fileList.isNotEmpty()) {
                for (file in fileList) {
                    if (file.isDirectory) {
                        Logger.logDebug(
                            "scanApkList-->listFile是目录，继续递归扫描：$file"
                        )
                        scanApkFiles(file.absolutePath, files)
                    } else {
                        // 检查是否过期
                        val elapsed = System.currentTimeMillis() - file.lastModified()
                        val isInTime = elapsed <= maxApkAge
                        if (isInTime && AppUtils.isApkValid(file)) {
                            Logger.logDebug(
                                "scanApkList-->file文件有效：${file.absolutePath}"
                            )
                            files.add(file)
                        } else {
                            Logger.logDebug(
                                "scanApkList-->file文件无效或已过期：文件：${file.absolutePath},已过期时长:${maxApkAge - elapsed}"
                            )
                        }
                    }
                }
            }
        }

        if (files.isNotEmpty()) {
            files.sortWith(FileModifiedComparator())
        }

        return files
    }

    /**
     * 记录当前已安装的包名
     */
    fun update() {
        installedPackages = AppUtils.getUserPackageNames()
    }

    /**
     * 对比新app和现有
     *
     * @param packageInfos 包信息列表
     * @return 新的包名，如果没有返回null
     */
    private fun findNewPackage(packageInfos: List<PackageInfo>): String? {
        // 存在已记录的包列表时才对比
        if (!installedPackages.isNullOrEmpty() && packageInfos.isNotEmpty()) {
            val addedPackages = packageInfos.filter { packageInfo: PackageInfo ->
                !installedPackages!!.contains(packageInfo.packageName)
            }

            Logger.logDebug("addedPackageName-->新增的安装包数量：${addedPackages.size}")

            // 多个新增包可能是干扰
            if (addedPackages.size >= 2) {
                Logger.logDebug(
                    "addedPackageName-->新增的安装包太多了，可能是触发了应用商店的WIFI下软件自动更新，放弃"
                )
                return null
            }

            // 返回最新安装的包
            if (addedPackages.size > 0) {
                val sortedPackages = addedPackages.sortedWith(NewestPackageComparator())
                return sortedPackages[0].packageName
            }
        }
        return null
    }

}
