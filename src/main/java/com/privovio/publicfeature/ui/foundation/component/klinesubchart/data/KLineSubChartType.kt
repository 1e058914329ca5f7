/*
 * Lists the seven sub-chart kinds a K-line chart can show, each as a stateless singleton compared
 * by identity.
 */
package com.privovio.publicfeature.ui.foundation.component.klinesubchart.data

/**
 * Because the class is sealed, exhaustive when expressions need no else branch, and adding a kind
 * makes them fail to compile until it is handled.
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

    /**
     * 主力買賣超
     */
    object MajorVolume : KLineSubChartType()

    /**
     * 買賣量差
     */
    object VolumeDiff : KLineSubChartType()

    /**
     * MACD
     */
    object Macd : KLineSubChartType()

    /**
     * KD
     */
    object Kd : KLineSubChartType()
}
