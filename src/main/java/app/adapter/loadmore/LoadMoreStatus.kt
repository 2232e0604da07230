package app.adapter.loadmore

/**
 * 加载更多状态
 */
enum class LoadMoreStatus {
    /**完成*/
    Complete,

    /**加载中*/
    Loading,

    /**错误*/
    Fail,

    /**终点*/
    End;
}
