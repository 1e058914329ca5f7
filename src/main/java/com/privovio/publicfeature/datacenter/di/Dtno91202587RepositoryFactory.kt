/*
 * Supplies Koin with a construction routine for Dtno91202587Repository, looking up the data
 * source, the data-center Gson and one further dependency in the scope. Callers see only the
 * interface type returned.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91202587.Dtno91202587Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91202587.Dtno91202587RepositoryImpl
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Dtno91202587RepositoryFactory : (Scope, ParametersHolder) -> Dtno91202587Repository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Dtno91202587Repository {
        val web: DtnoRemoteDataSource = scope.get()
        // Qualified lookup so this repository parses JSON with the Gson configured under
        // DATA_CENTER_GSON rather than any other Gson instance the graph might define.
        val gson: Gson = scope.get(qualifier = DATA_CENTER_GSON)
        return Dtno91202587RepositoryImpl(web, gson, scope.get())
    }
}
