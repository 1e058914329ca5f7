/*
 * Builds the stock market time repository for Koin. invoke resolves the Tw persistent
 * AdditionalInformationRepository and the Tw time-event MarketTimeEventNonFilterRepository from
 * the scope, then passes both by name into StockCommodityMarketTimeRepositoryImpl, typed on
 * StockCommodityValidTime. It takes the same two dependencies under the same qualifiers as the
 * emerging-stock factory; only the implementation and its valid time type differ.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.StockCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.markettime.StockCommodityMarketTimeRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * [CommodityMarketTimeRepository] 的股票 DI
 */
internal object StockCommodityMarketTimeRepositoryFactory : Function2<Scope, ParametersHolder, CommodityMarketTimeRepository<StockCommodityValidTime>> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): CommodityMarketTimeRepository<StockCommodityValidTime> {
        val additionalInformationRepository: AdditionalInformationRepository = scope.get(
            qualifier = AdditionalInformationQualifier.Tw.PERSISTENT_REPOSITORY
        )
        // The time-event qualifier picks this MarketTimeEventNonFilterRepository binding. The two
        // lookups are independent, and neither uses the other's result.
        val marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository = scope.get(
            qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT
        )
        return StockCommodityMarketTimeRepositoryImpl(
            additionalInformationRepository = additionalInformationRepository,
            marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository
        )
    }
}
