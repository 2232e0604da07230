/*
 * After suspending for the configured delay, parses the "other" book list from
 * BookRepository.stringFromAssets with Gson and passes a mutable copy of it to the callback on the
 * main thread.
 */
package app.book

import app.callback.LoadCallback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gartatec.entity.Book
import com.gartatec.net.entity.ResultDataList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class LoadOtherBooks(
    private val delay: Long,
    private val callback: LoadCallback<List<Book>>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Calls the coroutine delay with the field's value in milliseconds; zero or negative
        // returns at once.
        delay(delay)
        val type = OtherBooksType().type
        val value: ResultDataList<Book> = Gson().fromJson(BookRepository.stringFromAssets("other"), type)
        value.list = value.list?.toMutableList()

        // Deliver the result on the main thread
        withContext(Dispatchers.Main) {
            callback?.onSuccess(value.list)
        }
    }

    private class OtherBooksType : TypeToken<ResultDataList<Book>>()
}
