package com.privovio.publicfeature.ui.foundation.component.table

/**
 * 預覽用的股票資料
 */
private data class PreviewStock(
    val name: String,
    val id: String,
    val amount: String,
    val ratio: String,
    val lending: String
)
