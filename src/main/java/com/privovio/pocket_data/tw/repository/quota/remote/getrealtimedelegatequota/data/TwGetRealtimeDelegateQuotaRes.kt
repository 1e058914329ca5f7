/*
 * Response data pairing a sequence number with a nullable quota snapshot.
 */
package com.privovio.pocket_data.tw.repository.quota.remote.getrealtimedelegatequota.data

import java.math.BigDecimal

data class TwGetRealtimeDelegateQuotaRes(
    val sequenceNo: Int,
    val realtimeQuota: RealtimeDelegateQuota?
) {
    /**
     * Date and time stay unparsed strings, and each quota amount, total or remaining, is a
     * nullable BigDecimal that may be missing independently.
     */
    data class RealtimeDelegateQuota(
        val queryDate: String,
        val queryTime: String,
        val electronicTransactionQuota: BigDecimal?,
        val marginPurchaseQuota: BigDecimal?,
        val shortSaleQuota: BigDecimal?,
        val remainElectronicTransactionQuota: BigDecimal?,
        val remainMarginPurchaseQuota: BigDecimal?,
        val remainShortSaleQuota: BigDecimal?
    )
}
