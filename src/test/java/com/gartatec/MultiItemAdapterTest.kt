package com.gartatec

import android.animation.ObjectAnimator
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.adapter.MultiItemAdapter
import app.adapter.animation.AlphaInAnimation
import app.adapter.item.MultiItem
import app.adapter.view.inflate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gartatec.entity.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MultiItemAdapterTest {
    class Item(private val type: Int) : MultiItem { override fun getItemType() = type }

    class Adapter : MultiItemAdapter<Item, BaseViewHolder>(mutableListOf(Item(1), Item(2), Item(7))) {
        init { addItemType(1, R.layout.item_tab); addItemType(2, R.layout.item_chat) }
        override fun convert(holder: BaseViewHolder, item: Item) {}
    }

    private val parent = FrameLayout(RuntimeEnvironment.getApplication())

    @Test
    fun eachRegisteredTypeGetsItsLayoutAndAnUnregisteredOneFails() {
        val adapter = Adapter()
        val tab = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0))
        assertEquals(R.id.itemTab, tab.itemView.id)
        val chat = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1))
        assertTrue(chat.itemView.findViewById<View>(R.id.itemNickname) is TextView)
        val e = assertThrows(IllegalArgumentException::class.java) { adapter.onCreateViewHolder(parent, adapter.getItemViewType(2)) }
        assertTrue(e.message!!, e.message!!.startsWith("ViewType: 7 "))
    }

    @Test
    fun alphaInFadesFromItsAlphaToOneAndInflateDoesNotAttach() {
        val view = parent.inflate(R.layout.item_tab)
        assertEquals(0, parent.childCount)
        assertTrue(view.layoutParams is FrameLayout.LayoutParams)
        val fade = AlphaInAnimation(0.4f).createAnimators(view).single() as ObjectAnimator
        fade.setCurrentFraction(0f)
        assertEquals(0.4f, view.alpha, 0f)
        fade.setCurrentFraction(1f)
        assertEquals(1f, view.alpha, 0f)
    }
}
