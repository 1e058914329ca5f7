/*
 * Saves a given time as the latest read time of the index interpretation through the repository,
 * on the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.index.readstatus.daily.readtime

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.indexguru.readtime.IndexGuruReadTimeRepository
import kotlinx.coroutines.withContext

/**
 * 更新大盤解讀最新已讀時間
 */
class UpdateIndexGuruReadingTimeUseCase(
    private val indexGuruReadTimeRepository: IndexGuruReadTimeRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * currentTime goes to the repository unchanged, and a failed repository Result is rethrown
     * then caught by runCatching into a failed Result.
     */
    suspend operator fun invoke(currentTime: Long): Result<Unit> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                indexGuruReadTimeRepository.updateIndexGuruReadTime(currentTime).getOrThrow()
            }
        }
    }
}
