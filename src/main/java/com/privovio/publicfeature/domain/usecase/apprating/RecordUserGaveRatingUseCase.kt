/*
 * Marks the stored app-rating state as rated by reading it, setting its rating flag and writing it
 * back, all on the io dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.apprating

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.apprating.AppRatingRepository
import kotlinx.coroutines.withContext

class RecordUserGaveRatingUseCase(
    private val appRatingRepository: AppRatingRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            // Exceptions from either repository call come back as a failed Result instead of being
            // thrown to the caller.
            runCatching {
                val appRatingState = appRatingRepository.getAppRatingState()
                    .copy(hasGivenRating = true)
                appRatingRepository.updateAppRatingState(appRatingState)
            }
        }
    }
}
