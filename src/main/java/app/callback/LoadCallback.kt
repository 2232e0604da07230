package app.callback

/**
 * 加载数据回调接口
 * 提供数据加载成功和失败的回调
 */
interface LoadCallback<in T> {
    /**
     * 数据加载成功回调
     *
     * @param data 加载成功的数据
     */
    fun onSuccess(data: T?)

    /**
     * 数据加载失败回调
     *
     * @param code 错误码
     * @param message 错误信息
     */
    fun onError(code: Int, message: String)
}
