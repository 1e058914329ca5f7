/*
 * Implements the read-time storage on the database's read-time DAO and runs every call on the IO
 * dispatcher from the injected DispatcherProvider. Each method catches any Throwable and returns
 * it as a failed Result, so callers check the Result rather than catching exceptions. When nothing
 * is stored, both read methods report 0L.
 */
package com.privovio.publicfeature.datacenter.repository.stockguru.twstock.local

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.db.PublicFeatureDatabase
import com.privovio.publicfeature.datacenter.repository.stockguru.twstock.local.data.RepoUserStockGuruReadTime
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import com.privovio.publicfeature.datacenter.repository.stockguru.twstock.local.data.RepoUserStockGuruReadTime.Companion.toDatabaseItem

class TwStockGuruLocalStorageRepositoryImpl(
    publicFeatureDatabase: PublicFeatureDatabase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : TwStockGuruLocalStorageRepository {

    /**
     * The DAO is fetched once at construction and shared by all three methods.
     */
    private val stockGuruReadTimeDao = publicFeatureDatabase.stockGuruReadTimeDao()
    /**
     * Only updates take this lock, and only within this instance, so a read can run alongside an
     * update.
     */
    private val readTimeMutex = Mutex()

    override suspend fun getReadTime(
        memberId: String,
        stockId: String
    ): Result<RepoUserStockGuruReadTime> = withContext(dispatcherProvider.io()) {
        try {
            // Only the first returned row is used; with no row the time is 0L, so a stock never
            // read yields readTime = 0.
            val readTime = stockGuruReadTimeDao.getStockGuruReadTime(
                userId = memberId,
                stockId = stockId
            ).firstOrNull()?.readTime ?: 0L
            Result.success(
                RepoUserStockGuruReadTime(
                    userId = memberId,
                    stockId = stockId,
                    readTime = readTime
                )
            )
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    override suspend fun updateReadTime(item: RepoUserStockGuruReadTime): Result<Unit> = withContext(dispatcherProvider.io()) {
        try {
            readTimeMutex.withLock {
                stockGuruReadTimeDao.updateStockGuruReadTime(
                    stockGuruReadTimeItem = item.toDatabaseItem()
                )
            }
            Result.success(Unit)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    override suspend fun getLatestReadTime(memberId: String): Result<Long> = withContext(dispatcherProvider.io()) {
        try {
            // A null result means the member has no stored time and is returned as success(0L).
            val readTime = stockGuruReadTimeDao.getLatestStockGuruReadTime(
                userId = memberId
            )?.readTime ?: 0L
            Result.success(readTime)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }
}
