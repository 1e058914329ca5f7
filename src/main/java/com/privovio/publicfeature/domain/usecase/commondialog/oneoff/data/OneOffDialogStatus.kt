/*
 * Holds the domain-side displayed or not-displayed status of a one-off dialog. Internal extension
 * functions convert it one-to-one to and from RepoOneOffDialogStatus.
 */
package com.privovio.publicfeature.domain.usecase.commondialog.oneoff.data

import com.privovio.publicfeature.datacenter.repository.commondialogstatus.oneoff.data.RepoOneOffDialogStatus

sealed class OneOffDialogStatus {

    data object HasDisplayed : OneOffDialogStatus()

    data object HasNotDisplayed : OneOffDialogStatus()

    companion object {

        /**
         * The when has no else branch, so adding a subclass stops compilation until this mapping
         * covers it.
         */
        internal fun OneOffDialogStatus.toRepoStatus(): RepoOneOffDialogStatus =
            when (this) {
                HasDisplayed -> RepoOneOffDialogStatus.HasDisplayed
                HasNotDisplayed -> RepoOneOffDialogStatus.HasNotDisplayed
            }

        /**
         * Mirrors toRepoStatus, so converting a status and back yields the same object.
         */
        internal fun RepoOneOffDialogStatus.toUseCaseStatus(): OneOffDialogStatus =
            when (this) {
                RepoOneOffDialogStatus.HasDisplayed -> HasDisplayed
                RepoOneOffDialogStatus.HasNotDisplayed -> HasNotDisplayed
            }
    }
}
