/*
 * Holds a futures contract's last trading date together with its settlement quarter label.
 */
package com.privovio.publicfeature.domain.usecase.usamarketevent.data

import java.util.Calendar

data class UsaFuturesSettlementContractStatus(
    val lastTradingDate: Calendar,
    val settlementQuarter: String
)
