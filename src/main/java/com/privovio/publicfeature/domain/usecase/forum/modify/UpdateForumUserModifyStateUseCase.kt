/*
 * Applies one forum change, either to an article (bookmark, like, vote, delete) or to a user
 * (block, follow), through ForumUserModifyRepository and reports the outcome as a Result. The
 * caller builds one State leaf. invoke switches to the dispatcher's compute context, picks a
 * branch by the State type and makes the matching repository call. Exceptions from that call come
 * back as a failed Result rather than being thrown to the caller. Besides its two injected
 * dependencies the class holds no state, so calls do not depend on each other's order.
 */
package com.privovio.publicfeature.domain.usecase.forum.modify

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.forum.usermodify.ForumUserModifyRepository
import kotlinx.coroutines.withContext

/**
 * 更新論壇內容(文章, 使用者)狀態
 */
class UpdateForumUserModifyStateUseCase(
    private val forumUserModifyRepository: ForumUserModifyRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * 更新狀態
     *
     * @param state [State]
     */
    suspend operator fun invoke(state: State): Result<Unit> = withContext(dispatcherProvider.compute()) {
        // runCatching wraps the whole dispatch, so any exception thrown inside it becomes a failed
        // Result, and a normal finish gives a successful Result holding Unit.
        runCatching {
            // Each of the six leaf types of State (Bookmark, Delete, Like, Vote, Block, Follow)
            // maps to exactly one repository call.
            when (state) {
                is State.Article.Bookmark -> {
                    // The wanted bookmark value is passed as is, not toggled, so sending the same
                    // State twice passes the same value twice.
                    forumUserModifyRepository.setArticleBookmarkState(
                        articleId = state.articleId,
                        isBookmark = state.isBookmark
                    )
                }
                is State.Article.Delete -> {
                    // Delete carries only the article id and no flag, so no State here reverses
                    // it.
                    forumUserModifyRepository.setArticleDelete(
                        articleId = state.articleId
                    )
                }
                is State.Article.Like -> {
                    // Like passes the wanted value the same way Bookmark does, so false is passed
                    // on as false.
                    forumUserModifyRepository.setArticleLikeState(
                        articleId = state.articleId,
                        isLike = state.isLike
                    )
                }
                is State.Article.Vote -> {
                    // These arguments are positional, article id first and then option id; their
                    // Long and Int types keep them from being swapped unnoticed.
                    forumUserModifyRepository.setArticleVote(
                        state.articleId,
                        state.optionId
                    )
                }
                is State.User.Block -> {
                    // The member id of the target user is passed to the repository;
                    // isBlock false unblocks.
                    forumUserModifyRepository.setUserBlockState(
                        memberId = state.memberId,
                        isBlock = state.isBlock
                    )
                }
                is State.User.Follow -> {
                    // Same mapping as Block: the member id is passed on, and isFollow false
                    // unfollows.
                    forumUserModifyRepository.setUserFollowState(
                        memberId = state.memberId,
                        isFollow = state.isFollow
                    )
                }
            }
            // The repository call's return value is dropped here, so the Result type stays
            // Result<Unit> whatever the repository methods return.
            Unit
        }
    }

    /**
     * [UpdateForumUserModifyStateUseCase]支援的operator
     */
    sealed class State {
        /**
         * 文章相關的Modify State
         */
        sealed class Article : State() {
            /**
             * 文章id
             */
            abstract val articleId: Long

            /**
             * 是否收藏文章
             * @param articleId 文章id
             * @param isBookmark 是否收藏
             */
            data class Bookmark(
                override val articleId: Long,
                val isBookmark: Boolean
            ) : Article()

            /**
             * 是否喜歡
             * @param articleId 文章id
             * @param isLike 是否喜歡
             */
            data class Like(
                override val articleId: Long,
                val isLike: Boolean
            ) : Article()

            /**
             * 投票
             * @param articleId 文章id
             * @param optionId 選項id
             */
            data class Vote(
                override val articleId: Long,
                val optionId: Int
            ) : Article()

            /**
             * 刪除文章
             * @param articleId 文章id
             */
            data class Delete(
                override val articleId: Long
            ) : Article()
        }

        /**
         * 使用者相關的Modify State
         */
        sealed class User : State() {
            /**
             * 使用者id
             */
            abstract val memberId: Long

            /**
             * 是否封鎖使用者
             * @param memberId 被封鎖使用者id
             * @param isBlock 是否封鎖
             */
            data class Block(
                override val memberId: Long,
                val isBlock: Boolean
            ) : User()

            /**
             * 是否追蹤使用者
             * @param memberId 被追蹤使用者id
             * @param isFollow 是否追蹤
             */
            data class Follow(
                override val memberId: Long,
                val isFollow: Boolean
            ) : User()
        }
    }
}
