package com.privovio.publicfeature.ui.foundation.component.stockinformation.attribute.data.etf

import androidx.compose.ui.graphics.Color
import com.privovio.publicfeature.ui.foundation.theme.colorFF808080
import com.privovio.publicfeature.ui.foundation.theme.colorFFFFFFFF

/**
 * ETF 配色原則
 */
sealed class EtfDividendType(
    val typeName: String,
    val textColor: Color,
) {
    /**
     * None and Error use grey text, and every paying schedule uses white.
     */
    object None : EtfDividendType("不配息", colorFF808080)
    object Monthly : EtfDividendType("月配息", colorFFFFFFFF)
    object Bimonthly : EtfDividendType("雙月配息", colorFFFFFFFF)
    object Quarterly : EtfDividendType("季配息", colorFFFFFFFF)
    object HalfYearly : EtfDividendType("半年配息", colorFFFFFFFF)
    object Yearly : EtfDividendType("年配息", colorFFFFFFFF)
    /**
     * Error is the only type with an empty typeName.
     */
    object Error : EtfDividendType("", colorFF808080)
}
