/*
 * Supplies concept-stock commodity definitions through the shared CommodityRepository base class.
 * The base class is given the additional-information repository, the market-time-event repository
 * and a dispatcher. This subclass adds three things: the definition type to load, a conversion
 * from loaded entries into the response type, and a companion-object helper that builds a
 * processing step filtering on the index compilation type.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.conceptstock.commodity

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.ConceptStockCommodity
import com.privovio.publicfeature.datacenter.model.additionalinformation.processingstep.ProcessingStepType
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.data.RepoCommodityRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.conceptstock.commodity.data.IndexCompilationType
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.conceptstock.commodity.data.RepoConceptStockCommodity
import kotlin.reflect.KClass

/**
 * 概念股商品定義資料的存取
 */
class ConceptStockCommodityRepository(
    additionalInformationRepository: AdditionalInformationRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository
) : CommodityRepository<ConceptStockCommodity>(
    additionalInformationRepository,
    marketTimeEventNonFilterRepository,
    dispatcherProvider
) {

    /**
     * Builds an EqualValueFilter whose property path has the single entry "IndexCompilationType".
     * The numeric code is passed as text, so GroupStock becomes "4".
     */
    companion object ProcessingSteps {
        private const val INDEX_COMPILATION_TYPE_PROPERTY_NAME_PATH = "IndexCompilationType"

        /**
         * IndexCompilationType EqualValueFilter
         *
         * @param indexCompilationType 指數編製類型
         */
        fun equalIndexCompilationType(indexCompilationType: IndexCompilationType) =
            ProcessingStepType.EqualValueFilter(
                listOf(INDEX_COMPILATION_TYPE_PROPERTY_NAME_PATH),
                indexCompilationType.value.toString()
            )

    }

    /**
     * Tells the base class which definition type this repository handles: ConceptStockCommodity.
     */
    override val additionalInformationDefinition: KClass<ConceptStockCommodity>
        get() = ConceptStockCommodity::class

    /**
     * Converts the loaded definitions into a response. Each map key becomes the commodityId, and
     * every other field is copied as is, so nulls pass through unchanged. An empty input map gives
     * a response wrapping an empty map.
     */
    override fun Map<String, ConceptStockCommodity>.mapToResponse(): RepoCommodityRes {
        // mapValues keeps the original keys, so callers can still look up each commodity by its
        // id.
        val resultMap =
            mapValues { (key, value) ->
                RepoConceptStockCommodity(
                    commodityId = key,
                    commodityName = value.commodityName,
                    tradeUnit = value.tradeUnit,
                    openTimeMillis = value.openTimeMillis,
                    closeTimeMillis = value.closeTimeMillis,
                    type = value.type,
                    advancedCategory = value.advancedCategory,
                    marketType = value.marketType,
                    referencePrice = value.referencePrice,
                    tradeDate = value.tradeDate,
                )
            }
        return RepoCommodityRes(resultMap)
    }
}
