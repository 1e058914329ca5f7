/*
 * Renders a ForumErrorDialog of the PostArticle type for a PhoneNotBindException built with no
 * arguments, while the cancel and confirm callbacks are left empty.
 */
package com.privovio.publicfeature.feature.forum.view.common.dialog

import androidx.compose.runtime.Composable

import com.privovio.forum.core.PhoneNotBindException
import com.privovio.publicfeature.feature.forum.view.common.dialog.data.ForumErrorDialogType

private val PhoneNotBindErrorDialog: @Composable () -> Unit = {
    ForumErrorDialog(
        type = ForumErrorDialogType.PostArticle,
        error = PhoneNotBindException(),
        onCancelClick = {},
        onClick = {}
    )
}
