/*
 * Builds the strategy style index constituent stock repository for Koin by resolving two
 * dependencies from the scope and passing both by name into
 * StrategyStyleIndexConstituentStockRepositoryImpl.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.constituentstocks.StrategyStyleIndexConstituentStockRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.constituentstocks.StrategyStyleIndexConstituentStockRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 策略風格指數成分股 Repository
 */
internal object StrategyStyleIndexConstituentStockRepositoryFactory :
    Function2<Scope, ParametersHolder, StrategyStyleIndexConstituentStockRepository> {

    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): StrategyStyleIndexConstituentStockRepository {
        // This lookup uses the Tw realtime update cache qualifier, the same one the stock entrust
        // factory uses, rather than the persistent one. Koin throws if no
        // AdditionalInformationRepository is bound under that qualifier.
        val additionalInformationRepository: AdditionalInformationRepository = scope.get(
            qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY
        )
        // This is the same Tw time-event MarketTimeEventNonFilterRepository binding that the
        // market time and entrust factories resolve, selected by qualifier rather than by type
        // alone.
        val marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository = scope.get(
            qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT
        )
        return StrategyStyleIndexConstituentStockRepositoryImpl(
            additionalInformationRepository = additionalInformationRepository,
            marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository
        )
    }
}
