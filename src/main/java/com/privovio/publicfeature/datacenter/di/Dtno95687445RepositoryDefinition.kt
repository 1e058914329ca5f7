/*
 * Acts as the Koin factory for Dtno95687445Repository. It builds the implementation from a remote
 * data source, a cache source and a Gson resolved in the scope Koin passes in.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno24366262.Dtno95687445Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24366262.Dtno95687445RepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Dtno95687445RepositoryDefinition : (Scope, ParametersHolder) -> Dtno95687445Repository {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Dtno95687445Repository {
        return Dtno95687445RepositoryImpl(
            dtnoRemoteDataSource = scope.get(),
            cacheSource = scope.get(),
            gson = scope.get(DATA_CENTER_GSON)
        )
    }
}
