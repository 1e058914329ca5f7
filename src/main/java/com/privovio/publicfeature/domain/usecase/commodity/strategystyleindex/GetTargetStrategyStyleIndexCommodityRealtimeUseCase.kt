/*
 * Turns realtime subscription data for strategy-style index commodities into a response keyed by
 * commodity id. Invoking the class subscribes through the repository, keeps only emissions whose
 * commodities value is a map, and converts each repository record into a Response.IndexCommodity
 * with Calendar times and BigDecimal numbers. The mapping runs on the compute dispatcher, while
 * the collector keeps its own context.
 */
package com.privovio.publicfeature.domain.usecase.commodity.strategystyleindex

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.StrategyStyleIndexCommodity
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.commodity.data.RepoStrategyStyleIndexCommodity
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.privovio.publicfeature.utils.extension.toTwBigDecimalOrNull

import java.math.BigDecimal
import java.util.Calendar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * The default dispatcher provider can be replaced, for example to give tests a controlled
 * dispatcher.
 */
class GetTargetStrategyStyleIndexCommodityRealtimeUseCase(
    private val strategyStyleIndexCommodityRepository: CommodityRepository<StrategyStyleIndexCommodity>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Request(
        val commodityIds: List<String>,
    )

    data class Response(
        val commodities: Map<String, IndexCommodity>
    ) {
        /**
         * Fields that are nullable here stay null when the source value is missing or cannot be
         * converted. The commodity name is the exception and falls back to an empty string.
         */
        data class IndexCommodity(
            val strategyStyle: String?,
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
        )
    }

    /**
     * Each call returns a new cold flow, so nothing is subscribed until the flow is collected.
     */
    operator fun invoke(request: Request): Flow<Response> =
        strategyStyleIndexCommodityRepository.getTargetSubscriptionData(
            commodityIds = request.commodityIds
        ).map {
            it.commodities
        }.filterIsInstance<Map<String, RepoStrategyStyleIndexCommodity>>().map {
            it.mapValues { value ->
                val repoStrategyStyleIndexCommodity = value.value
                // A null millis value skips the getTaiwanTime conversion and yields a null
                // Calendar.
                val openTime: Calendar? = repoStrategyStyleIndexCommodity.openTimeMillis?.run {
                    getTaiwanTime(this)
                }
                val closeTime: Calendar? = repoStrategyStyleIndexCommodity.closeTimeMillis?.run {
                    getTaiwanTime(this)
                }
                // The numeric trade date is turned into text and parsed with the yyyyMMdd pattern.
                // When the trade date is null, an empty string is passed to the parser instead.
                val tradeDate: Calendar? = (repoStrategyStyleIndexCommodity.tradeDate?.toString() ?: "").tryToParseToTaiwanTime(pattern = "yyyyMMdd")
                Response.IndexCommodity(
                    strategyStyle = repoStrategyStyleIndexCommodity.strategyStyle,
                    commodityId = repoStrategyStyleIndexCommodity.commodityId,
                    commodityName = repoStrategyStyleIndexCommodity.commodityName ?: "",
                    tradeUnit = repoStrategyStyleIndexCommodity.tradeUnit?.toTwBigDecimalOrNull(),
                    openTime = openTime,
                    closeTime = closeTime,
                    type = repoStrategyStyleIndexCommodity.type,
                    advancedCategory = repoStrategyStyleIndexCommodity.advancedCategory,
                    marketType = repoStrategyStyleIndexCommodity.marketType,
                    referencePrice = repoStrategyStyleIndexCommodity.referencePrice?.toTwBigDecimalOrNull(),
                    tradeDate = tradeDate
                )
            }
        }.map {
            Response(
                commodities = it
            )
        }.flowOn(dispatcherProvider.compute())
}
