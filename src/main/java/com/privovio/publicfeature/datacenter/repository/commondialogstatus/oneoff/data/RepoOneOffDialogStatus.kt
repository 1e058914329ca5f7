/*
 * Two-state displayed flag for a one-off dialog, where each state carries the string name used to
 * convert it to and from text.
 */
package com.privovio.publicfeature.datacenter.repository.commondialogstatus.oneoff.data

sealed class RepoOneOffDialogStatus(val statusName: String) {
    companion object {
        /**
         * Null or any unrecognised string maps to HasNotDisplayed, so absent or unknown input
         * reads as not yet displayed.
         */
        internal fun valueOf(value: String?): RepoOneOffDialogStatus {
            return when (value) {
                HasDisplayed.statusName -> HasDisplayed
                HasNotDisplayed.statusName -> HasNotDisplayed
                else -> HasNotDisplayed
            }
        }
    }

    data object HasDisplayed : RepoOneOffDialogStatus("has_displayed")
    data object HasNotDisplayed : RepoOneOffDialogStatus("has_not_displayed")
}
