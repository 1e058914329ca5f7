/*
 * Reads the trial mechanism setting from its repository on the compute dispatcher and returns only
 * its after-popup-close action. Any exception thrown while reading becomes a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.tryout

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.trialmechanism.TrialMechanismRepository
import kotlinx.coroutines.withContext

class GetTrialMechanismAfterPopupCloseActionUseCase(
    private val trialMechanismRepository: TrialMechanismRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(): Result<String?> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                val setting = trialMechanismRepository.getTrialMechanismSetting()
                // A null action yields a successful Result holding null, which is distinct from a
                // failure.
                setting.afterPopupCloseAction
            }
        }
    }
}
