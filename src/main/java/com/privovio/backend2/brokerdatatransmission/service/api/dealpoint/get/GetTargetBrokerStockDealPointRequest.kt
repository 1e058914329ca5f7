/*
 * Typed input for a deal-point query on one stock: the same fields as
 * GetAllBrokerStockDealPointRequest plus stockId. Its enum-typed country, stock actions and sort
 * appear as Int fields in GetTargetBrokerStockDealPointRequestBody.
 */
package com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.get

import com.privovio.backend2.brokerdatatransmission.service.api.Country
import com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.DealPointSortedType
import com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.StockDealAction

class GetTargetBrokerStockDealPointRequest(
    val country: Country,
    val stockId: String,
    val brokerData: List<DealPointBrokerData>,
    val stockActions: List<StockDealAction>,
    val defaultDealNo: Int,
    val count: Int,
    val sort: DealPointSortedType
)
