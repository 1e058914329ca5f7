/*
 * Constructs the stock calculation repository for Koin resolution. invoke asks the incoming Scope
 * for a Tw-qualified AdditionalInformationRepository and a Tw-qualified
 * MarketTimeEventNonFilterRepository. It then returns a StockCalculationRepositoryImpl built from
 * them, typed as CommodityCalculationRepository<StockCalculation>.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.StockCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.calculation.StockCalculationRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StockCalculationRepositoryFactory : Function2<Scope, ParametersHolder, CommodityCalculationRepository<StockCalculation>> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): CommodityCalculationRepository<StockCalculation> {
        // The qualifiers pick specific bindings of each type. Passing a different
        // AdditionalInformationQualifier here would inject whichever binding carries that
        // qualifier, or fail at resolution if none does.
        return StockCalculationRepositoryImpl(
            additionalInformationRepository = scope.get(AdditionalInformationRepository::class, qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY),
            marketTimeEventNonFilterRepository = scope.get(MarketTimeEventNonFilterRepository::class, qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT)
        )
    }
}
