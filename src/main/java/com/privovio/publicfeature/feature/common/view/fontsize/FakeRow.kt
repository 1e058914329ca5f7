package com.privovio.publicfeature.feature.common.view.fontsize

/**
 * 字型大小預覽表格使用的一筆假資料。
 */
private data class FakeRow(
    val tag: String,
    val name: String,
    val id: String,
    val today: String,
    val price: String,
    val rate: String,
)
