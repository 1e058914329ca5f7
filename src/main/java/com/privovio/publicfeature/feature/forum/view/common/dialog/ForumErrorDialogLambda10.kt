/*
 * Renders ForumErrorDialog for a PostArticle failure carried by a FailureException with code 401,
 * so this error branch can be shown without a real request.
 */
package com.privovio.publicfeature.feature.forum.view.common.dialog

import androidx.compose.runtime.Composable
import com.privovio.forum.core.FailureException
import com.privovio.publicfeature.feature.forum.view.common.dialog.data.ForumErrorDialogType

/**
 * 取得權限錯誤
 */
@Composable
internal fun LambdaPreview9() {
    ForumErrorDialog(
        type = ForumErrorDialogType.PostArticle,
        exception = FailureException(
            code = 401,
            message = "取得權限錯誤"
        ),
        onPrimaryClick = ForumErrorDialogLambda10Callback1,
        onDismiss = ForumErrorDialogLambda10Callback2
    )
}
