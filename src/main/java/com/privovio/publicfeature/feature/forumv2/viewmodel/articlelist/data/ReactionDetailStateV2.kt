package com.privovio.publicfeature.feature.forumv2.viewmodel.articlelist.data

import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2

/**
 * Reaction detail dialog state.
 *
 * @property authorMemberId The article author's member ID.
 */
data class ReactionDetailStateV2(
    val articleId: Long,
    val reactions: Map<ForumReactionTypeV2, Int>,
    val authorMemberId: Long = 0L
)
