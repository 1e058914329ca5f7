/*
 * Binds each community repository interface to a concrete implementation in one Koin module, so
 * consumers request the interface, usually with a qualifier, and receive a fully wired object.
 * Constructor arguments are resolved by Koin when a repository is first requested. They come from
 * other definitions in the same container, found by type or by named qualifier. Most repositories
 * are singletons; the two video repositories are factories and are rebuilt on every request.
 */
package com.privovio.community.di

import com.privovio.community.model.forum.ForumProRepository
import com.privovio.community.model.forum.ForumRepository
import com.privovio.community.model.labelstock.LabelStockProRepository
import com.privovio.community.model.labelstock.LabelStockRepository
import com.privovio.community.model.newpost.NewPostProRepository
import com.privovio.community.model.newpost.NewPostRepository
import com.privovio.community.model.postdetail.PostDetailProRepository
import com.privovio.community.model.postdetail.PostDetailRepository
import com.privovio.community.model.profile.ProfileRepository
import com.privovio.community.model.profile.ProfileRepositoryImpl
import com.privovio.community.model.video.VideoProRepository
import com.privovio.community.model.video.VideoRepository
import com.privovio.community.model.writing.WritingProRepository
import com.privovio.community.model.writing.WritingRepository
import com.privovio.community.model.youtubevideo.YoutubeVideoRepository
import com.privovio.community.model.youtubevideo.YoutubeVideoRepositoryImpl
import com.privovio.community.source.local.db.CommunityDatabase
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Koin matches named qualifiers by their string value, so a lookup must pass the same constant the
 * definition was registered with; an unqualified get of these interfaces does not match them.
 */
val COMMUNITY_POST_DETAIL_REPOSITORY: StringQualifier = named("community_post_detail_repository")
val COMMUNITY_FORUM_REPOSITORY: StringQualifier = named("community_forum_repository")
val COMMUNITY_VIDEO_REPOSITORY: StringQualifier = named("community_video_repository")
val COMMUNITY_YOUTUBE_VIDEO_REPOSITORY: StringQualifier =
    named("community_youtube_video_repository")
val COMMUNITY_WRITING_REPOSITORY: StringQualifier =
    named("community_writing_repository")
val COMMUNITY_NEW_POST_REPOSITORY: StringQualifier =
    named("community_new_post_repository")
val COMMUNITY_LABEL_STOCK_SEARCH_REPOSITORY: StringQualifier =
    named("community_label_stock_search_repository")

val communityRepositoryModule: Module = module {
    // A single is created on first resolution and then shared for the container's lifetime. Only
    // the local data source is picked by qualifier; the other three arguments each need an
    // unqualified definition of their type.
    single<ForumRepository>(COMMUNITY_FORUM_REPOSITORY) {
        ForumProRepository(
            pageBuilder = get(),
            oceanDataSource = get(),
            remoteDataSource = get(),
            localDataSource = get(COMMUNITY_FORUM_POST_LOCAL_DATASOURCE)
        )
    }

    // The DAO is not injected on its own; it is taken from whichever CommunityDatabase instance
    // the container resolves, at the moment this repository is built.
    single<NewPostRepository>(COMMUNITY_NEW_POST_REPOSITORY) {
        NewPostProRepository(
            oceanDataSource = get(),
            newPostDataSource = get(),
            tagHistoryDao = get<CommunityDatabase>().tagHistoryDao()
        )
    }

    // The suppression only silences the IDE's duplicate-code inspection and has no effect at
    // runtime.
    @Suppress("DuplicatedCode")
    single<LabelStockRepository>(COMMUNITY_LABEL_STOCK_SEARCH_REPOSITORY) {
        LabelStockProRepository(
            dataSourceLocal = get(COMMUNITY_LABEL_STOCK_LOCAL_DATASOURCE),
            dataSourceRemote = get(COMMUNITY_LABEL_STOCK_REMOTE_DATASOURCE)
        )
    }

    // Both arguments resolve by type alone; if either type has no definition, Koin throws when
    // this repository is first requested, not when the module loads.
    single<PostDetailRepository>(COMMUNITY_POST_DETAIL_REPOSITORY) {
        PostDetailProRepository(
            remoteDataSource = get(),
            oceanDataSource = get()
        )
    }

    // The first argument is a fixed address string passed by position; because this is a single,
    // every consumer shares the instance built with it.
    single<WritingRepository>(COMMUNITY_WRITING_REPOSITORY) {
        WritingProRepository(
            "https://www.portal.example/",
            commonService = get(),
            remoteSource = get(COMMUNITY_WRITING_REMOTE_DATASOURCE),
            localSource = get(COMMUNITY_WRITING_LOCAL_DATASOURCE)
        )
    }

    // A factory hands out a new VideoProRepository on every get, so callers never share its state,
    // while the data sources it receives keep whatever scope their own definitions give them.
    factory<VideoRepository>(COMMUNITY_VIDEO_REPOSITORY) {
        VideoProRepository(
            dataSourceLocal = get(COMMUNITY_VIDEO_LOCAL_DATASOURCE),
            dataSourceRemote = get(COMMUNITY_VIDEO_REMOTE_DATASOURCE)
        )
    }

    // Also a factory; the local and remote data sources are each chosen by their own qualifier.
    factory<YoutubeVideoRepository>(COMMUNITY_YOUTUBE_VIDEO_REPOSITORY) {
        YoutubeVideoRepositoryImpl(
            localDataSource = get(COMMUNITY_YOUTUBE_VIDEO_LOCAL_DATASOURCE),
            remoteDataSource = get(COMMUNITY_YOUTUBE_VIDEO_REMOTE_DATASOURCE)
        )
    }

    // This definition has no qualifier, so callers resolve it by the interface type alone.
    single<ProfileRepository> {
        ProfileRepositoryImpl(
            profileWeb = get(),
            communityDatabase = get()
        )
    }
}
