/*
 * Converts a domain holdings-suggestions status into UI state. The toUiModel mapper maps the
 * domain fetch status onto the UI FetchStatus and copies the expire time unchanged.
 */
package com.privovio.publicfeature.feature.aichat.screen.chipk.inventory.data

import com.privovio.publicfeature.domain.usecase.aichat.local.data.AiChatHoldingsSuggestionsStatus
import java.util.Calendar

data class HoldingsSuggestionsEntryState(
    val fetchStatus: FetchStatus = FetchStatus.None,
    val expireTime: Calendar? = null,
) {
    /**
     * None is the default. The mapper below only ever produces Ready or Complete.
     */
    sealed class FetchStatus {
        data object None : FetchStatus()
        data object Ready : FetchStatus()
        data object Complete : FetchStatus()
        data object Suspended : FetchStatus()
    }

    companion object {

        /**
         * The when is an expression over the domain FetchStatus, so Kotlin requires it to cover
         * every domain subtype. A new domain status will not compile until it gets a branch here.
         */
        fun AiChatHoldingsSuggestionsStatus.toUiModel(): HoldingsSuggestionsEntryState =
            HoldingsSuggestionsEntryState(
                fetchStatus = when (this.fetchStatus) {
                    is AiChatHoldingsSuggestionsStatus.FetchStatus.Ready -> {
                        FetchStatus.Ready
                    }

                    is AiChatHoldingsSuggestionsStatus.FetchStatus.Complete -> {
                        FetchStatus.Complete
                    }
                },
                expireTime = this.expireTime
            )
    }
}
