/*
 * Supplies Koin with a builder function for Dtno8459549Repository that fetches its remote source,
 * data-center Gson and cache source from the scope and constructs the implementation.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8459549.Dtno8459549Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8459549.Dtno8459549RepositoryImpl
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The object holds no fields, so the same instance can be reused for every resolution.
 */
internal object Dtno8459549RepositoryDefinition : (Scope, ParametersHolder) -> Dtno8459549Repository {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Dtno8459549Repository {
        val web: DtnoRemoteDataSource = scope.get()
        // The qualifier selects the data-center Gson rather than any default Gson binding.
        val gson: Gson = scope.get(qualifier = DATA_CENTER_GSON)
        val source: CacheSource =  scope.get()
        return Dtno8459549RepositoryImpl(
            dtnoRemoteDataSource = web,
            gson = gson,
            cacheSource = source
        )
    }

}
