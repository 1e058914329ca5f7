/*
 * Builds the emerging-stock market time repository for Koin. invoke takes two dependencies from
 * the given scope: an AdditionalInformationRepository under the Tw persistent qualifier and a
 * MarketTimeEventNonFilterRepository under the Tw time-event qualifier. It passes both into
 * EmergingStockCommodityMarketTimeRepositoryImpl, typed on EmergingStockCommodityValidTime. As a
 * Function2 over Scope and ParametersHolder, the object has the shape of a Koin definition and can
 * be handed over as one.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.EmergingStockCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.emergingstock.markettime.EmergingStockCommodityMarketTimeRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * [CommodityMarketTimeRepository] 的興櫃 DI
 */
internal object EmergingStockCommodityMarketTimeRepositoryFactory : Function2<Scope, ParametersHolder, CommodityMarketTimeRepository<EmergingStockCommodityValidTime>> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): CommodityMarketTimeRepository<EmergingStockCommodityValidTime> {
        // Koin matches on both the declared type and the qualifier, so changing the qualifier
        // changes which bound instance is injected. If nothing is bound under that qualifier, get
        // throws instead of returning null.
        val additionalInformationRepository: AdditionalInformationRepository = scope.get(
            qualifier = AdditionalInformationQualifier.Tw.PERSISTENT_REPOSITORY
        )
        val marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository = scope.get(
            qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT
        )
        return EmergingStockCommodityMarketTimeRepositoryImpl(
            additionalInformationRepository = additionalInformationRepository,
            marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository
        )
    }
}
