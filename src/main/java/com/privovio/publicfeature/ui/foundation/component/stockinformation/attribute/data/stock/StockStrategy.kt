package com.privovio.publicfeature.ui.foundation.component.stockinformation.attribute.data.stock

import androidx.compose.ui.graphics.Color
import com.privovio.publicfeature.ui.foundation.theme.colorFF154662
import com.privovio.publicfeature.ui.foundation.theme.colorFF6B4B14
import com.privovio.publicfeature.ui.foundation.theme.colorFF6D1B2B
import com.privovio.publicfeature.ui.foundation.theme.colorFFFFFFFF

/**
 * Each strategy pairs a display title with a background colour. None has a white background,
 * unlike the three holding-period strategies.
 */
sealed class StockStrategy(
    val title: String,
    val backgroundColor: Color
) {
    object None: StockStrategy("無策略", colorFFFFFFFF)
    object LongTerm: StockStrategy("長期存股", colorFF154662)
    object MidTerm: StockStrategy("波段價值", colorFF6B4B14)
    object ShortTerm: StockStrategy("短線價差", colorFF6D1B2B)
}
