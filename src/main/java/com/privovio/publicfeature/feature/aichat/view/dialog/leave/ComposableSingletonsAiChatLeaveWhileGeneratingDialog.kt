/*
 * Holds a composable lambda that renders the leave-while-generating dialog always visible, with
 * both callbacks doing nothing.
 */
package com.privovio.publicfeature.feature.aichat.view.dialog.leave

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
internal val AiChatLeaveWhileGeneratingDialogLambda: @Composable () -> Unit =
    {
        AiChatLeaveWhileGeneratingDialog(
            isVisible = true,
            onConfirmed = {},
            onDismiss = {}
        )
    }
