package com.privovio.pocket_data.common.model.httpservice.web.getbankbalance

/**
 * 銀行餘額資料
 * @param bankCode 銀行代碼
 * @param bankName 銀行名稱
 * @param bankAccount 銀行帳號
 * @param bankBalance 銀行餘額
 * @param availableBalanceTw 可用餘額(台幣帳戶)
 * @param transitAmountInT1Tw T+1 確認入帳(台幣帳戶)
 * @param deliveryDateInT1Tw T+1 交割日期(台幣帳戶)
 * @param lackAmountTw 不足金額(台幣帳戶)
 * @param blockAmountTw 預留金額(台幣帳戶)
 * @param blockAmountSb SB鎖定保證金
 * @param transitUsd (入帳)金額 USD
 * @param transitTwd (入帳)金額 TWD
 * @param buyingPowerUsd 購買力 USD
 * @param buyingPowerTwd 購買力 TWD
 * @param blockAmountSbUsd SB鎖定保證金 USD
 * @param blockAmountSbTwd SB鎖定保證金 TWD
 * @param exchangeRate 匯率
 */
data class GetBankBalanceRes(
    val bankCode: String,
    val bankName: String,
    val bankAccount: String,
    val bankBalance: String,
    val availableBalanceTw: String,
    val transitAmountInT1Tw: String,
    val deliveryDateInT1Tw: String,
    val lackAmountTw: String,
    val blockAmountTw: String,
    val blockAmountSb: String,
    val transitUsd: String,
    val transitTwd: String,
    val buyingPowerUsd: String,
    val buyingPowerTwd: String,
    val blockAmountSbUsd: String,
    val blockAmountSbTwd: String,
    val exchangeRate: String
)
