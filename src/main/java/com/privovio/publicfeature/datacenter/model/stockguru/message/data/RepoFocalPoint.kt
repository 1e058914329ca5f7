/*
 * Maps a focal-point payload through Gson. Every field has a default (0 and an empty list), so the
 * class also gets a no-argument constructor.
 */
package com.privovio.publicfeature.datacenter.model.stockguru.message.data

import com.google.gson.annotations.SerializedName

data class RepoFocalPoint(
    @SerializedName("latestUpdateTimeInMillis")
    val latestUpdateTimeInMillis: Long = 0,
    @SerializedName("stockEventSignalSummaries")
    val stockEventSignalSummaries: List<RepoStockGuruEventSignalSummary> = listOf(),
)
