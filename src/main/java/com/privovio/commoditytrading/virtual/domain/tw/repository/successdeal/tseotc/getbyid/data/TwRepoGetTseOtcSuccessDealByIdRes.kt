/*
 * Answers a by-id lookup; successDealOrder is nullable, so callers must handle a missing order.
 */
package com.privovio.commoditytrading.virtual.domain.tw.repository.successdeal.tseotc.getbyid.data

import com.privovio.commoditytrading.virtual.domain.tw.repository.successdeal.tseotc.data.TwRepoTseOtcSuccessDealOrder

data class TwRepoGetTseOtcSuccessDealByIdRes(
    val successDealOrder: TwRepoTseOtcSuccessDealOrder?
)
