/*
 * Renders a ForumErrorDialog of the PostArticle type for a FailureException with code 400 and an
 * empty message string, while the cancel and confirm callbacks are left empty.
 */
package com.privovio.publicfeature.feature.forum.view.common.dialog

import androidx.compose.runtime.Composable

import com.privovio.forum.core.FailureException
import com.privovio.publicfeature.feature.forum.view.common.dialog.data.ForumErrorDialogType

private val EmptyFailureErrorDialog: @Composable () -> Unit = {
    ForumErrorDialog(
        type = ForumErrorDialogType.PostArticle,
        error = FailureException(code = 400, message = ""),
        onCancelClick = {},
        onClick = {}
    )
}
