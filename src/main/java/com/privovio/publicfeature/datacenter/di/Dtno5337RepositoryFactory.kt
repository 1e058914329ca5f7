/*
 * Builds the Dtno5337 repository for Koin by pulling the remote data source, the data-center Gson
 * and one more dependency from the scope. It is a stateless singleton called on each resolution.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5337.Dtno5337Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5337.Dtno5337RepositoryImpl
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Dtno5337RepositoryFactory : (Scope, ParametersHolder) -> Dtno5337Repository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Dtno5337Repository {
        val web: DtnoRemoteDataSource = scope.get()
        // The qualifier is required: without it Koin looks for an unqualified Gson definition
        // instead. The third argument's type is inferred from the implementation's constructor.
        val gson: Gson = scope.get(qualifier = DATA_CENTER_GSON)
        return Dtno5337RepositoryImpl(web, gson, scope.get())
    }
}
