/*
 * Acts as the factory lambda Koin runs to obtain a Dtno90963490Repository. It fetches the remote
 * data source first, then the qualified Gson, then passes both plus a third scoped object to the
 * implementation.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90963490.Dtno90963490Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90963490.Dtno90963490RepositoryImpl
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Dtno90963490RepositoryFactory : (Scope, ParametersHolder) -> Dtno90963490Repository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Dtno90963490Repository {
        val web: DtnoRemoteDataSource = scope.get()
        // DATA_CENTER_GSON picks one specific Gson definition; dropping the qualifier would change
        // which definition is looked up, or fail the lookup entirely.
        val gson: Gson = scope.get(qualifier = DATA_CENTER_GSON)
        return Dtno90963490RepositoryImpl(web, gson, scope.get())
    }
}
