/*
 * Holds one minute candlestick bar for the shared chart contract, adding two fields of its own:
 * total price and interval amount.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.sporadicstock.minutecandlestickcharts.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.data.RepoMinuteCandlestickChartRes

/**
 * Only index is non-null, so readers must handle a missing price, time, total or amount.
 */
data class RepoSporadicStockMinuteCandlestickChart(
  override val index: Int,
  override val openPrice: Double?,
  override val highestPrice: Double?,
  override val lowestPrice: Double?,
  override val closePrice: Double?,
  override val timeInMillis: Long?,
  val totalPrice: Double?,
  val intervalAmount: Long?
) : RepoMinuteCandlestickChartRes.MinuteCandlestickChart
