/*
 * Each entry holds one stock's signal text with its signal type and an isNew flag. A
 * RepoFocalPoint carries a list of these under stockEventSignalSummaries, with each JSON key
 * matching its property name.
 */
package com.privovio.publicfeature.datacenter.model.stockguru.message.data

import com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data.RepoStockEventSignalType
import com.google.gson.annotations.SerializedName

data class RepoStockGuruEventSignalSummary(
    @SerializedName("stockId")
    val stockId: String,
    @SerializedName("content")
    val content: String,
    @SerializedName("signalType")
    val signalType: RepoStockEventSignalType,
    @SerializedName("isNew")
    val isNew: Boolean,
)
