/*
 * Regroups items from the wrapped pagination into pages of at most pageSize, keeping leftovers in
 * a buffer between calls; each next() runs on the given dispatcher and fetches at most one
 * upstream page.
 */
package com.privovio.publicfeature.feature.club.view.club.common.model.pagination

import com.privovio.forum.core.pagination.Pagination
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 緩存
 * 可用來統一頁與頁之間的間隙
 * */
internal class BufferPagination<T : Any>(
    private val original: Pagination<T>,
    private val pageSize: Int,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : Pagination<T> {
    private val buffer = mutableListOf<T>()

    override suspend fun next(): Result<List<T>> {
        return withContext(dispatcher) {
            runCatching {
                if(buffer.size >= pageSize){
                    extractPage()
                }else{
                    // With pageSize 10 and upstream pages of 15, the first call returns 10 and
                    // keeps 5, and the second fetches again (20) and returns 10. An upstream
                    // failure is rethrown into a failed Result and leaves the buffer unchanged.
                    buffer += original.next().getOrThrow()
                    extractPage()
                }
            }
        }
    }

    private fun extractPage(): List<T>{
        // A short buffer is returned whole, so an empty upstream page drains the leftovers, or
        // yields an empty list.
        val targetSize = if(buffer.size < pageSize) buffer.size else pageSize
        val items = (buffer.subList(0, targetSize)).toList()
        buffer.subList(0, targetSize).clear()
        return items
    }
}
