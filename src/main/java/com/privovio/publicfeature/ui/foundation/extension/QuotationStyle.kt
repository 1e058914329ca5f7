package com.privovio.publicfeature.ui.foundation.extension

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.compose.ui.graphics.Color

/**
 * 行情報價樣式
 * @param color 顏色
 * @param iconResId 箭頭圖樣
 */
data class QuotationStyle(
    val color: Color,
    @RawRes @DrawableRes val iconResId: Int?,
)
