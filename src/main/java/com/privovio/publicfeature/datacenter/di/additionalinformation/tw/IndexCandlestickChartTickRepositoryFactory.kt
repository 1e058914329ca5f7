/*
 * Provides Koin with the index candlestick tick repository. Its invoke gets the Tw realtime-update
 * cache repository and the Tw time-event repository from the scope it is called with, then
 * constructs IndexCandlestickChartTickRepositoryImpl from them. Apart from the tick type and Impl
 * class, the wiring is identical to the other Tw tick factories.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.IndexCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.candlestickcharttick.IndexCandlestickChartTickRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 指數資料
 */
internal object IndexCandlestickChartTickRepositoryFactory : (Scope, ParametersHolder) -> CandlestickChartTickRepository<IndexCandlestickChartTick> {

    /**
     * The result depends only on what the scope resolves. Registering different definitions under
     * these qualifiers changes what the Impl receives.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CandlestickChartTickRepository<IndexCandlestickChartTick> {
        // Throws if no AdditionalInformationRepository is bound under the Tw realtime-update-cache
        // qualifier.
        val additionalInformationRepository: AdditionalInformationRepository = scope.get(
            qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY
        )
        val marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository = scope.get(
            qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT
        )
        // A new Impl is created every time this runs.
        return IndexCandlestickChartTickRepositoryImpl(
            additionalInformationRepository = additionalInformationRepository,
            marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository
        )
    }
}
