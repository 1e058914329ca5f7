/*
 * Builds the AI stock information list repository for Koin from AiSocialWeb and CacheSource. It
 * takes the same two dependencies, in the same order, as the investment news list definition.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.backend2.aisocial.service.AiSocialWeb
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.AiStockInformationRepository
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.AiStockInformationRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AiStockInformationRepositoryDefinition : Function2<Scope, ParametersHolder, AiStockInformationRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AiStockInformationRepository {
        // Injection parameters are ignored, and a missing definition for either type makes Koin
        // throw.
        return AiStockInformationRepositoryImpl(
            scope.get<AiSocialWeb>(),
            scope.get<CacheSource>()
        )
    }
}
