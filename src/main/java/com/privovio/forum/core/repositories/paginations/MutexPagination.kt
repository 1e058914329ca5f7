/*
 * Wraps another Pagination so its next() calls run one at a time: each call holds the mutex until
 * the wrapped next() returns.
 */
package com.privovio.forum.core.repositories.paginations

import com.privovio.forum.core.pagination.Pagination
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 保證同時僅有一個操作 要加入lock
 */
internal class MutexPagination<T>(
    private val original: Pagination<T>
) : Pagination<T> {

    private val mutex = Mutex()

    override suspend fun next(): Result<List<T>> {
        mutex.withLock {
            return original.next()
        }
    }
}
