package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.internationalforex.data

/**
 * 海外期貨定義資料
 *
 * @param name 商品
 * @param country 國家
 */
data class RepoInternationalForexInfo(
    val commodityId: String,
    val name: String?,
    val country: RepoCountry,
)
