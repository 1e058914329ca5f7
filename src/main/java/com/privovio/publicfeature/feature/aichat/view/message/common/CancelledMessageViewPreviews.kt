/*
 * Defines two composable lambdas, each rendering CancelledMessageView with one cancellation state
 * and its display text.
 */
package com.privovio.publicfeature.feature.aichat.view.message.common

import androidx.compose.runtime.Composable

import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState

private val cancelledByServiceLambda: @Composable () -> Unit = {
    CancelledMessageView(
        messageWorkingState = MessageWorkingState.Cancelled.ByService,
        displayText = ""
    )
}

/**
 * The streaming cancellation is shown with non-empty text, unlike the service case.
 */
private val cancelledOnStreamingLambda: @Composable () -> Unit = {
    CancelledMessageView(
        messageWorkingState = MessageWorkingState.Cancelled.OnStreaming,
        displayText = "根據近期籌碼動向，這檔個股的主力"
    )
}
