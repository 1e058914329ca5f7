/*
 * Describes a request for deal points in one country, filtered by lists of broker data and stock
 * actions, with a starting deal number, a count and a sort type.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.data.get

import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoCountry
import com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.data.RepoDealPointBrokerData
import com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.data.RepoDealPointSortedType
import com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.data.RepoDealPointStockAction

/**
 * Both filter lists are non-null, so a caller with no filter passes an empty list; as a data
 * class, requests with equal fields compare equal.
 */
data class RepoGetAllDealPointsRequest(
    val country: RepoCountry,
    val brokerData: List<RepoDealPointBrokerData>,
    val stockActions: List<RepoDealPointStockAction>,
    val defaultDealNo: Int,
    val count: Int,
    val sortedType: RepoDealPointSortedType
)
