package com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.update

import com.privovio.backend2.brokerdatatransmission.service.api.Country
import com.privovio.backend2.brokerdatatransmission.service.api.TransactionType
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.TradeType

/**
 * 修改目標價請求內容
 */
data class UpdateTargetDealPointRequest(
    val country: Country,
    val dealNo: Long,
    val tradeDateInMillis: Long,
    val stockId: String,
    val transactionType: TransactionType,
    val tradeType: TradeType,
    val amount: Long,
    val tradeTotalCost: Double,
    val buyTradeDateInMillis: Long?,
    val buyTradeTotalCost: Double?,
    val isLiquidate: Boolean,
    val brokerId: String,
    val brokerShortName: String,
    val isClosed: Boolean
)
