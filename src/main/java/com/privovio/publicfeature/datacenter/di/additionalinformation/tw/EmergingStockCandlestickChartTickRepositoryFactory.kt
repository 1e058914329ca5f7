/*
 * Supplies Koin with the repository for emerging-stock candlestick ticks. The object is itself a
 * (Scope, ParametersHolder) function, so it can be passed directly as a definition lambda. When
 * invoked, it resolves two qualified dependencies from the calling scope and wires them into
 * EmergingStockCandlestickChartTickRepositoryImpl.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.EmergingStockCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.emergingstock.candlestickcharttick.EmergingStockCandlestickChartTickRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 興櫃即時行情
 */
internal object EmergingStockCandlestickChartTickRepositoryFactory : (Scope, ParametersHolder) -> CandlestickChartTickRepository<EmergingStockCandlestickChartTick> {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): CandlestickChartTickRepository<EmergingStockCandlestickChartTick> {
        // The lookup runs against the scope handed in. So a definition under the Tw
        // realtime-update-cache qualifier must be reachable from that scope, or Koin throws before
        // anything is built.
        val additionalInformationRepository: AdditionalInformationRepository = scope.get(
            qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY
        )
        // The Tw time-event qualifier picks out which MarketTimeEventNonFilterRepository
        // definition to use.
        val marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository = scope.get(
            qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT
        )
        // Every call builds a new Impl around the two repositories just resolved.
        return EmergingStockCandlestickChartTickRepositoryImpl(
            additionalInformationRepository = additionalInformationRepository,
            marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository
        )
    }
}
