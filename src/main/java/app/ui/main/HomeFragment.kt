/*
 * Shows home-page book sections in a vertical list. It requests them from BookRepository as soon
 * as the view is set up rather than waiting for a tab resume, and the result comes back through
 * onSuccess as HomeBookData items.
 */
package app.ui.main

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.book.BookRepository
import app.book.adapter.HomeAdapter
import app.callback.LoadCallback
import app.ui.base.BaseFragment
import com.gartatec.entity.HomeBookData
import com.gartatec.entity.R

class HomeFragment : BaseFragment(), LoadCallback<Any> { 

    private var adapter: HomeAdapter? = null

    override fun onSuccess(bean: Any?) {
        this.showBooks(bean as List<HomeBookData>?)
    }    
    override fun getContentLayoutId(): Int {
        return R.layout.fragment_home
    }
    override fun initContent(savedInstanceState: Bundle?) {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setLayoutManager(LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false))
        adapter = HomeAdapter()
        recyclerView.setAdapter(adapter)
        // The adapter is created before the request is made, so a result can be shown as soon as
        // it arrives.
        BookRepository.loadHomeBooks(this)
    }
    /**
     * Errors are ignored, leaving the list as it was.
     */
    override fun onError(code: Int, error: String) {
    }

    fun showBooks(books: List<HomeBookData>?) {
        adapter?.setList(books)
    }
}
