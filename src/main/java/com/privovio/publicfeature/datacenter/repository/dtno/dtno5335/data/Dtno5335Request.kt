/*
 * Parameters for fetching history for one stock code, giving how many records to fetch.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno5335.data

data class Dtno5335Request(
    /**
     * 股票代碼
     */
    val commodityId: String,

    /**
     * 取得歷史資料數量
     */
    val count: Int
)
