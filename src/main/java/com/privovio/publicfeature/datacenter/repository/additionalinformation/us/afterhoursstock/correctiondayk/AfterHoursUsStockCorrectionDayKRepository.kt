/*
 * Adapts the generic correction day-K repository to the AfterHoursUsaStockCorrectionDayK
 * definition. Its dependencies pass straight to CommodityCorrectionDayKRepository. The subclass
 * does three things: it names the definition class, it converts a map of definitions keyed by
 * commodity id into a RepoCorrectionDayKRes, and it supplies an empty placeholder record for a
 * commodity id through createEmptyTickWhenMarketTimeEvent.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.us.afterhoursstock.correctiondayk

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.AfterHoursUsaStockCorrectionDayK
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk.CommodityCorrectionDayKRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk.data.RepoCorrectionDayKRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.us.afterhoursstock.correctiondayk.data.RepoAfterHoursUsStockCorrectionDayK
import kotlin.reflect.KClass

class AfterHoursUsStockCorrectionDayKRepository(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityCorrectionDayKRepository<AfterHoursUsaStockCorrectionDayK>(
    additionalInformationRepository,
    marketTimeEventNonFilterRepository,
    dispatcherProvider
) {

    /**
     * Maps each entry to a RepoAfterHoursUsStockCorrectionDayK and copies the four prices and
     * timeInMillis unchanged. commodityId is taken from the map key, not from the definition's own
     * commodityId, so the key wins if the two differ. The definition's serialNumber is not carried
     * over. For example, {"A" to d} yields {"A" to a record with commodityId "A" and d's prices},
     * and an empty map yields a response around an empty map.
     */
    override fun Map<String, AfterHoursUsaStockCorrectionDayK>.mapToResponse(): RepoCorrectionDayKRes {
        val correctionDayKs = mapValues { (key, afterHoursUsaStockCorrectionDayK) ->
            RepoAfterHoursUsStockCorrectionDayK(
                commodityId = key,
                lowestPrice = afterHoursUsaStockCorrectionDayK.lowestPrice,
                highestPrice = afterHoursUsaStockCorrectionDayK.highestPrice,
                openingPrice = afterHoursUsaStockCorrectionDayK.openingPrice,
                previousDealPrice = afterHoursUsaStockCorrectionDayK.previousDealPrice,
                timeInMillis = afterHoursUsaStockCorrectionDayK.timeInMillis
            )
        }
        return RepoCorrectionDayKRes(correctionDayKs)
    }

    /**
     * Builds a record whose only meaningful value is the given commodityId. serialNumber is set to
     * -1, and every price and timeInMillis are null.
     */
    override fun createEmptyTickWhenMarketTimeEvent(commodityId: String): AfterHoursUsaStockCorrectionDayK {
        val afterHoursUsaStockCorrectionDayK = AfterHoursUsaStockCorrectionDayK(
            serialNumber = -1,
            commodityId = commodityId,
            openingPrice = null,
            highestPrice = null,
            lowestPrice = null,
            previousDealPrice = null,
            timeInMillis = null
        )
        return afterHoursUsaStockCorrectionDayK
    }

    /**
     * Returns the KClass matching the generic type argument AfterHoursUsaStockCorrectionDayK.
     */
    override val additionalInformationDefinition: KClass<AfterHoursUsaStockCorrectionDayK>
        get() = AfterHoursUsaStockCorrectionDayK::class

}
