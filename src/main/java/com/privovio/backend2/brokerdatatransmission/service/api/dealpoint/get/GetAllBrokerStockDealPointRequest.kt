/*
 * Typed input for the deal-point query that has no stock id. Country, stock actions and sort are
 * enums here, while GetAllBrokerStockDealPointRequestBody has the same fields as Int values.
 */
package com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.get

import com.privovio.backend2.brokerdatatransmission.service.api.Country
import com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.DealPointSortedType
import com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.StockDealAction

class GetAllBrokerStockDealPointRequest(
    val country: Country,
    val brokerData: List<DealPointBrokerData>,
    val stockActions: List<StockDealAction>,
    val defaultDealNo: Int,
    val count: Int,
    val sort: DealPointSortedType
)
