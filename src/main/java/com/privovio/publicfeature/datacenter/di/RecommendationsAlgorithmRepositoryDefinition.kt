/*
 * Builds the forum recommendations algorithm repository around the remote config manager resolved
 * from the scope. It gives the implementation no web service.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.repository.forum.recommendation.RecommendationsAlgorithmRepository
import com.privovio.publicfeature.datacenter.repository.forum.recommendation.RecommendationsAlgorithmRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RecommendationsAlgorithmRepositoryDefinition : (Scope, ParametersHolder) -> RecommendationsAlgorithmRepository {

    override fun invoke(scope: Scope, parameters: ParametersHolder): RecommendationsAlgorithmRepository {
        // The manager is resolved by type from the scope, and Koin throws if RemoteConfigManager
        // has no definition there.
        val remoteConfigManager = scope.get<RemoteConfigManager>()

        // The manager is passed positionally as the single constructor argument.
        return RecommendationsAlgorithmRepositoryImpl(remoteConfigManager)
    }
}
