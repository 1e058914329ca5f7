/*
 * Saves the current member's index guru daily read status and then updates the reading time,
 * wrapping any failure in a Result. The member id is fetched first, the status is saved next and
 * the reading time is updated last, all on the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.index.readstatus.daily

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.indexguru.readstatus.daily.IndexGuruDailyReadStatusRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.stockguru.index.readstatus.daily.data.IndexGuruReadStatus
import com.privovio.publicfeature.domain.usecase.stockguru.index.readstatus.daily.data.toRepoStatus
import com.privovio.publicfeature.domain.usecase.stockguru.index.readstatus.daily.readtime.UpdateIndexGuruReadingTimeUseCase
import kotlinx.coroutines.withContext

class UpdateIndexGuruDailyReadStatusUseCase(
    private val indexGuruDailyReadStatusRepository: IndexGuruDailyReadStatusRepository,
    private val userRepository: UserRepository,
    private val updateIndexGuruReadingTimeUseCase: UpdateIndexGuruReadingTimeUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * update index guru read status
     *
     * @param currentTime current time
     * @param indexGuruReadStatus read status to save
     */
    suspend operator fun invoke(
        currentTime: Long,
        indexGuruReadStatus: IndexGuruReadStatus
    ): Result<Unit> = withContext(dispatcherProvider.compute()) {
        // Any exception, including one from getOrThrow on a failed Result, stops the block and
        // becomes a failed Result, so the later steps are skipped.
        kotlin.runCatching {
            val memberId = userRepository.getUserInformation().getOrThrow().memberId
            indexGuruDailyReadStatusRepository.updateIndexGuruReadStatus(
                memberId = memberId,
                status = indexGuruReadStatus.toRepoStatus()
            ).getOrThrow()
            // Runs only after the status save succeeds, and a failure here leaves that saved
            // status in place.
            updateIndexGuruReadingTimeUseCase(currentTime).getOrThrow()
            // Makes the block yield Unit whatever the reading-time call returned.
            Unit
        }
    }
}
