/*
 * Builds the minute K history data repository for Koin from the TickDataWeb service and the shared
 * CacheSource, both resolved by type from the scope.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.backend2.tickdata.service.TickDataWeb
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.repository.minutek.GetMinuteKHistoryDataRepository
import com.privovio.publicfeature.datacenter.repository.minutek.GetMinuteKHistoryDataRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GetMinuteKHistoryDataRepositoryDefinition : Function2<Scope, ParametersHolder, GetMinuteKHistoryDataRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetMinuteKHistoryDataRepository {
        // No Gson is requested here. Injection parameters are ignored, and Koin throws if either
        // type lacks a definition.
        return GetMinuteKHistoryDataRepositoryImpl(
            scope.get<TickDataWeb>(),
            scope.get<CacheSource>()
        )
    }
}
