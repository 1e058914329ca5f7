/*
 * Specializes the generic commodity-calculation repository for international futures calculations,
 * handing its repositories and dispatcher to the base class. It supplies the definition class and
 * a conversion from a key-to-calculation map into the calculation response. It also builds a
 * placeholder calculation for a given commodity, which carries only the commodity id and fixed
 * marker numbers.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.international.futures.calculation

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.InternationalFuturesCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.futures.calculation.data.RepoInternationalFuturesCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import kotlin.reflect.KClass

class InternationalFuturesCalculationRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityCalculationRepository<InternationalFuturesCalculation>(
    additionalInformationRepository,
    marketTimeEventNonFilterRepository,
    dispatcherProvider
) {

    override fun Map<String, InternationalFuturesCalculation>.mapToResponse(): RepoCalculationRes {
        // The receiver's keys are distinct, so the output holds one calculation per input entry.
        // Empty input gives an empty response.
        val map = entries.associate {
            val key = it.key
            val value = it.value
            // Fields copy one-to-one with two exceptions. First, commodityId comes from the map
            // key rather than the value: for key "X" the output's commodityId is "X" whatever the
            // value holds. Second, totalVolume is filled from the value's totalAmount.
            key to RepoInternationalFuturesCalculation(
                index = value.index,
                accumulationTotalPrice = value.accumulationTotalPrice,
                totalPrice = value.totalPrice,
                timeInMillis = value.timeInMillis,
                priceQuoteChanged = value.priceQuoteChanged,
                priceChanged = value.priceChanged,
                closePrice = value.closePrice,
                commodityId = key,
                averagePrice = value.averagePrice,
                amplitude = value.amplitude,
                lowestPrice = value.lowestPrice,
                highestPrice = value.highestPrice,
                openingPrice = value.openingPrice,
                dealAmount = value.dealAmount,
                totalVolume = value.totalAmount
            )
        }
        return RepoCalculationRes(map)
    }

    /**
     * As the override's name says, this is used when a market time event needs a tick. It passes
     * -1L as the first argument, the given commodityId as the second, -1 as the third, and null
     * for every remaining argument, so no price, time or volume is set.
     */
    override fun createEmptyTickWhenMarketTimeEvent(commodityId: String): InternationalFuturesCalculation {
        // 空的運算資料，只帶商品代碼，索引為 -1
        return InternationalFuturesCalculation(
            -1L,
            commodityId,
            -1,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null
        )
    }

    override val additionalInformationDefinition: KClass<InternationalFuturesCalculation>
        get() = InternationalFuturesCalculation::class
}
