/*
 * Builds the odd-lot stock commodity repository for Koin, typed by SporadicStockCommodity. Invoke
 * pulls the Tw persistent additional-information repository and the Tw time-event repository out
 * of the resolving scope. It then passes the first positionally and the second by name into
 * SporadicStockCommodityRepository. Implementing Function2 of Scope and ParametersHolder lets Koin
 * use the object as a definition lambda.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.SporadicStockCommodity
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.sporadicstock.commodity.SporadicStockCommodityRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 零股商品倉庫定義
 */
internal object SporadicStockCommodityRepositoryDefinition :
    Function2<Scope, ParametersHolder, CommodityRepository<SporadicStockCommodity>> {

    /**
     * Koin calls this with the scope resolving the definition, and each call yields a new
     * repository.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): CommodityRepository<SporadicStockCommodity> {
        // The Tw PERSISTENT_REPOSITORY qualifier decides which AdditionalInformationRepository is
        // injected. Resolution throws if nothing is bound under it.
        val repository = scope.get<AdditionalInformationRepository>(
            qualifier = AdditionalInformationQualifier.Tw.PERSISTENT_REPOSITORY
        )
        // The named argument lets any constructor parameters in between keep their defaults.
        // Resolution under TIME_EVENT fails with a Koin exception if unbound.
        val marketTimeEventNonFilterRepository = scope.get<MarketTimeEventNonFilterRepository>(
            qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT
        )
        // 建構零股商品倉庫，第二個參數使用預設值
        return SporadicStockCommodityRepository(
            repository,
            marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository
        )
    }

}
