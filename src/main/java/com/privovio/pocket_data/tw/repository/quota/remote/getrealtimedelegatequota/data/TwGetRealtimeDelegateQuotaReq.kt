/*
 * Request data naming a branch, an account and the quota kind to query.
 */
package com.privovio.pocket_data.tw.repository.quota.remote.getrealtimedelegatequota.data

data class TwGetRealtimeDelegateQuotaReq(
    val branchId: String,
    val account: String,
    val quotaType: QuotaType
) {
    /**
     * Closed set of quota kinds, each carrying its fixed string code.
     */
    sealed class QuotaType(val code: String) {
        object Normal: QuotaType("1")
        object AfterMarketFixedPrice: QuotaType("2")
    }
}
