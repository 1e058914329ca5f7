/*
 * An immutable record of ten non-null Double values, with value equality, copy and destructuring
 * in declaration order.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno883765.data

data class Dtno883765(
    val foreignInvestmentNetOpen: Double,
    val foreignInvestmentNetOpenDifference: Double,
    val retailPlayersNetOpen: Double,
    val retailPlayersNetOpenDifference: Double,
    val institutionalInvestorsBoughtSold: Double,
    val foreignInvestmentBoughtSold: Double,
    val investmentTrustBoughtSold: Double,
    val dealerBoughtSold: Double,
    val financingChange: Double,
    val loanChange: Double,
)
