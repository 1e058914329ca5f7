/*
 * Turns the repository's live subscription stream of strategy style index commodities into
 * immutable response maps keyed like the source map. Each emission runs in order: its commodities
 * value is taken, kept only if it is a map, converted entry by entry, then wrapped in a Response.
 * flowOn moves all of these upstream steps onto the compute dispatcher, so collectors do not run
 * the conversion themselves.
 */
package com.privovio.publicfeature.domain.usecase.commodity.strategystyleindex

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.StrategyStyleIndexCommodity
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.commodity.data.RepoStrategyStyleIndexCommodity
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.privovio.publicfeature.utils.extension.toTwBigDecimalOrNull
import java.math.BigDecimal
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Streams all subscribed strategy style index commodities, converted to [Response.IndexCommodity].
 */
class GetAllStrategyStyleIndexCommodityRealtimeUseCase(
    private val strategyStyleIndexCommodityRepository: CommodityRepository<StrategyStyleIndexCommodity>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * A null commodities value is not a Map instance, so filterIsInstance drops that emission
     * instead of emitting an empty response. Every kept emission rebuilds the whole map; nothing
     * is carried over from earlier emissions.
     */
    operator fun invoke(): Flow<Response> = strategyStyleIndexCommodityRepository
        .getAllSubscriptionData()
        .map { it.commodities }
        .filterIsInstance<Map<String, RepoStrategyStyleIndexCommodity>>()
        .map { repoCommodities ->
            buildMap {
                // Each entry keeps its repository key. A missing name becomes an empty string, and
                // other missing optional values stay null. Numbers are converted with
                // toTwBigDecimalOrNull, millisecond times become Taiwan-time calendars, and
                // tradeDate is turned into text and parsed with the yyyyMMdd pattern.
                repoCommodities.forEach { repoCommodity ->
                    repoCommodity.let { indexCommodity ->
                        Response.IndexCommodity(
                            strategyStyle = indexCommodity.value.strategyStyle,
                            commodityId = indexCommodity.value.commodityId,
                            commodityName = indexCommodity.value.commodityName.orEmpty(),
                            tradeUnit = indexCommodity.value.tradeUnit?.toTwBigDecimalOrNull(),
                            openTime = indexCommodity.value.openTimeMillis?.taiwanTime,
                            closeTime = indexCommodity.value.closeTimeMillis?.taiwanTime,
                            type = indexCommodity.value.type,
                            advancedCategory = indexCommodity.value.advancedCategory,
                            marketType = indexCommodity.value.marketType,
                            referencePrice = indexCommodity.value.referencePrice?.toTwBigDecimalOrNull(),
                            tradeDate = indexCommodity.value.tradeDate?.toString().orEmpty().tryToParseToTaiwanTime(
                                pattern = "yyyyMMdd"
                            )
                        ).let { put(repoCommodity.key, it) }
                    }
                }
            }
        }
        .map {
            // Wrapping the map gives collectors one snapshot object per upstream emission.
            Response(
                commodities = it
            )
        }
        .flowOn(dispatcherProvider.compute())

    /**
     * Holds one full snapshot of converted commodities, keyed exactly as the repository map.
     */
    data class Response(
        val commodities: Map<String, IndexCommodity>
    ) {
        // Only commodityId and commodityName are non-null; every other field may be null when the
        // source value is absent.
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
            val tradeDate: Calendar?
        )
    }
}
