/*
 * Keeps one read-time value in InsecuritySharedPreferences, running each read or write on the io
 * dispatcher and returning it as a Result, so an exception from the preferences becomes a failure
 * instead of being thrown.
 */
package com.privovio.publicfeature.datacenter.repository.indexguru.readtime

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import kotlinx.coroutines.withContext

/**
 * 盤勢雷達 閱讀時間 Repository 實作
 */
class IndexGuruReadTimeRepositoryImpl(
    private val sharedPreferences: InsecuritySharedPreferences,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : IndexGuruReadTimeRepository {

    override suspend fun getIndexGuruReadTime(): Result<Long> = withContext(dispatcherProvider.io()) {
        // runCatching sits inside withContext, so errors are caught on the io thread.
        runCatching {
            sharedPreferences.hasReadIndexGuruTime
        }
    }

    /**
     * Overwrites the stored value with currentTime without comparing it to the old one.
     */
    override suspend fun updateIndexGuruReadTime(currentTime: Long): Result<Unit> = withContext(dispatcherProvider.io()) {
        runCatching {
            sharedPreferences.hasReadIndexGuruTime = currentTime
        }
    }

}
