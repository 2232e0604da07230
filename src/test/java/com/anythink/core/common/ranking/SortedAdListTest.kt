package com.anythink.core.common.ranking

import com.anythink.core.common.model.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SortedAdListTest {

    private val told = mutableListOf<String>()

    private fun ad(id: String, price: Double, type: Int = 0) = AdSourceBidInfo().apply {
        adSourceId = id; this.price = price; bidType = type; scoreTracked = true
        scoreListener = ScoreListener { info, score -> told += "$id<-${info.adSourceId}:$score" }
    }

    @Test
    fun insertKeepsPriceOrderRanksAndTellsNeighbours() {
        val list = SortedAdList(null)
        listOf(ad("a", 5.0), ad("b", 3.0), ad("c", 8.0), ad("d", 5.0)).forEach { list.insert(it) }
        val items = list.getItems()
        assertEquals(listOf("c", "a", "d", "b"), items.map { it.adSourceId })
        assertEquals(listOf(0, 1, 2, 3), items.map { it.rank })
        assertEquals(listOf("a<-a:5.0", "b<-b:3.0", "a<-b:3.0", "c<-a:5.0", "d<-b:3.0", "a<-d:5.0"), told)

        // a copy was handed out; last in line, a bid-type-2 item is told of itself with score 0
        items.clear()
        told.clear()
        list.insert(ad("f", 1.0, type = 2))
        assertEquals(listOf("f<-f:0.0", "b<-f:1.0"), told)
        assertEquals(5, list.getItems().size)
    }
}
