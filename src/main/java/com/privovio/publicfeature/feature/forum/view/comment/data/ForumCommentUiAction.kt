/*
 * Defines the closed set of user actions that a forum comment view can emit. Each subclass carries
 * only the data its handler needs, so a `when` over ForumCommentUiAction can be exhaustive without
 * an else branch.
 */
package com.privovio.publicfeature.feature.forum.view.comment.data

import androidx.compose.ui.geometry.Offset
import com.privovio.publicfeature.feature.forum.model.article.Comment
import com.privovio.publicfeature.feature.forum.model.interaction.CommentInteraction

sealed class ForumCommentUiAction {
    /**
     * index points to the tapped entry within images; nothing here checks that it lies inside the
     * list.
     */
    data class ClickImage(val images: List<String>, val index: Int) : ForumCommentUiAction()
    data class ClickLink(val url: String) : ForumCommentUiAction()

    /**
     * 點擊作者頭像
     *
     * @param authorMemberId 點擊留言作者的會員 id
     */
    data class ClickAuthorAvatar(val authorChannelId: Long, val authorMemberId: Long) : ForumCommentUiAction()
    data class ClickReply(val commentId: String, val authorName: String) : ForumCommentUiAction()

    /**
     * collapse 留言的子留言
     */
    data class HideSubComments(val mainCommentId: String) : ForumCommentUiAction()

    /**
     * 展開留言的子留言
     */
    data class ViewMoreSubComments(val mainCommentId: String) : ForumCommentUiAction()
    /**
     * Carries no data, so a single shared instance stands for every click.
     */
    data object ClickKol : ForumCommentUiAction()
    /**
     * Pairs the liked comment with the tap position in root coordinates as a Compose Offset.
     */
    data class ClickLike(val comment: Comment, val positionInRoot: Offset) : ForumCommentUiAction()
    data class ClickMenuInteraction(
        val index: Int,
        val comment: Comment,
        val interaction: CommentInteraction,
    ) : ForumCommentUiAction()
}
