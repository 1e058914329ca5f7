/*
 * Registers comment and video use cases with Koin as factories, so each injection builds a new
 * instance from dependencies resolved at that moment. Comment use cases draw on NoteExtensionWeb
 * and ProfileRepository, and video use cases draw on repositories chosen by named qualifiers.
 */
package com.privovio.community.di

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.note_extension.service.NoteExtensionWeb
import com.privovio.community.model.profile.ProfileRepository
import com.privovio.community.model.usecase.createcomment.CreateCommentUseCase
import com.privovio.community.model.usecase.deletecomment.DeleteCommentUseCase
import com.privovio.community.model.usecase.getcomment.GetCommentUseCase
import com.privovio.community.model.usecase.getcomment.GetCommentUseCaseImpl
import com.privovio.community.model.usecase.getcommentcount.GetCommentCountByNoteIdUseCase
import com.privovio.community.model.usecase.video.CombineVideosUseCase
import com.privovio.community.model.usecase.video.CombineVideosUseCaseImpl
import com.privovio.community.model.usecase.video.FetchCMoneyBoughtVideoListUseCase
import com.privovio.community.model.usecase.video.FetchCMoneyBoughtVideoListUseCaseImpl
import com.privovio.community.model.usecase.video.FetchCMoneyVideoListUseCase
import com.privovio.community.model.usecase.video.FetchCMoneyVideoListUseCaseImpl
import com.privovio.community.model.usecase.video.FetchYoutubeVideoListUseCase
import com.privovio.community.model.usecase.video.FetchYoutubeVideoListUseCaseImpl
import com.privovio.community.model.video.VideoRepository
import com.privovio.community.model.youtubevideo.YoutubeVideoRepository
import org.koin.dsl.module

/**
 * 社群 useCase 的 Module
 */
val communityUseCaseModule = module {

    /**
     * 取得留言的留言數用的 UseCase
     */
    factory {
        // Bound by its concrete class, so callers request GetCommentCountByNoteIdUseCase itself
        // rather than an interface.
        GetCommentCountByNoteIdUseCase(
            noteExtensionWeb = get<NoteExtensionWeb>()
        )
    }

    /**
     * 建立留言用的 UseCase
     */
    factory {
        // memberId is read from the current access token and converted to Long when this factory
        // runs, so the instance keeps the member id current at its creation; a change of member
        // needs a fresh instance.
        CreateCommentUseCase(
            profileRepository = get<ProfileRepository>(),
            noteExtensionWeb = get<NoteExtensionWeb>(),
            memberId = get<GlobalBackend2Manager>().accessToken.memberId.toLong()
        )
    }

    /**
     * 刪除留言用的 UseCase
     */
    factory {
        DeleteCommentUseCase(
            noteExtensionWeb = get<NoteExtensionWeb>()
        )
    }

    /**
     * 取得留言列表用的 UseCase
     */
    factory<GetCommentUseCase> {
        // Bound to the GetCommentUseCase interface, so callers must request the interface type;
        // memberId is captured at creation as in comment creation.
        GetCommentUseCaseImpl(
            noteExtensionWeb = get<NoteExtensionWeb>(),
            profileRepository = get<ProfileRepository>(),
            memberId = get<GlobalBackend2Manager>().accessToken.memberId.toLong()
        )
    }

    /**
     * 取得"CMoney影片"影片列表(包含付費+免費)用的 UseCase
     */
    factory<FetchCMoneyVideoListUseCase> {
        // The qualifier selects which VideoRepository definition is used; Koin fails at creation
        // if none is registered under COMMUNITY_VIDEO_REPOSITORY.
        FetchCMoneyVideoListUseCaseImpl(
            videoRepo = get<VideoRepository>(COMMUNITY_VIDEO_REPOSITORY)
        )
    }

    /**
     * 取得付費"CMoney影片"影片列表用的 UseCase
     */
    factory<FetchCMoneyBoughtVideoListUseCase> {
        // Uses the same qualified repository as the full video list use case.
        FetchCMoneyBoughtVideoListUseCaseImpl(
            videoRepo = get<VideoRepository>(COMMUNITY_VIDEO_REPOSITORY)
        )
    }

    /**
     * 取得 YouTube 的影片列表用的 UseCase
     */
    factory<FetchYoutubeVideoListUseCase> {
        // Resolves YoutubeVideoRepository by its own qualifier, separate from the video repository
        // above.
        FetchYoutubeVideoListUseCaseImpl(
            youtubeVideoRepository = get<YoutubeVideoRepository>(COMMUNITY_YOUTUBE_VIDEO_REPOSITORY)
        )
    }

    /**
     * 合併成影片的 UseCase
     */
    factory<CombineVideosUseCase> {
        // Has no dependencies, yet as a factory still yields a new instance per injection.
        CombineVideosUseCaseImpl()
    }
}
