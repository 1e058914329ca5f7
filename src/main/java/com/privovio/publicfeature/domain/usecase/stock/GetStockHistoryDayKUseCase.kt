/*
 * Turns a stock id, a record count and a day type into a list of daily candle records. invoke
 * switches to the compute dispatcher, picks one of three repositories from the day type, unwraps
 * that repository's Result and passes the rows to the matching private converter. Each converter
 * drops rows whose date is missing or unparsable and orders the rest by timestamp. Any exception
 * thrown along the way comes back as a failed Result instead of propagating to the caller.
 */
package com.privovio.publicfeature.domain.usecase.stock

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10519905.Dtno10519905Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10519905.data.Dtno10519905
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10519905.data.Dtno10519905Request
import com.privovio.publicfeature.datacenter.repository.dtno.dtno29174674.Dtno29174674Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno29174674.data.Dtno29174674
import com.privovio.publicfeature.datacenter.repository.dtno.dtno29174674.data.Dtno29174674Request
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8730148.Dtno8730148Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8730148.data.Dtno8730148
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8730148.data.Dtno8730148Request
import com.privovio.publicfeature.domain.usecase.stock.data.dayk.StockDayKData
import com.privovio.publicfeature.domain.usecase.stock.data.dayk.StockDayType
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import kotlinx.coroutines.withContext

/**
 * 取得歷史日K，依股票類型選擇資料來源，結果依日期由新到舊排序
 */
class GetStockHistoryDayKUseCase(
    private val dtno8730148Repository: Dtno8730148Repository,
    private val dtno10519905Repository: Dtno10519905Repository,
    private val dtno29174674Repository: Dtno29174674Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Declared as an operator, so callers write useCase(request); getOrThrow rethrows a repository
     * failure and the surrounding runCatching turns it into Result.failure.
     */
    suspend operator fun invoke(request: Request): Result<Response> {
        // Mapping and sorting run on the compute dispatcher rather than the caller's thread.
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // The when is used as an expression with no else branch, so every StockDayType
                // value must have a branch here or the code will not compile.
                when (request.stockDayType) {
                    // Normal and Previous share one source and converter, so for the same id and
                    // count they yield identical lists.
                    StockDayType.Normal ,
                    StockDayType.Previous -> {
                        // fetchCount is forwarded unchanged, but the returned list can be shorter
                        // because undated rows are dropped during conversion.
                        dtno10519905Repository
                            .getData(Dtno10519905Request(request.stockId, request.fetchCount))
                            .getOrThrow()
                            .dtno10519905ToUseCaseData()
                    }

                    // The Original type reads from its own repository but maps fields exactly as
                    // the other branches do.
                    StockDayType.Original -> {
                        dtno8730148Repository
                            .getData(Dtno8730148Request(request.stockId, request.fetchCount))
                            .getOrThrow()
                            .dtno8730148ToUseCaseData()
                    }

                    StockDayType.Emerging -> {
                        dtno29174674Repository
                            .getData(Dtno29174674Request(request.stockId, request.fetchCount))
                            .getOrThrow()
                            .dtno29174674ToUseCaseData()
                    }
                }.let(::Response)
            }
        }
    }

    /**
     * Copies price and volume fields as they are. Worked example: five rows where one has a null
     * date and one has an unparsable date yield three records.
     */
    private fun List<Dtno29174674>.dtno29174674ToUseCaseData(): List<StockDayKData> =
        mapNotNull {
            // A null date short-circuits through ?. and makes mapNotNull skip the row; a null from
            // tryToParseToTaiwanTime does the same.
            it.date?.tryToParseToTaiwanTime("yyyyMMdd")?.let { dateTime ->
                StockDayKData(
                    date = dateTime,
                    openPrice = it.openPrice,
                    highestPrice = it.highestPrice,
                    lowestPrice = it.lowestPrice,
                    closingPrice = it.closingPrice,
                    priceChange = it.priceChange,
                    priceQuoteChange = it.priceQuoteChange,
                    totalVolume = it.totalVolume,
                )
            }
        }.sortedByDescending {
            // Largest millisecond value comes first; rows with equal timestamps keep their input
            // order because the sort is stable.
            it.date.timeInMillis
        }

    /**
     * Same conversion and ordering as the other converters, applied to this repository's row type.
     */
    private fun List<Dtno8730148>.dtno8730148ToUseCaseData(): List<StockDayKData> =
        mapNotNull {
            it.date?.tryToParseToTaiwanTime("yyyyMMdd")?.let { dateTime ->
                StockDayKData(
                    date = dateTime,
                    openPrice = it.openPrice,
                    highestPrice = it.highestPrice,
                    lowestPrice = it.lowestPrice,
                    closingPrice = it.closingPrice,
                    priceChange = it.priceChange,
                    priceQuoteChange = it.priceQuoteChange,
                    totalVolume = it.totalVolume,
                )
            }
        }.sortedByDescending {
            it.date.timeInMillis
        }

    /**
     * Same conversion and ordering, used for both the Normal and Previous branches.
     */
    private fun List<Dtno10519905>.dtno10519905ToUseCaseData(): List<StockDayKData> =
        mapNotNull {
            it.date?.tryToParseToTaiwanTime("yyyyMMdd")?.let { dateTime ->
                StockDayKData(
                    date = dateTime,
                    openPrice = it.openPrice,
                    highestPrice = it.highestPrice,
                    lowestPrice = it.lowestPrice,
                    closingPrice = it.closingPrice,
                    priceChange = it.priceChange,
                    priceQuoteChange = it.priceQuoteChange,
                    totalVolume = it.totalVolume,
                )
            }
        }.sortedByDescending {
            it.date.timeInMillis
        }

    /**
     * stockDayType alone decides which repository is queried.
     */
    data class Request(
        val stockId: String,
        val fetchCount: Int,
        val stockDayType: StockDayType
    )

    /**
     * Holds the converted list, ordered newest first.
     */
    data class Response(
        val stockDayKDataList: List<StockDayKData>
    )
}
