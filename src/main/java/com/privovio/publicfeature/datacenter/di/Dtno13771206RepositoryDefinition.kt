/*
 * Koin factory for Dtno13771206Repository that builds a new implementation from three
 * scope-resolved dependencies each time invoke runs.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno13771206.Dtno13771206Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno13771206.Dtno13771206RepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Dtno13771206RepositoryDefinition :
    (Scope, ParametersHolder) -> Dtno13771206Repository {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Dtno13771206Repository {
        // Gson is looked up under the DATA_CENTER_GSON qualifier, so only the definition
        // registered with that qualifier matches; the other two resolve by type alone.
        return Dtno13771206RepositoryImpl(
            dtnoRemoteDataSource = scope.get(),
            gson = scope.get(DATA_CENTER_GSON),
            cacheSource = scope.get()
        )
    }
}
