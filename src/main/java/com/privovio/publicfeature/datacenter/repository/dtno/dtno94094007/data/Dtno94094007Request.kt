package com.privovio.publicfeature.datacenter.repository.dtno.dtno94094007.data

/**
 * 配股配息公告請求
 */
data class Dtno94094007Request(
    /**
     * 股票列表
     */
    val stockIds: List<String>,
)
