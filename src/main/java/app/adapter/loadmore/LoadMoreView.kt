package app.adapter.loadmore

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 加载更多视图
 */
abstract class LoadMoreView {
    /**
     * 创建加载更多视图
     *
     * @param parent 父布局
     */
    abstract fun onCreateView(parent: ViewGroup): View

    /**
     * 数据绑定
     *
     * @param holder 视图容器
     * @param position 索引位置
     * @param status 加载状态
     */
    abstract fun convert(holder: BaseViewHolder, position: Int, status: LoadMoreStatus)
}
