/*
 * Serves the fixed list in consecutive slices of pageSize, moving a cursor forward on each call
 * and returning empty pages once every item has been served.
 */
package com.privovio.forum.core.pagination

internal class ConstPagination<T>(
    private val items: List<T>,
    private val pageSize: Int = 5
) : Pagination<T> {

    private var fetched = 0

    override suspend fun next(): Result<List<T>> {
        val start = fetched
        val last = start + pageSize
        val result = if (start == items.size) {
            emptyList()
        } else {
            // Clamps the slice end, so with 12 items, a page size of 5 and a cursor of 10, the
            // page is items 10 and 11.
            val safeIndex = if (last > items.size) items.size else last
            items
                .subList(fromIndex = start, toIndex = safeIndex)
                .also { fetched += it.size }
        }

        return Result.success(result)
    }
}
