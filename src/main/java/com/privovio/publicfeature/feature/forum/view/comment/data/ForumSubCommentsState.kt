/*
 * Models a main comment's sub-comment area as hidden, empty, or expanded with its sub-comments and
 * an unread count.
 */
package com.privovio.publicfeature.feature.forum.view.comment.data

import com.privovio.publicfeature.feature.forum.model.article.Comment

sealed class ForumSubCommentsState {
    object Hide : ForumSubCommentsState()
    object Empty : ForumSubCommentsState()
    data class Expand(val subComments: List<Comment>, val unreadCount: Int) : ForumSubCommentsState()
}
