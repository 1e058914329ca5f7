/*
 * Defines the article-level outcome events. Each constant pairs one action's success or failure
 * with a string resource id. That id is exposed as messageResId through ForumActionEventV2, so
 * callers can read it without knowing this enum.
 */
package com.privovio.publicfeature.feature.forumv2.viewmodel.common

import com.privovio.publicfeature.feature.forumv2.R

/**
 * The constructor argument is the only property and overrides messageResId. Every constant must
 * supply exactly one R.string id.
 */
enum class ArticleActionEventV2(override val messageResId: Int) : ForumActionEventV2 {
    // 刪除
    DeleteArticleSuccess(R.string.public_feature_feature_forumv2_delete_article_success),
    /**
     * Deleting a question has its own success constant, but a failed deletion of either kind is
     * represented only by DeleteArticleFailed.
     */
    DeleteQuestionSuccess(R.string.public_feature_feature_forumv2_delete_question_success),
    DeleteArticleFailed(R.string.public_feature_feature_forumv2_delete_article_failed),
    // 封鎖
    BlockUserSuccess(R.string.public_feature_feature_forumv2_block_user_success),
    BlockUserFailed(R.string.public_feature_feature_forumv2_block_user_failed),
    // 書籤
    BookmarkSuccess(R.string.public_feature_feature_forumv2_bookmark_success),
    BookmarkFailed(R.string.public_feature_feature_forumv2_bookmark_failed),
    /**
     * Cancelling a bookmark has its own success and failure constants, so each direction of the
     * toggle carries a separate message.
     */
    CancelBookmarkSuccess(R.string.public_feature_feature_forumv2_cancel_bookmark_success),
    CancelBookmarkFailed(R.string.public_feature_feature_forumv2_cancel_bookmark_failed),
    // 檢舉
    ReportArticleFailed(R.string.public_feature_feature_forumv2_report_article_failed),
    // 投票
    VoteFailed(R.string.public_feature_feature_forumv2_vote_failed),
    CancelVoteFailed(R.string.public_feature_feature_forumv2_cancel_vote_failed),
    // 表情
    ReactionFailed(R.string.public_feature_feature_forumv2_reaction_failed),
    // 追蹤
    FollowSuccess(R.string.public_feature_feature_forumv2_follow_success),
    FollowFailed(R.string.public_feature_feature_forumv2_follow_failed),
    UnfollowSuccess(R.string.public_feature_feature_forumv2_unfollow_success),
    UnfollowFailed(R.string.public_feature_feature_forumv2_unfollow_failed),
    // 興趣
    InterestedFailed(R.string.public_feature_feature_forumv2_interested_failed),
    // 文章列表
    LoadFailed(R.string.public_feature_feature_forumv2_load_failed),
    /**
     * These are kept apart from LoadFailed, so a caller can tell which list phase failed.
     */
    RefreshFailed(R.string.public_feature_feature_forumv2_refresh_failed),
    LoadMoreFailed(R.string.public_feature_feature_forumv2_load_more_failed)
}
