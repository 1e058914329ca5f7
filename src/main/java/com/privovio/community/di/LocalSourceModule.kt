/*
 * Registers the community feature's five local data sources in Koin, each bound to its interface
 * under its own string qualifier. Every definition resolves CommunityDatabase from the container
 * and hands the matching DAO to its source. The forum and label-stock sources also get
 * CommunitySharedPreferences, resolved under COMMUNITY_SHARED_PREFERENCES_NAME.
 */
package com.privovio.community.di

import com.privovio.community.source.ForumDataSource
import com.privovio.community.source.LabelStockDataSource
import com.privovio.community.source.VideoDataSource
import com.privovio.community.source.WritingDataSource
import com.privovio.community.source.YoutubeVideoDataSource
import com.privovio.community.source.local.db.CommunityDatabase
import com.privovio.community.source.local.forumpost.ForumPostLocalDataSource
import com.privovio.community.source.local.labelstock.LabelStockLocalDataSource
import com.privovio.community.source.local.video.VideoLocalDataSource
import com.privovio.community.source.local.writing.WritingLocalDataSource
import com.privovio.community.source.local.youtubevideo.YoutubeVideoLocalDataSource
import com.privovio.community.utils.CommunitySharedPreferences
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Koin keys each definition by type and qualifier, so a consumer must pass the same qualifier to
 * reach these sources, e.g. get<ForumDataSource>(COMMUNITY_FORUM_POST_LOCAL_DATASOURCE).
 */
val COMMUNITY_FORUM_POST_LOCAL_DATASOURCE: StringQualifier = named("community_forum_post_local_datasource")
val COMMUNITY_LABEL_STOCK_LOCAL_DATASOURCE: StringQualifier = named("community_label_stock_local_datasource")
val COMMUNITY_WRITING_LOCAL_DATASOURCE: StringQualifier = named("community_writing_local_datasource")
val COMMUNITY_VIDEO_LOCAL_DATASOURCE: StringQualifier = named("community_video_local_datasource")
val COMMUNITY_YOUTUBE_VIDEO_LOCAL_DATASOURCE: StringQualifier = named("community_youtube_video_local_datasource")

val communityLocalDataSourceModule = module {
    // A single is created on first request and then shared by every consumer for the life of the
    // Koin container.
    single<ForumDataSource>(COMMUNITY_FORUM_POST_LOCAL_DATASOURCE) {
        val communitySharedPreferences: CommunitySharedPreferences =
            get(COMMUNITY_SHARED_PREFERENCES_NAME)
        val dao = get<CommunityDatabase>().postDao()
        ForumPostLocalDataSource(
            sharedPreferences = communitySharedPreferences,
            forumPostDao = dao
        )
    }
    single<LabelStockDataSource>(COMMUNITY_LABEL_STOCK_LOCAL_DATASOURCE) {
        val communitySharedPreferences =
            get<CommunitySharedPreferences>(COMMUNITY_SHARED_PREFERENCES_NAME)
        val dao = get<CommunityDatabase>().stockTagDao()
        // Label stock is the only source here that takes two DAOs from the database.
        val historyDao = get<CommunityDatabase>().tagHistoryDao()
        LabelStockLocalDataSource(
            sharedPreferences = communitySharedPreferences,
            tagDao = dao,
            tagHistoryDao = historyDao
        )
    }

    single<WritingDataSource>(COMMUNITY_WRITING_LOCAL_DATASOURCE) {
        WritingLocalDataSource(
            writingDao = get<CommunityDatabase>().writingDao()
        )
    }

    // Unlike the sources above, factory builds a new VideoLocalDataSource on every request, so
    // consumers share no instance; the YouTube source below works the same way.
    factory<VideoDataSource>(COMMUNITY_VIDEO_LOCAL_DATASOURCE) {
        VideoLocalDataSource(
            videoDao = get<CommunityDatabase>().videoDao()
        )
    }

    factory<YoutubeVideoDataSource>(COMMUNITY_YOUTUBE_VIDEO_LOCAL_DATASOURCE) {
        YoutubeVideoLocalDataSource(
            youtubeVideoDao = get<CommunityDatabase>().youtubeVideoDao()
        )
    }
}
