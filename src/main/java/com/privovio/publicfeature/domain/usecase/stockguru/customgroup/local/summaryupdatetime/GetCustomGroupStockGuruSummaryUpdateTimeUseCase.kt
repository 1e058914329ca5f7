/*
 * Reads the member's stored custom-group stock guru summary update time and returns it as a
 * Calendar. The member id from UserRepository keys the local storage lookup, and the stored
 * milliseconds pass through getTaiwanTime. A failure at either step comes back as a failed Result.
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
 * 回傳自選股快訊更新時間
 */
class GetCustomGroupStockGuruSummaryUpdateTimeUseCase(
    private val userRepository: UserRepository,
    private val customGroupStockGuruLocalStorageRepository: CustomGroupStockGuruLocalStorageRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(): Result<Response> = withContext(dispatcherProvider.compute()) {
        kotlin.runCatching {
            // If the user lookup fails, getOrThrow throws here, so storage is never queried and
            // runCatching returns that failure.
            val memberId: String = userRepository.getUserInformation().getOrThrow().memberId
            val updateTimeInMillis =
                customGroupStockGuruLocalStorageRepository.getCustomGroupStockGuruSummaryUpdateTimeInMillis(
                    memberId = memberId
                ).getOrThrow()
            val time = getTaiwanTime(updateTimeInMillis)
            Response(updateTime = time)
        }
    }

    /**
     * updateTime defaults to null; invoke always passes getTaiwanTime's result for it.
     */
    data class Response(
        val updateTime: Calendar? = null
    )
}
