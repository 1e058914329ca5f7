/*
 * Maps a Double price change to a QuotationStyle using fixed theme colour constants and arrow
 * drawables. Unlike getPriceChangeColor, it does not read LocalExtensionColorScheme, so it is not
 * composable.
 */
package com.privovio.publicfeature.ui.foundation.extension

import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.theme.ColorFF39B54A
import com.privovio.publicfeature.ui.foundation.theme.ColorFFEA272D
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

import java.math.BigDecimal

/**
 * 提供台股行情報價的報價顏色和箭頭圖示
 *
 * 給定change: Double?，根據漲跌幅回傳[QuotationStyle]，裡面包含顏色與箭頭圖示，分別是白紅綠的狀態
 * 如果今天change是null數字，則回傳的狀態會是白色無圖示
 * 如果今天change<0，則回傳的狀態會是綠色，圖示是向下箭頭
 * 如果今天change=0，則回傳的狀態會是白色無圖示
 * 如果今天change>0，則回傳的狀態會是紅色，圖示是向上箭頭
 */
fun Double?.getTwStockQuotationStyle(): QuotationStyle {
    val quotationChanged = when {
        this == null -> {
            QuotationStyle(
                color = ColorFFFFFFFF,
                iconResId = null
            )
        }
        // The double's decimal string is parsed, so -0.0 compares equal to zero and falls to
        // white. NaN or infinite values make the BigDecimal constructor throw
        // NumberFormatException.
        BigDecimal(this.toString()).compareTo(BigDecimal.ZERO) == 1 -> {
            QuotationStyle(
                color = ColorFFEA272D,
                iconResId = R.drawable.public_feature_ui_price_quote_changed_up
            )
        }
        // This branch is reached only when the value is not positive, and the string is parsed
        // again here.
        BigDecimal(this.toString()).compareTo(BigDecimal.ZERO) == -1 -> {
            QuotationStyle(
                color = ColorFF39B54A,
                iconResId = R.drawable.public_feature_ui_price_quote_changed_down
            )
        }
        else -> {
            QuotationStyle(
                color = ColorFFFFFFFF,
                iconResId = null
            )
        }
    }
    return quotationChanged
}
