/*
 * Serves as a Koin definition function that resolves three dependencies from the given scope and
 * wires them into a new Dtno90882517RepositoryImpl on each call. It has no state of its own.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90882517.Dtno90882517Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90882517.Dtno90882517RepositoryImpl
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Dtno90882517RepositoryFactory : (Scope, ParametersHolder) -> Dtno90882517Repository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Dtno90882517Repository {
        val web: DtnoRemoteDataSource = scope.get()
        val gson: Gson = scope.get(qualifier = DATA_CENTER_GSON)
        // The bare scope.get() takes its type from the third constructor parameter, so changing
        // that signature changes what Koin must provide, and a missing definition fails at
        // resolution time.
        return Dtno90882517RepositoryImpl(web, gson, scope.get())
    }
}
