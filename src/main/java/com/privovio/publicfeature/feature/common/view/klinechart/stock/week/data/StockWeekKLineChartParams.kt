/*
 * Bundles the same two inputs that initStockWeekKLineChart takes.
 */
package com.privovio.publicfeature.feature.common.view.klinechart.stock.week.data

data class StockWeekKLineChartParams(
  /**
   * 股票 id
   */
  val commodityId: String,

  /**
   * 需要顯示的均線
   */
  val maCountList: List<Int>
)
