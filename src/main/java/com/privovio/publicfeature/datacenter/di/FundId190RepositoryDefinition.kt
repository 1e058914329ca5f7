/*
 * Builds the FundId190 repository from a Koin scope, resolving its data service, qualified Gson
 * and cache source, then passing them to the implementation.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.backend2.data.service.DataWeb
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.repository.fundid.fundid190.FundId190Repository
import com.privovio.publicfeature.datacenter.repository.fundid.fundid190.FundId190RepositoryImpl
import com.google.gson.Gson

import org.koin.core.scope.Scope

internal fun Scope.FundId190RepositoryDefinition(): FundId190Repository {
    // Unlike the dtno definitions, this one takes DataWeb rather than DtnoRemoteDataSource as its
    // remote source.
    val dataWeb = get<DataWeb>()
    val gson = get<Gson>(qualifier = DATA_CENTER_GSON)
    val cacheSource = get<CacheSource>()

    return FundId190RepositoryImpl(
        dataWeb,
        gson,
        cacheSource
    )
}
