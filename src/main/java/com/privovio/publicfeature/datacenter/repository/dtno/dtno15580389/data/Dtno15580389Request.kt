/*
 * Request naming a stock and how many records to return.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno15580389.data

data class Dtno15580389Request(
    /** 股票代表碼欄位 */
    val stockId: String,
    /** 回傳資料筆數 */
    val fetchCount: Int,
)
