/*
 * Pairs a list of comment Long values with an optional reaction emoji.
 */
package com.privovio.forum.core.comments.entities

import com.privovio.forum.core.reactions.entities.ReactionType

data class MainArticleCreatorBehavior(
    val comments: List<Long>,
    val emoji: ReactionType?
)
