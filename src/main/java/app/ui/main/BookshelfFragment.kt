/*
 * Shows the user's books in a three-column grid and reloads them from BookHelper, which reports
 * back through the LoadCallback methods. The first load waits until tab index 2 is resumed, and
 * the recommendation widget is loaded at the same time. After that, each book event triggers a
 * reload. Results replace the adapter's list, and failures leave it unchanged.
 */
package app.ui.main

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.book.BookHelper
import app.book.adapter.BookShelfAdapter
import app.callback.LoadCallback
import app.ui.base.BaseFragment
import com.gartatec.entity.Book
import com.gartatec.entity.R
import com.gartatec.ui.widgets.BookRecommend
import com.gartatec.ui.widgets.ToolsBar

class BookshelfFragment : BaseFragment(), LoadCallback<Any> { 

    private var adapter: BookShelfAdapter? = null

    /**
     * Set on the first resume of tab index 2, so the initial load and the recommendation request
     * happen once; later refreshes come only from onBookEvent.
     */
    private var recommendLoaded = false

    override fun onSuccess(bean: Any?) {
        this.showBooks(bean as List<Book>?)
    }

    override fun onBookEvent() {
        super.onBookEvent()
        BookHelper.loadBooks(this)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_bookshelf
    }

    override fun initContent(savedInstanceState: Bundle?) {
        val toolsBar = requireView().findViewById<ToolsBar>(R.id.toolsBar)
        toolsBar.applyTitleColor()
        toolsBar.setBackVisible(false)
        toolsBar.setTitle("书架")
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setLayoutManager(getContext()?.let { GridLayoutManager(it, 3, RecyclerView.VERTICAL, false) })
        adapter = BookShelfAdapter()
        recyclerView.setAdapter(adapter)
        adapter?.setEmptyView(R.layout.widget_book_helf_empty)
        // The tapped cell's cover view is handed to openDetail along with the book at that
        // position.
        adapter?.setOnItemClickListener { itemAdapter, view, position -> BookHelper.openDetail(getContext(), itemAdapter.getItem(position) as Book, view.findViewById<ImageView>(R.id.itemCover)) }
        // Runs after setEmptyView so the empty layout exists to hold the custom status text.
        adapter?.emptyLayout?.findViewById<TextView>(R.id.statusText)?.setText("内容空空如也～")
    }

    override fun onTabResume(index: Int) {
        super.onTabResume(index)
        if (2 == index && !recommendLoaded) {
            recommendLoaded = true
            BookHelper.loadBooks(this)
            requireView().findViewById<BookRecommend>(R.id.recommend).loadRecommend()
        }
    }

    override fun onError(code: Int, error: String) {
    }

    fun showBooks(books: List<Book>?) {
        adapter?.setList(books)
    }
}
