/*
 * Clears the saved campaign popup status through the repository, switching to the dispatcher
 * provider's compute context for the call and returning the outcome as a Result.
 */
package com.privovio.publicfeature.domain.usecase.commondialog.campaign

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.commondialogstatus.campaign.CampaignPopupStatusRepository
import kotlinx.coroutines.withContext

/**
 * Clear campaign popup
 */
class ClearCampaignPopupStatusUseCase(
    private val campaignPopupStatusRepository: CampaignPopupStatusRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Execute clear campaign popup status.
     */
    suspend operator fun invoke(): Result<Unit> = withContext(dispatcherProvider.compute()) {
        // Any exception thrown by clear() becomes Result.failure, so callers check the Result
        // instead of catching.
        runCatching {
            campaignPopupStatusRepository.clear()
        }
    }
}
