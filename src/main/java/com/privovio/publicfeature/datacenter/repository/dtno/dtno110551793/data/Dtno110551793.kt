package com.privovio.publicfeature.datacenter.repository.dtno.dtno110551793.data

/**
 * 最高相似交易日
 */
data class Dtno110551793(
    /**
     * 相似日期所在年度
     */
    val year: String,

    /**
     * 商品Id
     */
    val commodityId: String,

    /**
     * 商品名稱
     */
    val commodityName: String,

    /**
     * 相似度
     */
    val similarity: Double?
)
