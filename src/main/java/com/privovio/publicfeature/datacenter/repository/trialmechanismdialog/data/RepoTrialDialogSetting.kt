/*
 * Holds the title, body text and two button labels for a trial dialog.
 */
package com.privovio.publicfeature.datacenter.repository.trialmechanismdialog.data

data class RepoTrialDialogSetting(
    val title: String,
    val content: String,
    val negativeButton: String,
    val positiveButton: String
)
