/*
 * Builds a Koin module that registers forum use cases as factories, so every injection of one of
 * them constructs a new instance. Most definitions pull each constructor argument from the forum
 * repository scope returned by getOrCreateForumRepositoryScope(). A few resolve their single
 * argument with plain get() from the scope handling the request. None of the factory lambdas run
 * when the module is built or loaded; each runs only when a consumer asks for its type, so the
 * forum repository scope is first reached at that moment. The returned module must be loaded into
 * Koin before any of these types can be injected.
 */
package com.privovio.publicfeature.domain.di.forum

import com.privovio.forum.core.articles.Action
import com.privovio.forum.core.articles.CreateArticle
import com.privovio.forum.core.articles.CreateArticleChecking
import com.privovio.forum.core.articles.CreateQuestion
import com.privovio.forum.core.articles.CreateSpaceBoardArticle
import com.privovio.forum.core.articles.DeleteArticle
import com.privovio.forum.core.articles.GetArticle
import com.privovio.forum.core.articles.GetArticlesByChannel
import com.privovio.forum.core.articles.GetRecommendations
import com.privovio.forum.core.articles.InterestedToQuestion
import com.privovio.forum.core.collections.CollectArticle
import com.privovio.forum.core.collections.RemoveCollectedArticle
import com.privovio.forum.core.comments.DeleteComment
import com.privovio.forum.core.comments.GetArticleComments
import com.privovio.forum.core.comments.Reply
import com.privovio.forum.core.notices.GetNoticeCount
import com.privovio.forum.core.notices.GetNotices
import com.privovio.forum.core.notices.ResetNoticeCount
import com.privovio.forum.core.notices.SetNoticeRead
import com.privovio.forum.core.reactions.ReactToArticle
import com.privovio.forum.core.reactions.ReactToComment
import com.privovio.forum.core.reports.ReportArticle
import com.privovio.forum.core.reports.ReportComment
import com.privovio.forum.core.spaces.GetSpace
import com.privovio.forum.core.spaces.GetSpaceMemberRole
import com.privovio.forum.core.spaces.RequestJoin
import com.privovio.forum.core.users.Block
import com.privovio.forum.core.users.Follow
import com.privovio.forum.core.users.GetFollowers
import com.privovio.forum.core.users.GetFollowingUserIds
import com.privovio.forum.core.users.GetFollowings
import com.privovio.forum.core.users.GetMemberIds
import com.privovio.forum.core.users.GetMyBlocking
import com.privovio.forum.core.users.GetMyProfile
import com.privovio.forum.core.users.GetRelationToMe
import com.privovio.forum.core.users.GetUserCounters
import com.privovio.forum.core.users.GetUsers
import com.privovio.forum.core.users.Unblock
import com.privovio.forum.core.users.Unfollow
import com.privovio.publicfeature.datacenter.di.forum.getOrCreateForumRepositoryScope
import com.privovio.publicfeature.domain.usecase.forum.IsForumPhoneBindingHintShownTodayUseCase
import com.privovio.publicfeature.domain.usecase.forum.MarkForumPhoneBindingHintShownUseCase
import com.privovio.publicfeature.domain.usecase.forum.article.CreateArticleUseCase
import com.privovio.publicfeature.domain.usecase.forum.article.GetForumArticleListUseCase
import com.privovio.publicfeature.domain.usecase.forum.article.InterestedQuestionUseCase
import com.privovio.publicfeature.domain.usecase.forum.article.ReplyArticleUseCase
import com.privovio.publicfeature.domain.usecase.forum.comment.ReplyCommentUseCase
import com.privovio.publicfeature.domain.usecase.forum.commodity.GetForumCommodityUseCase
import com.privovio.publicfeature.domain.usecase.forum.groupboard.GetForumGroupBoardPushSettingUseCase
import com.privovio.publicfeature.domain.usecase.forum.groupboard.UpdateForumGroupBoardPushSettingUseCase
import com.privovio.publicfeature.domain.usecase.forum.image.GetForumStockImageUseCase
import com.privovio.publicfeature.domain.usecase.forum.modify.GetForumUserModifyUseCase
import com.privovio.publicfeature.domain.usecase.forum.modify.UpdateForumUserModifyStateUseCase
import com.privovio.publicfeature.domain.usecase.forum.newfeature.GetForumIsShowNewFeatureGuideUseCase
import com.privovio.publicfeature.domain.usecase.forum.newfeature.UpdateForumIsShowNewFeatureGuideUseCase
import com.privovio.publicfeature.domain.usecase.forum.user.GetBlockedUsersUseCase
import com.privovio.publicfeature.domain.usecase.forum.user.GetUserChannelInfoUseCase
import com.privovio.publicfeature.domain.usecase.forum.user.GetUserFollowerListUseCase
import com.privovio.publicfeature.domain.usecase.forum.user.GetUserFollowingListUseCase

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Each call constructs a new Module holding the same definitions, and nothing here caches the
 * result, so a caller wanting one module object has to keep what this returns.
 */
fun getPublicFeatureForumUseCaseModule(): Module {
    return module {
        // Because this is factory rather than single, Koin runs the lambda on every request and
        // callers never share one IsForumPhoneBindingHintShownTodayUseCase. Its argument comes
        // from get(), which resolves in the scope handling the request rather than the forum
        // repository scope. The constructor parameter's declared type decides which definition is
        // looked up.
        factory {
            IsForumPhoneBindingHintShownTodayUseCase(
                get()
            )
        }
        // Like the factory above, this takes its one dependency from ordinary resolution, so it
        // works without ever calling getOrCreateForumRepositoryScope().
        factory {
            MarkForumPhoneBindingHintShownUseCase(
                get()
            )
        }
        // Each of the six arguments calls getOrCreateForumRepositoryScope() again and then get().
        // Kotlin infers the requested type from the constructor parameter in that position, so if
        // two parameters share a type, both receive whatever that scope's definition yields for
        // it. A type missing from that scope fails when GetArticlesByChannel is requested, not
        // when this module is loaded.
        factory {
            GetArticlesByChannel(
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get()
            )
        }
        // The trailing comma after the single argument is valid Kotlin and changes nothing.
        // ReactToArticle, CollectArticle and RemoveCollectedArticle each need only one
        // repository-scope dependency.
        factory {
            ReactToArticle(
                getOrCreateForumRepositoryScope().get(),
            )
        }
        factory {
            CollectArticle(
                getOrCreateForumRepositoryScope().get(),
            )
        }
        factory {
            RemoveCollectedArticle(
                getOrCreateForumRepositoryScope().get(),
            )
        }
        // The two dependencies are resolved left to right at request time, each through its own
        // call to getOrCreateForumRepositoryScope().
        factory {
            DeleteArticle(
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get(),
            )
        }
        // GetArticle also takes six repository-scope arguments. Because each type is inferred per
        // position, reordering the constructor's parameters needs no change here; adding or
        // removing one needs a matching get() added or removed.
        factory {
            GetArticle(
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get()
            )
        }
        factory {
            Block(
                getOrCreateForumRepositoryScope().get()
            )
        }
        factory {
            ReportArticle(
                getOrCreateForumRepositoryScope().get()
            )
        }
        // Reply is built from two repository-scope dependencies, each resolved by the type of its
        // parameter.
        factory {
            Reply(
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get()
            )
        }
        factory {
            GetUsers(
                getOrCreateForumRepositoryScope().get()
            )
        }
        factory {
            GetUserCounters(
                getOrCreateForumRepositoryScope().get()
            )
        }
        // GetNotices needs five repository-scope dependencies, while SetNoticeRead, GetNoticeCount
        // and ResetNoticeCount below each need one.
        factory {
            GetNotices(
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get()
            )
        }
        factory {
            SetNoticeRead(
                getOrCreateForumRepositoryScope().get()
            )
        }
        factory {
            GetNoticeCount(
                getOrCreateForumRepositoryScope().get()
            )
        }
        factory {
            ResetNoticeCount(
                getOrCreateForumRepositoryScope().get()
            )
        }
        // The member-id and following-id lookups each take a single repository-scope dependency
        // and are rebuilt on every injection.
        factory {
            GetMemberIds(
                getOrCreateForumRepositoryScope().get()
            )
        }
        factory {
            GetFollowingUserIds(
                getOrCreateForumRepositoryScope().get()
            )
        }
        factory {
            InterestedToQuestion(
                getOrCreateForumRepositoryScope().get()
            )
        }
        factory {
            GetMyProfile(
                getOrCreateForumRepositoryScope().get()
            )
        }
        // GetRecommendations uses the same six-argument pattern, so all six types must be defined
        // in the forum repository scope before recommendations can be injected.
        factory {
            GetRecommendations(
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get()
            )
        }
        // GetArticleComments takes two repository-scope dependencies, while the comment reaction,
        // deletion and reporting factories below each take one.
        factory {
            GetArticleComments(
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get()
            )
        }
        factory {
            ReactToComment(
                getOrCreateForumRepositoryScope().get()
            )
        }
        factory {
            DeleteComment(
                getOrCreateForumRepositoryScope().get()
            )
        }
        factory {
            ReportComment(
                getOrCreateForumRepositoryScope().get()
            )
        }
        factory {
            CreateArticle(
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get()
            )
        }
        factory {
            CreateArticle(
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get()
            )
        }
        // CreateQuestion and CreateSpaceBoardArticle are each built from six repository-scope
        // arguments, resolved separately on every request.
        factory {
            CreateQuestion(
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get()
            )
        }
        factory {
            CreateSpaceBoardArticle(
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get()
            )
        }
        // The follow, unfollow and follower-list factories each draw one dependency from the forum
        // repository scope.
        factory {
            Follow(
                getOrCreateForumRepositoryScope().get()
            )
        }
        factory {
            Unfollow(
                getOrCreateForumRepositoryScope().get()
            )
        }
        factory {
            GetFollowers(
                getOrCreateForumRepositoryScope().get()
            )
        }
        factory {
            GetFollowings(
                getOrCreateForumRepositoryScope().get()
            )
        }
        factory {
            Block(
                getOrCreateForumRepositoryScope().get()
            )
        }
        factory {
            Unblock(
                getOrCreateForumRepositoryScope().get()
            )
        }
        factory {
            GetMyBlocking(
                getOrCreateForumRepositoryScope().get()
            )
        }
        factory {
            GetRelationToMe(
                getOrCreateForumRepositoryScope().get()
            )
        }
        // factory<Action> registers CreateArticleChecking under the Action type, so consumers
        // obtain it by asking for Action; a request for CreateArticleChecking itself finds no
        // definition in this module. Another unqualified Action definition in the loaded modules
        // would claim the same key as this one.
        factory<Action> {
            CreateArticleChecking(
                getOrCreateForumRepositoryScope().get()
            )
        }
        factory {
            GetSpace(
                getOrCreateForumRepositoryScope().get()
            )
        }
        // GetSpaceMemberRole needs two repository-scope dependencies; GetSpace and RequestJoin
        // around it need one each.
        factory {
            GetSpaceMemberRole(
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get()
            )
        }
        factory {
            RequestJoin(
                getOrCreateForumRepositoryScope().get()
            )
        }
        // This switches back to plain get(), so its dependency must be resolvable where the
        // request is handled rather than only in the forum repository scope.
        factory {
            GetForumCommodityUseCase(
                get()
            )
        }
        // GetForumArticleListUseCase takes five repository-scope arguments, one fewer than the
        // six-argument article types above.
        factory {
            GetForumArticleListUseCase(
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get()
            )
        }
        // CreateArticleUseCase also takes five repository-scope arguments; its argument count has
        // to match its constructor, or this lambda stops compiling.
        factory {
            CreateArticleUseCase(
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get()
            )
        }
        // InterestedQuestionUseCase and ReplyArticleUseCase each take two repository-scope
        // dependencies.
        factory {
            InterestedQuestionUseCase(
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get()
            )
        }
        factory {
            ReplyArticleUseCase(
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get()
            )
        }
        // GetUserChannelInfoUseCase resolves two repository-scope dependencies on every injection.
        factory {
            GetUserChannelInfoUseCase(
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get()
            )
        }
        // The read and update use cases for the modify state each get one repository-scope
        // dependency. The factory makes the use case new each time, but whether that dependency is
        // shared depends on how the forum repository scope defines it.
        factory {
            GetForumUserModifyUseCase(
                getOrCreateForumRepositoryScope().get(),
            )
        }
        factory {
            UpdateForumUserModifyStateUseCase(
                getOrCreateForumRepositoryScope().get(),
            )
        }
        // The follower, following and blocked-user list use cases each take a single
        // repository-scope dependency.
        factory {
            GetUserFollowerListUseCase(
                getOrCreateForumRepositoryScope().get()
            )
        }
        factory {
            GetUserFollowingListUseCase(
                getOrCreateForumRepositoryScope().get()
            )
        }
        factory {
            GetBlockedUsersUseCase(
                getOrCreateForumRepositoryScope().get()
            )
        }
        // ReplyCommentUseCase takes two repository-scope dependencies, like ReplyArticleUseCase
        // above.
        factory {
            ReplyCommentUseCase(
                getOrCreateForumRepositoryScope().get(),
                getOrCreateForumRepositoryScope().get()
            )
        }
        // GetForumStockImageUseCase draws its single dependency from the forum repository scope
        // when first requested.
        factory {
            GetForumStockImageUseCase(
                getOrCreateForumRepositoryScope().get()
            )
        }
        // The read and update use cases for the new-feature guide each take one repository-scope
        // dependency.
        factory {
            GetForumIsShowNewFeatureGuideUseCase(
                getOrCreateForumRepositoryScope().get()
            )
        }
        factory {
            UpdateForumIsShowNewFeatureGuideUseCase(
                getOrCreateForumRepositoryScope().get()
            )
        }
        // The two group board push setting use cases resolve with plain get(), like the phone
        // binding hint pair at the top, and do not depend on the forum repository scope.
        factory {
            GetForumGroupBoardPushSettingUseCase(
                get()
            )
        }
        factory {
            UpdateForumGroupBoardPushSettingUseCase(
                get()
            )
        }
    }
}
