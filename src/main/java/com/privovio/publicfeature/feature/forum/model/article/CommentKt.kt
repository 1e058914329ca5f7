/*
 * Converts core forum comments into UI Comment models. It works out the like count, whether the
 * viewer liked or wrote each comment, and the starting state of its replies. mapToUiComments
 * applies toUiComment to every entry with the same channel id.
 */
@file:JvmName("CommentKt")

package com.privovio.publicfeature.feature.forum.model.article

import com.privovio.forum.core.articles.extention.imageUrls
import com.privovio.forum.core.comments.entities.Comment as CoreComment
import com.privovio.forum.core.comments.entities.commentId
import com.privovio.forum.core.comments.entities.isSubComment
import com.privovio.forum.core.reactions.entities.ReactionType
import com.privovio.publicfeature.feature.forum.view.comment.data.ForumSubCommentsState

fun CoreComment.toUiComment(
    myChannelId: Long,
): Comment {
    val subCommentCount = commentCount()
    // Comments with replies start collapsed: 3 replies gives Hide, while 0 gives Empty.
    val state = if (subCommentCount > 0) {
        ForumSubCommentsState.Hide
    } else {
        ForumSubCommentsState.Empty
    }
    // A missing LIKE entry in reactions() counts as 0 likes. isFromUser compares the viewer's
    // channel id with the author's.
    return Comment(
        index = index(),
        parentId = parentId(),
        commentId = commentId(),
        content = content(),
        author = author().toUiAuthor(),
        likeCount = reactions()[ReactionType.LIKE] ?: 0,
        isLiked = myReaction() == ReactionType.LIKE,
        isFromUser = myChannelId == author().channelId(),
        subCommentsCount = subCommentCount,
        subCommentsState = state,
        contentImages = media().imageUrls(),
        createTime = createdTime(),
        isSubComment = isSubComment()
    )
}

fun List<CoreComment>.mapToUiComments(
    myChannelId: Long,
): List<Comment> = map { entity ->
    entity.toUiComment(myChannelId)
}
