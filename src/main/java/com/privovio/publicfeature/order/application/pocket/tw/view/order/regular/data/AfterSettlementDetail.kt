/*
 * Bundles a bank balance, the balance after settlement and the list of pocket settlements, for
 * display together.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular.data

import com.privovio.publicfeature.order.usecase.pocket.tw.accounting.PocketSettlement

import java.math.BigDecimal

data class AfterSettlementDetail(
    val bankBalance: BigDecimal,
    val afterSettlementBalance: BigDecimal,
    val settlements: List<PocketSettlement>
)
