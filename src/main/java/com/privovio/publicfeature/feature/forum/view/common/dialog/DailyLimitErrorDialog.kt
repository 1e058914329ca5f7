/*
 * Renders a ForumErrorDialog of the PostArticle type for a ReachCreateArticleDailyLimitException,
 * which comes from the domain exception package rather than the forum core, while the cancel and
 * confirm callbacks are left empty.
 */
package com.privovio.publicfeature.feature.forum.view.common.dialog

import androidx.compose.runtime.Composable

import com.privovio.publicfeature.domain.model.exception.forum.ReachCreateArticleDailyLimitException
import com.privovio.publicfeature.feature.forum.view.common.dialog.data.ForumErrorDialogType

private val DailyLimitErrorDialog: @Composable () -> Unit = {
    ForumErrorDialog(
        type = ForumErrorDialogType.PostArticle,
        error = ReachCreateArticleDailyLimitException(),
        onCancelClick = {},
        onClick = {}
    )
}
