/*
 * Holds one forum comment or sub-comment as an immutable UI model and recomputes its reaction
 * state locally when the user reacts. reactToComment reads the current myReaction and reactions
 * map, takes back the old reaction, adds the new one, and returns a copy whose likeCount and
 * reactionCount both equal the new map's total. EMPTY gives a blank placeholder with no reactions.
 */
package com.privovio.publicfeature.feature.forumv2.model.article

import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2
import com.privovio.publicfeature.feature.forumv2.view.comment.data.ForumSubCommentsStateV2

data class CommentV2(
    val index: Long,
    val parentId: String,
    val commentId: String,
    val content: String,
    val author: AuthorV2,
    val createTime: Long,
    val contentImages: List<String>,
    val likeCount: Int,
    val isLiked: Boolean,
    val isFromUser: Boolean,
    val subCommentsCount: Int,
    val subCommentsState: ForumSubCommentsStateV2,
    val isSubComment: Boolean,
    /**
     * 留言所擁有之互動
     */
    val myReaction: ForumReactionTypeV2 = ForumReactionTypeV2.NONE,
    /**
     * 互動
     */
    val reactions: Map<ForumReactionTypeV2, Int> = emptyMap(),
    /**
     * 數量
     */
    val reactionCount: Int = 0,
    /**
     * 文章作者對留言互動之動作
     */
    val articleAuthorReaction: ForumReactionTypeV2 = ForumReactionTypeV2.NONE,
    /**
     * 是否含文章作者留言
     */
    val hasArticleAuthorReply: Boolean = false,
    /**
     * 是否是最佳解答
     */
    val isBestAnswer: Boolean = false,
) {
    /**
     * 本地運算 新增留言互動
     */
    fun reactToComment(
        newReactionType: ForumReactionTypeV2,
        isArticleAuthor: Boolean = false
    ): CommentV2 {
        // The previous reaction must be read before the copy so its single count can be taken
        // back; reacting again with the same type therefore leaves all counts unchanged.
        val preReactionType = myReaction
        val newReactionMap = reactions.toMutableMap()
        // 移除原有即時local貼文反應資料
        if (preReactionType != ForumReactionTypeV2.NONE) {
            val value = newReactionMap[preReactionType] ?: 0
            // A count of 1 or less, or a type missing from the map, removes the key so the map
            // keeps no zero entries.
            if (value > 1) {
                newReactionMap[preReactionType] = value - 1
            } else {
                newReactionMap.remove(preReactionType)
            }
        }

        // 新增最新反應資料
        if (newReactionType != ForumReactionTypeV2.NONE) {
            // Example: {LIKE=2, HEART=1} with myReaction LIKE and new HEART gives {LIKE=1,
            // HEART=2}, total 3; passing NONE only removes the old reaction.
            val value = newReactionMap[newReactionType] ?: 0
            newReactionMap[newReactionType] = value + 1
        }

        val newReactionCount = newReactionMap.values.sum()
        // articleAuthorReaction follows the new reaction only when the caller marks the reacting
        // user as the article author; otherwise the existing value is kept.
        return copy(
            likeCount = newReactionCount,
            isLiked = newReactionType != ForumReactionTypeV2.NONE,
            myReaction = newReactionType,
            reactions = newReactionMap,
            reactionCount = newReactionCount,
            articleAuthorReaction = if (isArticleAuthor) newReactionType else this.articleAuthorReaction
        )
    }

    companion object {
        /**
         * 空白物件
         */
        val EMPTY = CommentV2(
            index = 0L,
            parentId = "",
            commentId = "",
            content = "",
            author = AuthorV2(),
            createTime = 0,
            contentImages = emptyList(),
            likeCount = 0,
            isLiked = false,
            isFromUser = false,
            subCommentsCount = 0,
            subCommentsState = ForumSubCommentsStateV2.Empty,
            isSubComment = false,
            reactions = emptyMap(),
            reactionCount = 0,
            myReaction = ForumReactionTypeV2.NONE
        )
    }
}
