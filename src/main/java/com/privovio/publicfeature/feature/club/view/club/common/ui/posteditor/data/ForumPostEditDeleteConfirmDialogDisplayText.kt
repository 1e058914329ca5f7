/*
 * Holds the four texts of the delete confirmation dialog: two button labels, a title and a
 * message.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.posteditor.data

data class ForumPostEditDeleteConfirmDialogDisplayText(
    val confirmButtonText: String,
    val cancelButtonText: String,
    val title: String,
    val message: String
) {
}
