package com.privovio.publicfeature.datacenter.repository.dtno.dtno103734420.data

/**
 * DTNO 103734420 response
 *
 * @property commodityName  股票名稱
 * @property futuresAdditionalInformationCommodityId    期貨連結的股權商品代碼
 * @property futuresNightAdditionalInformationCommodityId   盤後交易期貨連結的股權商品代碼
 * @property futuresDtnoCommodityId 期貨商品代碼
 * @property futuresNightDtnoCommodityId    盤後交易期貨連結的商品代碼
 */
data class Dtno103734420(
    val commodityName: String?,
    val futuresAdditionalInformationCommodityId: String,
    val futuresNightAdditionalInformationCommodityId: String,
    val futuresDtnoCommodityId: String,
    val futuresNightDtnoCommodityId: String,
)
