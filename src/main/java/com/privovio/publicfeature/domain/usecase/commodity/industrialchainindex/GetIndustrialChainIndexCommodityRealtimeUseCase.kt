/*
 * Turns the repository's subscription stream of industrial chain index commodities into a flow of
 * typed responses. Invoking with a Request subscribes to the given ids, and each emitted batch has
 * its commodity map converted entry by entry into Response.IndustrialChainIndexCommodity under the
 * same keys. Millisecond times and the yyyyMMdd trade date become Taiwan-time Calendars, and
 * numeric values become BigDecimals.
 */
package com.privovio.publicfeature.domain.usecase.commodity.industrialchainindex

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.privovio.publicfeature.utils.extension.toTwBigDecimalOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import java.math.BigDecimal
import java.util.Calendar

class GetIndustrialChainIndexCommodityRealtimeUseCase(
    private val industrialChainIndexCommodityRepository: CommodityRepository<com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.IndustrialChainIndexCommodity>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    operator fun invoke(request: Request): Flow<Response> {
        // The flowOn at the end moves the repository flow and both map steps onto the compute
        // dispatcher, while the collector keeps its own context.
        return industrialChainIndexCommodityRepository.getTargetSubscriptionData(request.commodityIds)
            .map {
                // mapValues keeps each key from the repository map, so a response key need not
                // equal the commodityId field, which is defaulted separately.
                it.commodities.mapValues { (commodityId, repoCommodity) ->
                    val openTime = repoCommodity.openTimeMillis?.toLong()
                        ?.taiwanTime

                    // A null millisecond value leaves the time null rather than substituting a
                    // default.
                    val closeTime = repoCommodity.closeTimeMillis?.toLong()
                        ?.taiwanTime

                    // A missing trade date is parsed as an empty string
                    val tradeDate = (repoCommodity.tradeDate?.toString() ?: "")
                        .tryToParseToTaiwanTime("yyyyMMdd")

                    // Missing id or name becomes an empty string, while type, advancedCategory and
                    // marketType pass through unchanged and may be null.
                    Response.IndustrialChainIndexCommodity(
                        commodityId = repoCommodity.commodityId.orEmpty(),
                        commodityName = repoCommodity.commodityName ?: "",
                        tradeUnit = repoCommodity.tradeUnit?.toTwBigDecimalOrNull(),
                        openTime = openTime,
                        closeTime = closeTime,
                        type = repoCommodity.type,
                        advancedCategory = repoCommodity.advancedCategory,
                        marketType = repoCommodity.marketType,
                        referencePrice = repoCommodity.referencePrice?.toTwBigDecimalOrNull(),
                        tradeDate = tradeDate
                    )
                }
            }
            .map { Response(it) }
            .flowOn(dispatcherProvider.compute())
    }

    data class Request(
        val commodityIds: List<String>
    )

    data class Response(
        val commodities: Map<String, IndustrialChainIndexCommodity>
    ) {
        /**
         * Every field that can be absent or fail to convert is nullable except the id and name.
         */
        data class IndustrialChainIndexCommodity(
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
}
