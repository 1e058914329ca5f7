/*
 * Stamps the current time into the stored rating state and then resets the enter counts for the
 * single-stock and calculation pages, running everything on the io dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.apprating

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.apprating.data.PageType
import com.privovio.publicfeature.datacenter.repository.apprating.AppRatingRepository
import kotlinx.coroutines.withContext

class RecordUserGaveSuggestionUseCase(
    private val appRatingRepository: AppRatingRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * 紀錄用戶上次給建議的時間
     */
    suspend operator fun invoke() : Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                val appRatingState = appRatingRepository.getAppRatingState()
                    .copy(lastSuggestDate = System.currentTimeMillis())
                appRatingRepository.updateAppRatingState(appRatingState)

                // Steps run in order inside runCatching, so if the state update throws, no counts
                // are cleared, and if this clear throws, the calculation counts stay as they are.
                appRatingRepository.clearPageEnterCounts(PageType.SINGLE_STOCK)
                appRatingRepository.clearPageEnterCounts(PageType.CALCULATION)
            }
        }
    }
}
