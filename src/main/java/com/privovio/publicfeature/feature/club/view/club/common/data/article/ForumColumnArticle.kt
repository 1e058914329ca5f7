/*
 * Immutable column article record that implements ForumArticle and carries the author, stock tags,
 * media, reaction tallies and collection and comment counts. reactToArticle changes the viewer's
 * own reaction and returns a new copy. It updates the per-type tally map and the total
 * reactionCount together with myReaction, where NONE means no reaction.
 */
package com.privovio.publicfeature.feature.club.view.club.common.data.article

import com.privovio.publicfeature.feature.club.view.club.common.data.ForumContentState
import com.privovio.publicfeature.feature.club.view.club.common.data.column.ForumColumnContent
import com.privovio.publicfeature.feature.club.view.club.common.data.media.ForumMedia
import com.privovio.publicfeature.feature.club.view.club.common.data.reaction.ForumReactionType
import com.privovio.publicfeature.feature.club.view.club.common.data.stocktag.ForumStockTag
import com.privovio.publicfeature.feature.club.view.club.common.data.user.ForumUser

/**
 * Forum 專欄文章資料類別
 */
data class ForumColumnArticle(
    val id: Long,
    val appId: Int,
    val createdTime: Long,
    val author: ForumUser,
    val stockTags: List<ForumStockTag>,
    val columnContent: ForumColumnContent,
    val media: List<ForumMedia>,
    val isCollected: Boolean,
    val myReaction: ForumReactionType,
    val reactions: Map<ForumReactionType, Int>,
    val reactionCount: Int,
    val updatedTime: Long,
    val collectedCount: Int,
    val state: ForumContentState,
    val commentCount: Int,
    val isReported: Boolean
) : ForumArticle {
    
    /**
     * 回應文章
     * @param newReactionType 新的回應類型
     * @return 更新後的 ForumColumnArticle
     */
    fun reactToArticle(newReactionType: ForumReactionType): ForumColumnArticle {
        val hasNewReaction = newReactionType != ForumReactionType.NONE
        val hadOldReaction = myReaction != ForumReactionType.NONE
        
        // Edits a mutable copy, so this instance's reactions map is not modified.
        val newReactions = reactions.toMutableMap()
        
        // Remove old reaction if exists
        if (hadOldReaction) {
            val oldCount = newReactions[myReaction]
            // If the old type has no entry in the map, nothing is removed here, but the total
            // below is still decremented.
            if (oldCount != null) {
                // A count of 1 removes the key instead of leaving a zero entry.
                if (oldCount == 1) {
                    newReactions.remove(myReaction)
                } else {
                    newReactions[myReaction] = oldCount - 1
                }
            }
        }
        
        // Add new reaction if exists
        if (hasNewReaction) {
            newReactions[newReactionType] = (newReactions[newReactionType] ?: 0) + 1
        }
        
        // The total changes only when moving to or from NONE. With reactionCount 5: NONE to A
        // gives 6, A to NONE gives 4, and A to B stays 5. Re-sending A leaves both the map and the
        // total unchanged.
        val newReactionCount = when {
            hasNewReaction && !hadOldReaction -> reactionCount + 1
            !hasNewReaction && hadOldReaction -> reactionCount - 1
            else -> reactionCount
        }
        
        // copy keeps every other field, including id and the timestamps.
        return copy(
            myReaction = newReactionType,
            reactions = newReactions,
            reactionCount = newReactionCount
        )
    }
}
