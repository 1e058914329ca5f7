package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.formatter

import com.github.mikephil.charting.data.Entry

/**
 * Contract for formatters that build a label from the whole entry, not only y.
 */
interface WithLabelFormatter {

    /**
     * 獲取特殊的Label
     *
     * @param entry Chart中的模型
     * @return 特殊定義的文字
     */
    fun getLabel(entry: Entry): String
}
