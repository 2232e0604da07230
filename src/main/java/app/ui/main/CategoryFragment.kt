/*
 * Lets the user browse books by category and by sort type, each picked from a row of radio buttons
 * built at runtime, and shows the results in a three-column grid. The tabs are built once, on the
 * first resume of tab index 1, from the category list in the app config. Every change of either
 * selection calls loadBooks, which asks BookRepository for that category and type and receives the
 * list back in onSuccess.
 */
package app.ui.main

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.book.BookRepository
import app.book.ScreenUtils
import app.book.adapter.BookAlbumAdapter
import app.callback.LoadCallback
import app.core.session.AppLifecycleManager
import app.ui.base.BaseFragment
import com.gartatec.entity.Book
import com.gartatec.entity.R
import com.gartatec.ui.widgets.RadioGroupLayout
import com.gartatec.ui.widgets.ToolsBar

class CategoryFragment : BaseFragment(), LoadCallback<Any> { 

    /**
     * Null until setupTabs runs; onTabResume uses that to build the tabs only once.
     */
    private var categories: List<String>? = null

    private var adapter: BookAlbumAdapter? = null

    /**
     * Fixed sort labels; selectedType indexes this list, so it stays 0 or 1.
     */
    private var types: ArrayList<String> = arrayListOf("最新", "人气")

    /**
     * Both selections start at 0, meaning the first category and the first type.
     */
    private var selectedCategory = 0

    private var selectedType = 0

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_category
    }

    override fun onSuccess(bean: Any?) {
        this.showBooks(bean as List<Book>?)
    }

    override fun initContent(savedInstanceState: Bundle?) {
        // The toolbar title and subtitle text come from the app config rather than from resources.
        val config = AppLifecycleManager.getAppJson()
        val toolsBar = requireView().findViewById<ToolsBar>(R.id.toolsBar)
        toolsBar.applyTitleColor() 
        toolsBar.setBackVisible(false)
        toolsBar.setTitle(config.bookCategory)
        requireView().findViewById<TextView>(R.id.total).setText(config.bookSubtitleTotal)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setLayoutManager(GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false))
        adapter = BookAlbumAdapter()
        recyclerView.setAdapter(adapter)
    }

    override fun onTabResume(index: Int) {
        super.onTabResume(index)
        if (1 == index) {
            if (categories == null) {
                setupTabs()
            }
        }
    }

    fun setupTabs() {
        categories = AppLifecycleManager.getAppJson().category
        val height = ScreenUtils.dp2px(30f)
        val pad = ScreenUtils.dp2px(12f)
        // One params object is shared by every category button, giving each a top and left margin
        // of 12dp; the type row gets its own params with only a left margin.
        var params = RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, height)
        params.setMargins(pad, pad, 0, 0)
        val radioGroup = requireView().findViewById<RadioGroupLayout>(R.id.radioGroup)
        radioGroup.removeAllViews()
        for (i in categories?.indices!!) {
            val radioButton = RadioButton(radioGroup.getContext())
            // The id is the list index, so the id the checked-change listener receives indexes
            // categories directly; tapping the third category gives id 2 and loads categories[2].
            radioButton.setId(i)
            radioButton.setButtonDrawable(null)
            radioButton.setHeight(height)
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            radioButton.setTextColor(AppCompatResources.getColorStateList(radioGroup.getContext(), R.color.tab_class_color))
            radioButton.setBackgroundResource(R.drawable.tab_selector_class_tab)
            radioButton.setPadding(pad, 0, pad, 0)
            radioButton.setGravity(Gravity.CENTER)
            radioButton.setLayoutParams(params)
            radioButton.setText(categories?.get(i) ?: "")
            radioButton.setSelected(i == selectedCategory)
            radioGroup.addView(radioButton)
        }
        radioGroup.setOnCheckedChangeListener { _, id ->
            selectedCategory = id
            loadBooks()
        }
        radioGroup.check(selectedCategory)

        val radioType = requireView().findViewById<RadioGroupLayout>(R.id.radioType)
        params = RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, height)
        params.setMargins(pad, 0, 0, 0)
        radioType.removeAllViews()
        for (i in types.indices) {
            val radioButton = RadioButton(radioGroup.getContext())
            radioButton.setId(i)
            radioButton.setButtonDrawable(null)
            radioButton.setHeight(height)
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            radioButton.setTextColor(AppCompatResources.getColorStateList(radioGroup.getContext(), R.color.tab_class_color))
            radioButton.setBackgroundResource(R.drawable.tab_selector_class_tab)
            radioButton.setPadding(pad, 0, pad, 0)
            radioButton.setGravity(Gravity.CENTER)
            radioButton.setLayoutParams(params)
            radioButton.setText(types[i])
            radioButton.setSelected(i == selectedType)
            radioType.addView(radioButton)
        }
        radioType.setOnCheckedChangeListener { _, id ->
            selectedType = id
            loadBooks()
        }
        // An initial load is requested with the current selections before the type row is checked.
        loadBooks(true)
        radioType.check(selectedType)
    }

    fun loadBooks(isFirst: Boolean = false) {
        // An empty category string is sent if categories is still null.
        BookRepository.loadAllBooks(categories?.get(selectedCategory) ?: "", types[selectedType], this)
    }

    fun showBooks(books: List<Book>?) {
        adapter?.setList(books)
    }

    /**
     * Failures are ignored, so the grid keeps whatever list it last showed.
     */
    override fun onError(code: Int, error: String) {
    }
}
