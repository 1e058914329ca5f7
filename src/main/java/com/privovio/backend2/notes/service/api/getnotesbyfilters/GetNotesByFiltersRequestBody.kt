/*
 * Gson request body with the JSON keys Filters, FetchSize, OrderType and OrderFilterValue, holding
 * the same four values fetchFilterWritingPost takes.
 */
package com.privovio.backend2.notes.service.api.getnotesbyfilters

import com.google.gson.annotations.SerializedName

data class GetNotesByFiltersRequestBody(
    @SerializedName("Filters")
    val filters: List<Filter>,

    @SerializedName("FetchSize")
    val fetchSize: Int,

    @SerializedName("OrderType")
    val orderType: Int,

    @SerializedName("OrderFilterValue")
    val orderFilterValue: String
)
