/*
 * Builds the TW virtual stock commodity market time repository as a function object that Koin
 * calls with the resolving scope and its parameters. It looks up two dependencies in that scope by
 * Tw qualifier, the persistent additional-information repository and the market time event
 * repository, and passes both to the implementation. The parameters are never read.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.VirtualStockCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.virtualstockcommodity.markettime.VirtualStockCommodityMarketTimeRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition of the TW virtual stock commodity market time repository.
 */
internal object VirtualStockCommodityMarketTimeRepositoryDefinition :
    Function2<Scope, ParametersHolder,
        CommodityMarketTimeRepository<VirtualStockCommodityValidTime>> {

    /**
     * Each call creates a new implementation, with the persistent repository as the first argument
     * and the time-event repository as the second. Koin fails to resolve if either qualifier has
     * no matching definition in the scope.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): CommodityMarketTimeRepository<VirtualStockCommodityValidTime> =
        VirtualStockCommodityMarketTimeRepositoryImpl(
            scope.get<AdditionalInformationRepository>(
                qualifier = AdditionalInformationQualifier.Tw.PERSISTENT_REPOSITORY
            ),
            scope.get<MarketTimeEventNonFilterRepository>(
                qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT
            )
        )
}
