/*
 * Pairs a one-off dialog type with its displayed or not-displayed status.
 */
package com.privovio.publicfeature.datacenter.repository.commondialogstatus.oneoff.data

data class RepoOneOffDialogData(
    val dialogType: RepoOneOffDialogType,
    val status: RepoOneOffDialogStatus
)
