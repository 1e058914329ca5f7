/*
 * Request naming the account and delegate whose single success deal is fetched by id.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.successdeal.tseotc.remote.getbyid.data

data class TwGetTseOtcSuccessDealByIdReq(
    val accountId: Long,
    val delegateId: Long
) {
    sealed class TransactionType(val code: Int) {
        /**
         * Code 0 has no match in the response's TransactionType.
         */
        object All : TransactionType(0)
        object Money : TransactionType(1)
        object MarginPurchase : TransactionType(2)
        object ShortSale : TransactionType(3)
    }
}
