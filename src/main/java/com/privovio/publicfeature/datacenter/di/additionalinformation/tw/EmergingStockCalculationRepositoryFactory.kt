/*
 * Builds the emerging stock calculation repository for Koin resolution. invoke looks up an
 * AdditionalInformationRepository and a MarketTimeEventNonFilterRepository in the given Scope,
 * each under its own Tw qualifier. It passes both to EmergingStockCalculationRepositoryImpl and
 * returns the result as a CommodityCalculationRepository<EmergingStockCalculation>.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.EmergingStockCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.emergingstock.calculation.EmergingStockCalculationRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * As a Function2<Scope, ParametersHolder, T>, this object has the same shape as Koin's definition
 * type Scope.(ParametersHolder) -> T, so it can be used where a definition lambda is expected.
 */
internal object EmergingStockCalculationRepositoryFactory : Function2<Scope, ParametersHolder, CommodityCalculationRepository<EmergingStockCalculation>> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): CommodityCalculationRepository<EmergingStockCalculation> {
        // Each call constructs a new implementation. Whether callers share one instance depends on
        // how this factory is registered, not on this code.
        return EmergingStockCalculationRepositoryImpl(

            additionalInformationRepository = scope.get(AdditionalInformationRepository::class, qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY),
            marketTimeEventNonFilterRepository = scope.get(MarketTimeEventNonFilterRepository::class, qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT)
        )
    }
}
