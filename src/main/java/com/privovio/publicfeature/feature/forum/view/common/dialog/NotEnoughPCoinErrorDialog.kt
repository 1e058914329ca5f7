/*
 * Renders a ForumErrorDialog of the PostArticle type for a NotEnoughPCoinException built with no
 * arguments, while the cancel and confirm callbacks are left empty.
 */
package com.privovio.publicfeature.feature.forum.view.common.dialog

import androidx.compose.runtime.Composable

import com.privovio.forum.core.NotEnoughPCoinException
import com.privovio.publicfeature.feature.forum.view.common.dialog.data.ForumErrorDialogType

private val NotEnoughPCoinErrorDialog: @Composable () -> Unit = {
    ForumErrorDialog(
        type = ForumErrorDialogType.PostArticle,
        error = NotEnoughPCoinException(),
        onCancelClick = {},
        onClick = {}
    )
}
