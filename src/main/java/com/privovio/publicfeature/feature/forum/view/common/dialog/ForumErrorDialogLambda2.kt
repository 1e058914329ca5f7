/*
 * Renders ForumErrorDialog for a PostArticle failure with a bare Exception, so none of the
 * specific exception subtypes match.
 */
package com.privovio.publicfeature.feature.forum.view.common.dialog

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.forum.view.common.dialog.data.ForumErrorDialogType

/**
 * 一般錯誤
 */
@Composable
internal fun LambdaPreview10() {
    ForumErrorDialog(
        type = ForumErrorDialogType.PostArticle,
        exception = Exception(),
        onPrimaryClick = ForumErrorDialogLambda2Callback1,
        onDismiss = ForumErrorDialogLambda2Callback2
    )
}
