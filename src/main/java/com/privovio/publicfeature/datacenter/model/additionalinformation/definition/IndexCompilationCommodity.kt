package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 編製指數商品
 *
 * @property tradeDate 交易日
 * @property commKey 商品代號
 * @property commNo 商品序號
 * @property commName 商品名稱
 * @property settlementPrice 昨日結算價
 * @property marketType 市場類型
 * @property openTime 開盤時間 (unix time)
 * @property closeTime 收盤時間 (unix time)
 * @property commodityType 商品類型
 */
data class IndexCompilationCommodity(
    val tradeDate: Int,
    val commKey: String,
    val commNo: Int,
    val commName: String,
    val settlementPrice: Double,
    val marketType: Int,
    val openTime: Long,
    val closeTime: Long,
    val commodityType: Int
) : AdditionalInformation()
