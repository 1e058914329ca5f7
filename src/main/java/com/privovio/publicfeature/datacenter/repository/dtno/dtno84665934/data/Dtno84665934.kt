package com.privovio.publicfeature.datacenter.repository.dtno.dtno84665934.data

/**
 * 	折溢價、淨值、收盤價資料
 */
data class Dtno84665934(
    val date: String,
    val discountAndPremium: Double?,
    val netWorth: Double?,
    val closingPrice: Double?
)
