package com.privovio.publicfeature.datacenter.repository.dtno.dtno94701112.data

import java.util.Calendar

/**
 * Repository 層的資料
 *
 * @property date 該預定的特殊開收盤日期
 * @property usCommodityMarketStatus 美國市場的狀態
 * @property country 國家名稱
 */
data class Dtno94701112(
    val date: Calendar?,
    val usCommodityMarketStatus: RepoUsaMarketClosedStatus,
    val country: String?
)
