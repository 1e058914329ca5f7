/*
 * Keeps one composable lambda that renders the question unlock dialog with a fixed required amount
 * of 42 and empty callbacks.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.dialog

import androidx.compose.runtime.Composable

object ComposableSingletonsForumQuestionUnlockDialogV2 {
    internal val questionUnlockDialogLambda: @Composable () -> Unit = {
        ForumQuestionUnlockDialogV2(
            amountRequired = 42,
            onUnlockConfirm = {},
            onDismissRequest = {}
        )
    }
}
