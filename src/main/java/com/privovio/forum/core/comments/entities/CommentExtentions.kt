/*
 * Builds comment ids as parentId-index and splits them again at the last dash.
 */
package com.privovio.forum.core.comments.entities

fun Comment.commentId(
): String {
    return "${this.parentId()}-${this.index()}"
}

/**
 * "42-3-7" gives index 7 and parent "42-3"; a non-numeric tail gives -1.
 */
val String.commentIndex: Long
    get() = this.substringAfterLast("-").toLongOrNull() ?: -1

val String.commentParentId: String
    get() = this.substringBeforeLast("-")

fun Comment.isSubComment(
): Boolean {
    val isSubComment = this.parentId().contains("-")
    return isSubComment
}

fun String.isSubCommentId(
): Boolean {
    val isSubCommentId = this.commentParentId.contains("-")
    return isSubCommentId
}
