/*
 * Names one deal point to delete by its country and its Long deal number.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.data.delete

import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoCountry

data class RepoDeleteDealPointRequest(
    val country: RepoCountry,
    val dealNo: Long,
)
