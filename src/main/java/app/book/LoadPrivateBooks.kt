/*
 * Parses the "private" book list from BookRepository.stringFromAssets with Gson and passes its
 * list to the callback on the main thread; the error flag only decides whether a mutable copy is
 * made first.
 */
package app.book

import app.callback.LoadCallback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gartatec.entity.Book
import com.gartatec.net.entity.ResultDataList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadPrivateBooks(
    private val error: Boolean,
    private val callback: LoadCallback<List<Book>>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val type = PrivateBooksType().type
        val value: ResultDataList<Book> = Gson().fromJson(BookRepository.stringFromAssets("private"), type)

        // With error false, the list goes out exactly as Gson built it.
        if (error) {
            value.list = value.list?.toMutableList()
        }

        // Deliver the result on the main thread
        withContext(Dispatchers.Main) {
            callback?.onSuccess(value.list)
        }
    }

    private class PrivateBooksType : TypeToken<ResultDataList<Book>>()
}
