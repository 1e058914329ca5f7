package com.privovio.backend2.forumocean.service.api.variable.request

/**
 * 表情 (reaction) types of the forum service: [value] is its number, [stringValue] the name the
 * service sends back in reaction lists.
 */
enum class ReactionType(val value: Int, val stringValue: String) {
    LIKE(1, "like"),
    DISLIKE(2, "dislike"),
    Laugh(3, "laugh"),
    Rich(4, "rich"),
    Shock(5, "shock"),
    Sad(6, "sad"),
    Doubt(7, "doubt"),
    Angry(8, "angry")
}
