package com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.data.get

import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoCountry
import com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.data.RepoDealPointBrokerData
import com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.data.RepoDealPointSortedType
import com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.data.RepoDealPointStockAction

/**
 * Public feature 取得券商買賣點的參數
 */
data class RepoGetTargetDealPointsRequest(
    /**
     * 國別
     */
    val country: RepoCountry,
    /**
     * 股票代號
     */
    val stockId: String,
    /**
     * 點位買賣方向
     */
    val stockActions:List<RepoDealPointStockAction>,
    /**
     * 券商
     */
    val brokerData: List<RepoDealPointBrokerData>,
    /**
     * 第一筆點位
     */
    val defaultDealNo: Int,
    /**
     * 筆數
     */
    val count: Int,
    /**
     * 排序類別
     */
    val sortedType: RepoDealPointSortedType
)
