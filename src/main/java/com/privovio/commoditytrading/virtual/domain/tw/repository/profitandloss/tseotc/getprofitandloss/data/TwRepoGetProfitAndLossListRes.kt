/*
 * Holds the non-null list of profit-and-loss entries produced as a result, which may be empty.
 */
package com.privovio.commoditytrading.virtual.domain.tw.repository.profitandloss.tseotc.getprofitandloss.data

import com.privovio.commoditytrading.virtual.domain.tw.repository.profitandloss.tseotc.data.TwRepoTseOtcProfitAndLoss

data class TwRepoGetProfitAndLossListRes(
    val gainAndLossList: List<TwRepoTseOtcProfitAndLoss>
)
