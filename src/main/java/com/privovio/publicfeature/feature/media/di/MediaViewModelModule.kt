/*
 * Builds a Koin module that registers factories for the media screens' view models, so that
 * screens can obtain them through Koin's view model lookup. Four factories take values that the
 * caller passes at creation time. The rest resolve all of their dependencies from the container.
 * Each dependency is fetched with get, so every module that declares those use cases, the media
 * manager and the player controllers must be loaded alongside this one.
 */
package com.privovio.publicfeature.feature.media.di

import com.privovio.publicfeature.domain.usecase.media.cmtalk.GetCMTalkLiveListUseCase
import com.privovio.publicfeature.domain.usecase.media.cmtalk.GetCMTalkMediaListUseCase
import com.privovio.publicfeature.domain.usecase.media.cmtalk.GetHasReadCMTalkMediaListUseCase
import com.privovio.publicfeature.domain.usecase.media.cmtalk.UpdateHasReadCMTalkMediaListUseCase
import com.privovio.publicfeature.domain.usecase.media.live.GetLiveMediaListUseCase
import com.privovio.publicfeature.domain.usecase.media.member.GetMemberAuthorizedMediaListUseCase
import com.privovio.publicfeature.domain.usecase.media.video.GetVideoListUseCase
import com.privovio.publicfeature.domain.usecase.podcast.GetPodcastEpisodeUseCase
import com.privovio.publicfeature.domain.usecase.podcast.GetPodcastSummaryUseCase
import com.privovio.publicfeature.domain.usecase.podcast.GetPodcasterEpisodesUseCase
import com.privovio.publicfeature.domain.usecase.podcast.UpdatePodcasterFollowStateUseCase
import com.privovio.publicfeature.domain.usecase.video.GetChannelVideosUseCase
import com.privovio.publicfeature.domain.usecase.video.GetVideoInfoUseCase
import com.privovio.publicfeature.domain.usecase.video.GetYoutubeSummaryUseCase
import com.privovio.publicfeature.feature.media.model.manager.PublicFeatureMediaManager
import com.privovio.publicfeature.feature.media.model.media.player.MediaPlayerPlaybackController
import com.privovio.publicfeature.feature.media.model.media.player.MediaPlayerStateRouter
import com.privovio.publicfeature.feature.media.model.media.player.MediaPlayerVisibilityController
import com.privovio.publicfeature.feature.media.view.live.common.LiveType
import com.privovio.publicfeature.feature.media.view.live.list.LiveListViewModel
import com.privovio.publicfeature.feature.media.view.member.list.MemberAuthorizedMediaListViewModel
import com.privovio.publicfeature.feature.media.view.podcast.detail.PodcastDetailViewModel
import com.privovio.publicfeature.feature.media.view.video.channel.VideoChannelViewModel
import com.privovio.publicfeature.feature.media.view.video.common.VideoType
import com.privovio.publicfeature.feature.media.view.video.detail.VideoDetailViewModel
import com.privovio.publicfeature.feature.media.view.video.list.VideoListViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Returns a new Module on each call, so it is normally called once when the Koin application is
 * started.
 */
fun getPublicFeatureMediaViewModelModule(): Module = module {
    // The lambda destructures the creation parameters by position, so the caller must pass an Int
    // and then a VideoType, as in parametersOf(42, someType). A wrong order or type fails when the
    // view model is created, not when the code is compiled.
    viewModel { (id: Int, type: VideoType) ->
        VideoListViewModel(
            mobileAppId = id,
            videoType = type,
            manager = get<PublicFeatureMediaManager>(),
            getVideoListUseCase = get<GetVideoListUseCase>(),
            getCMTalkMediaListUseCase = get<GetCMTalkMediaListUseCase>(),
            getHasReadCMTalkMediaListUseCase = get<GetHasReadCMTalkMediaListUseCase>(),
            updateHasReadCMTalkMediaListUseCase = get<UpdateHasReadCMTalkMediaListUseCase>()
        )
    }
    // Expects exactly one String parameter holding the channel id. Other parameters are not read.
    viewModel { (channelId: String) ->
        VideoChannelViewModel(
            channelId = channelId,
            getChannelVideosUseCase = get<GetChannelVideosUseCase>()
        )
    }
    // Uses the same positional rule as the video list, so the caller passes the Int id first and
    // then a LiveType.
    viewModel { (id: Int, type: LiveType) ->
        LiveListViewModel(
            mobileAppId = id,
            liveType = type,
            getLiveMediaListUseCase = get<GetLiveMediaListUseCase>(),
            getCMTalkLiveListUseCase = get<GetCMTalkLiveListUseCase>(),
            manager = get<PublicFeatureMediaManager>(),
        )
    }
    // Takes no creation parameters. Both dependencies come from the container, so this can be
    // requested without parametersOf.
    viewModel {
        MemberAuthorizedMediaListViewModel(
            manager = get<PublicFeatureMediaManager>(),
            getMemberAuthorizedMediaListUseCase = get<GetMemberAuthorizedMediaListUseCase>(),
        )
    }
    // Resolves the same three player controller types and the media manager as the podcast detail
    // factory. Whether both screens share one instance depends on how those types are declared in
    // the container.
    viewModel {
        VideoDetailViewModel(
            getVideoInfoUseCase = get<GetVideoInfoUseCase>(),
            getChannelVideosUseCase = get<GetChannelVideosUseCase>(),
            getYoutubeSummaryUseCase = get<GetYoutubeSummaryUseCase>(),
            playbackController = get<MediaPlayerPlaybackController>(),
            stateRouter = get<MediaPlayerStateRouter>(),
            visibilityController = get<MediaPlayerVisibilityController>(),
            mediaManager = get<PublicFeatureMediaManager>(),
        )
    }
    // Like the video detail factory, it takes no creation parameters. Any episode to show must
    // therefore reach the view model after it has been created.
    viewModel {
        PodcastDetailViewModel(
            getPodcastEpisodeUseCase = get<GetPodcastEpisodeUseCase>(),
            getPodcasterEpisodesUseCase = get<GetPodcasterEpisodesUseCase>(),
            getPodcastSummaryUseCase = get<GetPodcastSummaryUseCase>(),
            updatePodcasterFollowStateUseCase = get<UpdatePodcasterFollowStateUseCase>(),
            playbackController = get<MediaPlayerPlaybackController>(),
            stateRouter = get<MediaPlayerStateRouter>(),
            visibilityController = get<MediaPlayerVisibilityController>(),
            mediaManager = get<PublicFeatureMediaManager>(),
        )
    }
}
