/*
 * Holds one comment and applies the viewer's reaction change as an immutable update.
 * reactToComment takes one count off the current reaction type and adds one to the new type, then
 * returns a copy with the new map and total. ForumReactionType.NONE stands for no reaction, both
 * as the old and as the new value.
 */
package com.privovio.publicfeature.feature.club.view.club.common.data.comment

import com.privovio.publicfeature.feature.club.view.club.common.data.media.ForumMedia
import com.privovio.publicfeature.feature.club.view.club.common.data.reaction.ForumReactionType
import com.privovio.publicfeature.feature.club.view.club.common.data.user.ForumUser

/**
 * @param myReaction 我的表態; ForumReactionType.NONE = 無
 */
data class ForumComment(
    val id: String,
    val parentId: String,
    val author: ForumUser,
    val content: String,
    val createdTime: Long,
    val updatedTime: Long,
    val media: List<ForumMedia>,
    val myReaction: ForumReactionType,
    val reactions: Map<ForumReactionType, Int>,
    val reactionCount: Int = reactions.values.sum(),
    val isReported: Boolean,
    val commentCount: Int,
    val isNest: Boolean = false,
    val state: ForumCommentContentState
) {
    fun reactToComment(newReactionType: ForumReactionType): ForumComment {
        val hasNewReaction = newReactionType != ForumReactionType.NONE
        val hasMyReaction = myReaction != ForumReactionType.NONE

        val reactions = reactions.toMutableMap()

        if (hasMyReaction) {
            // If the map has no entry for the current reaction, nothing is taken off and no key is
            // created.
            reactions[myReaction]?.let {
                // A count of 1 drops the key, so the map keeps no zero entries.
                if (it == 1) {
                    reactions.remove(myReaction)
                } else {
                    reactions[myReaction] = it - 1
                }
            }
        }
        if (hasNewReaction) {
            reactions[newReactionType] = (reactions[newReactionType] ?: 0) + 1
        }
        // 總數只在新增或取消表態時變動,更換表態不變
        val reactionCount = when {
            // With a total of 5, a first reaction gives 6 and clearing one gives 4. Switching
            // type, or picking the same type again, keeps 5.
            hasNewReaction -> if (hasMyReaction) this.reactionCount else this.reactionCount + 1
            else -> if (hasMyReaction) this.reactionCount - 1 else this.reactionCount
        }

        return copy(
            myReaction = newReactionType,
            reactions = reactions,
            reactionCount = reactionCount,
        )
    }
}
