/*
 * Immutable value holding four display strings: confirm and cancel button labels, title and
 * message.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.dialog

data class ForumDeleteConfirmDialogDisplayTextV2(
    val confirmButtonText: String,
    val cancelButtonText: String,
    val title: String,
    val message: String
)
