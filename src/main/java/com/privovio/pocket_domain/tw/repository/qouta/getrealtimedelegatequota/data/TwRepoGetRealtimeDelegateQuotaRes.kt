package com.privovio.pocket_domain.tw.repository.qouta.getrealtimedelegatequota.data

import java.math.BigDecimal

/**
 * realtimeQuota may be null, so callers must handle a reply that carries no figures at all.
 */
data class TwRepoGetRealtimeDelegateQuotaRes(
    /**
     * Realtime delegate quota, may be null.
     */
    val realtimeQuota: RealtimeDelegateQuota?
) {
    /**
     * Query date and time stay as plain strings. Each amount is nullable, so a missing figure is
     * null rather than zero; check before comparing remaining with initial.
     */
    data class RealtimeDelegateQuota(
        /**
         * Query date.
         */
        val queryDate: String,
        /**
         * Query time.
         */
        val queryTime: String,
        /**
         * Initial electronic transaction quota.
         */
        val electronicTransactionQuota: BigDecimal?,
        /**
         * Initial margin purchase quota.
         */
        val marginPurchaseQuota: BigDecimal?,
        /**
         * Initial short sale quota.
         */
        val shortSaleQuota: BigDecimal?,
        /**
         * Remain electronic transaction quota.
         */
        val remainElectronicTransactionQuota: BigDecimal?,
        /**
         * Remain margin purchase quota.
         */
        val remainMarginPurchaseQuota: BigDecimal?,
        /**
         * Remain short sale quota.
         */
        val remainShortSaleQuota: BigDecimal?
    )
}
