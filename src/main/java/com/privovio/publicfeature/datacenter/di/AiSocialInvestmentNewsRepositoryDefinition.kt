/*
 * Builds the AI social investment news list repository for Koin from the AiSocialWeb service and
 * the shared CacheSource, both resolved by type from the calling scope.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.backend2.aisocial.service.AiSocialWeb
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.repository.aisocialinvestmentnews.investmentnewslist.AiSocialInvestmentNewsRepository
import com.privovio.publicfeature.datacenter.repository.aisocialinvestmentnews.investmentnewslist.AiSocialInvestmentNewsRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AiSocialInvestmentNewsRepositoryDefinition : Function2<Scope, ParametersHolder, AiSocialInvestmentNewsRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AiSocialInvestmentNewsRepository {
        // Koin throws if either type has no definition. The parameters holder is never read, so
        // values passed at injection have no effect.
        return AiSocialInvestmentNewsRepositoryImpl(
            scope.get<AiSocialWeb>(),
            scope.get<CacheSource>()
        )
    }
}
