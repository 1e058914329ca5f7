/*
 * One recommended member as Gson parses it: a nested BasicInfo, best-result fields typed with
 * BullOrBear and Period, counts and ids, and two string lists. Every key accepts a capitalized or
 * a lowercase-initial spelling, and the capitalized one is used when writing.
 */
package com.privovio.backend2.forumocean.service.api.variable.response.onBoardresponse

import com.privovio.backend2.forumocean.service.api.variable.request.commoditytag.BullOrBear
import com.privovio.backend2.forumocean.service.api.variable.response.profitresponse.Period
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, and so is each list element, so callers must handle a missing nested
 * object, missing numbers and null entries in either list.
 */
data class Expert(
    @SerializedName(value = "BasicInfo", alternate = ["basicInfo"])
    val basicInfo: BasicInfo?,
    @SerializedName(value = "BestBullOrBear", alternate = ["bestBullOrBear"])
    val bestBullOrBear: BullOrBear?,
    @SerializedName(value = "BestPeriod", alternate = ["bestPeriod"])
    val bestPeriod: Period?,
    @SerializedName(value = "BestProfit", alternate = ["bestProfit"])
    val bestProfit: Double?,
    @SerializedName(value = "FollowerCount", alternate = ["followerCount"])
    val followerCount: Int?,
    @SerializedName(value = "MemberId", alternate = ["memberId"])
    val memberId: Long?,
    @SerializedName(value = "MostTaggedStocks", alternate = ["mostTaggedStocks"])
    val mostTaggedStocks: List<String?>?,
    @SerializedName(value = "MostUsedCommodityTags", alternate = ["mostUsedCommodityTags"])
    val mostUsedCommodityTags: List<String?>?
)
