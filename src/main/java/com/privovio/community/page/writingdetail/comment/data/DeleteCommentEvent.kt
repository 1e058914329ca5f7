/*
 * Reports whether deleting a comment succeeded, as one of two singletons.
 */
package com.privovio.community.page.writingdetail.comment.data

/**
 * 刪除留言情境
 */
internal sealed class DeleteCommentEvent{
    object Success: DeleteCommentEvent()

    object Failure: DeleteCommentEvent()
}
