/*
 * Resolves the dependencies of Dtno91394388RepositoryImpl from the Koin scope and returns a new
 * instance per call. The scope supplies everything, so the object itself carries no configuration
 * or mutable state.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91394388.Dtno91394388Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91394388.Dtno91394388RepositoryImpl
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Dtno91394388RepositoryFactory : (Scope, ParametersHolder) -> Dtno91394388Repository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Dtno91394388Repository {
        val web: DtnoRemoteDataSource = scope.get()
        val gson: Gson = scope.get(qualifier = DATA_CENTER_GSON)
        // Argument order matters: web, then Gson, then the inferred third dependency must match
        // the constructor's parameter order, since the third is found only by type inference.
        return Dtno91394388RepositoryImpl(web, gson, scope.get())
    }
}
