package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 每根K 的收盤
 * @param commKey 商品key
 * @param yyyyMMdd 日期，時間是當天收盤
 * @param price 收盤價
 */
data class HistoryRefPrice(
    val commKey: String,
    val yyyyMMdd: String,
    val price: Double
): AdditionalInformation()
