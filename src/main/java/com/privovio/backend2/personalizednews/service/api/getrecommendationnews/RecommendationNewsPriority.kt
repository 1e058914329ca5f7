/*
 * Maps the JSON priority strings "High" and "Normal" to enum constants through Gson.
 */
package com.privovio.backend2.personalizednews.service.api.getrecommendationnews

import com.google.gson.annotations.SerializedName

enum class RecommendationNewsPriority {
    @SerializedName("High")
    HIGH,
    @SerializedName("Normal")
    NORMAL
}
