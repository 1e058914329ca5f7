/*
 * Registers Koin factories for four forum model classes, each built by passing named use cases to
 * its constructor. Each factory first calls getOrCreateForumRepositoryScope and resolves every
 * constructor argument inside run on its result, so the use cases are looked up there each time a
 * model is created.
 */
package com.privovio.publicfeature.domain.di.forum

import com.privovio.publicfeature.datacenter.di.forum.getOrCreateForumRepositoryScope
import com.privovio.publicfeature.domain.model.forum.article.ForumArticleInteractionModel
import com.privovio.publicfeature.domain.model.forum.article.ForumArticleWithCommentsModel
import com.privovio.publicfeature.domain.model.forum.comment.ForumCommentInteractionModel
import com.privovio.publicfeature.domain.model.forum.user.ForumUserInteractionModel
import org.koin.dsl.module

// Forum dependencies are resolved from the forum repository scope, not the factory's own scope.
fun getPublicFeatureForumModelModule() = module {
    factory<ForumArticleWithCommentsModel> {
        // Inside run, the returned object is the innermost receiver, so each get() below resolves
        // against it rather than against the factory's scope.
        getOrCreateForumRepositoryScope().run {
            ForumArticleWithCommentsModel(
                getArticle = get(),
                getComments = get(),
            )
        }
    }
    // Both this model and ForumUserInteractionModel take updateForumUserModifyStateUseCase, and
    // each resolves it from the forum repository scope.
    factory<ForumArticleInteractionModel> {
        getOrCreateForumRepositoryScope().run {
            ForumArticleInteractionModel(
                collectArticle = get(),
                removeCollectedArticle = get(),
                reactToArticle = get(),
                deleteArticle = get(),
                reportArticle = get(),
                interestedQuestionUseCase = get(),
                updateForumUserModifyStateUseCase = get(),
            )
        }
    }
    factory<ForumCommentInteractionModel> {
        getOrCreateForumRepositoryScope().run {
            ForumCommentInteractionModel(
                reactToComment = get(),
                deleteComment = get(),
                reportComment = get()
            )
        }
    }
    factory<ForumUserInteractionModel> {
        getOrCreateForumRepositoryScope().run {
            ForumUserInteractionModel(
                follow = get(),
                unfollow = get(),
                block = get(),
                unblock = get(),
                updateForumUserModifyStateUseCase = get()
            )
        }
    }
}
