package com.privovio.backend2.forumocean.service.api.variable.request.commoditytag

import com.google.gson.annotations.SerializedName

/**
 * 文章標的 tag of a new article: the commodity and the author's bull or bear call on it
 */
data class CommodityTag(
    @SerializedName("commodityKey")
    val commodityKey: String,
    @SerializedName("bullOrBear")
    val bullOrBear: BullOrBear
)
