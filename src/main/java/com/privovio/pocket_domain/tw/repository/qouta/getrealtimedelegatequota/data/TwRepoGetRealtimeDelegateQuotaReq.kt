package com.privovio.pocket_domain.tw.repository.qouta.getrealtimedelegatequota.data

/**
 * Names one account by branch id plus account number. QuotaType is sealed, so a when over it needs
 * no else branch.
 */
data class TwRepoGetRealtimeDelegateQuotaReq(
    /**
     * Branch id.
     */
    val branchId: String,
    /**
     * Account number.
     */
    val account: String,
    /**
     * Quota type.
     */
    val quotaType: QuotaType
) {
    /**
     * Quota type.
     */
    sealed class QuotaType {
        /**
         * Normal order.
         */
        object Normal : QuotaType()

        /**
         * After market fixed price order.
         */
        object AfterMarketFixedPrice : QuotaType()
    }
}
