/*
 * Lists the reaction kinds in a fixed order, and NONE comes first, so its ordinal is 0.
 */
package com.privovio.forum.core.reactions.entities

enum class ReactionType {
    NONE,
    LIKE,
    DISLIKE,
    LAUGH,
    RICH,
    SHOCK,
    SAD,
    DOUBT,
    ANGRY
}
