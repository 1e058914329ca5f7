/*
 * Builds the index realtime news repository for Koin from InsecuritySharedPreferences,
 * RemoteConfigManager and the DATA_CENTER_GSON-qualified Gson. Unlike most definitions here, it
 * takes no CacheSource and no web service.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import com.privovio.publicfeature.datacenter.repository.index.news.IndexRealtimeNewsRepository
import com.privovio.publicfeature.datacenter.repository.index.news.IndexRealtimeNewsRepositoryImpl
import com.google.gson.Gson
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object IndexRealtimeNewsRepositoryDefinition : Function2<Scope, ParametersHolder, IndexRealtimeNewsRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IndexRealtimeNewsRepository {
        // The Gson is looked up by qualifier, so a Gson registered without DATA_CENTER_GSON is not
        // used. The parameters holder is ignored.
        return IndexRealtimeNewsRepositoryImpl(
            scope.get<InsecuritySharedPreferences>(),
            scope.get<RemoteConfigManager>(),
            scope.get<Gson>(DATA_CENTER_GSON)
        )
    }
}
