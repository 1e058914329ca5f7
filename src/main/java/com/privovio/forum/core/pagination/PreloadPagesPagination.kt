package com.privovio.forum.core.pagination

/**
 * preload specific page count
 *
 * @property pagination origin pagination
 * @property preloadPages extra pages fetched together with the first page on the first call
 */
class PreloadPagesPagination<T>(
    private val pagination: Pagination<T>,
    private val preloadPages: Int
) : Pagination<T> {

    private var fetched = false

    override suspend fun next(): Result<List<T>> = runCatching {
        if (fetched) {
            pagination.next().getOrThrow()
        } else {
            fetched = true
            val result: MutableList<T> = mutableListOf()
            // The range is inclusive, so the first call reads preloadPages + 1 pages: preloadPages
            // = 2 gives three pages merged into one list.
            for (i in 0..preloadPages) {
                // One failed page fails the whole first call.
                val next = pagination.next().getOrThrow()
                result.addAll(next)
            }
            result
        }
    }
}
