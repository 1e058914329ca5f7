/*
 * Declares one suspending lookup for the trial dialog's settings, returned inside a Result so that
 * a failure arrives as a value.
 */
package com.privovio.publicfeature.datacenter.repository.trialmechanismdialog

import com.privovio.publicfeature.datacenter.repository.trialmechanismdialog.data.RepoTrialDialogSetting

interface TrialMechanismDialogRepository {

    suspend fun getDialogSetting(): Result<RepoTrialDialogSetting>
}
