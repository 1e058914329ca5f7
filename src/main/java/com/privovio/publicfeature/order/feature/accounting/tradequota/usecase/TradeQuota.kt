/*
 * Holds the total and remaining amounts for electronic, margin and short-sale trading quotas.
 */
package com.privovio.publicfeature.order.feature.accounting.tradequota.usecase

data class TradeQuota(
    val quota: Long,
    val marginQuota: Long,
    val shortQuota: Long,
    val availableQuota: Long,
    val availableMarginQuota: Long,
    val availableShortQuota: Long
)
