/*
 * Maps each holding strategy to a fixed title and background color, one singleton per case, so a
 * when over StockStrategy can cover every case.
 */
package com.privovio.publicfeature.ui.foundation.component.stockinformation.attribute.data.stock

import androidx.compose.ui.graphics.Color
import com.privovio.publicfeature.ui.foundation.theme.ColorFF154662
import com.privovio.publicfeature.ui.foundation.theme.ColorFF6B4B14
import com.privovio.publicfeature.ui.foundation.theme.ColorFF6D1B2B
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

sealed class StockStrategy(
    val title: String,
    val backgroundColor: Color
) {
    /**
     * None alone uses ColorFFFFFFFF as its background, while LongTerm, MidTerm and ShortTerm each
     * get their own darker color.
     */
    object None: StockStrategy("無策略", ColorFFFFFFFF)
    object LongTerm: StockStrategy("長期存股", ColorFF154662)
    object MidTerm: StockStrategy("波段價值", ColorFF6B4B14)
    object ShortTerm: StockStrategy("短線價差", ColorFF6D1B2B)
}
