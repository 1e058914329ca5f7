package com.privovio.publicfeature.feature.forumv2.model.reaction

import com.privovio.publicfeature.feature.forumv2.model.article.AuthorV2

/**
 * reaction of a user.
 *
 * @property user who do the reaction.
 * @property type type of the reaction.
 */
data class ForumReactionV2(
    val user: AuthorV2,
    val type: ForumReactionTypeV2
)
