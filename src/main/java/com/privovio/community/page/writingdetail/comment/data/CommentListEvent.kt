/*
 * Pairs a comment list with a scroll-to-top flag, which defaults to false.
 */
package com.privovio.community.page.writingdetail.comment.data

import com.privovio.community.model.usecase.getcomment.Comment

internal data class CommentListEvent(
    val commentList: List<Comment>,
    val isNeedScrollToTop: Boolean = false
)
