/*
 * Paging state for history messages. It holds a loading phase, whether more pages remain (assumed
 * true at first) and the next page token, which starts as null.
 */
package com.privovio.publicfeature.feature.aichat.model.message

import androidx.compose.runtime.Stable

@Stable
data class HistoryMessageState(
    val loadingState: LoadingState = LoadingState.Idle,
    val hasMore: Boolean = true,
    val nextPageToken: String? = null
) {

    @Stable
    sealed class LoadingState{
        @Stable
        data object Idle : LoadingState()
        @Stable
        data object Pulling : LoadingState()
        @Stable
        data object Complete : LoadingState()
    }
}
