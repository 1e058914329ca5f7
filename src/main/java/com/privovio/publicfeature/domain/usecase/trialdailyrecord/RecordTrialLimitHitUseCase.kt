package com.privovio.publicfeature.domain.usecase.trialdailyrecord

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.trialdailyrecord.TrialDailyRecordRepository
import kotlinx.coroutines.withContext

/**
 * Use case to record that user hit trial limit.
 */
class RecordTrialLimitHitUseCase(
    private val trialDailyRecordRepository: TrialDailyRecordRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Increment today's limit hit count.
     *
     * @return Result of the repository update
     */
    suspend operator fun invoke(): Result<Int> = withContext(dispatcherProvider.compute()) {
        // The repository applies this +1 to today's stored count, and its Result is returned
        // unchanged. The work runs on the compute dispatcher whatever the caller's context.
        trialDailyRecordRepository.updateTodayLimitHitCount { it + 1 }
    }
}
