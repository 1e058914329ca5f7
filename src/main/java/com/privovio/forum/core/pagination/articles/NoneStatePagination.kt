/*
 * Wraps another pagination and drops every article whose isReported() is true from each page, so a
 * page can come back shorter, or empty, while the source still has more.
 */
package com.privovio.forum.core.pagination.articles

import com.privovio.forum.core.articles.entities.Article
import com.privovio.forum.core.pagination.Pagination

/**
 * remove reported post when paginating
 *
 * @property original original pagination
 */
class NoneStatePagination<T : Article> internal constructor(
    private val original: Pagination<T>
) : Pagination<T> {

    override suspend fun next(): Result<List<T>> {
        val result = original.next()
        if (result.isFailure) {
            return result
        }

        // Any exception thrown while filtering becomes a failed Result instead of escaping the
        // call.
        return runCatching {
            result.getOrThrow()
                .filterNot {
                    it.isReported()
                }
        }
    }
}
