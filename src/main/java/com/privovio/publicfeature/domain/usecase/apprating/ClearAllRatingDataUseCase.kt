/*
 * Deletes all stored app rating data through the repository on the IO dispatcher and reports the
 * outcome as a Result instead of throwing.
 */
package com.privovio.publicfeature.domain.usecase.apprating

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.apprating.AppRatingRepository
import kotlinx.coroutines.withContext

/**
 * 清除所有 AppRating 資料的 UseCase
 */
class ClearAllRatingDataUseCase
(
    private val appRatingRepository: AppRatingRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    // Any exception from the repository becomes a failed Result, so callers must check it.
    suspend operator fun invoke(): Result<Unit> = withContext(dispatcherProvider.io()){
        runCatching {
            appRatingRepository.clearAllRatingData()
        }
    }
}
