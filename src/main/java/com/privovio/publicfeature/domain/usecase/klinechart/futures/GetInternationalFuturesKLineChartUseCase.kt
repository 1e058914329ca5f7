/*
 * Builds a stream of candlestick lists for one international futures commodity by merging a
 * day-candle history with a realtime calculated candle. For the Day period, the history comes from
 * a single repository fetch and the realtime candle from a flow of calculation updates. Both sides
 * are reduced to a midnight trading-day date, so the realtime candle can either replace or follow
 * the last history candle. Any other period emits one empty list. The result keeps only the newest
 * fetchCount candles and is computed on the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.klinechart.futures

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno816511.Dtno816511Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno816511.data.Dtno816511Param
import com.privovio.publicfeature.domain.usecase.calculation.GetInternationalFuturesCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.klinechart.data.KLineChartCandlestick
import com.privovio.publicfeature.domain.usecase.klinechart.data.KLineChartPeriod
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import java.util.Calendar

/**
 * 取得國際期貨的K線數據
 */
class GetInternationalFuturesKLineChartUseCase(
  private val dtno816511Repository: Dtno816511Repository,
  private val getInternationalFuturesCalculationRealtimeUseCase: GetInternationalFuturesCalculationRealtimeUseCase,
  private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

  /**
   * 要求參數
   *
   * @property commodityId 商品代碼
   * @property fetchCount 取最後幾根K線
   * @property periodType K線週期
   */
  data class Request(
    val commodityId: String,
    val fetchCount: Int,
    val periodType: KLineChartPeriod = KLineChartPeriod.Day
  )

  /**
   * 回傳結果
   *
   * @property candlesticks K線數據
   */
  data class Response(
    val candlesticks: List<KLineChartCandlestick>
  )

  operator fun invoke(request: Request): Flow<Response> {
    /**
     * Only the Day period builds real sources; otherwise both stay null and are replaced below by
     * single-value flows.
     */
    val pair = if (request.periodType == KLineChartPeriod.Day) {
      val dayKHistoryFlow = getDayKHistoryFlow(request.commodityId)
      val calculationRealtimeFlow = getCalculationRealtimeFlow(request.commodityId)

      dayKHistoryFlow to calculationRealtimeFlow
    } else {
      null to null
    }

    /**
     * combine waits for both flows to emit once, then re-emits on each realtime update, paired
     * with the latest history list.
     */
    return combine(
      pair.first ?: flowOf(listOf()),
      pair.second ?: flowOf(null)
    ) { dayKHistory, calculationRealtime ->
      var appended = dayKHistory
      val dayKLast = dayKHistory.lastOrNull()
      // With no history, the chart consists of the realtime candle alone.
      if (calculationRealtime != null && dayKLast == null) {
        appended = listOf(calculationRealtime)
      } else if (calculationRealtime == null && dayKLast != null) {
        appended = dayKHistory
      } else if (calculationRealtime != null && dayKLast != null) {
        // Same trading day means the realtime candle replaces the last history candle; a later day
        // appends it. An older realtime date matches neither branch, so the history is kept as is.
        if (dayKLast.date.timeInMillis == calculationRealtime.date.timeInMillis) {
          appended = dayKHistory.dropLast(1) + (calculationRealtime)
        } else if (dayKLast.date.timeInMillis < calculationRealtime.date.timeInMillis) {
          appended = dayKHistory + (calculationRealtime)
        }
      } else {
        appended = emptyList()
      }

      // takeLast keeps the newest candles; for example, 10 candles with fetchCount 3 give the last
      // 3, and a fetchCount above the size gives the whole list.
      Response(
        candlesticks = appended.takeLast(request.fetchCount)
      )
    }.flowOn(dispatcherProvider.compute())
  }

  /**
   * 取得日K線歷史資料
   */
  private fun getDayKHistoryFlow(commodityId: String): Flow<List<KLineChartCandlestick>> = flow {
    val params = Dtno816511Param(commodityId = commodityId)
    // getOrThrow rethrows a repository failure inside this flow, which makes the combined flow
    // fail as well.
    val response = dtno816511Repository.getData(
      param = params
    ).getOrThrow()

    val result: MutableList<KLineChartCandlestick> = arrayListOf()
    response.forEach {
      val date = it.date
      // Sets the time fields on the response's own Calendar object to midnight, so the equality
      // check against the realtime date compares whole days.
      date?.apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
      }
      val openPrice = it.openPrice
      val highestPrice = it.highestPrice
      val lowestPrice = it.lowestPrice
      val closePrice = it.closingPrice
      val upDownPrice = it.priceChange
      val upDownPriceRate = it.priceQuoteChange
      val totalVolume = it.totalVolume

      // Rows missing the date or any price field are dropped, and a missing volume becomes 0.
      if (date != null && openPrice != null && highestPrice != null && lowestPrice != null && closePrice != null && upDownPrice != null && upDownPriceRate != null) {
        result += KLineChartCandlestick(
          date = date,
          openPrice = openPrice,
          highestPrice = highestPrice,
          lowestPrice = lowestPrice,
          closingPrice = closePrice,
          priceChanged = upDownPrice,
          priceQuoteChanged = upDownPriceRate,
          totalVolume = totalVolume ?: 0
        )
      }
    }

    // Ascending order makes lastOrNull in invoke return the newest day.
    emit(result.sortedBy { it.date.timeInMillis })
  }

  /**
   * 取得即時試算資料
   */
  private fun getCalculationRealtimeFlow(commodityId: String): Flow<KLineChartCandlestick?> {
    return getInternationalFuturesCalculationRealtimeUseCase(
      request = GetInternationalFuturesCalculationRealtimeUseCase.Request(
        listOf(commodityId)
      )
    ).map {
      // If the commodity is absent from the calculation map, the result is null and the history
      // passes through unchanged.
      val item = it.calculations[commodityId]
      val date = item?.tradeDate?.let { tradeDate ->
        getFormatTimeWithTaiwanOpenTime(tradeDate)
      }
      val openPrice = item?.openingPrice
      val highestPrice = item?.highestPrice
      val lowestPrice = item?.lowestPrice
      val closePrice = item?.closePrice
      val upDownPrice = item?.priceChanged
      val upDownPriceRate = item?.priceQuoteChanged
      val totalVolume = item?.totalVolume

      if (date != null && openPrice != null && highestPrice != null && lowestPrice != null && closePrice != null && upDownPrice != null && upDownPriceRate != null) {
        return@map KLineChartCandlestick(
          date = date,
          openPrice = openPrice,
          highestPrice = highestPrice,
          lowestPrice = lowestPrice,
          closingPrice = closePrice,
          priceChanged = upDownPrice,
          priceQuoteChanged = upDownPriceRate,
          totalVolume = totalVolume ?: 0
        )
      }

      return@map null
    }
  }

  /**
   * 將交易時間轉為台灣時區的交易日
   *
   * 凌晨到7點前的再減1天
   */
  internal fun getFormatTimeWithTaiwanOpenTime(calendar: Calendar): Calendar {
    // The hour is read in the input calendar's own time zone, before its instant is copied into
    // the calendar from getTaiwanTime.
    val tempHour = calendar.get(Calendar.HOUR_OF_DAY)
    val tempDate = getTaiwanTime().apply {
      timeInMillis = calendar.timeInMillis
    }

    // if in 0:00 ~ 7:00
    if (tempHour in 0..6) {
      // earlier day
      tempDate.add(Calendar.DAY_OF_YEAR, -1)
    }

    // clear the hr, min, sec, millisecond
    tempDate.set(Calendar.HOUR_OF_DAY, 0) // 24 hour format
    tempDate.set(Calendar.MINUTE, 0)
    tempDate.set(Calendar.SECOND, 0)
    tempDate.set(Calendar.MILLISECOND, 0)

    // A new Calendar is returned, and the input calendar is left unchanged; for example, 03:30
    // becomes the previous day at 00:00, while 07:00 stays on the same day at 00:00.
    return tempDate
  }
}
