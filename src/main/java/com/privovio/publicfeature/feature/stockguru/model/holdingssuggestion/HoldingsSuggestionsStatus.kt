/*
 * Holds the UI-side status of a holdings-suggestion fetch: an expiry time plus one of four fetch
 * states. Companion extension functions convert to and from the use-case status type. They pass
 * expireTime through unchanged and map each FetchStatus case one-to-one, so a status can cross
 * between the two layers without losing information.
 */
package com.privovio.publicfeature.feature.stockguru.model.holdingssuggestion

import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.holdingssuggestions.data.status.InventoryStockGuruHoldingsSuggestionsStatus
import java.util.Calendar

data class HoldingsSuggestionsStatus(
    val expireTime: Calendar,
    val fetchStatus: FetchStatus
) {
    companion object {
        /**
         * The when has no else branch, so a new use-case fetch state will not compile until it is
         * mapped here.
         */
        private fun toUiFetchStatus(status: InventoryStockGuruHoldingsSuggestionsStatus.FetchStatus): FetchStatus {
            return when (status) {
                InventoryStockGuruHoldingsSuggestionsStatus.FetchStatus.Complete -> FetchStatus.Complete
                InventoryStockGuruHoldingsSuggestionsStatus.FetchStatus.Generating -> FetchStatus.Generating
                InventoryStockGuruHoldingsSuggestionsStatus.FetchStatus.Ready -> FetchStatus.Ready
                InventoryStockGuruHoldingsSuggestionsStatus.FetchStatus.Retry -> FetchStatus.Retry
            }
        }

        /**
         * Inverse of toUiFetchStatus, so a round trip returns the same case, e.g. Retry becomes
         * Retry and then Retry again.
         */
        private fun toUseCaseFetchStatus(status: FetchStatus): InventoryStockGuruHoldingsSuggestionsStatus.FetchStatus {
            return when(status) {
                FetchStatus.Complete -> InventoryStockGuruHoldingsSuggestionsStatus.FetchStatus.Complete
                FetchStatus.Generating -> InventoryStockGuruHoldingsSuggestionsStatus.FetchStatus.Generating
                FetchStatus.Ready -> InventoryStockGuruHoldingsSuggestionsStatus.FetchStatus.Ready
                FetchStatus.Retry -> InventoryStockGuruHoldingsSuggestionsStatus.FetchStatus.Retry
            }
        }

        /**
         * Declared inside the companion, so code outside this class must import it from the
         * companion to call it.
         */
        internal fun InventoryStockGuruHoldingsSuggestionsStatus.toUiStatus(): HoldingsSuggestionsStatus {
            return HoldingsSuggestionsStatus(
                expireTime = expireTime,
                fetchStatus = toUiFetchStatus(fetchStatus)
            )
        }

        /**
         * Shares the same Calendar instance with the source object, so mutating expireTime on
         * either object affects the other.
         */
        internal fun HoldingsSuggestionsStatus.toUseCaseStatus(): InventoryStockGuruHoldingsSuggestionsStatus {
            return InventoryStockGuruHoldingsSuggestionsStatus(
                expireTime = expireTime,
                fetchStatus = toUseCaseFetchStatus(fetchStatus)
            )
        }
    }

    sealed class FetchStatus {
        data object Ready : FetchStatus()

        /**
         * 完成
         */
        data object Complete : FetchStatus()

        /**
         * 產生中
         */
        data object Generating : FetchStatus()

        /**
         * 重試
         */
        data object Retry : FetchStatus()
    }
}
