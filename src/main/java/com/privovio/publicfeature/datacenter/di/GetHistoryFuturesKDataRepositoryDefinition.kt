/*
 * Gives Koin a factory that builds GetHistoryFuturesKDataRepositoryImpl from three dependencies
 * pulled out of the resolving scope; the parameters holder is ignored.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.historyfutures.GetHistoryFuturesKDataRepository
import com.privovio.publicfeature.datacenter.repository.historyfutures.GetHistoryFuturesKDataRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Defines a singleton for [GetHistoryFuturesKDataRepository] in Koin.
 */
internal object GetHistoryFuturesKDataRepositoryDefinition : (Scope, ParametersHolder) -> GetHistoryFuturesKDataRepository {

    override operator fun invoke(scope: Scope, it: ParametersHolder): GetHistoryFuturesKDataRepository {
        // The gson argument is fetched under the DATA_CENTER_GSON qualifier rather than by type
        // alone, so a Gson must be bound with that qualifier.
        return GetHistoryFuturesKDataRepositoryImpl(
            dtnoRemoteDataSource = scope.get(),
            gson = scope.get(DATA_CENTER_GSON),
            cacheSource = scope.get()
        )
    }
}
