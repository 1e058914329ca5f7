package com.privovio.publicfeature.datacenter.repository.dtno.dtno47075535.data

/**
 * 工商綜覽
 */
data class Dtno47075535(
    /**
     * 商品代號
     */
    val commodityId: String,
    /**
     * 商品名稱
     */
    val commodityName: String,
    /**
     * 指數代號
     */
    val indexId: String,
    /**
     * 指數名稱
     */
    val indexName: String
)
