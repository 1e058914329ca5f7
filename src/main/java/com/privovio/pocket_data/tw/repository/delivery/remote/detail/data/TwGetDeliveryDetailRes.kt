/*
 * Pairs a sequence number with a list of per-deal date and amount entries.
 */
package com.privovio.pocket_data.tw.repository.delivery.remote.detail.data

import java.math.BigDecimal

data class TwGetDeliveryDetailRes(
    val sequenceNo: Int,
    val deliveryDetails: List<DeliveryDetail>
) {
    /**
     * Both dates are plain strings, and the amount may be null.
     */
    data class DeliveryDetail(
        val dealDate: String,
        val deliveryDate: String,
        // 應收應付金額
        val receivableOrPayableMoney: BigDecimal?
    )
}
