/*
 * Serves preloaded items in pageSize slices before the wrapped pagination is used; once fetched
 * covers every preload, each next() delegates to original.
 */
package com.privovio.forum.core.repositories.paginations

import com.privovio.forum.core.pagination.Pagination

class PreloadedPagination<T>(
    private val preloads: List<T>,
    private val original: Pagination<T>,
    private val pageSize: Int = 20
) : Pagination<T> {
    private var fetched = 0

    override suspend fun next(): Result<List<T>> {
        if (fetched < preloads.size) {
            // Clamps the slice end, e.g. fetched 40, 45 preloads and pageSize 20 give to 45 and a
            // final page of 5.
            val to = (fetched + pageSize).let { temp ->
                if (temp > preloads.size) preloads.size else temp
            }
            val result = preloads
                .subList(
                    fromIndex = fetched,
                    toIndex = to
                )
            fetched += result.size
            return Result.success(result)
        } else return original.next()
    }
}
