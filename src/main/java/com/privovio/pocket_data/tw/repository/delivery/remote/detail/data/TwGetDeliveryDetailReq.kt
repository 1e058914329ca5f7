/*
 * Holds a branch ID and account together as one immutable value.
 */
package com.privovio.pocket_data.tw.repository.delivery.remote.detail.data

data class TwGetDeliveryDetailReq(
    val branchId: String,
    val account: String
)
