/*
 * Implements the function type Koin accepts for definitions, building a Dtno91691391Repository
 * from the scoped remote data source, the DATA_CENTER_GSON Gson and one inferred dependency. It
 * holds no state, so repeated calls are independent.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91691391.Dtno91691391Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91691391.Dtno91691391RepositoryImpl
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Dtno91691391RepositoryFactory : (Scope, ParametersHolder) -> Dtno91691391Repository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Dtno91691391Repository {
        val web: DtnoRemoteDataSource = scope.get()
        val gson: Gson = scope.get(qualifier = DATA_CENTER_GSON)
        // The third parameter is resolved by its inferred type; a missing or ambiguous
        // registration for that type causes Koin to throw here instead of returning a repository.
        return Dtno91691391RepositoryImpl(web, gson, scope.get())
    }
}
