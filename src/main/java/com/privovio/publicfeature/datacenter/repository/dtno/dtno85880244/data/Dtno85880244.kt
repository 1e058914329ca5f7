package com.privovio.publicfeature.datacenter.repository.dtno.dtno85880244.data

/**
 * ETF 持股明細
 *
 * @property date 持股日期
 * @property id 成分標的代號
 * @property name 成分標的名稱
 * @property type 標的類型 ex: 股票
 * @property weight 持股權重(%)
 * @property quantity 股數/口數
 * @property unit 單位
 * @property holdingShares 持股股數
 */
data class Dtno85880244(
    val date: String,
    val id: String,
    val name: String,
    val type: String,
    val weight: Double?,
    val quantity: Double?,
    val unit: String,
    val holdingShares: Double?,
)
