/*
 * Produces the Dtno91195257 repository by resolving its collaborators from the Koin scope at call
 * time. Being an object, it holds no fields and can be reused for every resolution without shared
 * state.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91195257.Dtno91195257Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91195257.Dtno91195257RepositoryImpl
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Dtno91195257RepositoryFactory : (Scope, ParametersHolder) -> Dtno91195257Repository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Dtno91195257Repository {
        val web: DtnoRemoteDataSource = scope.get()
        val gson: Gson = scope.get(qualifier = DATA_CENTER_GSON)
        // The implementation receives the web source, the qualified Gson, and a third value whose
        // type comes from its constructor, all resolved from the same scope passed in.
        return Dtno91195257RepositoryImpl(web, gson, scope.get())
    }
}
