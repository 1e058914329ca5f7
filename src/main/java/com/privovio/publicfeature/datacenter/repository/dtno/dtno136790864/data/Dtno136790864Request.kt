package com.privovio.publicfeature.datacenter.repository.dtno.dtno136790864.data

/**
 * Dtno136790864 的 Repository 所需參數
 */
data class Dtno136790864Request(
    val commodityId: String,
)
