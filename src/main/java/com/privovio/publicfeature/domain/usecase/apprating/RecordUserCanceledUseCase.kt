/*
 * Handles the user dismissing the rating prompt by stamping the current time as lastCancelDate in
 * the stored rating state and then clearing the visit counts for the SINGLE_STOCK and CALCULATION
 * pages. This runs on the IO dispatcher, and any exception is returned as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.apprating

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.apprating.data.PageType
import com.privovio.publicfeature.datacenter.repository.apprating.AppRatingRepository
import kotlinx.coroutines.withContext

/**
 * recordUserCanceled
 *
 * @property appRatingRepository AppRatingRepository
 * @property dispatcherProvider DispatcherProvider
 */
class RecordUserCanceledUseCase(
    private val appRatingRepository: AppRatingRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 紀錄使用者取消評分，推遲觸發評分流程的 API
     */
    suspend operator fun invoke(): Result<Unit> = withContext(dispatcherProvider.io()) {
        runCatching {
            // Only lastCancelDate changes; copy carries every other field of the current state
            // over unchanged.
            val appRatingState = appRatingRepository.getAppRatingState()
            appRatingRepository.updateAppRatingState(
                state = appRatingState.copy(
                    lastCancelDate = System.currentTimeMillis()
                )
            )
            // These clears run only after the state update succeeds, because runCatching stops at
            // the first exception; visit counts for these two pages then begin again from zero.
            appRatingRepository.clearPageEnterCounts(pageType = PageType.SINGLE_STOCK)
            appRatingRepository.clearPageEnterCounts(pageType = PageType.CALCULATION)
        }
    }
}
