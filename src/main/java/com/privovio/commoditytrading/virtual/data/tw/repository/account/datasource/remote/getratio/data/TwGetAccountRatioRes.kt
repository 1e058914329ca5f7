/*
 * Holds the reply to an account ratio request as a list of ratio entries.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.account.datasource.remote.getratio.data

import java.math.BigDecimal

internal data class TwGetAccountRatioRes(
    val accountRatioList: List<AccountRatio>
) {

    /**
     * Every field is nullable, so any of them, even the account id and time, may be missing and
     * needs a null check before use.
     */
    internal data class AccountRatio(
        val accountId: Long?,
        val time: Long?,
        val funds: BigDecimal?,
        val inventoryValues: BigDecimal?,
        val isWeekend: Boolean?,
        val ratio: BigDecimal?,
        val totalRoi: BigDecimal?,
    )
}
