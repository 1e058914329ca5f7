package com.privovio.publicfeature.feature.common.view.klinechart.strategystyleindex.data

/**
 * As a data class, two params with the same id and equal MA lists compare equal.
 */
data class StrategyStyleIndexKLineChartParams(
    /**
     * Chart data source commodity id.
     */
    val commodityId: String,
    /**
     * MA count list.
     */
    val maCountList: List<Int>
)
