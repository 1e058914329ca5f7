/*
 * Gson model for a JSON body whose options key holds a list of stock options.
 */
package com.privovio.backend2.forumocean.service.api.guessstock

import com.google.gson.annotations.SerializedName

data class EventOptionsResponse(
    @SerializedName("options")
    val options: List<StockOptionResponse>?
)
