/*
 * Holds one period's RSI series as dated values, each possibly null.
 */
package com.privovio.publicfeature.domain.usecase.klinesubchart.rsi.data

import java.util.Calendar

data class KLineRsi(
    val period:Int,
    val values:List<Value>
) {
    data class Value(
        val date:Calendar,
        val rsi:Double?
    )
}
