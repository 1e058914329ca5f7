package com.privovio.pocket_data.sb.repository.commodityattribute.remote.getupdatetime.data

import com.google.gson.annotations.SerializedName

/**
 * 商品屬性最後更新時間
 */
data class SbGetCommodityAttributeUpdateTimeDtno(@SerializedName("RTIME_最大") val updateTag: String?)
