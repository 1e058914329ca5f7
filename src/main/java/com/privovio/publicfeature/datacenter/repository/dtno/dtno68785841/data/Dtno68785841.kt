/*
 * Carries one stock's figures for foreign investment, investment banks, dealers and institutional
 * investors as a data class, so rows compare by value; the N-day fields sit beside the single
 * values.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno68785841.data

/**
 * Only stockId is non-null, so code reading the other fields has to handle missing values.
 */
data class Dtno68785841(
    val stockId: String,//股票代號
    val stockName: String?,//個股名稱
    val date: String?,
    val foreignInvestmentOver: Int?,
    val investmentBanksOver: Int?,
    val dealerOver: Int?,
    val institutionalInvestorsOver: Int?,
    val foreignInvestmentNDaysOver: Int?,
    val investmentBanksNDaysOver: Int?,
    val dealerNDaysOver: Int?,
    val foreignInvestmentNDaysResell: Int?,
    val investmentBanksNDaysResell: Int?,
    val dealerNDaysResell: Int?,
)
