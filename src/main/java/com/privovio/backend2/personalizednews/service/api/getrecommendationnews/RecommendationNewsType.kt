/*
 * Maps the four JSON news type strings to enum constants by their SerializedName values, and Gson
 * gives null for any other string.
 */
package com.privovio.backend2.personalizednews.service.api.getrecommendationnews

import com.google.gson.annotations.SerializedName

enum class RecommendationNewsType {
    @SerializedName("TwMarket")
    TW_MARKET,
    @SerializedName("TwStock")
    TW_STOCK,
    @SerializedName("UsMarket")
    US_MARKET,
    @SerializedName("UsStock")
    US_STOCK
}
