package com.privovio.publicfeature.domain.usecase.klinesubchart.chip.data

/**
 * 進階籌碼指標：可選的籌碼來源。
 *
 * 回傳 [KLineChipFoundation] 的哪些欄位有資料會跟這個值有關：
 * - 外資 / 投信 / 自營商 / 三大法人：share / sharePercentage / volume
 * - 避險、自營：只有 volume，share / sharePercentage 一律 null
 */
enum class KLineChipType {
    /**
     * 外資。
     */
    ForeignInvestors,

    /**
     * 投信。
     */
    InvestmentTrust,

    /**
     * 自營商。
     */
    Broker,

    /**
     * 三大法人合計。
     */
    InstitutionalInvestors,

    /**
     * 避險。
     */
    Hedging,

    /**
     * 自營。
     */
    SelfOwn;

    /**
     * 該 type 是否可用於日線資料源。
     *
     * - [ForeignInvestors] / [InvestmentTrust] / [Broker] / [InstitutionalInvestors]：支援
     * - [Hedging] / [SelfOwn]：日線資料源沒有對應欄位 → 不支援
     */
    val isSupportedOnDaily: Boolean
        get() = when (this) {
            // There is no else branch, so any new type must be classified here. The false set must
            // match the types that Dtno5875162.toFoundation rejects with error.
            ForeignInvestors, InvestmentTrust, Broker, InstitutionalInvestors -> true
            Hedging, SelfOwn -> false
        }
}
