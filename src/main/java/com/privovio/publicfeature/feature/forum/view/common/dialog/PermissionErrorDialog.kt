/*
 * Renders a ForumErrorDialog of the PostArticle type for a FailureException with code 401 and a
 * fixed message, while the cancel and confirm callbacks are left empty.
 */
package com.privovio.publicfeature.feature.forum.view.common.dialog

import androidx.compose.runtime.Composable

import com.privovio.forum.core.FailureException
import com.privovio.publicfeature.feature.forum.view.common.dialog.data.ForumErrorDialogType

private val PermissionErrorDialog: @Composable () -> Unit = {
    ForumErrorDialog(
        type = ForumErrorDialogType.PostArticle,
        error = FailureException(code = 401, message = "取得權限錯誤"),
        onCancelClick = {},
        onClick = {}
    )
}
