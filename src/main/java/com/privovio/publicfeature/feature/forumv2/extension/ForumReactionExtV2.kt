/*
 * Converts forum reactions between the core entities and the V2 UI model, in both directions. The
 * type mapping turns core DISLIKE and ANGRY into NONE. The map converters drop those types so
 * count maps carry only types that have a V2 counterpart. A core Reaction becomes an author
 * snapshot plus its mapped type.
 */
package com.privovio.publicfeature.feature.forumv2.extension

import com.privovio.forum.core.reactions.entities.Reaction
import com.privovio.forum.core.reactions.entities.ReactionType
import com.privovio.publicfeature.feature.forumv2.model.article.AuthorV2
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionV2

/**
 * Core DISLIKE and ANGRY both land on NONE, so converting back with toCoreReactionType yields NONE
 * rather than the original type.
 */
fun ReactionType.toForumReactionTypeV2(): ForumReactionTypeV2 {
    return when (this) {
        ReactionType.NONE -> ForumReactionTypeV2.NONE
        ReactionType.LIKE -> ForumReactionTypeV2.LIKE
        ReactionType.DISLIKE -> ForumReactionTypeV2.NONE // won't use
        ReactionType.LAUGH -> ForumReactionTypeV2.LAUGH
        ReactionType.RICH -> ForumReactionTypeV2.RICH
        ReactionType.SHOCK -> ForumReactionTypeV2.SHOCK
        ReactionType.SAD -> ForumReactionTypeV2.SAD
        ReactionType.DOUBT -> ForumReactionTypeV2.DOUBT
        ReactionType.ANGRY -> ForumReactionTypeV2.NONE // won't use
    }
}

/**
 * This is a total mapping, but it covers only the types the V2 enum defines.
 */
fun ForumReactionTypeV2.toCoreReactionType(): ReactionType {
    return when (this) {
        ForumReactionTypeV2.NONE -> ReactionType.NONE
        ForumReactionTypeV2.LIKE -> ReactionType.LIKE
        ForumReactionTypeV2.LAUGH -> ReactionType.LAUGH
        ForumReactionTypeV2.RICH -> ReactionType.RICH
        ForumReactionTypeV2.SHOCK -> ReactionType.SHOCK
        ForumReactionTypeV2.SAD -> ReactionType.SAD
        ForumReactionTypeV2.DOUBT -> ReactionType.DOUBT
    }
}

fun Map<ReactionType, Int>.toForumReactionsMapV2(): Map<ForumReactionTypeV2, Int> {
    return entries
        .filter {
            // Drops the unused types before the keys are converted, so {LIKE=3, ANGRY=2} becomes
            // {LIKE=3}. The later NONE filter then also drops any core NONE count.
            it.key != ReactionType.DISLIKE && it.key != ReactionType.ANGRY
        }
        .associate { entry ->
            entry.key.toForumReactionTypeV2() to entry.value
        }.filter { it.key != ForumReactionTypeV2.NONE }
}

fun Map<ForumReactionTypeV2, Int>.toCoreReactionsMap(): Map<ReactionType, Int> {
    return entries
        .associate { entry ->
            entry.key.toCoreReactionType() to entry.value
        }.filter {
            // Removes NONE counts, so {NONE=1, SAD=4} becomes {SAD=4}.
            it.key != ReactionType.NONE
        }
}

fun Reaction.toForumReactionV2(): ForumReactionV2 {
    // Fetches the author once and reuses it for every field, using the same field mapping as
    // User.toUiAuthorV2.
    val author = author()
    return ForumReactionV2(
        user = AuthorV2(
            memberId = author.id(),
            channelId = author.channelId(),
            name = author.nickName(),
            avatarUrl = author.headImageUrl(),
            level = author.level(),
            isFollowing = author.relation().isFollowing,
            isKol = author.isKol(),
            isBindingCellphone = author.isBindingCellphone()
        ),
        type = type().toForumReactionTypeV2()
    )
}
