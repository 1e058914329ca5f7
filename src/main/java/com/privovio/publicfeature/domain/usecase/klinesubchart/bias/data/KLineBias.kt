package com.privovio.publicfeature.domain.usecase.klinesubchart.bias.data

import java.util.Calendar

/**
 * 乖離率指標資料
 *
 * @property maPeriod MA 週期。
 * @property values 該 MA 週期對應的乖離率資料。
 */
data class KLineBias(
    val maPeriod: Int,
    val values: List<Value>
) {
    /**
     * 乖離率資料。
     *
     * @property date 該資料點對應日期。
     * @property bias 該資料點對應乖離率。
     */
    data class Value(
        val date: Calendar,
        val bias: Double
    )
}
