/*
 * Holds four composable lambdas, each building a comment with getPreviewCommentV2 and passing it
 * to ForumCommentV2 with the same trailing arguments. They vary only the reply count, the
 * sub-comment state and the reaction fields: default values, a hidden thread, a hidden thread with
 * a LIKE reaction, and an expanded thread with one reply.
 */
package com.privovio.publicfeature.feature.forumv2.view.comment

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.forumv2.model.article.CommentV2
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2
import com.privovio.publicfeature.feature.forumv2.view.comment.data.ForumSubCommentsStateV2

internal val previewDefault: @Composable () -> Unit = {
    val commentUiModel = getPreviewCommentV2()
    ForumCommentV2(commentUiModel, false, emptyList<CommentV2>(), 0L, "", { })
}

internal val previewHidden: @Composable () -> Unit = {
    val commentUiModel = getPreviewCommentV2(
        replyCount = 3,
        subCommentsState = ForumSubCommentsStateV2.Hide,
    )
    ForumCommentV2(commentUiModel, false, emptyList<CommentV2>(), 0L, "", { })
}

internal val previewLikedHidden: @Composable () -> Unit = {
    val commentUiModel = getPreviewCommentV2(
        replyCount = 3,
        subCommentsState = ForumSubCommentsStateV2.Hide,
        reactionType = ForumReactionTypeV2.LIKE,
        reactionIsLiked = true,
    )
    ForumCommentV2(commentUiModel, false, emptyList<CommentV2>(), 0L, "", { })
}

/**
 * The parent's replyCount of 1 matches itReplyCount and the single liked reply in subList. This is
 * the only variant that passes a modifier, placing the expanded thread in a vertical scroll with
 * remembered scroll state.
 */
internal val previewExpanded: @Composable () -> Unit = {
    val reply = getPreviewCommentV2(
        isLiked = true,
    )
    val commentUiModel = getPreviewCommentV2(
        replyCount = 1,
        subCommentsState = ForumSubCommentsStateV2.Expand(
            subList = listOf(reply),
            itReplyCount = 1,
        ),
    )
    ForumCommentV2(
        commentUiModel,
        false,
        emptyList<CommentV2>(),
        0L,
        "",
        { },
        modifier = Modifier.verticalScroll(rememberScrollState())
    )
}
