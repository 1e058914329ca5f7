/*
 * Builds the dtno 92479983 repository from a Koin scope by resolving three dependencies from the
 * container and passing them to the implementation constructor.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.repository.dtno.dtno92479983.Dtno92479983Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno92479983.Dtno92479983RepositoryImpl
import com.google.gson.Gson

import org.koin.core.scope.Scope

/**
 * dtno 92479983
 */
internal fun Scope.Dtno92479983RepositoryDefinition(): Dtno92479983Repository {
    val web = get<DtnoRemoteDataSource>()
    // The qualifier selects the Gson bound under DATA_CENTER_GSON rather than an unqualified one,
    // and Koin throws if no such definition is registered.
    val gson = get<Gson>(qualifier = DATA_CENTER_GSON)
    val cacheSource = get<CacheSource>()

    return Dtno92479983RepositoryImpl(
        web,
        gson,
        cacheSource
    )
}
