/*
 * Registers the forum screens' objects with Koin: one shared forum manager plus a factory for each
 * view model. Callers supply runtime values such as channel, ids, strings or post parameters when
 * they request a view model. The factory resolves everything else, either from the global
 * container or from the object returned by getOrCreateForumRepositoryScope. The forum manager
 * singleton is the one piece of state shared across definitions, and only the post view model
 * takes it. Nothing is built until a view model or the manager is first requested.
 */
package com.privovio.publicfeature.feature.forumv2.di

import com.privovio.forum.core.collections.CollectArticle
import com.privovio.forum.core.collections.RemoveCollectedArticle
import com.privovio.forum.core.reactions.GetArticleReactions
import com.privovio.forum.core.reactions.GetCommentReactions
import com.privovio.forum.core.reactions.ReactToArticle
import com.privovio.forum.core.reports.ReportArticle
import com.privovio.forum.core.repositories.reactions.ReactionRepository
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.users.Follow
import com.privovio.forum.core.users.Unfollow
import com.privovio.publicfeature.datacenter.di.forum.getOrCreateForumRepositoryScope
import com.privovio.publicfeature.datacenter.repository.forum.youtube.YouTubeOEmbedRepository
import com.privovio.publicfeature.domain.model.forum.article.ForumArticleInteractionModel
import com.privovio.publicfeature.domain.model.forum.article.ForumArticleWithCommentsModel
import com.privovio.publicfeature.domain.model.forum.channel.ForumChannel
import com.privovio.publicfeature.domain.model.forum.comment.ForumCommentInteractionModel
import com.privovio.publicfeature.domain.model.forum.user.ForumUserInteractionModel
import com.privovio.publicfeature.domain.usecase.forum.article.CreateArticleUseCase
import com.privovio.publicfeature.domain.usecase.forum.article.GetForumArticleListUseCase
import com.privovio.publicfeature.domain.usecase.forum.article.InterestedQuestionUseCase
import com.privovio.publicfeature.domain.usecase.forum.article.ReplyArticleUseCase
import com.privovio.publicfeature.domain.usecase.forum.comment.ReplyCommentUseCase
import com.privovio.publicfeature.domain.usecase.forum.image.GetForumStockImageUseCase
import com.privovio.publicfeature.domain.usecase.forum.modify.GetForumUserModifyUseCase
import com.privovio.publicfeature.domain.usecase.forum.modify.UpdateForumUserModifyStateUseCase
import com.privovio.publicfeature.domain.usecase.forum.newfeature.GetForumIsShowNewFeatureGuideUseCase
import com.privovio.publicfeature.domain.usecase.forum.newfeature.UpdateForumIsShowNewFeatureGuideUseCase
import com.privovio.publicfeature.domain.usecase.user.GetUserInformationUseCase
import com.privovio.publicfeature.domain.usecase.websetting.GetWebSettingFontZoomUseCase
import com.privovio.publicfeature.domain.usecase.websetting.UpdateWebSettingFontZoomUseCase
import com.privovio.publicfeature.feature.common.model.manager.PublicFeatureCommonManager
import com.privovio.publicfeature.feature.common.view.vibingweb.CMoneyVibingModelDelegate
import com.privovio.publicfeature.feature.forumv2.model.manager.PublicFeatureForumManagerImplV2
import com.privovio.publicfeature.feature.forumv2.model.manager.PublicFeatureForumManagerV2
import com.privovio.publicfeature.feature.forumv2.model.share.ForumShareConfig
import com.privovio.publicfeature.feature.forumv2.model.sort.ForumSortConfig
import com.privovio.publicfeature.feature.forumv2.news.viewmodel.ForumNewsArticleContentViewModel
import com.privovio.publicfeature.feature.forumv2.news.viewmodel.ForumNewsTimelineViewModel
import com.privovio.publicfeature.feature.forumv2.view.common.postgate.ForumPostGateViewModelV2
import com.privovio.publicfeature.feature.forumv2.view.post.ForumPostViewModelV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostParameterV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.articledetail.ForumArticleDetailViewModelV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.articlelist.ForumArticleListViewModelV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.reaction.ForumCommentReactionDetailViewModelV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.reaction.ForumReactionDetailViewModelV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.youtube.YouTubePreviewViewModelV2
import com.privovio.publicfeature.feature.forumv2.wall.MemberWallViewModel
import com.privovio.publicfeature.feature.forumv2.wall.data.MemberWallTab
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

/**
 * The returned module only takes effect once it is loaded into a started Koin application. Koin
 * tells these definitions apart by the class each one produces, so every factory here must produce
 * a different type. A dependency fetched with get() is looked up by the constructor parameter's
 * type. If nothing loaded provides that type, the failure happens when the view model is
 * requested, not when the module loads.
 */
fun getPublicFeatureFeatureForumV2Module() = module {
    // PublicFeatureForumManagerImplV2 - manager 層
    single<PublicFeatureForumManagerV2> {
        // As a single, the builder runs once, lazily, on the first request, and that same instance
        // is returned afterwards. It is bound only to the PublicFeatureForumManagerV2 interface,
        // so asking Koin for the Impl class directly finds no definition.
        PublicFeatureForumManagerImplV2.Builder()
            .build()

    }

    // ViewModel
    factory { (tab: MemberWallTab) ->
        MemberWallViewModel(
            getUserInformationUseCase = get(),
            initialTab = tab
        )
    }
    // This factory takes no parameters, so a plain get or viewModel call is enough. Each request
    // builds a fresh instance.
    factory {
        // All three use cases are resolved from the global container by inferred type, not from
        // the forum repository scope. Renaming a constructor parameter here does not change which
        // type is looked up.
        ForumPostGateViewModelV2(
            getUserInformationUseCase = get(),
            isForumPhoneBindingHintShownTodayUseCase = get(),
            markForumPhoneBindingHintShownUseCase = get()
        )
    }
    // Four arguments, in this order: channel, my member id, sort config, share config. A missing or
    // mistyped argument fails when the view model is resolved.
    factory { (channel: ForumChannel, myMemberId: Long, sortState: ForumSortConfig, shareConfig: ForumShareConfig) ->
        val scope = getOrCreateForumRepositoryScope()
        // Caller values and scoped dependencies are mixed here. The lambda's sortState and channel
        // feed the sortConfig and baseChannel parameters. The eleven use cases and models are all
        // taken from the scope object fetched just above. getOrCreateForumRepositoryScope is
        // called again on every resolution. ForumArticleInteractionModel and
        // ForumUserInteractionModel are also requested by the detail view model from the same kind
        // of scope.
        ForumArticleListViewModelV2(
            baseChannel = channel,
            myMemberId = myMemberId,
            sortConfig = sortState,
            getForumArticleListUseCase = scope.get<GetForumArticleListUseCase>(),
            reactToArticle =  scope.get<ReactToArticle>(),
            collectArticle = scope.get<CollectArticle>(),
            removeCollectedArticle = scope.get<RemoveCollectedArticle>(),
            follow = scope.get<Follow>(),
            unfollow = scope.get<Unfollow>(),
            interestedQuestionUseCase = scope.get<InterestedQuestionUseCase>(),
            updateForumUserModifyStateUseCase = scope.get<UpdateForumUserModifyStateUseCase>(),
            getForumUserModifyUseCase = scope.get<GetForumUserModifyUseCase>(),
            reportArticle = scope.get<ReportArticle>(),
            forumArticleInteractionModel = scope.get<ForumArticleInteractionModel>(),
            forumUserInteractionModel = scope.get<ForumUserInteractionModel>(),
            shareConfig = shareConfig,
        )
    }

    // The two strings are taken by position: the title, then the url.
    factory { (title: String, url: String) ->
        ForumNewsArticleContentViewModel(
            vibingModel = get<CMoneyVibingModelDelegate>(),
            title = title,
            url = url,
            getWebSettingFontZoomUseCase = get<GetWebSettingFontZoomUseCase>(),
            updateWebSettingFontZoomUseCase = get<UpdateWebSettingFontZoomUseCase>(),
        )
    }

    // Parameters: filtered news categories (List) and subscription flag (Boolean)
    factory { params ->
        ForumNewsTimelineViewModel(
            channelIds = params.elementAt(0, List::class),
            showStockTag = params.elementAt(1, Boolean::class),
            getForumArticleListUseCase = get(),
            getAppCommoditiesUseCase = get(),
            getForumNewsReadArticleIdsUseCase = get(),
            markForumNewsArticleAsReadUseCase = get(),
        )
    }

    // The destructured parameter is cast from the first position of the parameter holder. Passing
    // anything but a String there fails with a cast error when the view model is built.
    // YouTubeOEmbedRepository comes from the global container, not the forum scope.
    factory { (youtubeId: String ) ->
        YouTubePreviewViewModelV2(
            youtubeId = youtubeId,
            youTubeOEmbedRepository = get<YouTubeOEmbedRepository>()
        )
    }

    // androidApplication() only works if Koin was started with an Android context. Otherwise
    // resolving this view model throws. The forumManager passed in is the single registered above,
    // so every post view model shares that one manager instance.
    factory { (param: ForumPostParameterV2) ->
        ForumPostViewModelV2(
            application = androidApplication(),
            initParameter = param,
            createArticleUseCase = get<CreateArticleUseCase>(),
            getForumStockImageUseCase = get<GetForumStockImageUseCase>(),
            getUserInformationUseCase = get<GetUserInformationUseCase>(),
            getForumIsShowNewFeatureGuideUseCase = get<GetForumIsShowNewFeatureGuideUseCase>(),
            updateForumIsShowNewFeatureGuideUseCase = get<UpdateForumIsShowNewFeatureGuideUseCase>(),
            commonManager = get<PublicFeatureCommonManager>(),
            forumManager = get<PublicFeatureForumManagerV2>()
        )
    }

    // Detail ViewModel
    factory { (articleId: Long, myMemberId: Long, shareConfig: ForumShareConfig?) ->
        val scope = getOrCreateForumRepositoryScope()
        // myMemberId is a non-null Long, so callers must always supply a value. The application is
        // resolved through the scope here, unlike the post view model.
        ForumArticleDetailViewModelV2(
            articleId = articleId,
            myMemberId = myMemberId,
            application = scope.androidApplication(),
            forumArticleWithCommentsModel = scope.get<ForumArticleWithCommentsModel>(),
            forumArticleInteractionModel = scope.get<ForumArticleInteractionModel>(),
            forumCommentInteractionModel = scope.get<ForumCommentInteractionModel>(),
            forumUserInteractionModel = scope.get<ForumUserInteractionModel>(),
            replyArticleUseCase = scope.get<ReplyArticleUseCase>(),
            replyCommentUseCase = scope.get<ReplyCommentUseCase>(),
            updateForumUserModifyStateUseCase = scope.get<UpdateForumUserModifyStateUseCase>(),
            getForumUserModifyUseCase = scope.get<GetForumUserModifyUseCase>(),
            userRepository = scope.get<UserRepository>(),
            shareConfig = shareConfig,
        )
    }

    // This factory takes no caller parameters. The reaction list it serves is identified later
    // through the view model itself, not at resolution time.
    factory {
        // The scope is fetched on each resolution, so each new reaction view model draws its
        // repositories from whatever that call returns at that moment.
        val scope = getOrCreateForumRepositoryScope()
        // GetArticleReactions is constructed directly instead of through Koin. Each view model
        // therefore gets its own use case object wrapping the scoped user and reaction
        // repositories.
        ForumReactionDetailViewModelV2(
            getReactions = GetArticleReactions(
                userRepo = scope.get<UserRepository>(),
                repo = scope.get<ReactionRepository>(),
            )
        )
    }

    // Same shape as the article reaction factory above, with no caller parameters. The two
    // factories differ only in the use case they build.
    factory {
        // The same scope accessor is called again here, so the comment and article reaction
        // factories draw repositories from the same kind of scope.
        val scope = getOrCreateForumRepositoryScope()
        // GetCommentReactions is built inline with the same two repositories, in userRepo, repo
        // order. Changing either repository's binding in the scope affects the article and comment
        // reaction screens alike.
        ForumCommentReactionDetailViewModelV2(
            getReactions = GetCommentReactions(
                userRepo = scope.get<UserRepository>(),
                repo = scope.get<ReactionRepository>(),
            )
        )
    }
}
