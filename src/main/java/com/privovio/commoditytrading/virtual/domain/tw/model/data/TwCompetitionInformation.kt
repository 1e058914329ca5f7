package com.privovio.commoditytrading.virtual.domain.tw.model.data

import java.math.BigDecimal

/**
 * 虛擬賽事的說明
 */
data class TwCompetitionInformation(
    /**
     * 虛擬帳號類型
     * [com.privovio.commoditytrading.virtual.domain.tw.model.data.TwAccount.AccountType]
     */
    val accountType: TwAccount.AccountType?,

    /**
     * 申請虛擬賽事時所使用的群組頻道
     */
    val channelId: Int?,

    /**
     * 聯絡方式
     */
    val contactInformationList: List<TwCompetitionContactInformation>?,

    /**
     * 預設資金
     */
    val defaultFunds: BigDecimal?,

    /**
     * 賽事說明
     */
    val description: String?,

    /**
     * 結束時間
     * Unix timestamp
     */
    val endTime: Long?,

    /**
     * 手續費
     */
    val fee: Float?,

    /**
     * 手續費折扣
     */
    val feeDiscountRatio: Float?,

    /**
     * 申請虛擬賽事時所使用的群組
     */
    val groupId: Long?,

    /**
     * 是否已停辦
     */
    val isClose: Boolean?,

    /**
     * 是否公開賽事
     */
    val isPublic: Boolean?,

    /**
     * 是否已發佈
     */
    val isRelease: Boolean?,

    /**
     * 賽事報名類型
     */
    val joinMethod: TwCompetitionJoinMethod?,

    /**
     * 報名與說明連結
     */
    val link: String?,

    /**
     * 賽事logo
     */
    val logoImg: String?,

    /**
     * 管理者
     */
    val managerMemberId: Long?,

    /**
     * 融資年利率
     */
    val marginInterest: Float?,

    /**
     * 最大參賽人數
     */
    val maxMemberCount: Int?,

    /**
     * 賽事名稱
     */
    val name: String?,

    /**
     * 興櫃股票融資保證金成數 (%)。Margin Ratio - OTC
     */
    val otcMargin: Float?,

    /**
     * 優先順序
     */
    val priorityOrder: Int?,

    /**
     * 賽事報名結束時間
     * Unix timestamp
     */
    val registrationEndDate: Long?,

    /**
     * 賽事報名開始時間
     * Unix timestamp
     */
    val registrationStartDate: Long?,

    /**
     * 尚餘參賽人數
     */
    val remainMemberCount: Int?,

    /**
     * 借券賣出券保證金成數 (%)。
     */
    val shortSellingEntrust: Float?,

    /**
     * 證券借券費用 (%)
     */
    val shortSellingFee: Float?,

    /**
     * 證券借券利率
     */
    val shortSellingInterest: Float?,

    /**
     * 賽事活動頁圖片
     */
    val signboardImg: String?,

    /**
     * 開始時間
     * Unix timestamp
     */
    val startTime: Long?,

    /**
     * 選擇權保證金限制
     */
    val tmxOptPositionLimits: List<TwTmxOptPositionLimit>?,

    /**
     * 選擇權手續費折扣
     */
    val tmxOptFeeDiscountRatios: List<TwTmxOptFeeDiscountRatio>?,

    /**
     * 證券交易稅收 (%)
     */
    val tradingTax: Float?,

    /**
     * 上市、上櫃股票融資保證金成數 (%)。Margin Ratio - TWSE/TPEX
     */
    val tseMargin: Float?,

    /**
     * 權證保證金成數 (%)。Margin Ratio - Warrants
     */
    val warrantMargin: Float?,

    /**
     * 權證交易交割稅收 (%)
     */
    val warrantTradingTax: Float?
)
