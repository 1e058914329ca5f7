/*
 * Stores and fetches a per-stock read time through the DAO, running each call on the provider's IO
 * dispatcher. Any Throwable thrown there becomes a failed Result instead of propagating.
 */
package com.privovio.publicfeature.datacenter.repository.kol.tw.local

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.db.kol.TwKolOpinionReadTimeDao
import com.privovio.publicfeature.datacenter.db.kol.TwKolOpinionReadTimeEntity
import kotlinx.coroutines.withContext

internal class TwKolLocalRepositoryImpl(
    private val dao: TwKolOpinionReadTimeDao,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : TwKolLocalRepository {

    override suspend fun getReadTime(stockId: String): Result<Long> = withContext(dispatcherProvider.io()) {
        return@withContext try {
            // A null from the DAO, such as for a stock with no stored row, becomes 0L rather than
            // a failure.
            val result = dao.getReadTime(stockId = stockId) ?: 0L
            Result.success(result)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    override suspend fun updateReadTime(stockId: String, readTimeInMillis: Long): Result<Unit> = withContext(dispatcherProvider.io()) {
        return@withContext try {
            // The entity carries only the stock id and time; how an existing row for that stock is
            // replaced is left to the DAO.
            val entity = TwKolOpinionReadTimeEntity(stockId = stockId, readTimeInMillis = readTimeInMillis)
            dao.updateReadTime(entity = entity)
            Result.success(Unit)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }
}
