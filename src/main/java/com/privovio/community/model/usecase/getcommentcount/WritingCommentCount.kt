package com.privovio.community.model.usecase.getcommentcount

/**
 * How many comments an article has, deleted ones left out.
 */
data class WritingCommentCount(
    val noteId: Long,
    val totalComments: Int
)
