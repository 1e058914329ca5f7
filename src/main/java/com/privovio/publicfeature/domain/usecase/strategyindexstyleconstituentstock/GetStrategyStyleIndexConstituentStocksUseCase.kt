/*
 * Turns the repository's live feed of a strategy style index's constituent stocks into a flow of
 * domain responses. invoke passes the index commodity id through unchanged as the repository's
 * instrument id. For each repository emission it converts every stock: epoch millis become
 * Taiwan-time Calendars, the trade date is parsed with the pattern yyyyMMdd, and price and unit
 * values become BigDecimal. The converted stocks are gathered into a map, wrapped in Response, and
 * the conversion runs on the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.strategyindexstyleconstituentstock

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.constituentstocks.StrategyStyleIndexConstituentStockRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.constituentstocks.data.RepoStrategyStyleIndexConstituentStocksRes
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.privovio.publicfeature.utils.extension.toTwBigDecimalOrNull

import java.math.BigDecimal
import java.util.Calendar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * 策略型指數-類股指數-成分股
 */
class GetStrategyStyleIndexConstituentStocksUseCase(
    private val repository: StrategyStyleIndexConstituentStockRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    /**
     * Request value object to operate [GetStrategyStyleIndexConstituentStocksUseCase].
     *
     * @property indexCommodityId instrumentId
     */
    data class Request(val indexCommodityId: String)

    /**
     * Response value object from [GetStrategyStyleIndexConstituentStocksUseCase].
     *
     * @property constituentStocks 成分股代號 to 成分股結構
     */
    data class Response(val constituentStocks: Map<String, ConstituentStock>) {
        /**
         * Optional repository fields stay nullable here, except commodityName, which becomes empty
         * text when missing.
         */
        data class ConstituentStock(
            val commodityId: String,
            val commodityName: String,
            val tradeUnit: BigDecimal?,
            val openTime: Calendar?,
            val closeTime: Calendar?,
            val type: Int?,
            val advancedCategory: Int?,
            val marketType: Int?,
            val referencePrice: BigDecimal?,
            val tradeDate: Calendar?,
            val industryType: Int?,
            val limitUp: Double?,
            val limitDown: Double?
        )
    }


    /**
     * Returns a cold flow, so nothing is requested until it is collected, and each repository
     * emission yields exactly one Response.
     */
    operator fun invoke(request: Request): Flow<Response> {
        // 將內部使用的indexCommodityId 轉為repository 使用的instrumentId
        val instrumentId =  request.indexCommodityId

        // flowOn at the end moves the upstream work, including this subscription and both map
        // steps, onto the compute dispatcher, while the collector keeps its own context.
        return repository.getSubscriptionData(instrumentId)
            .map { repoRes: RepoStrategyStyleIndexConstituentStocksRes ->
                //  Map<成分股代號, 成分股結構>
                val result = mutableMapOf<String, Response.ConstituentStock>()
                // A new map is built for every emission, so no state carries over between updates;
                // keys are copied from the repository map, so each id appears once, in the
                // source's iteration order.
                repoRes.constituentStocks.forEach { (id, stock) ->

                    // 資料轉換
                    val openTime = stock.openTimeMillis?.let { getTaiwanTime(it) }
                    // Times are converted only when present, so a missing millis value stays null
                    // instead of becoming a default time.
                    val closeTime = stock.closeTimeMillis?.let { getTaiwanTime(it) }
                    // The stored trade date is turned into text and read as year, month and day,
                    // so an eight-digit value such as a yyyyMMdd number becomes a Calendar for
                    // that day.
                    val tradeDate = stock.tradeDate?.toString().orEmpty().tryToParseToTaiwanTime("yyyyMMdd")

                    // limitUp and limitDown pass through as Double, while tradeUnit and
                    // referencePrice go through toTwBigDecimalOrNull.
                    result[id] = Response.ConstituentStock(
                        commodityId = stock.commodityId,
                        commodityName = stock.commodityName.orEmpty(),
                        tradeUnit = stock.tradeUnit?.toTwBigDecimalOrNull(),
                        openTime = openTime,
                        closeTime = closeTime,
                        type = stock.type,
                        advancedCategory = stock.advancedCategory,
                        marketType = stock.marketType,
                        referencePrice = stock.referencePrice?.toTwBigDecimalOrNull(),
                        tradeDate = tradeDate,
                        industryType = stock.industryType,
                        limitUp = stock.limitUp,
                        limitDown = stock.limitDown
                    )
                }
                // The second map step only wraps this map in Response.
                result
            }.map { stocks: Map<String, Response.ConstituentStock> ->
                Response(constituentStocks = stocks)
            }
            .flowOn(dispatcherProvider.compute())
    }
}
