/*
 * Registers the community screens' view models with Koin. Each screen gets its view model by type,
 * or by type plus one of the named qualifiers below. Koin builds each one from other bindings such
 * as shared preferences, repositories and use cases. Three definitions also take a value the
 * caller supplies at injection time. Every get() here is resolved only when a view model is first
 * created, so the bindings it names must be loaded by then.
 */
package com.privovio.community.di

import com.privovio.community.page.course.CourseViewModel
import com.privovio.community.page.forum.ForumViewModel
import com.privovio.community.page.labelstock.LabelStockSearchViewModel
import com.privovio.community.page.main.CommunityMainViewModel
import com.privovio.community.page.newpost.NewPostViewModel
import com.privovio.community.page.photo.PhotoViewModel
import com.privovio.community.page.photo.detail.PhotoDetailViewModel
import com.privovio.community.page.postdetail.PostDetailViewModel
import com.privovio.community.page.video.VideoSource
import com.privovio.community.page.video.VideoViewModel
import com.privovio.community.page.videodetail.VideoDetailModel
import com.privovio.community.page.writing.WritingViewModel
import com.privovio.community.page.writingdetail.WritingDetailViewModel
import com.privovio.community.page.writingdetail.comment.CommentViewModel
import com.privovio.community.variable.forum.post.ForumPost
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * An injection site must pass the same qualifier as the definition it wants. Requesting one of
 * these types with no qualifier, or with another one, finds no matching definition.
 */
val COMMUNITY_POST_DETAIL_VIEWMODEL = named("community_post_detail_viewmodel")
val COMMUNITY_LABEL_STOCK_SEARCH_VIEWMODEL = named("community_label_stock_search_viewmodel")
val COMMUNITY_MAIN_VIEWMODEL = named("community_main_viewmodel")
val COMMUNITY_FORUM_VIEWMODEL = named("community_forum_viewmodel")
val COMMUNITY_PHOTO_VIEWMODEL = named("community_photo_viewmodel")
val COMMUNITY_WRITING_VIEW_MODEL = named("community_writing_view_model")
val COMMUNITY_VIDEO_VIEWMODEL = named("community_video_viewmodel")
val COMMUNITY_NEW_POST_VIEWMODEL = named("community_new_post_viewmodel")

val communityViewModelModule = module {

    // The caller supplies this Int through parametersOf, and it is passed on as imageResources.
    // The Android ViewModel store keeps the instance for its owner, so a later request from the
    // same owner returns the existing view model and a new parameter is not applied.
    viewModel(qualifier = COMMUNITY_MAIN_VIEWMODEL) { (page: Int) ->
        CommunityMainViewModel(
            user = get(),
            imageResources = page,
            sharedPreferences = get(COMMUNITY_SHARED_PREFERENCES_NAME),
            oceanSource = get()
        )
    }

    viewModel(qualifier = COMMUNITY_FORUM_VIEWMODEL) {
        ForumViewModel(
            user = get(),
            repository = get(COMMUNITY_FORUM_REPOSITORY),
            sharedPreferences = get(COMMUNITY_SHARED_PREFERENCES_NAME)
        )
    }

    viewModel(qualifier = COMMUNITY_PHOTO_VIEWMODEL) {
        PhotoViewModel(user = get())
    }

    // Definitions without a qualifier, like this one, are requested by type alone.
    viewModel {
        CourseViewModel(
            sharedPreferences = get(COMMUNITY_SHARED_PREFERENCES_NAME)
        )
    }

    // VideoSource comes from the caller's injection parameters. The four use cases are resolved by
    // type alone, so each needs a definition without a qualifier.
    viewModel(qualifier = COMMUNITY_VIDEO_VIEWMODEL) { (source: VideoSource) ->
        VideoViewModel(
            videoSource = source,
            fetchCMoneyVideoListUseCase = get(),
            fetchCMoneyBoughtVideoListUseCase = get(),
            fetchYoutubeVideoListUseCase = get(),
            combineVideosUseCase = get()
        )
    }

    viewModel(qualifier = COMMUNITY_WRITING_VIEW_MODEL) {
        WritingViewModel(
            sharedPreferences = get(COMMUNITY_SHARED_PREFERENCES_NAME),
            repository = get(COMMUNITY_WRITING_REPOSITORY)
        )
    }

    viewModel {
        WritingDetailViewModel(
            getCommentCountByNoteIdUseCase = get(),
            createCommentUseCase = get()
        )
    }

    viewModel(qualifier = COMMUNITY_NEW_POST_VIEWMODEL) {
        NewPostViewModel(
            user = get(),
            cameraManager = get(),
            sharedPreferences = get(COMMUNITY_SHARED_PREFERENCES_NAME),
            repository = get(COMMUNITY_NEW_POST_REPOSITORY)
        )
    }

    viewModel(qualifier = COMMUNITY_LABEL_STOCK_SEARCH_VIEWMODEL) {
        LabelStockSearchViewModel(
            repository = get(COMMUNITY_LABEL_STOCK_SEARCH_REPOSITORY),
            sharedPreferences = get(COMMUNITY_SHARED_PREFERENCES_NAME)
        )
    }

    // The ForumPost to show is the first injection parameter, and requesting this view model
    // without it fails when the definition runs.
    viewModel(qualifier = COMMUNITY_POST_DETAIL_VIEWMODEL) { (post: ForumPost) ->
        PostDetailViewModel(
            user = get(),
            repository = get(COMMUNITY_POST_DETAIL_REPOSITORY),
            forumPost = post
        )
    }

    viewModel {
        VideoDetailModel(
            mediaDataSource = get(COMMUNITY_MEDIA_PLAY_REMOTE_SOURCE)
        )
    }

    // PhotoDetailViewModel takes no dependencies, but registering it lets screens obtain it
    // through Koin like the others.
    viewModel { PhotoDetailViewModel() }

    viewModel {
        CommentViewModel(
            getCommentUseCase = get(),
            createCommentUseCase = get(),
            deleteCommentUseCase = get()
        )
    }
}
