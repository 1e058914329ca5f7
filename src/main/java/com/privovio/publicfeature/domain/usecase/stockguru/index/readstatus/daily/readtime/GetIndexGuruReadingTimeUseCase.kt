/*
 * Reads the latest read time of the index interpretation from the repository on the compute
 * dispatcher and wraps it in a Response.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.index.readstatus.daily.readtime

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.indexguru.readtime.IndexGuruReadTimeRepository
import kotlinx.coroutines.withContext

/**
 * 取得大盤解讀最新已讀時間
 */
class GetIndexGuruReadingTimeUseCase(
    private val indexGuruReadTimeRepository: IndexGuruReadTimeRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Response(
        /**
         * 最新已讀時間
         */
        val readTime: Long
    )

    /**
     * A failed repository Result is rethrown by getOrThrow and caught by runCatching, so failure
     * reaches the caller as a Result, not an exception.
     */
    suspend operator fun invoke(): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                Response(
                    readTime = indexGuruReadTimeRepository.getIndexGuruReadTime().getOrThrow()
                )
            }
        }
    }
}
