/*
 * Loads app data from bundled JSON assets and parses it with Gson into app entity types. Every
 * loader passes only a file name to stringFromAssets, whose defaults send it through
 * decodeBase64Json. The get methods parse on the caller's thread and return the value. The load
 * methods parse on Dispatchers.IO and hand the list to the callback on Dispatchers.Main. Only
 * loadAllBooks is guarded by the shared isLoading flag.
 */
package app.book

import android.content.Context
import android.util.Base64
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gartatec.entity.AppJson
import com.gartatec.entity.Book
import com.gartatec.entity.BookDetail
import com.gartatec.entity.Config
import com.gartatec.entity.HomeBookData
import com.gartatec.entity.Image
import com.gartatec.entity.TaskConfig
import com.gartatec.net.entity.ResultData
import com.gartatec.net.entity.ResultDataList
import com.kotlin.Core
import app.callback.LoadCallback
import app.core.session.AppLifecycleManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object BookRepository {

    /**
     * Set before the IO coroutine starts and cleared on the main thread just before the callback,
     * so a second loadAllBooks call made while one is pending returns at once without calling its
     * callback.
     */
    private var isLoading = false

    /**
     * Runs synchronously, so the asset read and the Gson parse happen on whatever thread calls it.
     */
    fun getAppJson(): AppJson {
        val jsonString = stringFromAssets("json")
        return Gson().fromJson(jsonString, AppJson::class.java)
    }

    fun loadAllBooks(category: String, categoryType: String, callback: LoadCallback<List<Book>>?) {
        if (isLoading) return

        isLoading = true

        // The asset read and the parse run on the IO dispatcher, and the result is switched back
        // to Main for the callback.
        CoroutineScope(Dispatchers.IO).launch {
            val jsonString = stringFromAssets("all")
            val type = object : TypeToken<ResultDataList<Book>>() {}.type
            val data = Gson().fromJson<ResultDataList<Book>>(jsonString, type)

            // The asset order is kept only when category is "全部" and categoryType is "最新"; for
            // example, "全部" with any other categoryType gets a shuffled list.
            val isNotMainTab = category != "全部" || categoryType != "最新"
            if (isNotMainTab) {
                data.list = data.list?.shuffled() as MutableList<Book>?
            }
            withContext(Dispatchers.Main) {
                // The flag is cleared before the callback runs, so the callback itself can start
                // another loadAllBooks.
                isLoading = false
                callback?.onSuccess(data.list)
            }
        }
    }

    /**
     * Parses the ResultData wrapper synchronously and returns only its data field.
     */
    fun getBookDetail(bookId: String?): BookDetail? {
        val jsonString = stringFromAssets("detail")
        val type = object : TypeToken<ResultData<BookDetail>>() {}.type
        val result = Gson().fromJson<ResultData<BookDetail>>(jsonString, type)
        return result.data
    }

    fun loadHomeBooks(callback: LoadCallback<List<HomeBookData>>?) {
        CoroutineScope(Dispatchers.IO).launch {
            val jsonString = stringFromAssets("index")
            val type = object : TypeToken<ResultDataList<HomeBookData>>() {}.type
            val data = Gson().fromJson<ResultDataList<HomeBookData>>(jsonString, type)
            withContext(Dispatchers.Main) {
                callback?.onSuccess(data.list)
            }
        }
    }

    fun loadCategoryBooks(title: String?, callback: LoadCallback<List<Book>>?) {
        CoroutineScope(Dispatchers.IO).launch {
            val jsonString = stringFromAssets("category")
            val type = object : TypeToken<ResultDataList<Book>>() {}.type
            val data = Gson().fromJson<ResultDataList<Book>>(jsonString, type)

            // The list stays in asset order only when the categoryLike value from the app JSON
            // equals the requested title; any other title gets a shuffled list.
            val isDifferentCategory = !StringUtils.isEqual(
                AppLifecycleManager.getAppJson().categoryLike,
                title
            )
            if (isDifferentCategory) {
                data.list = data.list?.shuffled() as MutableList<Book>?
            }
            withContext(Dispatchers.Main) {
                callback?.onSuccess(data.list)
            }
        }
    }

    fun loadImages(isLogin: Boolean, callback: LoadCallback<List<Image>>?) {
        CoroutineScope(Dispatchers.IO).launch {
            val jsonString = stringFromAssets("books")
            val type = object : TypeToken<ResultDataList<Image>>() {}.type
            val data = Gson().fromJson<ResultDataList<Image>>(jsonString, type)
            withContext(Dispatchers.Main) {
                callback?.onSuccess(data.list)
            }
        }
    }

    fun loadPrivateBooks(isLoadMore: Boolean, callback: LoadCallback<List<Book>>?) {
        CoroutineScope(Dispatchers.IO).launch(block = LoadPrivateBooks(isLoadMore, callback))
    }

    fun loadOtherBooks(callback: LoadCallback<List<Book>>?, delay: Long) {
        CoroutineScope(Dispatchers.IO).launch(block = LoadOtherBooks(delay, callback))
    }

    /**
     * Runs synchronously; pass false to get the list in asset order.
     */
    fun getOtherBooks(shuffle: Boolean = true): List<Book>? {
        val jsonString = stringFromAssets("other")
        val type = BookListType().type
        val data = Gson().fromJson<ResultDataList<Book>>(jsonString, type)
        if (shuffle) {
            data.list = data.list?.shuffled() as MutableList<Book>?
        }
        return data.list
    }

    fun loadMoreBooks(type: String?, callback: LoadCallback<List<Book>>?) {
        CoroutineScope(Dispatchers.IO).launch(block = LoadMoreBooks(callback))
    }

    fun getConfig(): Config? {
        val jsonString = stringFromAssets("config")
        return Gson().fromJson(jsonString, Config::class.java)
    }

    /**
     * Because encrypt defaults to true, every caller in this object takes the decode path, and dir
     * is only used for the plain read.
     */
    fun stringFromAssets(
        fileName: String,
        dir: String = "json/",
        encrypt: Boolean = true,
        context: Context = AppLifecycleManager.getContext()
    ): String {
        if (encrypt) {
            return decodeBase64Json(fileName, context)
        }

        // For example, the file name "all" with the default dir opens "json/all.json".
        val inputStream = context.assets.open("$dir$fileName.json")
        // The buffer is sized from available(), and the file is read with a single read call
        // before being decoded as UTF-8.
        val buffer = ByteArray(inputStream.available())
        inputStream.read(buffer)
        inputStream.close()
        return String(buffer, Charsets.UTF_8)
    }

    // Encrypted assets are resolved through the native core and then Base64-decoded.
    fun decodeBase64Json(fileName: String, context: Context): String {
        // The string returned by Core.typeJson is Base64-decoded with DEFAULT flags, and the bytes
        // are read as UTF-8 JSON text.
        val encodedBytes = Base64.decode(
            Core.typeJson(context, fileName),
            Base64.DEFAULT
        )
        return String(encodedBytes, Charsets.UTF_8)
    }

    /**
     * Parses the "task" asset synchronously into a TaskConfig.
     */
    fun getTaskConfig(): TaskConfig? {
        val jsonString = stringFromAssets("task")
        return Gson().fromJson(jsonString, TaskConfig::class.java)
    }
}
