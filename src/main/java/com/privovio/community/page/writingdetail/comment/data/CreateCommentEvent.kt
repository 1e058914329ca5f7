/*
 * Reports whether adding a comment succeeded, as one of two singletons.
 */
package com.privovio.community.page.writingdetail.comment.data

/**
 * 新增留言結果
 */
internal sealed class CreateCommentEvent{
    object Success: CreateCommentEvent()

    object Failure: CreateCommentEvent()
}
