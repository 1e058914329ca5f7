/*
 * Holds one stock row; equality covers all three fields, so flipping isSelected gives an unequal
 * value.
 */
package com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data

data class CustomGroupImageRecognitionStockItem(
    // 股票代號
    val stockId: String,
    // 股票名稱
    val name: String?,
    // 是否已勾選（預設勾選）
    val isSelected: Boolean = true
)
