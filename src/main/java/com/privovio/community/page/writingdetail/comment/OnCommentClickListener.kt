package com.privovio.community.page.writingdetail.comment

import com.privovio.community.model.usecase.getcomment.Comment

/**
 * What a comment row asks of the comment list it is in.
 */
internal interface OnCommentClickListener {
    fun onHideKeyBoardClick()

    fun onDeleteClick(data: Comment)

    fun onReportClick(data: Comment)

    fun onLikeClick(data: Comment, position: Int)
}
