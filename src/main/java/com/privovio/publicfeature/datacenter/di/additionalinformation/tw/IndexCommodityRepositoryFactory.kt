/*
 * Gives Koin a ready-made builder for the index commodity repository. When Koin invokes the object
 * with a scope, it returns a new IndexCommodityRepository. That repository gets the Tw persistent
 * additional-information repository and the Tw time-event repository, both resolved from the same
 * scope.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.IndexCommodity
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.commodity.IndexCommodityRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 指數資訊庫
 */
internal object IndexCommodityRepositoryFactory : (
        @ParameterName(name = "scope") Scope,
        @ParameterName(name = "parameterHolder") ParametersHolder,
) -> CommodityRepository<IndexCommodity> {
    override fun invoke(
            scope: Scope,
            parameterHolder: ParametersHolder,
    ): CommodityRepository<IndexCommodity> {
        // The PERSISTENT_REPOSITORY and TIME_EVENT qualifiers must match how those dependencies
        // are registered. If either one is missing, scope.get throws and no repository is built.
        return IndexCommodityRepository(
                additionalInformationRepository = scope.get(
                        qualifier = AdditionalInformationQualifier.Tw.PERSISTENT_REPOSITORY
                ),
                marketTimeEventNonFilterRepository = scope.get(
                        qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT
                )
        )
    }
}
