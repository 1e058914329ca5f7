/*
 * Creates the futures tick price repository on Koin's behalf. The Scope handed to invoke supplies
 * a Tw-qualified AdditionalInformationRepository and a Tw-qualified
 * MarketTimeEventNonFilterRepository. Both are injected into FutureTickPriceRepositoryImpl, which
 * is returned under the CommodityTickPriceRepository<FuturesTickPrice> interface.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickprice.FuturesTickPrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tickprice.CommodityTickPriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.tickprice.FutureTickPriceRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FutureTickPriceRepositoryFactory : Function2<Scope, ParametersHolder, CommodityTickPriceRepository<FuturesTickPrice>> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): CommodityTickPriceRepository<FuturesTickPrice> {
        // Kotlin evaluates arguments in source order, so the additional information repository is
        // resolved first. If that lookup throws, the time event repository is never requested.
        return FutureTickPriceRepositoryImpl(

            additionalInformationRepository = scope.get(AdditionalInformationRepository::class, qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY),
            marketTimeEventNonFilterRepository = scope.get(MarketTimeEventNonFilterRepository::class, qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT)
        )
    }
}
