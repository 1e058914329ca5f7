package com.privovio.publicfeature.feature.forumv2.viewmodel.articledetail.data

import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2

/**
 * 留言心情反應鈕狀態
 */
data class CommentReactionDetailStateV2(
    val commentId: String,
    val reactions: Map<ForumReactionTypeV2, Int>,
    val authorMemberId: Long = 0
)
