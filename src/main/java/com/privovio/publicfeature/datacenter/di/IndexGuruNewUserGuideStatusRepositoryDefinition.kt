/*
 * Gives Koin a factory that builds IndexGuruNewUserGuideStatusRepositoryImpl around preferences
 * resolved from the scope.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.indexguru.newuser.IndexGuruNewUserGuideStatusRepository
import com.privovio.publicfeature.datacenter.repository.indexguru.newuser.IndexGuruNewUserGuideStatusRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Defines a singleton for [IndexGuruNewUserGuideStatusRepository] in Koin.
 */
internal object IndexGuruNewUserGuideStatusRepositoryDefinition : (Scope, ParametersHolder) -> IndexGuruNewUserGuideStatusRepository {

    override operator fun invoke(scope: Scope, it: ParametersHolder): IndexGuruNewUserGuideStatusRepository {
        // The sharedPreferences argument is looked up by type alone and the parameters holder is
        // ignored, so callers cannot pass a different instance at injection time.
        return IndexGuruNewUserGuideStatusRepositoryImpl(
            sharedPreferences = scope.get()
        )
    }
}
