package com.privovio.pocket_data.sb.repository.commodityattribute.remote.getupdatetime.data

/**
 * 商品屬性最後更新時間
 *
 * @property updateTag 最後更新時間
 */
data class SbGetCommodityAttributeUpdateTimeRes(
    val updateTag: String?
)
