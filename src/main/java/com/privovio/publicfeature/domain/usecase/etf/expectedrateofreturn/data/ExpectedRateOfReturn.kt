/*
 * Holds one stock's expected annual return figures as nullable strings, each defaulting to empty.
 */
package com.privovio.publicfeature.domain.usecase.etf.expectedrateofreturn.data

data class ExpectedRateOfReturn(
    val stockId: String? = "",
    val stockName: String? = "",
    //由起始至今年化報酬率
    val yearReturnRateFromStart: String? = "",
    val yearReturnRateLongTermAverage: String? = "",
    val yearReturnRateWorse: String? = ""
)
