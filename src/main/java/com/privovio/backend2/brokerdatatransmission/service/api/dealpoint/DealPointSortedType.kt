package com.privovio.backend2.brokerdatatransmission.service.api.dealpoint

/**
 * 排序型態
 *
 * @property code 代號
 */
enum class DealPointSortedType(val code: Int) {

    /**
     * 升序
     */
    Ascending(1),

    /**
     * 降序
     */
    Descending(2)
}
