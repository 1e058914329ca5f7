/*
 * Registers the community feature's remote data sources in a Koin module, binding each interface
 * to an implementation built from a backend web service. Each definition is a single, so Koin
 * builds one instance on first request and reuses it afterwards. The web services, the
 * GlobalBackend2Manager and the TalkService come from get, which looks for definitions outside
 * this module. Those definitions must be loaded into the same Koin graph before any source here is
 * resolved. Six bindings carry a named qualifier and four are keyed by type alone, so callers must
 * inject with the same key.
 */
package com.privovio.community.di

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.common.service.CommonWeb
import com.privovio.backend2.media.service.MediaWeb
import com.privovio.backend2.mobileocean.service.MobileOceanWeb
import com.privovio.backend2.notes.service.NotesWeb
import com.privovio.backend2.ocean.service.OceanWeb
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.backend2.videochannel.service.VideoChannelWeb
import com.privovio.community.source.LabelStockDataSource
import com.privovio.community.source.MediaDataSource
import com.privovio.community.source.MediaMobileService
import com.privovio.community.source.VideoDataSource
import com.privovio.community.source.WritingDataSource
import com.privovio.community.source.YoutubeVideoDataSource
import com.privovio.community.source.remote.MediaMobileServiceImpl
import com.privovio.community.source.remote.RemoteLabelStockDataSource
import com.privovio.community.source.remote.RemoteMediaPlaySource
import com.privovio.community.source.remote.RemoteVideoDataSource
import com.privovio.community.source.remote.RemoteYoutubeVideoDataSource
import com.privovio.community.source.remote.service.mobile.common.CommonMobileDataSource
import com.privovio.community.source.remote.service.mobile.common.RemoteCommonMobileDataSource
import com.privovio.community.source.remote.service.mobile.ocean.OceanDataSourceV0
import com.privovio.community.source.remote.service.mobile.ocean.RemoteOceanMobileDataSource
import com.privovio.community.source.remote.service.notes.RemoteWritingDataSource
import com.privovio.community.source.remote.service.ocean.OceanDataSource
import com.privovio.community.source.remote.service.ocean.RemoteOceanDataSource
import com.privovio.community.source.remote.service.talk.RemoteTalkDataSource
import com.privovio.community.source.remote.service.talk.TalkDataSource
import com.privovio.community.source.remote.service.talk.TalkService
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The string inside each named qualifier is the lookup key. A consumer asking for the interface
 * without the matching qualifier does not receive the qualified binding. Distinct strings keep
 * each binding separate.
 */
val COMMUNITY_LABEL_STOCK_REMOTE_DATASOURCE: StringQualifier = named("community_label_stock_remote_datasource")
val COMMUNITY_WRITING_REMOTE_DATASOURCE: StringQualifier = named("community_writing_remote_datasource")
val COMMUNITY_VIDEO_REMOTE_DATASOURCE: StringQualifier = named("community_video_remote_datasource")
val COMMUNITY_YOUTUBE_VIDEO_REMOTE_DATASOURCE: StringQualifier = named("community_youtube_video_remote_datasource")
val COMMUNITY_MEDIA_PLAY_REMOTE_SOURCE: StringQualifier = named("community_media_play_remote_source")
val COMMUNITY_LIVE_STREAM_REMOTE_SERVICE: StringQualifier = named("community_live_stream_remote_service")

val communityRemoteDataSourceModule = module {

    single<LabelStockDataSource>(
        qualifier = COMMUNITY_LABEL_STOCK_REMOTE_DATASOURCE
    ) {
        RemoteLabelStockDataSource(get<RealTimeAfterMarketWeb>())
    }

    single<WritingDataSource>(
        qualifier = COMMUNITY_WRITING_REMOTE_DATASOURCE
    ) {
        RemoteWritingDataSource(get<NotesWeb>())
    }

    single<VideoDataSource>(
        qualifier = COMMUNITY_VIDEO_REMOTE_DATASOURCE
    ) {
        // MediaWeb is requested here and by the next two definitions. Each wraps it in a different
        // interface under its own qualifier.
        RemoteVideoDataSource(get<MediaWeb>())
    }

    single<YoutubeVideoDataSource>(
        qualifier = COMMUNITY_YOUTUBE_VIDEO_REMOTE_DATASOURCE
    ) {
        RemoteYoutubeVideoDataSource(get<VideoChannelWeb>())
    }

    single<MediaDataSource>(
        qualifier = COMMUNITY_MEDIA_PLAY_REMOTE_SOURCE
    ) {
        RemoteMediaPlaySource(get<MediaWeb>())
    }

    single<MediaMobileService>(
        qualifier = COMMUNITY_LIVE_STREAM_REMOTE_SERVICE
    ) {
        MediaMobileServiceImpl(get<MediaWeb>())
    }

    // This binding is unqualified, so it is resolved by type alone. A second unqualified
    // TalkDataSource definition in the same graph would clash with it.
    single<TalkDataSource> { RemoteTalkDataSource(get<GlobalBackend2Manager>(), get<TalkService>()) }

    single<OceanDataSource> {
        RemoteOceanDataSource(get<OceanWeb>())
    }

    // androidContext() only works if Koin was started with an Android context. Otherwise,
    // resolving this source fails.
    single<OceanDataSourceV0> {
        RemoteOceanMobileDataSource(
            context = androidContext(),
            mobileOceanWeb = get<MobileOceanWeb>()
        )
    }

    // Like the ocean bindings, this is keyed by type only and is built once from the CommonWeb
    // resolved on first request.
    single<CommonMobileDataSource> {
        RemoteCommonMobileDataSource(get<CommonWeb>())
    }
}
