package com.privovio.publicfeature.datacenter.repository.additionalinformation.wholesalerretail.data

/**
 * Light-weight 大单 重资产 api 標的股 data
 *
 * @property index line index
 * @property timeInMillis 時間戳
 * @property majorVolume 主力大單買賣超，單位為張數
 * @property majorTotalVolume 大單成交量，單位為張數
 * @property majorBuyVolume 大單買進量，單位為張數
 * @property majorSellVolume 大單賣出量，單位為張數
 * @property retailVolume 散戶量，單位為張數
 * @property retailTotalVolume 小單成交量，單位為張數
 * @property retailBuyVolume 小單買進量，單位為張數
 * @property retailSellVolume 小單賣出量，單位為張數
 */
data class RepoStockWholesalerRetail(
    val index: Int,
    val timeInMillis: Long,
    val majorVolume: Long,
    val majorTotalVolume: Long,
    val majorBuyVolume: Long,
    val majorSellVolume: Long,
    val retailVolume: Long,
    val retailTotalVolume: Long,
    val retailBuyVolume: Long,
    val retailSellVolume: Long
)
