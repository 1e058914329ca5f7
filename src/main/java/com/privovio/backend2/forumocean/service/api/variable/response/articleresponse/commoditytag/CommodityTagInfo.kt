package com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.commoditytag

import com.google.gson.annotations.SerializedName

/**
 * 文章標的 tag: the commodity, its kind and the author's bull or bear call on it.
 */
data class CommodityTagInfo(
    @SerializedName("commodityKey")
    val commodityKey: String?,
    @SerializedName("type")
    val type: StockType?,
    @SerializedName("bullOrBear")
    val bullOrBear: BullOrBearInfo?
)
