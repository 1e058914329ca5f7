package com.privovio.publicfeature.datacenter.repository.dtno.dtno9164896.data

/**
 * 外盤期貨 產品薄利
 */
data class Dtno9164896(
    /**
     * 利率類/外匯類：交易日期，西元年月日，ex:20110203
     * 商品類：商品名稱代碼，ex:"0000_UI_C"
     */
    val date: String,
    /**
     * 利率類/外匯類：前5交易日的行權價均值
     * 商品類：前10交易日的行權價均值
     */
    val value: Double
)
