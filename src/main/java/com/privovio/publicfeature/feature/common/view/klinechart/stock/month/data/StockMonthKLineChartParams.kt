/*
 * Value type with the same fields as the day chart params; equality compares both.
 */
package com.privovio.publicfeature.feature.common.view.klinechart.stock.month.data

data class StockMonthKLineChartParams(
    val commodityId: String,
    val maCountList: List<Int>
)
