/*
 * Supplies Koin with the market-time repository for strategy-style index commodities, typed by
 * StrategyStyleIndexCommodityValidTime. Invoke resolves the Tw persistent additional-information
 * repository and the Tw time-event repository from the given scope. It passes both by name into
 * StrategyStyleIndexCommodityMarketTimeRepositoryImpl. Implementing Function2 of Scope and
 * ParametersHolder makes the object usable wherever Koin takes a definition lambda.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.StrategyStyleIndexCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.markettime.StrategyStyleIndexCommodityMarketTimeRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 策略型指數商品營運時間倉庫定義
 */
internal object StrategyStyleIndexCommodityMarketTimeRepositoryDefinition:
    Function2<Scope, ParametersHolder, CommodityMarketTimeRepository<StrategyStyleIndexCommodityValidTime>> {

    /**
     * Koin calls this with the resolving scope, and each call constructs a new implementation.
     * Instance reuse is therefore governed by how the definition is registered.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): CommodityMarketTimeRepository<StrategyStyleIndexCommodityValidTime> {
        // The Tw PERSISTENT_REPOSITORY qualifier picks which AdditionalInformationRepository is
        // injected. Koin throws if that binding does not exist.
        val repository = scope.get<AdditionalInformationRepository>(
            qualifier = AdditionalInformationQualifier.Tw.PERSISTENT_REPOSITORY
        )
        // TIME_EVENT selects the Tw time-event repository. An unbound qualifier produces a Koin
        // exception at this line, not a null value.
        val timeEvent = scope.get<MarketTimeEventNonFilterRepository>(
            qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT
        )
        // 建構台股-策略型指數商品營運時間倉庫
        return StrategyStyleIndexCommodityMarketTimeRepositoryImpl(
            additionalInformationRepository = repository,
            marketTimeEventNonFilterRepository = timeEvent
        )
    }

}
