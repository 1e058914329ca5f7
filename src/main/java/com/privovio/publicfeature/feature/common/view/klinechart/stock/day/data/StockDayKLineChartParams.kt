/*
 * Value type holding a commodity id and its MA count list; equality compares both fields.
 */
package com.privovio.publicfeature.feature.common.view.klinechart.stock.day.data

data class StockDayKLineChartParams(
    val commodityId: String,
    val maCountList: List<Int>
)
