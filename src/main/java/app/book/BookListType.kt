/*
 * Captures ResultDataList<Book> as a runtime type for Gson deserialization.
 */
package app.book

import com.google.gson.reflect.TypeToken
import com.gartatec.entity.Book
import com.gartatec.net.entity.ResultDataList

class BookListType : TypeToken<ResultDataList<Book>>()
