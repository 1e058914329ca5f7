/*
 * Builds a Dtno5336Repository for Koin. The object is itself the (Scope, ParametersHolder)
 * function, so a module can register it directly as a definition. It resolves three dependencies
 * from the scope and wraps them in Dtno5336RepositoryImpl.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5336.Dtno5336Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5336.Dtno5336RepositoryImpl
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Dtno5336RepositoryDefinition : (Scope, ParametersHolder) -> Dtno5336Repository{
    override fun invoke(scope: Scope, it: ParametersHolder): Dtno5336Repository {
        // Resolved in this order: web, cache source, then the data center Gson
        val web: DtnoRemoteDataSource = scope.get()
        val source: CacheSource = scope.get()
        val gson: Gson = scope.get(qualifier = DATA_CENTER_GSON)
        // The constructor takes web, gson, source, which is not the resolution order above, so
        // check both lists when reordering either one.
        return Dtno5336RepositoryImpl(
            web,
            gson,
            source
        )
    }

}
