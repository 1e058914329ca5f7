/*
 * Counts one visit to a page for the current day by mapping the domain page type to the
 * repository's page type, reading today's stored count, and writing it back incremented. The work
 * runs on the IO dispatcher, and any exception thrown by the mapping or by the repository is
 * returned as a failed Result rather than thrown.
 */
package com.privovio.publicfeature.domain.usecase.apprating

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.apprating.AppRatingRepository
import com.privovio.publicfeature.domain.extension.toDatacenterPageType
import com.privovio.publicfeature.domain.usecase.apprating.data.PageType
import com.privovio.publicfeature.utils.android.extension.getDateStartTime
import java.util.Calendar
import kotlinx.coroutines.withContext

/**
 * recordPageEnter
 *
 * @property appRatingRepository AppRatingRepository
 * @property dispatcherProvider DispatcherProvider
 */
class RecordPageEnterUseCase(
    private val appRatingRepository: AppRatingRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 紀錄google 評分系統 [PageType] 進入 App 事件
     *
     * @param pageType 目前進入的頁面
     */
    suspend operator fun invoke(
        pageType: PageType
    ): Result<Unit> = withContext(dispatcherProvider.io()) {
        kotlin.runCatching {
            val datacenterPageType = pageType.toDatacenterPageType()
            // Counts are keyed by this timestamp, so repeated calls on the same day must yield the
            // same value for the equality lookup below to find the existing entry.
            val today = Calendar.getInstance().getDateStartTime().timeInMillis
            val pageEnterCount =
                appRatingRepository.getPageEnterCounts(datacenterPageType).firstOrNull {
                    it.timestamp == today
                }?.count ?: 0
            // With no entry for today the count starts at 0, so the first visit stores 1; a stored
            // count of 2 becomes 3.
            appRatingRepository.recordPageEnter(
                pageType = datacenterPageType,
                dateTimestamp = today,
                count = pageEnterCount + 1
            )
        }
    }
}
