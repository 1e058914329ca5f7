/*
 * One dated row of discount/premium, net worth and closing price, each nullable.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno136790864.data

data class Dtno136790864(
    val date: String,
    val discountAndPremium: Double?,
    val netWorth: Double?,
    val closingPrice: Double?
)
