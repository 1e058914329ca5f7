/*
 * Produces the index tick price repository for Koin. invoke resolves two dependencies from the
 * Scope it receives: an AdditionalInformationRepository under the Tw realtime cache qualifier and
 * a MarketTimeEventNonFilterRepository under the Tw time event qualifier. It then constructs
 * IndexTickPriceRepositoryImpl from them.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickprice.IndexTickPrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tickprice.CommodityTickPriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.tickprice.IndexTickPriceRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IndexTickPriceRepositoryFactory : Function2<Scope, ParametersHolder, CommodityTickPriceRepository<IndexTickPrice>> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): CommodityTickPriceRepository<IndexTickPrice> {
        // The declared return type is the CommodityTickPriceRepository<IndexTickPrice> interface.
        // Code that receives this object works against the interface and does not depend on
        // IndexTickPriceRepositoryImpl directly.
        return IndexTickPriceRepositoryImpl(
            additionalInformationRepository = scope.get(AdditionalInformationRepository::class, qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY),
            marketTimeEventNonFilterRepository = scope.get(MarketTimeEventNonFilterRepository::class, qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT)
        )
    }
}
