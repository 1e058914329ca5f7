package com.privovio.pocket_domain.sb.model.data

import java.math.BigDecimal

/*
* 銀行餘額,
* 理解為，現金帳戶
* */
data class SbBankBalance(
    /*
    * 現金帳戶的balance
    * */
    val code: String,
    val name: String,
    val account: String,
    val balance: BigDecimal?,
    val availableBalanceTw: BigDecimal?,

    /*
    * 現金的資訊
    * */
    val transitAmountInT1Tw: BigDecimal?,
    val deliveryDateInT1Tw: String,
    val lackAmountTw: BigDecimal?,
    val blockAmountTw: BigDecimal?,
    val blockAmountSb: BigDecimal?,

    /*
    * 應收股款, 股票賣出僅能交割資入的款項
    * */
    val transitUsd: BigDecimal?,
    val transitTwd: BigDecimal?,

    /*
    * 可用現金, 總現金-股票交割資入的款項
    * */
    val buyingPowerUsd: BigDecimal?,
    val buyingPowerTwd: BigDecimal?,

    /*
    * 保留款項
    * */
    val blockAmountSbUsd: BigDecimal?,
    val blockAmountSbTwd: BigDecimal?,


    /*
    * 匯率
    * */
    val exchangeRate: BigDecimal?,
)
