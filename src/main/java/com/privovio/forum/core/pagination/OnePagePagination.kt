/*
 * Drains origin in one call by joining its pages until the first empty one, and a failed page
 * fails the whole call.
 */
package com.privovio.forum.core.pagination

/**
 * Fetch until the last page by [origin].
 */
internal class OnePagePagination<T>(
    private val origin: Pagination<T>
) : Pagination<T> {

    override suspend fun next(): Result<List<T>> = runCatching {
        val original = origin
        val result = mutableListOf<T>()
        val each = mutableListOf<T>()

        // Reading the first page outside the loop lets an empty first page end the call at once.
        each += original.next().getOrThrow()
        result += each

        while (each.isNotEmpty()) {
            each.clear()
            each += original.next().getOrThrow()

            result += each
        }

        result
    }
}
