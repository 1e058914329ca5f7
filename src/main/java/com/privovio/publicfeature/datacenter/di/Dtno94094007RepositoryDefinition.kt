/*
 * Builds the dtno 94094007 repository from a Koin scope by resolving three dependencies from the
 * container and passing them to the implementation constructor.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.repository.dtno.dtno94094007.Dtno94094007Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno94094007.Dtno94094007RepositoryImpl
import com.google.gson.Gson

import org.koin.core.scope.Scope

/**
 * dtno 94094007
 */
internal fun Scope.Dtno94094007RepositoryDefinition(): Dtno94094007Repository {
    val web = get<DtnoRemoteDataSource>()
    // The qualifier selects the Gson bound under DATA_CENTER_GSON rather than an unqualified one,
    // and Koin throws if no such definition is registered.
    val gson = get<Gson>(qualifier = DATA_CENTER_GSON)
    val cacheSource = get<CacheSource>()

    return Dtno94094007RepositoryImpl(
        web,
        gson,
        cacheSource
    )
}
