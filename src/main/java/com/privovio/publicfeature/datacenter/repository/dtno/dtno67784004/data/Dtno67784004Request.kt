package com.privovio.publicfeature.datacenter.repository.dtno.dtno67784004.data

/**
 * 財務資訊-歷史資料請求參數
 *
 *@property commodityId 商品代碼
 *@property dtRange 請求回來的天數數量
 */
data class Dtno67784004Request(
    val commodityId: String,
    val dtRange: Int
)
