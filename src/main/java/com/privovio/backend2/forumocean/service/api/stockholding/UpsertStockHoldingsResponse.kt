/*
 * Gson-mapped response with two nullable Long counts, one for inserted and one for updated.
 */
package com.privovio.backend2.forumocean.service.api.stockholding

import com.google.gson.annotations.SerializedName

data class UpsertStockHoldingsResponse(
    @SerializedName("insertedCount")
    val insertedCount: Long?,
    @SerializedName("updatedCount")
    val updatedCount: Long?
)
