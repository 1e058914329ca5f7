package com.privovio.backend2.activity.service.api.data

/**
 * 組合獎品
 */
interface ActivityPrize {
    /**
     * 獎品類型
     */
    val type: Int?

    /**
     * 供電片ID,禮包Id
     */
    val itemId: Int?

    /**
     * PPoint點數
     */
    val itemValue: Int?

    /**
     * 圖文禮包的內容
     */
    val itemData: String?
}
