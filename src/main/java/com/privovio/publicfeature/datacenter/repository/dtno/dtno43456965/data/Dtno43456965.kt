/*
 * Holds one dated row of open-interest counts (total and per investor group), option counts, a
 * put/call ratio and a volatility index, with no logic of its own.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno43456965.data

/**
 * Equality, hashCode and copy cover all thirteen properties. The ten count fields are nullable
 * Ints, while both Doubles must always be supplied. The date stays an unparsed String.
 */
data class Dtno43456965(
    /**
     * 日期
     */
    val date: String,
    /**
     * 留倉口數
     */
    val openInterest: Int?,
    /**
     * 外資留倉口數
     */
    val foreignInvestmentOpenInterest: Int?,
    /**
     * 投信留倉口數
     */
    val investmentBankOpenInterest: Int?,
    /**
     * 自營商留倉口數
     */
    val dealerOpenInterest: Int?,
    /**
     * 前10大留倉口數
     */
    val topTenOpenInterest: Int?,
    /**
     * 特定法人留倉口數
     */
    val specialLegalOpenInterest: Int?,
    /**
     * 散戶留倉口數
     */
    val retailInvestorOpenInterest: Int?,
    /**
     * 外資選擇權
     */
    val foreignInvestmentOption: Int?,
    /**
     * 投信選擇權
     */
    val investmentBankOption: Int?,
    /**
     * 自營商選擇權
     */
    val dealerOption: Int?,
    /**
     * 選擇權 Put/Call 比
     */
    val pCRatioOption: Double,
    /**
     * 波動率指數
     */
    val vix: Double,
)
