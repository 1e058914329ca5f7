/*
 * Converts core Comment entities into CommentV2 UI models, one at a time or for a whole list,
 * using the viewer's member id to mark their own comments and an optional best-answer id to flag
 * the chosen answer.
 */
package com.privovio.publicfeature.feature.forumv2.model.article

import com.privovio.forum.core.articles.extention.imageUrls
import com.privovio.forum.core.comments.entities.Comment
import com.privovio.forum.core.comments.entities.commentId
import com.privovio.forum.core.comments.entities.isSubComment
import com.privovio.publicfeature.feature.forumv2.extension.toForumReactionTypeV2
import com.privovio.publicfeature.feature.forumv2.extension.toForumReactionsMapV2
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2
import com.privovio.publicfeature.feature.forumv2.view.comment.data.ForumSubCommentsStateV2

fun Comment.toUiCommentV2(myMemberId: Long, bestAnswerCommentId: Long = -1): CommentV2 {
    val subCommentCount = commentCount()
    // Comments with sub-comments start collapsed as Hide; those without start as Empty.
    val subCommentsState = if (subCommentCount > 0) {
        ForumSubCommentsStateV2.Hide
    } else {
        ForumSubCommentsStateV2.Empty
    }
    val reactionMap = reactions().toForumReactionsMapV2()

    val reaction = myReaction().toForumReactionTypeV2()
    // Both likeCount and reactionCount are the sum of the per-type counts in the map, not a
    // separate total.
    val reactionCount = reactionMap.values.sum()

    // When the article author has no recorded behavior on this comment, the author reaction falls
    // back to NONE and no author reply is reported.
    val creatorBehavior = mainArticleCreatorBehavior()
    val articleAuthorReaction = creatorBehavior?.emoji?.toForumReactionTypeV2() ?: ForumReactionTypeV2.NONE
    val hasArticleAuthorReply = creatorBehavior?.comments?.isNotEmpty() == true
    // isBestAnswer treats -1 as no best answer and compares the comment id string with the decimal
    // text of bestAnswerCommentId.
    return CommentV2(
        index = index(),
        parentId = parentId(),
        commentId = commentId(),
        content = content(),
        author = author().toUiAuthorV2(),
        createTime = createdTime(),
        contentImages = media().imageUrls(),
        likeCount = reactionCount,
        isLiked = reaction != ForumReactionTypeV2.NONE,
        isFromUser = author().id() == myMemberId,
        subCommentsCount = subCommentCount,
        subCommentsState = subCommentsState,
        isSubComment = isSubComment(),
        reactions = reactionMap,
        reactionCount = reactionCount,
        myReaction = reaction,
        articleAuthorReaction = articleAuthorReaction,
        hasArticleAuthorReply = hasArticleAuthorReply,
        isBestAnswer = bestAnswerCommentId != -1L && commentId() == bestAnswerCommentId.toString()
    )
}

/**
 * Each element is converted with the same viewer and best-answer ids, keeping the list order.
 */
fun List<Comment>.mapToUiCommentsV2(myMemberId: Long, bestAnswerCommentId: Long=-1): List<CommentV2> {
    return map { it.toUiCommentV2(myMemberId, bestAnswerCommentId) }
}
