/*
 * Request inputs where productId has a default but fetchCount must always be given by the caller.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26778725.data

data class Dtno26778725Request(
    /**
     * 商品代碼
     */
    val productId: String = "TWA00",

    /**
     * 獲取的數量
     */
    val fetchCount: Int
)
