package com.privovio.publicfeature.feature.forumv2.model.interaction

/**
 * interaction for article or comment.
 */
sealed interface ForumInteractionV2 {

    /**
     * name of the interaction.
     */
    val text: String
}
