/*
 * Supplies Koin with the domestic futures market-time repository, typed by
 * FuturesCommodityValidTime. Invoke fetches the persistent additional-information repository and
 * the time-event repository, both under Taiwan qualifiers, and passes them by name into
 * FuturesCommodityMarketTimeRepositoryImpl. Implementing Function2 of Scope and ParametersHolder
 * lets the object stand in for a Koin definition lambda.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.FuturesCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.markettime.FuturesCommodityMarketTimeRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 國內期貨商品營運時間倉庫定義
 */
internal object FuturesCommodityMarketTimeRepositoryDefinition :
    Function2<Scope, ParametersHolder, CommodityMarketTimeRepository<FuturesCommodityValidTime>> {

    /**
     * Koin calls this with the scope that is resolving the definition. A fresh implementation is
     * built on every call, so how often that happens depends on how the definition is registered.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): CommodityMarketTimeRepository<FuturesCommodityValidTime> {
        // The Tw PERSISTENT_REPOSITORY binding is used here, not any unqualified
        // AdditionalInformationRepository. A missing binding makes Koin throw at this line.
        val repository = scope.get<AdditionalInformationRepository>(
            qualifier = AdditionalInformationQualifier.Tw.PERSISTENT_REPOSITORY
        )
        // TIME_EVENT picks the Tw time-event repository. When nothing is bound under that
        // qualifier, resolution fails with a Koin exception rather than yielding null.
        val timeEvent = scope.get<MarketTimeEventNonFilterRepository>(
            qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT
        )
        // 建構台股-國內期貨商品營運時間倉庫
        return FuturesCommodityMarketTimeRepositoryImpl(
            additionalInformationRepository = repository,
            marketTimeEventNonFilterRepository = timeEvent
        )
    }

}
