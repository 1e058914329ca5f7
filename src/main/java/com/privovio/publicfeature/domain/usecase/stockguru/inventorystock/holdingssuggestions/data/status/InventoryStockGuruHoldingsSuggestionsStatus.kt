/*
 * Holds the use-case side of the holdings-suggestions status, which is an expiry time plus one of
 * four fetch states, and converts it to and from the repository's status type. The companion's two
 * internal extensions, toRepoStatus and toUseCaseStatus, each pass the state through a private
 * one-to-one mapper and the time through a millisecond conversion. DEFAULT is the Ready state with
 * an expiry built from 0 milliseconds by taiwanTime.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.holdingssuggestions.data.status

import com.privovio.publicfeature.datacenter.repository.inventorystockguru.local.data.RepoInventoryStockGuruHoldingsSuggestionsStatus
import com.privovio.publicfeature.utils.android.extension.taiwanTime

import java.util.Calendar

/**
 * 持股建議 status info
 *
 * @property expireTime 過期時間
 * @property fetchStatus 更新狀態
 */
data class InventoryStockGuruHoldingsSuggestionsStatus(
    val expireTime: Calendar,
    val fetchStatus: FetchStatus
) {

    /**
     * 狀態
     */
    sealed class FetchStatus {
        /**
         * Ready is the state DEFAULT starts from. Each of the four states has a repository
         * counterpart with the same name, mapped in both directions below.
         */
        data object Ready : FetchStatus()
        data object Complete : FetchStatus()
        data object Generating : FetchStatus()
        data object Retry : FetchStatus()
    }

    companion object {

        /**
         * 預設情況
         */
        internal val DEFAULT = com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.holdingssuggestions.data.status.InventoryStockGuruHoldingsSuggestionsStatus(
            expireTime = 0L.taiwanTime,
            fetchStatus = FetchStatus.Ready
        )

        /**
         * This when has no else branch. A new use-case state will not compile until it is mapped
         * here, and a new repository state must likewise be mapped in toUseCaseFetchStatus.
         */
        private fun FetchStatus.toRepoFetchStatus(): RepoInventoryStockGuruHoldingsSuggestionsStatus.FetchStatus {
            return when (this) {
                FetchStatus.Complete -> RepoInventoryStockGuruHoldingsSuggestionsStatus.FetchStatus.Complete
                FetchStatus.Generating -> RepoInventoryStockGuruHoldingsSuggestionsStatus.FetchStatus.Generating
                FetchStatus.Ready -> RepoInventoryStockGuruHoldingsSuggestionsStatus.FetchStatus.Ready
                FetchStatus.Retry -> RepoInventoryStockGuruHoldingsSuggestionsStatus.FetchStatus.Retry
            }
        }

        /**
         * 轉換 repo
         */
        internal fun com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.holdingssuggestions.data.status.InventoryStockGuruHoldingsSuggestionsStatus.toRepoStatus(): RepoInventoryStockGuruHoldingsSuggestionsStatus {
            // timeInMillis gives epoch milliseconds whatever the Calendar's time zone, so only the
            // instant is stored. toUseCaseStatus rebuilds a Calendar from it.
            return RepoInventoryStockGuruHoldingsSuggestionsStatus(
                expireTimeInMillis = this.expireTime.timeInMillis,
                fetchStatus = fetchStatus.toRepoFetchStatus()
            )
        }

        private fun RepoInventoryStockGuruHoldingsSuggestionsStatus.FetchStatus.toUseCaseFetchStatus(): FetchStatus {
            return when (this) {
                RepoInventoryStockGuruHoldingsSuggestionsStatus.FetchStatus.Complete -> FetchStatus.Complete
                RepoInventoryStockGuruHoldingsSuggestionsStatus.FetchStatus.Generating -> FetchStatus.Generating
                RepoInventoryStockGuruHoldingsSuggestionsStatus.FetchStatus.Ready -> FetchStatus.Ready
                RepoInventoryStockGuruHoldingsSuggestionsStatus.FetchStatus.Retry -> FetchStatus.Retry
            }
        }

        /**
         * 轉換 useCase
         */
        internal fun RepoInventoryStockGuruHoldingsSuggestionsStatus.toUseCaseStatus(): com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.holdingssuggestions.data.status.InventoryStockGuruHoldingsSuggestionsStatus {
            // This is the inverse of toRepoStatus. The stored milliseconds go through taiwanTime,
            // the same conversion DEFAULT applies to its 0L expiry, and the state goes through the
            // one-to-one mapper above.
            return InventoryStockGuruHoldingsSuggestionsStatus(
                expireTime = this.expireTimeInMillis.taiwanTime,
                fetchStatus = this.fetchStatus.toUseCaseFetchStatus()
            )
        }
    }
}
