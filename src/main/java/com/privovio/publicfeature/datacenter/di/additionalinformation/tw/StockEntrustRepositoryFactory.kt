/*
 * Builds the stock entrust repository for Koin. invoke resolves an AdditionalInformationRepository
 * and the Tw time-event MarketTimeEventNonFilterRepository from the scope, then passes both by
 * name into StockEntrustRepositoryImpl, typed on StockEntrust.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.entrust.StockEntrust
import com.privovio.publicfeature.datacenter.repository.additionalinformation.entrust.CommodityEntrustRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.entrust.StockEntrustRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * [CommodityEntrustRepository] 對應 Stock DI
 */
internal object StockEntrustRepositoryFactory :
    Function2<Scope, ParametersHolder, CommodityEntrustRepository<StockEntrust>> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): CommodityEntrustRepository<StockEntrust> {
        // Unlike the market time and focus industry factories, this lookup uses the Tw realtime
        // update cache qualifier instead of the persistent one. The implementation therefore
        // receives whichever AdditionalInformationRepository is bound under that qualifier, and
        // changing the qualifier changes which instance it is given.
        val additionalInformationRepository: AdditionalInformationRepository = scope.get(
            qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY
        )
        val marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository = scope.get(
            qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT
        )
        return StockEntrustRepositoryImpl(
            additionalInformationRepository = additionalInformationRepository,
            marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository
        )
    }
}
