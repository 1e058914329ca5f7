package com.privovio.forum.core.pagination

/**
 * If the result not full filled with [pageSize], keep fetching from [original] until the number reach the [pageSize] or more than [stopFetchingThreshold] empty pages are fetched continuously
 * @property stopFetchingThreshold largest acceptable number of consecutive empty pages when fetching operation
 */
internal class FullPagePagination<T>(
    private val original: Pagination<T>,
    private val stopFetchingThreshold: Int = 3,
    private val pageSize: Int = 10,
) : Pagination<T> {

    override suspend fun next(): Result<List<T>> = runCatching {
        val fullPage = mutableListOf<T>()
        var consecutiveEmpty = 0
        // The result can exceed pageSize, because each fetched page is added whole.
        while (fullPage.size < pageSize) {
            // A failure from the wrapped pagination fails this call and discards the items
            // gathered so far.
            val eachPage = original.next().getOrThrow()
            if (eachPage.isEmpty()) {
                consecutiveEmpty++
                if (consecutiveEmpty > stopFetchingThreshold) break
            } else {
                consecutiveEmpty = 0
                fullPage.addAll(eachPage)
            }
        }

        fullPage
    }
}
