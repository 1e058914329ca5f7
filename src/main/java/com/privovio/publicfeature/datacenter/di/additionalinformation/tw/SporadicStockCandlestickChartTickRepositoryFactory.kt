/*
 * Wires up the sporadic-stock candlestick tick repository for Koin. Because the object implements
 * (Scope, ParametersHolder) -> CandlestickChartTickRepository, it can serve as the definition
 * body. Its invoke looks up two qualified repositories in the calling scope and passes both into
 * SporadicStockCandlestickChartTickRepositoryImpl.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.SporadicStockCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.sporadicstock.candlestickcharttick.SporadicStockCandlestickChartTickRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 零股即時行情
 */
internal object SporadicStockCandlestickChartTickRepositoryFactory : (Scope, ParametersHolder) -> CandlestickChartTickRepository<SporadicStockCandlestickChartTick> {

    /**
     * The call fails fast if either qualified definition cannot be found in the scope.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): CandlestickChartTickRepository<SporadicStockCandlestickChartTick> {
        // Requests the repository under the Tw realtime-update-cache qualifier, the same one the
        // other Tw tick factories request.
        val additionalInformationRepository: AdditionalInformationRepository = scope.get(
            qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY
        )
        // The Tw time-event qualifier selects the MarketTimeEventNonFilterRepository.
        val marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository = scope.get(
            qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT
        )
        // Each call returns a newly constructed Impl.
        return SporadicStockCandlestickChartTickRepositoryImpl(
            additionalInformationRepository = additionalInformationRepository,
            marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository
        )
    }
}
