package com.privovio.publicfeature.datacenter.repository.dtno.dtno26206505.data

/**
 * 營收貢獻列表 - 狀態
 */
enum class RevenueHistoryState {
    /**
     * 沒資料
     */
    NO_DATA,

    /**
     * 創新高
     */
    RECORD_HIGH,

    /**
     * 持續創大月份新高
     */
    RECORD_HIGH_IN_MONTHS
}
