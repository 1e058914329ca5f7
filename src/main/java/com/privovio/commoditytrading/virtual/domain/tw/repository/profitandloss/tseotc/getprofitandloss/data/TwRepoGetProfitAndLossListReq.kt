/*
 * Request holding an account id plus start and end time strings.
 */
package com.privovio.commoditytrading.virtual.domain.tw.repository.profitandloss.tseotc.getprofitandloss.data

data class TwRepoGetProfitAndLossListReq(
    val accountId: Long,
    val startTime: String,
    val endTime: String
)
