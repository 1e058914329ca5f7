/*
 * Maps a JSON object whose "cards" array becomes a list of broker cards, each read by Gson through
 * the key names in its annotations.
 */
package com.privovio.publicfeature.datacenter.model.remoconfig.data

import com.google.gson.annotations.SerializedName

/**
 * 券商分類卡片
 */
data class ImportBrokerCardSetting(
    @SerializedName("cards")
    val brokerCards: List<ImportBrokerCard>?
) {
    /**
     * Property names differ from the JSON keys: brokerId is read from "id", and any missing key
     * leaves null.
     */
    data class ImportBrokerCard(
        @SerializedName("group")
        val group: String?,
        @SerializedName("id")
        val brokerId: String?,
        @SerializedName("tagUrl")
        val tagUrl: String?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("promotionImageUrl")
        val promotionImageUrl: String?,
        @SerializedName("promotionNavigationUrl")
        val promotionNavigationUrl: String?
    )
}
