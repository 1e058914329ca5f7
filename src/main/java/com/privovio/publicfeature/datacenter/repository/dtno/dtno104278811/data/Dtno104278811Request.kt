/*
 * Holds parameters for a history query: commodity ID and row count.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno104278811.data

data class Dtno104278811Request(
        /** 商品ID */
        val commodityId: String,
        /** 要查詢幾筆歷史資料 */
        val fetchCount: Int
)
