package com.privovio.publicfeature.datacenter.repository.dtno.dtno20376941.data

import java.util.Calendar

/**
 * Only date and commodityId are required; every other field may be null.
 */
data class Dtno20376941(
    /**
     * 資料日期
     */
    val date: Calendar,
    /**
     * 商品 ID
     */
    val commodityId: String,
    /**
     * 指數名稱
     */
    val commodityName: String?,
    /**
     * 類型  ETF or MARKETINDEX
     *  - MARKETINDEX 為指數類型
     */
    val productType: String?,
    /**
     * 權重
     */
    val weightRatio: Double?,
    /**
     * 是否為台股
     */
    val isTwStock: Boolean?
)
