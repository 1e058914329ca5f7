package com.privovio.publicfeature.ui.foundation.component.klinesubchart.data

/**
 * Sealed: any when over these types must cover every case.
 */
sealed class KLineSubChartType {
    /**
     * 成交量
     */
    object Volume : KLineSubChartType()

    /**
     * 成交額
     */
    object TransactionAmount : KLineSubChartType()

    /**
     * 当冲
     */
    object DayTrading : KLineSubChartType()
}
