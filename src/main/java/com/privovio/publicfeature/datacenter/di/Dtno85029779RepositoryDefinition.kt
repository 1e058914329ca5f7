/*
 * Wires a Dtno85029779Repository, feeding three scope lookups into Dtno85029779RepositoryImpl, so
 * the repository works with whatever DtnoRemoteDataSource, qualified Gson and CacheSource the Koin
 * scope provides.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.repository.dtno.dtno85029779.Dtno85029779Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno85029779.Dtno85029779RepositoryImpl
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Dtno85029779RepositoryDefinition : (Scope, ParametersHolder) -> Dtno85029779Repository {
    /**
     * Runs when Koin resolves this definition, reading dependencies from the scope it is handed.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Dtno85029779Repository {
        val web: DtnoRemoteDataSource = scope.get()
        val gson: Gson = scope.get(qualifier = DATA_CENTER_GSON)
        // CacheSource is resolved by type with no qualifier, so it comes from the scope's
        // unqualified CacheSource binding.
        val source: CacheSource = scope.get()
        return Dtno85029779RepositoryImpl(
            dtnoRemoteDataSource = web,
            gson = gson,
            cacheSource = source
        )
    }
}
