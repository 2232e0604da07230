/*
 * Load-more hooks for an adapter: the preload distance, marking the end or a failure, reading the
 * LoadMoreStatus, the enabled flag and the LoadMoreView, and triggering a load from a bound
 * holder. Every method here throws NullPointerException when called, including the getters, which
 * never return a value.
 */
package app.adapter.module

import app.adapter.loadmore.LoadMoreStatus
import app.adapter.loadmore.LoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 自动加载更多模块
 */
open class LoadMoreModule {
    fun setPreLoadNumber(preLoadNumber: Int) {
        throw NullPointerException()
    }

    fun loadMoreEnd() {
        throw NullPointerException()
    }

    fun getLoadMoreStatus():LoadMoreStatus {
        throw NullPointerException()
    }

    fun getLoadMoreView():LoadMoreView {
        throw NullPointerException()
    }

    fun isLoadMoreEnabled():Boolean {
        throw NullPointerException()
    }

    fun loadMoreFail() {
        throw NullPointerException()
    }

    fun autoLoadMore(holder: BaseViewHolder) {
        throw NullPointerException()
    }
}
