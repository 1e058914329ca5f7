/*
 * Loads the trial dialog texts from the repository on the compute dispatcher. Copies their title,
 * content and two button labels into the domain DialogSetting. Any failure comes back inside the
 * returned Result instead of being thrown.
 */
package com.privovio.publicfeature.domain.usecase.trialmechanismdialog

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.trialmechanismdialog.TrialMechanismDialogRepository
import com.privovio.publicfeature.domain.usecase.trialmechanismdialog.data.DialogSetting
import kotlinx.coroutines.withContext

class GetTrialMechanismDialogUseCase(
    private val trialMechanismDialogRepository: TrialMechanismDialogRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(): Result<DialogSetting> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // getOrThrow rethrows a failed repository result, so the surrounding runCatching
                // turns it into this use case's failure instead of building a setting.
                val dialogSetting = trialMechanismDialogRepository.getDialogSetting().getOrThrow()
                DialogSetting(
                    title = dialogSetting.title,
                    content = dialogSetting.content,
                    negativeButton = dialogSetting.negativeButton,
                    positiveButton = dialogSetting.positiveButton
                )
            }
        }
    }
}
