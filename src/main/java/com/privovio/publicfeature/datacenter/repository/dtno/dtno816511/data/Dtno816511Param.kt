package com.privovio.publicfeature.datacenter.repository.dtno.dtno816511.data

/**
 * 816511國際期貨日成交資料
 * 必填:[commodityId]
 * @param commodityId 商品ID
 * 可查詢商品類型請查看列舉[Dtno816511CommodityType]
 */
data class Dtno816511Param(
    val commodityId: String,
)
