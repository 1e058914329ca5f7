package com.privovio.backend2.notes.service.api.getnotesbyfilters

import com.google.gson.annotations.SerializedName

/**
 * One condition notes must meet: [type] and its [value].
 */
data class Filter(
    @SerializedName("Type")
    val type: Int,
    @SerializedName("Value")
    val value: String
)
