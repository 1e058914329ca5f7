/*
 * Holds one forecast year's figures and the following year's as text, six metrics per year, each
 * current-year field paired with a nextYear one.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

data class ResponsePredictFinancialStatement(
    val predictYear: String = "",
    /**
     * 營業收入百萬
     */
    val operatingIncome: String = "",

    /**
     * 營業利益百萬
     */
    val operatingProfit: String = "",

    /**
     * 營業利益率 %
     */
    val operatingInterest: String = "",

    /**
     * 稅前損益百萬
     */
    val profitBeforeTax: String = "",

    /**
     * 稅後損益百萬
     */
    val profitAfterTax: String = "",

    /**
     * 稅後盈餘
     */
    val epsAfterTax: String = "",

    /**
     * 下一年營業收入百萬
     */
    val nextYearOperatingIncome: String = "",

    /**
     * 下一年營業利益百萬
     */
    val nextYearOperatingProfit: String = "",

    /**
     * 下一年營業利益率 %
     */
    val nextYearOperatingInterest: String = "",

    /**
     * 下一年稅前損益百萬
     */
    val nextYearProfitBeforeTax: String = "",

    /**
     * 下一年稅後損益百萬
     */
    val nextYearProfitAfterTax: String = "",

    /**
     * 下一年稅後盈餘
     */
    val nextYearEpsAfterTax: String = ""
) : AdditionalInformation()
