/*
 * Wraps the list of TwRepoTseOtcSuccessDealOrder values answering a get-all success deal request.
 */
package com.privovio.commoditytrading.virtual.domain.tw.repository.successdeal.tseotc.getall.data

import com.privovio.commoditytrading.virtual.domain.tw.repository.successdeal.tseotc.data.TwRepoTseOtcSuccessDealOrder

data class TwRepoGetTseOtcAllSuccessDealRes(
    val successDealList: List<TwRepoTseOtcSuccessDealOrder>
)
