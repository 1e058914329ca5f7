/*
 * Holds one forum comment or sub-comment as the UI shows it, with author, likes, images and the
 * expand state of its replies; EMPTY supplies a blank placeholder.
 */
package com.privovio.publicfeature.feature.forum.model.article

import com.privovio.publicfeature.feature.forum.view.comment.data.ForumSubCommentsState

data class Comment(
    val index: Long,
    val parentId: String,
    val commentId: String,
    val content: String,
    val author: Author,
    val createTime: Long,
    val contentImages: List<String>,
    val likeCount: Int,
    val isLiked: Boolean,
    val isFromUser: Boolean,
    val subCommentsCount: Int,
    val subCommentsState: ForumSubCommentsState,
    val isSubComment: Boolean,
) {

    companion object {

        /**
         * Placeholder with blank ids, zero counts and no replies, so its subCommentsState is
         * Empty.
         */
        val EMPTY = Comment(
            index = 0,
            parentId = "",
            commentId = "",
            content = "",
            author = Author(),
            likeCount = 0,
            isLiked = false,
            isFromUser = false,
            subCommentsCount = 0,
            subCommentsState = ForumSubCommentsState.Empty,
            contentImages = emptyList(),
            createTime = 0,
            isSubComment = false,

            )
    }

}
