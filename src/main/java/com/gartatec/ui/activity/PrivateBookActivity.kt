/*
 * Lists books from BookRepository.loadPrivateBooks in a vertical list below a status-bar spacer,
 * with a back button that finishes the activity. Tapping a row opens that book's detail view
 * through BookHelper, along with the row's cover image view.
 */
package com.gartatec.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gartatec.entity.Book
import com.gartatec.entity.R
import app.ui.base.BaseActivity
import app.book.adapter.PrivateBookAdapter
import app.book.BookHelper
import app.book.BookRepository
import app.book.Logger
import app.book.ScreenUtils
import app.callback.LoadCallback

class PrivateBookActivity : BaseActivity(), LoadCallback<List<Book>> {

    private var adapter: PrivateBookAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_book_private
    }

    /**
     * A null list is passed to the adapter unchanged.
     */
    override fun onSuccess(list: List<Book>?) {
        if (adapter != null) {
            adapter!!.setList(list)
        }
    }

    public override fun initView(savedInstanceState: Bundle?) {
        resetStatusBarIfNeeded()

        val height = ScreenUtils.getStatusBarHeight()
        Logger.logDebug("刚好都：" + (height + ScreenUtils.dp2px(69f)))

        findViewById<ImageView>(R.id.btnBack).setOnClickListener { finish() }

        val statusBar = findViewById<View>(R.id.statusBar)
        // Sizes the spacer to the status bar height read above.
        statusBar.layoutParams.height = height

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false)

        adapter = PrivateBookAdapter()
        // The clicked row's item is cast to Book, and its itemCover view is handed to openDetail.
        adapter!!.setOnItemClickListener { adapter, view, position ->
            BookHelper.openDetail(
                getContext(),
                adapter.getItem(position) as Book,
                view.findViewById<ImageView>(R.id.itemCover)
            )
        }

        recyclerView.adapter = adapter
        // The load starts only after the adapter exists, so onSuccess can fill it.
        BookRepository.loadPrivateBooks(false,this)
    }

    override fun onError(code: Int, error: String) {

    }
}
