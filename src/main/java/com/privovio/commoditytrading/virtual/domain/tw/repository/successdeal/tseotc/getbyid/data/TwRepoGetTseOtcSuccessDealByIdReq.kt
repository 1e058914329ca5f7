/*
 * Identifies one success deal by account id and delegate id.
 */
package com.privovio.commoditytrading.virtual.domain.tw.repository.successdeal.tseotc.getbyid.data

data class TwRepoGetTseOtcSuccessDealByIdReq(
    val accountId: Long,
    val delegateId: Long
)
