package com.privovio.publicfeature.datacenter.repository.dtno.dtno15577866.data

/**
 * Dtno期別合併_軟_損益表_綜合月 (DTNO:15577866)
 */
data class Dtno15577866Request(
    /**
     * 股號
     */
    val stockId: String,

    /**
     * 取幾個月的資料
     */
    val fetchCount: Int
)
