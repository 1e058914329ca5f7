/*
 * Delivers the virtual futures tick price repository to Koin. invoke fetches the Tw realtime
 * update cache AdditionalInformationRepository and the Tw time event
 * MarketTimeEventNonFilterRepository from its Scope. It hands both to
 * VirtualFutureTickPriceRepositoryImpl, returned as
 * CommodityTickPriceRepository<VirtualFuturesTickPrice>.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickprice.VirtualFuturesTickPrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tickprice.CommodityTickPriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.tickprice.VirtualFutureTickPriceRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The object holds no state, so one instance can serve every resolution. Each invoke still builds
 * a fresh implementation, and the dependencies it receives keep whatever lifetime their own
 * definitions give them.
 */
internal object VirtualFutureTickPriceRepositoryFactory : Function2<Scope, ParametersHolder, CommodityTickPriceRepository<VirtualFuturesTickPrice>> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): CommodityTickPriceRepository<VirtualFuturesTickPrice> {
        return VirtualFutureTickPriceRepositoryImpl(
            additionalInformationRepository = scope.get(AdditionalInformationRepository::class, qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY),
            marketTimeEventNonFilterRepository = scope.get(MarketTimeEventNonFilterRepository::class, qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT)
        )
    }
}
