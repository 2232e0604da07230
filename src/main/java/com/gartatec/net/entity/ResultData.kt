package com.gartatec.net.entity

// 数据类：单个对象
data class ResultData<T>(
    var data: T? = null,
    var code: Int = 0,
    var message: String? = null,
)
