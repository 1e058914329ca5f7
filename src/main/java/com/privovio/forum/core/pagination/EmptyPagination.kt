/*
 * Every call succeeds with an empty page and holds no state.
 */
package com.privovio.forum.core.pagination

internal class EmptyPagination<T> : Pagination<T> {

    override suspend fun next(): Result<List<T>> = Result.success(emptyList())
}
