package com.gartatec.net.entity

// 数据类: 列表
data class ResultDataList<T>(
    var list: List<T>? = null,
    var code: Int = 0,
    var message: String? = null,
)
