/*
 * Builds a volume label from a title, a formatted number and a unit; the title's trailing space
 * and the unit's leading space separate the parts when fullText joins them.
 */
package com.privovio.publicfeature.ui.foundation.component.quotationboard.stock

import com.privovio.publicfeature.utils.extension.toNumberFormat
import java.math.RoundingMode

// 負責 Volume & Unit 格式邏輯封裝
object StockQuotationBoardVolumeFormatter {
    fun titlePart(title: String): String = "$title "
    /**
     * RoundingMode.DOWN truncates toward zero, so the shown volume is never rounded up.
     */
    fun numberPart(volume: Long): String =
        volume.toNumberFormat(
            decimalPointPlaceholderCount = 2,
            roundingMode = RoundingMode.DOWN
        )
    fun unitPart(unit: String): String = " $unit"

    // 若要直接一次給字串
    fun fullText(title: String, volume: Long, unit: String): String =
        titlePart(title) + numberPart(volume) + unitPart(unit)
}
