/*
 * Holds one dated row of open interest and option figures per investor group; every Int field is
 * nullable and may be absent, while pCRatioOption and vix always hold a value.
 */
package com.privovio.publicfeature.futuresoption

data class FuturesOption(
    val date: String,
    val openInterest: Int?,
    val foreignInvestmentOpenInterest: Int?,
    val investmentBankOpenInterest: Int?,
    val dealerOpenInterest: Int?,
    val topTenOpenInterest: Int?,
    val specialLegalOpenInterest: Int?,
    val retailInvestorOpenInterest: Int?,
    val foreignInvestmentOption: Int?,
    val investmentBankOption: Int?,
    val dealerOption: Int?,
    val pCRatioOption: Double,
    val vix: Double
)
