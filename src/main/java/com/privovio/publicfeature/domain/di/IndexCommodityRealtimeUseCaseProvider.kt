/*
 * Provides Koin with a GetIndexCommodityRealtimeUseCase wired to the
 * CommodityRepository<IndexCommodity> registered under INDEX_COMMODITY_REPOSITORY. invoke resolves
 * that repository through a private Scope extension property and constructs the use case; the
 * ParametersHolder is ignored.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.IndexCommodity
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.domain.usecase.commodity.index.GetIndexCommodityRealtimeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IndexCommodityRealtimeUseCaseProvider :
    (Scope, ParametersHolder) -> GetIndexCommodityRealtimeUseCase {

    /**
     * CommodityRepository is generic over its commodity type, so the qualifier is what selects the
     * index binding. IndexCommodityUseCaseProvider reads the same qualifier, so both use cases
     * receive whatever that one binding yields.
     */
    private val Scope.repository: CommodityRepository<IndexCommodity>
        get() = get(qualifier = AdditionalInformationQualifier.Tw.INDEX_COMMODITY_REPOSITORY)

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetIndexCommodityRealtimeUseCase {
        val repository = scope.repository
        return GetIndexCommodityRealtimeUseCase(repository)
    }
}
