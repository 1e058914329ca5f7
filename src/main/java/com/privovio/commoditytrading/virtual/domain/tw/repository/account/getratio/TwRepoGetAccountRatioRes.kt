/*
 * Holds the result of an account-ratio lookup as a list of per-entry records, and every field of
 * each entry is nullable.
 */
package com.privovio.commoditytrading.virtual.domain.tw.repository.account.getratio

import java.math.BigDecimal

data class TwRepoGetAccountRatioRes(
    val accountRatioList:List<AccountRatio>
) {
    data class AccountRatio(
        val accountId: Long?,
        val time: Long?,
        val funds:BigDecimal?,
        val inventoryValues: BigDecimal?,
        val isWeekend: Boolean?,
        val ratio: BigDecimal?,
        val totalRoi: BigDecimal?
    )
}
