package com.privovio.publicfeature.feature.club.view.club.common.data.reaction

import com.privovio.publicfeature.feature.club.view.club.common.data.user.ForumUser

/**
 * 心情
 * @param user [ForumUser]
 * @param type [ForumReactionType]
 */
data class ForumReaction(
    val user: ForumUser,
    val type: ForumReactionType,
)
