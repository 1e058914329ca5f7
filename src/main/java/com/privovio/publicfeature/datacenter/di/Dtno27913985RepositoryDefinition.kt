/*
 * Acts as the Koin factory for Dtno27913985Repository. Each invocation constructs the
 * implementation from only the scope's remote data source and cache source.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno27913985.Dtno27913985Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27913985.Dtno27913985RepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Dtno27913985RepositoryDefinition : (Scope, ParametersHolder) -> Dtno27913985Repository{
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Dtno27913985Repository {
        // Neither lookup is qualified, so each needs an unqualified definition of its type in the
        // scope.
        return Dtno27913985RepositoryImpl(
            dtnoRemoteDataSource = scope.get(),
            cacheSource = scope.get()
        )
    }

}
