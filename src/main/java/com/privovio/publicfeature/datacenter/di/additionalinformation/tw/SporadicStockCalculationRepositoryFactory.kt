/*
 * Assembles the sporadic stock calculation repository when Koin asks for it. The Scope passed to
 * invoke provides a Tw-qualified AdditionalInformationRepository and a Tw-qualified
 * MarketTimeEventNonFilterRepository. Both go into SporadicStockCalculationRepositoryImpl, exposed
 * as a CommodityCalculationRepository<SporadicStockCalculation>.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.SporadicStockCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.sporadicstock.calculation.SporadicStockCalculationRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SporadicStockCalculationRepositoryFactory : Function2<Scope, ParametersHolder, CommodityCalculationRepository<SporadicStockCalculation>> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): CommodityCalculationRepository<SporadicStockCalculation> {
        // Named arguments bind each dependency to its constructor parameter by name. Reordering
        // the parameters of SporadicStockCalculationRepositoryImpl would therefore not change
        // which repository each one receives.
        return SporadicStockCalculationRepositoryImpl(
            additionalInformationRepository = scope.get(AdditionalInformationRepository::class, qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY),
            marketTimeEventNonFilterRepository = scope.get(MarketTimeEventNonFilterRepository::class, qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT)
        )
    }
}
