/*
 * Bundles the inputs for one Dtno15580581 fetch into an immutable value object.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno15580581.data

data class Dtno15580581Request(
    /**
     * 以逗點分割的股票 ID
     */
    val stockId: String,
    /**
     * 獲取資料的資料筆數
     */
    val fetchCount: Int
)
