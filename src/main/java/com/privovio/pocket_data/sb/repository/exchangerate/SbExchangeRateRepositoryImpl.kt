/*
 * Serves exchange rates from a local database and refreshes it from the remote source whenever the
 * cache calculator reports expiry. getAll and deleteAll share one mutex, so a refresh and a wipe
 * never interleave. A refresh fetches first, then clears the rows and the cache state, records a
 * new cache state and inserts the fetched rows. Any exception is returned as a failed Result.
 */
package com.privovio.pocket_data.sb.repository.exchangerate

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_data.common.model.cache.CacheCalculator
import com.privovio.pocket_data.sb.model.db.exchangerate.SbExchangeRateDao
import com.privovio.pocket_data.sb.model.db.exchangerate.SbExchangeRateEntity
import com.privovio.pocket_data.sb.repository.exchangerate.remote.SbExchangeRateRemoteDataSource
import com.privovio.pocket_data.sb.repository.exchangerate.remote.getexchangerate.SbGetExchangeRateRes
import com.privovio.pocket_domain.sb.repository.exchangerate.SbExchangeRateRepository
import com.privovio.pocket_domain.sb.repository.exchangerate.getall.SbRepoGetExchangeRateRes
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex

class SbExchangeRateRepositoryImpl(
    private val remoteDataSource: SbExchangeRateRemoteDataSource,
    private val cacheCalculator: CacheCalculator,
    private val exchangeRateDao: SbExchangeRateDao,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : SbExchangeRateRepository {
    /**
     * Released in also after runCatching, so it is freed on success and on every caught failure.
     */
    private val mutex = Mutex()

    override suspend fun getAll(): Result<SbRepoGetExchangeRateRes> {
        mutex.lock()
        return runCatching {
            updateWhenExpired()
            exchangeRateDao.getAll().mapToResponse()
        }.also {
            mutex.unlock()
        }
    }

    ///region 若快取過期->Call API, 刪除DB並儲存新的資料
    private suspend fun updateWhenExpired() {
        // NonCancellable lets delete, update and save finish once started, so a cancelled caller
        // cannot leave emptied rows behind a fresh cache state.
        withContext(dispatcherProvider.io() + NonCancellable) {
            if (!cacheCalculator.isExpired()) {
                return@withContext
            }

            // A failed fetch throws here, before anything is deleted, so the old rows survive and
            // getAll returns the failure.
            val response: SbGetExchangeRateRes = remoteDataSource.getAllCurrencyRate().getOrThrow()

            deleteCache()
            // Runs after deleteCache, which already called cacheCalculator.delete.
            cacheCalculator.update()
            saveResultToLocal(response)
        }
    }

    private suspend fun saveResultToLocal(response: SbGetExchangeRateRes) {
        withContext(dispatcherProvider.io()) {
            val entitys: List<SbExchangeRateEntity> = response.currencyRateList.map {
                SbExchangeRateEntity(
                    currencyName = it.currency,
                    exchangeRate = it.exchangeRate,
                    targetCurrencyName = it.targetCurrency,
                    decimalCount = it.decimalCount
                )
            }
            exchangeRateDao.insert(*entitys.toTypedArray())
        }
    }

    ///endregion
    override suspend fun deleteAll(): Result<Unit> {
        mutex.lock()
        return runCatching {
            deleteCache()
            // The deleted row count is dropped, so callers learn only success or failure.
            Unit
        }.also {
            mutex.unlock()
        }
    }

    private suspend fun deleteCache(): Int {
        return withContext(dispatcherProvider.io()) {
            cacheCalculator.delete()
            val cacheCount = exchangeRateDao.deleteAll()
            cacheCount
        }
    }

    private fun List<SbExchangeRateEntity>.mapToResponse(): SbRepoGetExchangeRateRes {
        return SbRepoGetExchangeRateRes(
            exchangeRateList = this.map {
                // Each row uses its own decimalCount, e.g. 31.456 with 2 gives "31.46". With no
                // locale given, the default locale picks the decimal separator.
                val exchangeRateStr = String.format("%.${it.decimalCount}f", it.exchangeRate)
                SbRepoGetExchangeRateRes.ExchangeRate(
                    currency = it.currencyName,
                    exchangeRate = exchangeRateStr,
                    targetCurrency = it.targetCurrencyName
                )
            })
    }
}
