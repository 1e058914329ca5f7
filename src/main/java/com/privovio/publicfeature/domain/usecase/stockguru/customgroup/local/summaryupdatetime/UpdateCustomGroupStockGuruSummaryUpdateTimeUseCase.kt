/*
 * Stores the member's custom-group stock guru summary update time, cut to the start of its hour.
 * The member id keys the write, and the time is copied into a fresh getTaiwanTime calendar. A
 * failed user lookup or write returns a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.customgroup.local.summaryupdatetime

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.customgroupstockguru.local.CustomGroupStockGuruLocalStorageRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar
import kotlinx.coroutines.withContext

/**
 * 更新自選股快訊時間
 */
class UpdateCustomGroupStockGuruSummaryUpdateTimeUseCase(
    private val userRepository: UserRepository,
    private val customGroupStockGuruLocalStorageRepository: CustomGroupStockGuruLocalStorageRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(request: Request): Result<Unit> = withContext(dispatcherProvider.compute()) {
        kotlin.runCatching {
            val memberId: String = userRepository.getUserInformation().getOrThrow().memberId
            // Only the request's instant is copied, so the caller's Calendar is left unmodified
            // and the hour is taken in this calendar's zone.
            val time = getTaiwanTime()
            time.timeInMillis = request.updateTime.timeInMillis
            // For example, 14:37:52.480 becomes 14:00:00.000, so every time within one hour is
            // stored as the same value.
            time.apply {
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            customGroupStockGuruLocalStorageRepository.updateCustomGroupStockGuruSummaryUpdateTimeInMillis(
                memberId = memberId,
                updateTimeInMillis = time.timeInMillis
            ).getOrThrow()
        }
    }

    data class Request(
        val updateTime: Calendar
    )
}
