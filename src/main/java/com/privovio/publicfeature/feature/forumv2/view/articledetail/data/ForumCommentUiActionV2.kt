/*
 * Defines a closed set of user actions on comments as subtypes of one sealed class. Each subtype
 * carries only the data its handler needs: author ids, a URL, an image list with an index, a
 * comment with a chosen reaction type, reaction counts by type, a comment id with an author name,
 * or a main comment id for showing and hiding replies. ClickKol carries no data, so it is a single
 * shared instance.
 */
package com.privovio.publicfeature.feature.forumv2.view.articledetail.data

import com.privovio.publicfeature.feature.forumv2.model.article.CommentV2
import com.privovio.publicfeature.feature.forumv2.model.interaction.CommentInteractionV2
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2

/**
 * Because the class is sealed, a when expression over these actions can be exhaustive without an
 * else branch. Adding a subtype then breaks compilation until each such when handles it.
 */
sealed class ForumCommentUiActionV2 {

    /**
     * 點作者頭像
     */
    data class ClickAuthorAvatar(val authorChannelId: Long, val authorMemberId: Long): ForumCommentUiActionV2()

    /**
     * 點選連結
     */
    data class ClickLink(val url: String) : ForumCommentUiActionV2()

    /**
     * 點選 KOL
     */
    data object ClickKol : ForumCommentUiActionV2()

    /**
     * 點選圖片
     */
    data class ClickImage(val images: List<String>, val index: Int) : ForumCommentUiActionV2()

    /**
     * 點表情符號
     */
    data class ClickReaction(val comment: CommentV2) : ForumCommentUiActionV2()

    /**
     * 長按表情符號
     */
    data class LongPressReaction(val comment: CommentV2) : ForumCommentUiActionV2()

    /**
     * 點選特定表情符號
     */
    data class SelectReaction(val comment: CommentV2, val reactionType: ForumReactionTypeV2): ForumCommentUiActionV2()

    /**
     * 點擊表情符號詳細
     */
    data class ClickReactionDetail(val commentId: String, val reactions: Map<ForumReactionTypeV2, Int>)  : ForumCommentUiActionV2()

    /**
     * 點選回覆訊息
     */
    data class ClickReply(val commentId: String, val authorName: String) : ForumCommentUiActionV2()

    /**
     * 點選選單互動項目
     */
    data class ClickMenuInteraction(val index: Int, val comment: CommentV2, val interaction: CommentInteractionV2) : ForumCommentUiActionV2()

    /**
     * 點選 查看更多回覆
     */
    data class ViewMoreSubComments(val mainCommentId: String) : ForumCommentUiActionV2()

    /**
     * 點選 隱藏回覆
     */
    data class HideSubComments(val mainCommentId: String) : ForumCommentUiActionV2()
}
