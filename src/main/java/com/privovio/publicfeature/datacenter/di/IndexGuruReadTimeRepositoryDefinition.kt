/*
 * Gives Koin a factory that builds IndexGuruReadTimeRepositoryImpl with preferences resolved from
 * the scope.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.indexguru.readtime.IndexGuruReadTimeRepository
import com.privovio.publicfeature.datacenter.repository.indexguru.readtime.IndexGuruReadTimeRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Defines a singleton for [IndexGuruReadTimeRepository] in Koin.
 */
internal object IndexGuruReadTimeRepositoryDefinition : (Scope, ParametersHolder) -> IndexGuruReadTimeRepository {
    override operator fun invoke(scope: Scope, it: ParametersHolder): IndexGuruReadTimeRepository {
        // Resolution is by type only, so a missing binding makes Koin fail when this definition is
        // invoked.
        return IndexGuruReadTimeRepositoryImpl(
            sharedPreferences = scope.get()
        )
    }
}
