/*
 * Builds the dtno 94097255 repository from a Koin scope by resolving three dependencies from the
 * container and passing them to the implementation constructor.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.repository.dtno.dtno94097255.Dtno94097255Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno94097255.Dtno94097255RepositoryImpl
import com.google.gson.Gson

import org.koin.core.scope.Scope

/**
 * dtno 94097255
 */
internal fun Scope.Dtno94097255RepositoryDefinition(): Dtno94097255Repository {
    val web = get<DtnoRemoteDataSource>()
    // The qualifier selects the Gson bound under DATA_CENTER_GSON rather than an unqualified one,
    // and Koin throws if no such definition is registered.
    val gson = get<Gson>(qualifier = DATA_CENTER_GSON)
    val cacheSource = get<CacheSource>()

    return Dtno94097255RepositoryImpl(
        web,
        gson,
        cacheSource
    )
}
