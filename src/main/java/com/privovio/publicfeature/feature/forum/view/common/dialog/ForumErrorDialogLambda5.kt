/*
 * Renders ForumErrorDialog for a PostArticle failure raised as PhoneNotBindException, so the
 * unbound-phone case can be viewed on its own.
 */
package com.privovio.publicfeature.feature.forum.view.common.dialog

import androidx.compose.runtime.Composable
import com.privovio.forum.core.PhoneNotBindException
import com.privovio.publicfeature.feature.forum.view.common.dialog.data.ForumErrorDialogType

/**
 * 手機未綁定
 */
@Composable
internal fun LambdaPreview2() {
    ForumErrorDialog(
        type = ForumErrorDialogType.PostArticle,
        exception = PhoneNotBindException(),
        onPrimaryClick = ForumErrorDialogLambda5Callback1,
        onDismiss = ForumErrorDialogLambda5Callback2
    )
}
