/*
 * Request for delivery details: a branch id and an account, both required.
 */
package com.privovio.pocket_domain.tw.repository.delivery.detail.data

data class TwRepoGetDeliveryDetailReq(
    val branchId: String,
    val account: String
)
