/*
 * Holds the four texts of the exit confirmation dialog: two button labels, a title and a message.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.posteditor.data

data class ForumPostEditExitConfirmDialogDisplayText(
    val confirmButtonText: String,
    val cancelButtonText: String,
    val title: String,
    val message: String
) {
}
