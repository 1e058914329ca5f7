package com.privovio.publicfeature.feature.stockguru.view.entry.data.editmode

/**
 * 編輯模式資訊
 *
 * @param isEnable 是否為編輯模式
 * @param isIntersection 是否觸碰到交集區域
 */
data class StockGuruEntryEditMode(
    val isEnable: Boolean = false,
    val isIntersection: Boolean = false
)
