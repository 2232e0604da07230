/*
 * Bottom dialog that lists a book's chapters plus one extra trailing entry, then scrolls toward
 * the chapter matching the preview taken from the vip string. setupChapters fills it and stores
 * the click listener, which dismiss clears. A tap closes the dialog first and reports the chapter
 * 350 ms later, using a copy of the listener taken before dismiss sets the field to null.
 */
package com.gartatec.ui.dialog

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.callback.ItemClickListener
import app.core.session.AppLifecycleManager
import app.book.BookHelper
import app.book.HandlerUtils
import app.book.ScreenUtils
import app.book.adapter.ChapterListAdapter
import com.gartatec.base.BaseDialog
import com.gartatec.entity.Chapter
import com.gartatec.entity.R
import com.gartatec.ui.widgets.ListLayoutManager

class ChapterDialog(context: Context) : BaseDialog(context, R.style.Dialog_Bottom) {
    override fun getLayoutId() = R.layout.dialog_chapter

    override fun initView() {
        applyWindowLayout(Gravity.BOTTOM, 0)
    }

    private var chapterListener: ItemClickListener<Chapter>? = null
    /**
     * Returns before touching any view when chapters is null, which keeps any listener stored
     * earlier.
     */
    fun setupChapters(
        chapters: List<Chapter>?,
        vip: String?,
        cover: String?,
        listener: ItemClickListener<Chapter>?
    ) {
        if (chapters == null) {
            return
        }
        chapterListener = listener

        val titleView = findViewById<TextView>(R.id.dialogTitle)
        titleView?.text = "目录"

        val layoutParams = findViewById<RecyclerView>(R.id.recyclerView)?.layoutParams
        val screenHeight = ScreenUtils.getScreenHeight()
        // Limits the list to two thirds of the screen height: a 2400 px screen gives 2 * 800 =
        // 1600 px, and dividing first drops any remainder.
        layoutParams?.height = 2 * (screenHeight / 3)

        val recyclerView: RecyclerView? = findViewById(R.id.recyclerView)
        val linearLayoutManager = ListLayoutManager(getDialogContext(), RecyclerView.VERTICAL, false)
        recyclerView?.layoutManager = linearLayoutManager
        val adapter = ChapterListAdapter(vip)
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as Chapter
            // Copied before dismiss, because dismiss nulls the field and the delayed block would
            // otherwise find null.
            val chapterListener = chapterListener
            dismiss()
            // Notify the listener after the dialog has closed
            HandlerUtils.postDelayed({
                chapterListener?.onItemClick(item, null, position)
            }, 350)
        }
        recyclerView?.adapter = adapter
        val list: MutableList<Chapter> = java.util.ArrayList()
        list.addAll(chapters)

        // Extra entry appended after the chapter list
        val chapter = Chapter()
        // Marked with itemCategory 1 and named from app config, this entry sits at index
        // chapters.size, after every real chapter.
        chapter.cover = cover
        chapter.name = AppLifecycleManager.getAppJson()?.bookMore2
        chapter.itemCategory = 1
        list.add(chapter)

        adapter.setList(list)
        // The index is looked up in the original chapters rather than in list, so the extra entry
        // never shifts it; both lists share indices 0 to chapters.size - 1.
        linearLayoutManager.smoothScrollToPosition(
            recyclerView, null, BookHelper.indexOfChapter(
                chapters, BookHelper.getPreview(vip)
            )
        )
    }

    override fun dismiss() {
        super.dismiss()
        chapterListener = null
    }

}
