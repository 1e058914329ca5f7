package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.sporadicstock.minuteaverageprice.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodityminuteaverageprice.data.RepoCommodityMinuteAveragePriceRes

/**
 * 零股分時成交均價
 *
 * @property commodityId 商品代碼
 * @property index 分時數據索引 (例如：第n根)
 * @property timeInMillis 時間(單位：ms)
 * @property averagePrice 當前分時成交的平均價格
 */
data class RepoSporadicStockMinuteAveragePrice(
    override val commodityId: String,
    override val index: Int,
    override val timeInMillis: Long?,
    override val averagePrice: Double?
): RepoCommodityMinuteAveragePriceRes.MinuteAveragePrice
