/*
 * Converts reactions between the module's entity ReactionType and the backend2 request
 * ReactionType, and looks up backend2 constants from an Int or String code. The two enums share a
 * simple name, so the module one is always written fully qualified. The module's NONE has no
 * backend2 constant: toBackend2Type turns it into null and toModuleType turns null back into NONE,
 * so NONE survives a round trip.
 */
package com.privovio.forum.core.repositories.reactions

import com.privovio.backend2.forumocean.service.api.variable.request.ReactionType

/**
 * Scans values() in declaration order and returns the first constant whose value equals the
 * receiver, or null when none matches.
 */
internal fun Int.toInteractionState(): ReactionType? = ReactionType.values().firstOrNull { it.value == this }

/**
 * Matches on stringValue by exact, case-sensitive String equality; an unknown code yields null
 * rather than an error.
 */
internal fun String.toInteractionState(): ReactionType? = ReactionType.values().firstOrNull { it.stringValue == this }

/**
 * The when has no else branch, so adding a constant to the module enum stops compilation until it
 * is mapped here; the inferred return type is nullable because of NONE.
 */
internal fun com.privovio.forum.core.reactions.entities.ReactionType.toBackend2Type() =
    when (this) {
        com.privovio.forum.core.reactions.entities.ReactionType.LIKE -> ReactionType.LIKE
        com.privovio.forum.core.reactions.entities.ReactionType.DISLIKE -> ReactionType.DISLIKE
        com.privovio.forum.core.reactions.entities.ReactionType.LAUGH -> ReactionType.Laugh
        com.privovio.forum.core.reactions.entities.ReactionType.RICH -> ReactionType.Rich
        com.privovio.forum.core.reactions.entities.ReactionType.SHOCK -> ReactionType.Shock
        com.privovio.forum.core.reactions.entities.ReactionType.SAD -> ReactionType.Sad
        com.privovio.forum.core.reactions.entities.ReactionType.DOUBT -> ReactionType.Doubt
        com.privovio.forum.core.reactions.entities.ReactionType.ANGRY -> ReactionType.Angry
        com.privovio.forum.core.reactions.entities.ReactionType.NONE -> null
    }

/**
 * The nullable receiver lets a missing backend2 reaction map straight to NONE.
 */
internal fun ReactionType?.toModuleType(): com.privovio.forum.core.reactions.entities.ReactionType =
    when (this) {
        ReactionType.LIKE -> com.privovio.forum.core.reactions.entities.ReactionType.LIKE
        ReactionType.DISLIKE -> com.privovio.forum.core.reactions.entities.ReactionType.DISLIKE
        ReactionType.Laugh -> com.privovio.forum.core.reactions.entities.ReactionType.LAUGH
        ReactionType.Rich -> com.privovio.forum.core.reactions.entities.ReactionType.RICH
        ReactionType.Shock -> com.privovio.forum.core.reactions.entities.ReactionType.SHOCK
        ReactionType.Sad -> com.privovio.forum.core.reactions.entities.ReactionType.SAD
        ReactionType.Doubt -> com.privovio.forum.core.reactions.entities.ReactionType.DOUBT
        ReactionType.Angry -> com.privovio.forum.core.reactions.entities.ReactionType.ANGRY
        null -> com.privovio.forum.core.reactions.entities.ReactionType.NONE
    }
