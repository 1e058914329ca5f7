package com.privovio.publicfeature.datacenter.repository.dtno.dtno47078304.data

/**
 * 外資期貨未平倉概況	47078304
 * */
data class Dtno47078304(
    /**
     * 商品代碼
     */
    val id: String,
    /***
     *商品名稱
     */
    val name: String,
    /***
     * 交易日期
     */
    val date: String,
    /***
     * 淨未平倉增減
     */
    val foreignChange: Int,
    /**
     * 外資淨未平倉
     */
    val foreignOpenInterest: Int,

)
