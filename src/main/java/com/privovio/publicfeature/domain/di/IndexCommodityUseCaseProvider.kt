/*
 * Builds GetIndexCommodityUseCase for Koin from the same INDEX_COMMODITY_REPOSITORY binding that
 * the realtime index provider uses. The private Scope extension looks it up by qualifier, and
 * invoke wraps it in a new use case without reading the parameters.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.IndexCommodity
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.domain.usecase.commodity.index.GetIndexCommodityUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IndexCommodityUseCaseProvider : (Scope, ParametersHolder) -> GetIndexCommodityUseCase {

    /**
     * Being a getter, this runs a Koin lookup on each invoke instead of caching a repository
     * inside this singleton object.
     */
    private val Scope.repository: CommodityRepository<IndexCommodity>
        get() = get(qualifier = AdditionalInformationQualifier.Tw.INDEX_COMMODITY_REPOSITORY)

    override fun invoke(scope: Scope, parameters: ParametersHolder): GetIndexCommodityUseCase {
        val repository = scope.repository
        return GetIndexCommodityUseCase(repository)
    }
}
