/*
 * Holds the input for adding a deal point. Both dates are epoch milliseconds, costs are Double and
 * the amount is Long. The buy-side date and cost sit beside the trade's own values, together with
 * a liquidation flag.
 */
package com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.add

import com.privovio.backend2.brokerdatatransmission.service.api.Country
import com.privovio.backend2.brokerdatatransmission.service.api.TransactionType
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.TradeType

data class AddDealPointRequest(
    val country: Country,
    val brokerId: String,
    val subBrokerId: String,
    val tradeDateInMillis: Long,
    val stockId: String,
    val tradeType: TradeType,
    val transactionType: TransactionType,
    val amount: Long,
    val tradeTotalCost: Double,
    val buyTradeDateInMillis: Long,
    val buyTradeTotalCost: Double,
    val isLiquidate: Boolean
)
