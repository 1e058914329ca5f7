/*
 * Binds a YouTube oEmbed remote data source and a repository wrapping it as Koin singletons,
 * exposed through a getter that returns one shared module value.
 */
package com.privovio.publicfeature.datacenter.di.youtube

import com.privovio.backend2.base.di.BACKEND2_OKHTTP_V2
import com.privovio.publicfeature.datacenter.datasource.youtube.YouTubeOEmbedRemoteDataSource
import com.privovio.publicfeature.datacenter.datasource.youtube.YouTubeOEmbedRemoteDataSourceImpl
import com.privovio.publicfeature.datacenter.repository.forum.youtube.YouTubeOEmbedRepository
import com.privovio.publicfeature.datacenter.repository.forum.youtube.YouTubeOEmbedRepositoryImpl
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.dsl.module

private val publicFeatureDataCenterYouTubeOEmbedModule = module {
    single<YouTubeOEmbedRemoteDataSource> {
        // Uses the OkHttpClient registered under BACKEND2_OKHTTP_V2; resolution fails if that
        // qualifier has no binding.
        YouTubeOEmbedRemoteDataSourceImpl(get<OkHttpClient>(BACKEND2_OKHTTP_V2))
    }
    single<YouTubeOEmbedRepository> {
        YouTubeOEmbedRepositoryImpl(
            get<YouTubeOEmbedRemoteDataSource>()
        )
    }
}

fun getPublicFeatureDataCenterYouTubeOEmbedModule(): Module {
    // Every call returns the same module instance.
    return publicFeatureDataCenterYouTubeOEmbedModule
}
