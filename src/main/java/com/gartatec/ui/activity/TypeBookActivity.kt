/*
 * Shows a vertical list of books for the category named by the "type" intent extra, which also
 * becomes the toolbar title. initView builds the toolbar and the list, then passes this activity
 * to BookRepository.loadMoreBooks as its LoadCallback, so results arrive in onSuccess and fill the
 * adapter created earlier. Tapping a row opens that book's detail and passes the row's cover view
 * along.
 */
package com.gartatec.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseActivity
import app.callback.LoadCallback
import app.book.BookHelper
import app.book.BookRepository
import app.book.adapter.TypeBookAdapter
import com.gartatec.entity.Book
import com.gartatec.entity.R
import com.gartatec.ui.widgets.ToolsBar

class TypeBookActivity : BaseActivity(), LoadCallback<List<Book>> {
    override fun getLayoutId() = R.layout.activity_book_type

    /**
     * Created in initView and read by onSuccess; the ?. calls do nothing while it is still null.
     */
    private var bookAdapter: TypeBookAdapter? = null

    override fun initView(savedInstanceState: Bundle?) {
        resetStatusBarIfNeeded()

        val toolsBar: ToolsBar = findViewById(R.id.toolsBar)
        val type = intent.getStringExtra("type")
        toolsBar.setTitle(type)
        toolsBar.setOnToolsBarListener(object : ToolsBar.ToolsBarListener {
            override fun onBackClick() {
                finish()
            }
        })

        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false)
        bookAdapter = TypeBookAdapter()
        // The lambda's adapter parameter shadows the field, and the cast requires every list item
        // to be a Book.
        bookAdapter?.setOnItemClickListener { adapter, view, position ->
            val book = adapter.getItem(position) as Book
            BookHelper.openDetail(
                getContext(), book,
                view.findViewById(R.id.itemCover)
            )
        }
        recyclerView.adapter = bookAdapter

        // Called last, so the adapter is in place before any result can reach onSuccess.
        BookRepository.loadMoreBooks(type, this)
    }

    override fun onSuccess(t: List<Book>?) {
        bookAdapter?.setList(t)
    }

    override fun onError(code: Int, error: String) {}

}
