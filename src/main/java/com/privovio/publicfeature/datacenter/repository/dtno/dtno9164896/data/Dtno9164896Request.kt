package com.privovio.publicfeature.datacenter.repository.dtno.dtno9164896.data

/**
 * @param assignId：000000_EA
 * @param fetchCount：前n個交易日資料
 */
data class Dtno9164896Request(
    val assignId: String,
    val fetchCount: Int
)
