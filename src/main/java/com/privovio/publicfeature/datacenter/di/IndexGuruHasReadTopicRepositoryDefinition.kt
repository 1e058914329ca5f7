/*
 * Gives Koin a factory that builds IndexGuruHasReadTopicRepositoryImpl around preferences taken
 * from the resolving scope.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.indexguru.hasreadtopic.IndexGuruHasReadTopicRepository
import com.privovio.publicfeature.datacenter.repository.indexguru.hasreadtopic.IndexGuruHasReadTopicRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Defines a singleton for [IndexGuruHasReadTopicRepository] in Koin.
 */
internal object IndexGuruHasReadTopicRepositoryDefinition : (Scope, ParametersHolder) -> IndexGuruHasReadTopicRepository {

    override operator fun invoke(scope: Scope, it: ParametersHolder): IndexGuruHasReadTopicRepository {
        // The sharedPreferences dependency is resolved by type with no qualifier, so it receives
        // whatever instance the scope binds for that type, and Koin throws if none is bound.
        return IndexGuruHasReadTopicRepositoryImpl(
            sharedPreferences = scope.get()
        )
    }
}
