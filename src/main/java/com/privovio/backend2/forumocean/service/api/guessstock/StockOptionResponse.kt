/*
 * Holds a Gson-mapped option id and stock id, each left null when its key is absent from the JSON.
 */
package com.privovio.backend2.forumocean.service.api.guessstock

import com.google.gson.annotations.SerializedName

data class StockOptionResponse(
    @SerializedName("optionId")
    val optionId: Int?,
    @SerializedName("stockId")
    val stockId: String?,
)
