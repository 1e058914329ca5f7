/*
 * Reads the trial dialog's text from the remote config manager on the dispatcher returned by
 * dispatcherProvider.io(). It copies the title, content and two button labels into a
 * RepoTrialDialogSetting. Any exception thrown while reading or mapping becomes a failed Result
 * instead of propagating.
 */
package com.privovio.publicfeature.datacenter.repository.trialmechanismdialog

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getTrialMechanismDialog
import com.privovio.publicfeature.datacenter.repository.trialmechanismdialog.data.RepoTrialDialogSetting
import kotlinx.coroutines.withContext

class TrialMechanismDialogRepositoryImpl(
    private val remoteConfigManager: RemoteConfigManager,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : TrialMechanismDialogRepository {

    override suspend fun getDialogSetting(): Result<RepoTrialDialogSetting> {
        return withContext(dispatcherProvider.io()) {
            // runCatching sits inside withContext, so an exception from the config read is caught
            // on that dispatcher and handed back as Result.failure rather than thrown to the
            // caller.
            runCatching {
                remoteConfigManager.getTrialMechanismDialog().let {
                    // Fields are copied one to one, with no defaults or checks applied to the
                    // config values.
                    RepoTrialDialogSetting(
                        title = it.title,
                        content = it.content,
                        negativeButton = it.negativeButton,
                        positiveButton = it.positiveButton
                    )
                }
            }
        }
    }
}
