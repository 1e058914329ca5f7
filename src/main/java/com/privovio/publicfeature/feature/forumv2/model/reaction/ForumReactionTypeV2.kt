/*
 * Lists the kinds of reaction a user can leave, NONE included.
 */
package com.privovio.publicfeature.feature.forumv2.model.reaction

/**
 * reaction type.
 */
enum class ForumReactionTypeV2 {

    NONE,
    LIKE,
    LAUGH,
    RICH,
    SHOCK,
    SAD,
    DOUBT
}
