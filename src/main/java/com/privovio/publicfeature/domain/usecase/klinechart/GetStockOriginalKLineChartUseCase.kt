/*
 * Turns a stock's raw daily, weekly or monthly rows from three repositories into one ascending
 * list of candlesticks, chosen by the request's period. invoke switches to the compute dispatcher
 * and sends the request to one of three builders. Each builder fetches the rows, drops rows that
 * lack needed fields and sorts the rest by date into a Response. A repository failure is returned
 * unchanged, and an exception thrown while mapping or sorting comes back as a failed Result rather
 * than being thrown.
 */
package com.privovio.publicfeature.domain.usecase.klinechart

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10520463.Dtno10520463Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10520463.data.Dtno10520463
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10520463.data.Dtno10520463Request
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10520524.Dtno10520524Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10520524.data.Dtno10520524
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10520524.data.Dtno10520524Request
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8730148.Dtno8730148Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8730148.data.Dtno8730148
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8730148.data.Dtno8730148Request
import com.privovio.publicfeature.domain.usecase.klinechart.data.KLineChartCandlestick
import com.privovio.publicfeature.domain.usecase.klinesubchart.data.KLineSubChartPeriod
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import kotlinx.coroutines.withContext

/**
 * 呼叫各 datacenter 獲得個股原始 K 線圖資料
 *
 * **Data Classes:**
 * - [Request]: 發出請求所需參數
 * - [Response]: 返回個股原始 K 線執行結果
 */
class GetStockOriginalKLineChartUseCase(
    private val dtno8730148Repository: Dtno8730148Repository,
    private val dtno10520524Repository: Dtno10520524Repository,
    private val dtno10520463Repository: Dtno10520463Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 預設取得資料筆數
     */
    companion object {
        /**
         * Request uses this as its default fetchCount, so a caller that gives only a commodity and
         * period asks the repository for 500 rows.
         */
        const val DEFAULT_FETCH_COUNT = 500
    }

    /**
     * 查詢個股原始 K 線 - 該條件依賴 [Request]
     */
    suspend operator fun invoke(request: Request) = withContext(dispatcherProvider.compute()) {
        // This when is the lambda's result and has no else branch, so every KLineSubChartPeriod
        // value needs a branch here. Each branch returns a Result<Response>, and withContext hands
        // that back to the caller.
        when (request.period) {
            KLineSubChartPeriod.Day -> {
                getDayCandlesticks(request)
            }

            KLineSubChartPeriod.Week -> {
                getWeekCandlesticks(request)
            }

            KLineSubChartPeriod.Month -> {
                getMonthCandlesticks(request)
            }
        }
    }

    /**
     * 取得日 K
     */
    private suspend fun getDayCandlesticks(request: Request): Result<Response> {
        // fold keeps both outcomes inside a Result: a failed fetch passes straight through as
        // Result.failure, and a successful list is mapped below.
        return dtno8730148Repository.getData(
            param = Dtno8730148Request(
                stockId = request.commodityId,
                fetchCount = request.fetchCount
            )
        ).fold(
            onSuccess = { dtnos ->
                runCatching {
                    // mapNotNull drops any row that has no date, whose date string does not parse,
                    // or that lacks any of the four prices. For example, three rows where one has
                    // no closingPrice give two candlesticks, and an empty input gives a successful
                    // Response with an empty list.
                    dtnos.mapNotNull { dtno ->
                        val dateTime = dtno.date
                            ?: return@mapNotNull null
                        // Only daily rows carry their date as text. It is parsed with the yyyyMMdd
                        // pattern, and a null result drops the row rather than failing the whole
                        // request.
                        val time = dateTime.tryToParseToTaiwanTime(DAY_DATE_PATTERN)
                            ?: return@mapNotNull null
                        val openPrice = dtno.openPrice
                            ?: return@mapNotNull null
                        val highestPrice = dtno.highestPrice
                            ?: return@mapNotNull null
                        val lowestPrice = dtno.lowestPrice
                            ?: return@mapNotNull null
                        val closingPrice = dtno.closingPrice
                            ?: return@mapNotNull null
                        // Missing change, quote change and volume become zero, so they never cause
                        // a row to be dropped. The volume is converted with toLong before it is
                        // stored.
                        KLineChartCandlestick(
                            date = time,
                            openPrice = openPrice,
                            highestPrice = highestPrice,
                            lowestPrice = lowestPrice,
                            closingPrice = closingPrice,
                            priceChanged = dtno.priceChange ?: 0.0,
                            priceQuoteChanged = dtno.priceQuoteChange
                                ?: 0.0,
                            totalVolume = dtno.totalVolume?.toLong() ?: 0
                        )
                    }
                }.mapCatching {
                    // mapCatching turns an exception thrown while sorting into a failed Result,
                    // matching how runCatching handles errors during mapping.
                    Response(
                        candlesticks = it.sortedByDate()
                    )
                }
            },
            onFailure = {
                Result.failure(it)
            }
        )
    }

    /**
     * 取得週 K
     */
    private suspend fun getWeekCandlesticks(request: Request): Result<Response> {
        // The weekly path follows the same fetch, fold and failure pass-through as the daily path,
        // but uses the weekly repository.
        return dtno10520524Repository.getData(
            param = Dtno10520524Request(
                stockId = request.commodityId,
                fetchCount = request.fetchCount
            )
        ).fold(
            onSuccess = { dtnos ->
                runCatching {
                    // Weekly rows are filtered only on the four prices. The date comes from
                    // timeInMillis, so a row is never dropped because of its date.
                    dtnos.mapNotNull { dtno ->
                        val openPrice = dtno.openPrice
                            ?: return@mapNotNull null
                        val highestPrice = dtno.highestPrice
                            ?: return@mapNotNull null
                        val lowestPrice = dtno.lowestPrice
                            ?: return@mapNotNull null
                        val closingPrice = dtno.closingPrice
                            ?: return@mapNotNull null
                        // getTaiwanTime builds the candlestick date straight from the row's
                        // millisecond timestamp, and no text is parsed here.
                        KLineChartCandlestick(
                            date = getTaiwanTime(dtno.timeInMillis),
                            openPrice = openPrice,
                            highestPrice = highestPrice,
                            lowestPrice = lowestPrice,
                            closingPrice = closingPrice,
                            priceChanged = dtno.priceChange ?: 0.0,
                            priceQuoteChanged = dtno.quoteChange ?: 0.0,
                            totalVolume = dtno.totalVolume ?: 0L
                        )
                    }
                }.mapCatching {
                    // The weekly candlesticks are sorted in the same way as the daily ones before
                    // they are wrapped in a Response.
                    Response(
                        candlesticks = it.sortedByDate()
                    )
                }
            },
            onFailure = {
                Result.failure(it)
            }
        )
    }

    /**
     * 取得月 K
     */
    private suspend fun getMonthCandlesticks(request: Request): Result<Response> {
        // The monthly path works like the weekly one: the monthly repository supplies the rows and
        // a failure passes through unchanged.
        return dtno10520463Repository.getData(
            param = Dtno10520463Request(
                stockId = request.commodityId,
                fetchCount = request.fetchCount
            )
        ).fold(
            onSuccess = { dtnos ->
                runCatching {
                    // As with weekly rows, only a missing open, high, low or close price removes a
                    // monthly row.
                    dtnos.mapNotNull { dtno ->
                        val openPrice = dtno.openPrice
                            ?: return@mapNotNull null
                        val highestPrice = dtno.highestPrice
                            ?: return@mapNotNull null
                        val lowestPrice = dtno.lowestPrice
                            ?: return@mapNotNull null
                        val closingPrice = dtno.closingPrice
                            ?: return@mapNotNull null
                        // The monthly date is also taken from timeInMillis, and change, quote
                        // change and volume fall back to zero when missing.
                        KLineChartCandlestick(
                            date = getTaiwanTime(dtno.timeInMillis),
                            openPrice = openPrice,
                            highestPrice = highestPrice,
                            lowestPrice = lowestPrice,
                            closingPrice = closingPrice,
                            priceChanged = dtno.priceChange ?: 0.0,
                            priceQuoteChanged = dtno.quoteChange ?: 0.0,
                            totalVolume = dtno.totalVolume ?: 0L
                        )
                    }
                }.mapCatching {
                    // Sorting the monthly list here gives all three periods the same ascending
                    // date order.
                    Response(
                        candlesticks = it.sortedByDate()
                    )
                }
            },
            onFailure = {
                Result.failure(it)
            }
        )
    }

    /**
     * 按照 K 線日期進行排序
     */
    private fun List<KLineChartCandlestick>.sortedByDate(): List<KLineChartCandlestick> {
        // sortedBy returns a new list in ascending timeInMillis order, so the oldest candlestick
        // comes first. It is stable, so rows with equal times keep the order the repository gave
        // them.
        return sortedBy {
            it.date.timeInMillis
        }
    }

    /**
     * 查詢個股原始 K 線所需參數
     * @param commodityId 交易商品代碼 (EX: 股票代碼，期貨代碼)
     * @param period K 線周期
     * @param fetchCount 取得資料筆數
     */
    data class Request(
        val commodityId: String,
        val period: KLineSubChartPeriod,
        val fetchCount: Int = DEFAULT_FETCH_COUNT
    )

    /**
     * 查詢個股原始 K 線執行結果
     * @param candlesticks K 線集合
     */
    data class Response(
        val candlesticks: List<KLineChartCandlestick>
    )
}

/**
 * Only the daily path uses this pattern: an eight-digit date string with year, month and day and
 * no time part.
 */
private const val DAY_DATE_PATTERN = "yyyyMMdd"
