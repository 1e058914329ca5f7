/*
 * Registers, as a Koin module, the factories that build the club and forum screens' view models.
 * Each viewModel block resolves repositories and some ready-made use cases from the scope returned
 * by getOrCreateForumRepositoryScope(). It then assembles the remaining forum use cases by hand
 * and passes them into the view model's constructor. Hand-built use cases, including every
 * GetSpace, are new objects each time a view model is created, while whatever the scope hands out
 * is reused as that scope defines. The stock finder factory is the only one that needs parameters
 * supplied by the caller.
 */
package com.privovio.publicfeature.feature.club.di

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.forum.core.articles.CreateArticle
import com.privovio.forum.core.articles.CreateSpaceBoardArticle
import com.privovio.forum.core.articles.DeleteArticle
import com.privovio.forum.core.articles.GetArticle
import com.privovio.forum.core.articles.GetArticlesByChannel
import com.privovio.forum.core.articles.UpdateArticle
import com.privovio.forum.core.comments.DeleteComment
import com.privovio.forum.core.comments.GetArticleComments
import com.privovio.forum.core.comments.Reply
import com.privovio.forum.core.reactions.GetArticleReactions
import com.privovio.forum.core.reactions.GetCommentReactions
import com.privovio.forum.core.reactions.ReactToArticle
import com.privovio.forum.core.reactions.ReactToComment
import com.privovio.forum.core.reports.ReportArticle
import com.privovio.forum.core.reports.ReportComment
import com.privovio.forum.core.repositories.articles.ArticleRepository
import com.privovio.forum.core.repositories.comments.CommentRepository
import com.privovio.forum.core.repositories.commodities.CommodityRepository
import com.privovio.forum.core.repositories.officials.OfficialUserRepository
import com.privovio.forum.core.repositories.reactions.ReactionRepository
import com.privovio.forum.core.repositories.reports.ReportRepository
import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.spaces.GetBoards
import com.privovio.forum.core.spaces.GetSpace
import com.privovio.forum.core.spaces.GetSpaceBoardPinArticles
import com.privovio.forum.core.spaces.GetSpaceMemberRole
import com.privovio.forum.core.spaces.RequestJoin
import com.privovio.forum.core.users.Block
import com.privovio.publicfeature.datacenter.di.forum.getOrCreateForumRepositoryScope
import com.privovio.publicfeature.datacenter.repository.club.stocktag.data.Language
import com.privovio.publicfeature.domain.usecase.club.imgae.delete.DeleteForumUpdateMediaUseCase
import com.privovio.publicfeature.domain.usecase.club.imgae.upload.ForumUploadImageUseCase
import com.privovio.publicfeature.domain.usecase.club.stocktag.SearchForumStockTagUseCaseFactory
import com.privovio.publicfeature.domain.usecase.user.GetUserInformationUseCase
import com.privovio.publicfeature.feature.club.view.club.articleeditpage.ForumArticleEditPageViewModel
import com.privovio.publicfeature.feature.club.view.club.club.ForumBoardViewModel
import com.privovio.publicfeature.feature.club.view.club.club.ForumClubViewModel
import com.privovio.publicfeature.feature.club.view.club.club.resolver.ForumBoardAuthResolver
import com.privovio.publicfeature.feature.club.view.club.common.model.ForumCommentsModel
import com.privovio.publicfeature.feature.club.view.club.common.ui.comment.reaction.ForumCommentReactionDetailViewModel
import com.privovio.publicfeature.feature.club.view.club.common.ui.comment.reaction.ForumReactionDetailViewModel
import com.privovio.publicfeature.feature.club.view.club.normalarticledetail.ForumNormalArticleDetailViewModel
import com.privovio.publicfeature.feature.club.view.club.posteditorstockfinder.ForumPostEditorStockFinderPageViewModel
import com.privovio.publicfeature.feature.club.view.club.postpublisher.ForumPostPublisherViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The repository scope is looked up inside each definition lambda, so it is only touched when a
 * view model is actually requested, not when this module is loaded into Koin.
 */
val publicFeatureFeatureClubViewModelModule = module {

    // With Koin's viewModel definition the Android ViewModel store keeps the instance for its
    // owner, so this lambda runs once per owner rather than on every injection.
    viewModel {
        // memberId is parsed with toLongOrNull, so "42" gives 42L, while a non-numeric id such as
        // "abc" or one beyond the Long range gives null and falls back to 0L. The board auth
        // resolver is optional: getOrNull yields null when the scope has none, and a resolver with
        // an empty authorized board list is built instead of failing. GetSpaceMemberRole and
        // GetBoards each get their own GetSpace over the SpaceRepository.
        ForumClubViewModel(
            userId = getOrCreateForumRepositoryScope().get<GlobalBackend2Manager>().identityToken.memberId.toLongOrNull() ?: 0L,
            forumBoardAuthResolver = getOrCreateForumRepositoryScope().getOrNull<ForumBoardAuthResolver>()
                ?: ForumBoardAuthResolver(
                    authorizedBoardIdList = emptyList()
                ),
            getSpaceMemberRole = GetSpaceMemberRole(
                spaceRepository = getOrCreateForumRepositoryScope().get<SpaceRepository>(),
                getSpace = GetSpace(
                    spaceRepo = getOrCreateForumRepositoryScope().get<SpaceRepository>(),
                )
            ),
            requestJoin = RequestJoin(
                spaceRepository = getOrCreateForumRepositoryScope().get<SpaceRepository>()
            ),
            getBoards = GetBoards(
                spaceRepository = getOrCreateForumRepositoryScope().get<SpaceRepository>(),
                getSpace = GetSpace(
                    spaceRepo = getOrCreateForumRepositoryScope().get<SpaceRepository>()
                )
            ),

            getUserInformationUseCase = getOrCreateForumRepositoryScope().get<GetUserInformationUseCase>()
        )
    }

    // Article detail screen. GetArticle draws on five repositories plus a GetSpace of its own, and
    // is built before the view model so the same object can be passed twice below.
    viewModel {
        // One GetArticle instance is shared by the view model and DeleteArticle
        val getArticle = GetArticle(
            userRepository = getOrCreateForumRepositoryScope().get<UserRepository>(),
            officialUserRepository = getOrCreateForumRepositoryScope().get<OfficialUserRepository>(),
            articleRepository = getOrCreateForumRepositoryScope().get<ArticleRepository>(),
            commodityRepository = getOrCreateForumRepositoryScope().get<CommodityRepository>(),
            spaceRepository = getOrCreateForumRepositoryScope().get<SpaceRepository>(),
            getSpace = GetSpace(spaceRepo = getOrCreateForumRepositoryScope().get<SpaceRepository>())
        )
        // Loading comments, replying, image upload, media deletion, reacting, reporting and
        // deleting comments are bundled into one ForumCommentsModel. The view model reaches every
        // comment action through that object. Reacting to, reporting and deleting the article, and
        // blocking a user, stay as direct parameters. The userId follows the same parse-or-0L rule
        // as the club view model.
        ForumNormalArticleDetailViewModel(
            userId = getOrCreateForumRepositoryScope().get<GlobalBackend2Manager>().identityToken.memberId.toLongOrNull()
                ?: 0L,
            getArticle = getArticle,
            reactToArticle = ReactToArticle(
                repo = getOrCreateForumRepositoryScope().get<ReactionRepository>()
            ),
            commentsModel = ForumCommentsModel(
                getComments = GetArticleComments(
                    userRepo = getOrCreateForumRepositoryScope().get<UserRepository>(),
                    repo = getOrCreateForumRepositoryScope().get<CommentRepository>()
                ),
                forumUploadImageUseCase = getOrCreateForumRepositoryScope().get<ForumUploadImageUseCase>(),
                reply = Reply(
                    userRepo = getOrCreateForumRepositoryScope().get<UserRepository>(),
                    repo = getOrCreateForumRepositoryScope().get<CommentRepository>()
                ),
                deleteForumUpdateMediaUseCase = getOrCreateForumRepositoryScope().get<DeleteForumUpdateMediaUseCase>(),
                reactToComment = ReactToComment(
                    repo = getOrCreateForumRepositoryScope().get<ReactionRepository>()
                ),
                reportComment = ReportComment(
                    repo = getOrCreateForumRepositoryScope().get<ReportRepository>()
                ),
                deleteComment = DeleteComment(
                    repo = getOrCreateForumRepositoryScope().get<CommentRepository>()
                ),
            ),
            reportArticle = ReportArticle(
                repo = getOrCreateForumRepositoryScope().get<ReportRepository>()
            ),
            deleteArticle = DeleteArticle(
                articleRepository = getOrCreateForumRepositoryScope().get<ArticleRepository>(),
                getArticle = getArticle
            ),
            blockUser = Block(repo = getOrCreateForumRepositoryScope().get<UserRepository>())
        )
    }

    // Board screen, wired like the detail page, but here the shared GetArticle is also handed
    // straight to the view model as its own getArticle argument.
    viewModel {
        // One GetArticle instance is shared by the view model and DeleteArticle
        val getArticle = GetArticle(
            userRepository = getOrCreateForumRepositoryScope().get<UserRepository>(),
            officialUserRepository = getOrCreateForumRepositoryScope().get<OfficialUserRepository>(),
            articleRepository = getOrCreateForumRepositoryScope().get<ArticleRepository>(),
            commodityRepository = getOrCreateForumRepositoryScope().get<CommodityRepository>(),
            spaceRepository = getOrCreateForumRepositoryScope().get<SpaceRepository>(),
            getSpace = GetSpace(spaceRepo = getOrCreateForumRepositoryScope().get<SpaceRepository>())
        )
        // Pinned articles and the per-channel article list come from two separate use cases, each
        // built with its own GetSpace. GetArticlesByChannel needs the same five repositories as
        // GetArticle. The userId again falls back to 0L when memberId does not parse as a Long.
        ForumBoardViewModel(
            userId = getOrCreateForumRepositoryScope().get<GlobalBackend2Manager>().identityToken.memberId.toLongOrNull()
                ?: 0L,
            getSpaceBoardPinArticles = GetSpaceBoardPinArticles(
                spaceRepository = getOrCreateForumRepositoryScope().get<SpaceRepository>(),
                commodityRepo = getOrCreateForumRepositoryScope().get<CommodityRepository>(),
                userRepo = getOrCreateForumRepositoryScope().get<UserRepository>(),
                getSpace = GetSpace(spaceRepo = getOrCreateForumRepositoryScope().get<SpaceRepository>())
            ),
            getArticlesByChannel = GetArticlesByChannel(
                articleRepository = getOrCreateForumRepositoryScope().get<ArticleRepository>(),
                userRepository = getOrCreateForumRepositoryScope().get<UserRepository>(),
                commodityRepository = getOrCreateForumRepositoryScope().get<CommodityRepository>(),
                officialUserRepository = getOrCreateForumRepositoryScope().get<OfficialUserRepository>(),
                spaceRepository = getOrCreateForumRepositoryScope().get<SpaceRepository>(),
                getSpace = GetSpace(spaceRepo = getOrCreateForumRepositoryScope().get<SpaceRepository>())
            ),
            reactToArticle = ReactToArticle(
                repo = getOrCreateForumRepositoryScope().get<ReactionRepository>()
            ),
            reportArticle = ReportArticle(
                repo = getOrCreateForumRepositoryScope().get<ReportRepository>()
            ),
            deleteArticle = DeleteArticle(
                articleRepository = getOrCreateForumRepositoryScope().get<ArticleRepository>(),
                getArticle = getArticle
            ),
            blockUser = Block(repo = getOrCreateForumRepositoryScope().get<UserRepository>()),
            getArticle = getArticle
        )
    }

    // Reaction details for an article. The comment version below uses the same UserRepository and
    // ReactionRepository, and only the use case class differs.
    viewModel {
        ForumReactionDetailViewModel(
            getReactions = GetArticleReactions(
                userRepo = getOrCreateForumRepositoryScope().get<UserRepository>(),
                repo = getOrCreateForumRepositoryScope().get<ReactionRepository>()
            )
        )
    }

    // Reaction details for a single comment, built on GetCommentReactions.
    viewModel {
        ForumCommentReactionDetailViewModel(
            getReactions = GetCommentReactions(
                userRepo = getOrCreateForumRepositoryScope().get<UserRepository>(),
                repo = getOrCreateForumRepositoryScope().get<ReactionRepository>()
            )
        )
    }

    // Unlike most blocks, nothing is assembled here: every dependency, including CreateArticle and
    // CreateSpaceBoardArticle, is taken ready-made from the forum repository scope. How those use
    // cases are built is therefore decided by that scope's own definitions.
    viewModel {
        ForumPostPublisherViewModel(
            forumUploadImageUseCase = getOrCreateForumRepositoryScope().get<ForumUploadImageUseCase>(),
            createArticle = getOrCreateForumRepositoryScope().get<CreateArticle>(),
            createSpaceBoardArticle = getOrCreateForumRepositoryScope().get<CreateSpaceBoardArticle>(),
            deleteForumUpdateMediaUseCase = getOrCreateForumRepositoryScope().get<DeleteForumUpdateMediaUseCase>(),
        )
    }

    // Edit page: only UpdateArticle is constructed here, on the ArticleRepository. The image
    // upload and media deletion use cases come from the scope, as for the publisher.
    viewModel {
        ForumArticleEditPageViewModel(
            forumUploadImageUseCase = getOrCreateForumRepositoryScope().get<ForumUploadImageUseCase>(),
            deleteForumUpdateMediaUseCase = getOrCreateForumRepositoryScope().get<DeleteForumUpdateMediaUseCase>(),
            updateArticle = UpdateArticle(
                repo = getOrCreateForumRepositoryScope().get<ArticleRepository>(),
            )
        )
    }

    // Takes two injection parameters, destructured by position, so callers must pass the Type
    // first and the Language second, for example with parametersOf(type, language); a missing or
    // mistyped parameter makes resolution fail. The factory receives this, the Koin scope the
    // definition runs in, and its create call builds the search use case from the given type and
    // language.
    viewModel { (type: SearchForumStockTagUseCaseFactory.Type, language: Language) ->
        ForumPostEditorStockFinderPageViewModel(
            forumSearchStockTagUseCase = SearchForumStockTagUseCaseFactory(this)
                .create(
                    type = type,
                    language = language
                )
        )
    }
}
