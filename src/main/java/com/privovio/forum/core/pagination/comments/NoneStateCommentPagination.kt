/*
 * Wraps another comment page source and drops every comment whose isReported() is true, so a page
 * may come back shorter or empty.
 */
package com.privovio.forum.core.pagination.comments

import com.privovio.forum.core.comments.entities.Comment
import com.privovio.forum.core.pagination.Pagination

/**
 * Filters reported comments out of [origin]
 */
internal class NoneStateCommentPagination(
    private val origin: Pagination<Comment>
) : Pagination<Comment> {
    override suspend fun next(): Result<List<Comment>> {
        // Failures from origin pass through unchanged.
        return origin.next().mapCatching { entities ->
            entities.filter { !it.isReported() }
        }
    }
}
