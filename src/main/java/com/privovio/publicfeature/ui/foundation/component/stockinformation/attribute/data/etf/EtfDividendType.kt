/*
 * Pairs each dividend frequency with a display label and a text color. Each case is a singleton
 * with fixed values, so callers read typeName and textColor straight from the case.
 */
package com.privovio.publicfeature.ui.foundation.component.stockinformation.attribute.data.etf

import androidx.compose.ui.graphics.Color
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

/**
 * ETF 配色原則
 */
sealed class EtfDividendType(
    val typeName: String,
    val textColor: Color,
) {
    /**
     * None and Error share the grey ColorFF808080, while every scheduled frequency uses
     * ColorFFFFFFFF.
     */
    object None : EtfDividendType("不配息", ColorFF808080)
    object Monthly : EtfDividendType("月配息", ColorFFFFFFFF)
    object Bimonthly : EtfDividendType("雙月配息", ColorFFFFFFFF)
    object Quarterly : EtfDividendType("季配息", ColorFFFFFFFF)
    object HalfYearly : EtfDividendType("半年配息", ColorFFFFFFFF)
    object Yearly : EtfDividendType("年配息", ColorFFFFFFFF)
    object Error : EtfDividendType("", ColorFF808080)
}
