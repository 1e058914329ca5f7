/*
 * Response listing delivery entries, with deal and delivery dates kept as plain strings.
 */
package com.privovio.pocket_domain.tw.repository.delivery.detail.data

import java.math.BigDecimal

data class TwRepoGetDeliveryDetailRes(
    val deliveryDetails: List<DeliveryDetail>
) {
    data class DeliveryDetail(
        val dealDate: String,
        val deliveryDate: String,
        val receivableOrPayableMoney: BigDecimal?
    )
}
