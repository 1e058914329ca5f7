/*
 * One quota row: its kind with total, used and remaining amounts.
 */
package com.privovio.publicfeature.order.feature.accounting.tradequota

data class TradeQuota(
    val type: QuotaType,
    val total: Long,
    val used: Long,
    val left: Long
)
