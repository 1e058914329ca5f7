/*
 * Models the three states of a comment's reply section; only Expand carries data, namely the reply
 * list and the unread count.
 */
package com.privovio.publicfeature.feature.forumv2.view.comment.data

import com.privovio.publicfeature.feature.forumv2.model.article.CommentV2

/**
 * 子留言區塊的狀態。
 */
sealed class ForumSubCommentsStateV2 {
    object Empty : ForumSubCommentsStateV2()

    /**
     * expand：子留言列表與未讀數。
     */
    data class Expand(val subComments: List<CommentV2>, val unreadCount: Int) : ForumSubCommentsStateV2()
    object Hide : ForumSubCommentsStateV2()
}
