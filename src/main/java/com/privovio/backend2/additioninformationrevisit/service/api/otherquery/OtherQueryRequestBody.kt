package com.privovio.backend2.additioninformationrevisit.service.api.otherquery

import com.google.gson.annotations.SerializedName

/**
 * A query by request type ([parameter] is its JSON value), answered as rows of [columns] in the
 * [responseType], after the processing [steps].
 */
data class OtherQueryRequestBody(
    @SerializedName("requestType")
    val requestType: String,
    @SerializedName("responseType")
    val responseType: String,
    @SerializedName("columns")
    val columns: List<String>,
    @SerializedName("parameter")
    val parameter: String,
    @SerializedName("steps")
    val steps: List<String>
)
