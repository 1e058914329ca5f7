/*
 * Renders ForumErrorDialog for a PostArticle failure raised as
 * ReachCreateArticleDailyLimitException, so the daily posting limit case can be shown without
 * reaching the limit.
 */
package com.privovio.publicfeature.feature.forum.view.common.dialog

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.domain.model.exception.forum.ReachCreateArticleDailyLimitException
import com.privovio.publicfeature.feature.forum.view.common.dialog.data.ForumErrorDialogType

/**
 * 達到每日發文上限
 */
@Composable
internal fun LambdaPreview3() {
    ForumErrorDialog(
        type = ForumErrorDialogType.PostArticle,
        exception = ReachCreateArticleDailyLimitException(),
        onPrimaryClick = ForumErrorDialogLambda6Callback1,
        onDismiss = ForumErrorDialogLambda6Callback2
    )
}
