/*
 * Defines the comment-level outcome events, each carrying the string resource id it exposes as
 * messageResId.
 */
package com.privovio.publicfeature.feature.forumv2.viewmodel.common

import com.privovio.publicfeature.feature.forumv2.R

enum class CommentActionEventV2(override val messageResId: Int) : ForumActionEventV2 {
    // 回覆
    ReplyFailed(R.string.public_feature_feature_forumv2_reply_failed),
    // 刪除
    DeleteCommentSuccess(R.string.public_feature_feature_forumv2_delete_comment_success),
    /**
     * Only deletion has a success constant. Reply and report outcomes exist only as failures.
     */
    DeleteCommentFailed(R.string.public_feature_feature_forumv2_delete_comment_failed),
    // 檢舉
    ReportCommentFailed(R.string.public_feature_feature_forumv2_report_comment_failed),
}
