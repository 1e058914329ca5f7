/*
 * Renders a ForumErrorDialog of the PostArticle type for a plain Exception that has no
 * forum-specific subtype, with empty cancel and confirm callbacks.
 */
package com.privovio.publicfeature.feature.forum.view.common.dialog

import androidx.compose.runtime.Composable

import com.privovio.publicfeature.feature.forum.view.common.dialog.data.ForumErrorDialogType

private val GenericErrorDialog: @Composable () -> Unit = {
    ForumErrorDialog(
        type = ForumErrorDialogType.PostArticle,
        error = Exception(),
        onCancelClick = {},
        onClick = {}
    )
}
