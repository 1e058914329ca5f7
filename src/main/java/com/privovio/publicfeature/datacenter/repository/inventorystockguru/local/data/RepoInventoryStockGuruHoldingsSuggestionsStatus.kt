/*
 * Pairs an expiry time in milliseconds with a fetch state for holdings suggestions, read and
 * written per member through the local storage repository.
 */
package com.privovio.publicfeature.datacenter.repository.inventorystockguru.local.data

data class RepoInventoryStockGuruHoldingsSuggestionsStatus(
    val expireTimeInMillis: Long,
    val fetchStatus: FetchStatus
) {
    companion object {
        /**
         * Module-internal starting value with expiry 0 and state Ready.
         */
        internal val DEFAULT = RepoInventoryStockGuruHoldingsSuggestionsStatus(
            expireTimeInMillis = 0,
            fetchStatus = FetchStatus.Ready
        )
    }

    /**
     * Sealed, so a when over these four states can be exhaustive without an else branch.
     */
    sealed class FetchStatus {
        /**
         * 準備產生
         */
        data object Ready : FetchStatus()

        /**
         * 生成中
         */
        data object Generating : FetchStatus()

        /**
         * 重試
         */
        data object Retry : FetchStatus()

        /**
         * 資料完整生成
         */
        data object Complete : FetchStatus()
    }
}
