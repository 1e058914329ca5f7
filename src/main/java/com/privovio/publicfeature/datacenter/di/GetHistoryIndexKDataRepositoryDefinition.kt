/*
 * Builds the history index K-data repository for Koin from DtnoRemoteDataSource, the
 * DATA_CENTER_GSON-qualified Gson and the CacheSource, all resolved from the calling scope.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.repository.historyindex.GetHistoryIndexKDataRepository
import com.privovio.publicfeature.datacenter.repository.historyindex.GetHistoryIndexKDataRepositoryImpl
import com.google.gson.Gson
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GetHistoryIndexKDataRepositoryDefinition : Function2<Scope, ParametersHolder, GetHistoryIndexKDataRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetHistoryIndexKDataRepository {
        // Here Gson comes before CacheSource, while the Dtno20376941 definition puts it last. Each
        // constructor's own positional order decides this. Parameters are not read.
        return GetHistoryIndexKDataRepositoryImpl(
            scope.get<DtnoRemoteDataSource>(),
            scope.get<Gson>(DATA_CENTER_GSON),
            scope.get<CacheSource>()
        )
    }
}
