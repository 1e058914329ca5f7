/*
 * Wraps another pagination and passes every page Result it returns through
 * backend2ExceptionParsed, so callers get the converted Result.
 */
package com.privovio.forum.core.repositories.paginations

import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.pagination.WrappedPagination
import com.privovio.forum.core.repositories.backend2ExceptionParsed

/**
 *
 * 解析 exception
 */
internal class ForumOceanFailurePagination<T>(
    pagination: Pagination<T>
) : WrappedPagination<T>(pagination) {

    override suspend fun next(): Result<List<T>> {
        // Paging state lives in the wrapped pagination; this layer only rewrites its result.
        return super.next().backend2ExceptionParsed()
    }
}
