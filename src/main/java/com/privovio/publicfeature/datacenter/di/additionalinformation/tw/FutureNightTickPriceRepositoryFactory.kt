/*
 * Supplies Koin with the futures night tick price repository. invoke takes the resolving Scope and
 * pulls two qualified Tw dependencies from it: the AdditionalInformationRepository and the
 * MarketTimeEventNonFilterRepository. It wires them into FutureNightTickPriceRepositoryImpl, which
 * callers see only as a CommodityTickPriceRepository<FuturesNightTickPrice>.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickprice.FuturesNightTickPrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tickprice.CommodityTickPriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futuresnight.tickprice.FutureNightTickPriceRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FutureNightTickPriceRepositoryFactory : Function2<Scope, ParametersHolder, CommodityTickPriceRepository<FuturesNightTickPrice>> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): CommodityTickPriceRepository<FuturesNightTickPrice> {
        // scope.get throws a Koin exception when no definition of the requested type carries the
        // given qualifier. Both qualified bindings must therefore be reachable from this scope
        // before the repository is first requested.
        return FutureNightTickPriceRepositoryImpl(

            additionalInformationRepository = scope.get(AdditionalInformationRepository::class, qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY),
            marketTimeEventNonFilterRepository = scope.get(MarketTimeEventNonFilterRepository::class, qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT)
        )
    }
}
