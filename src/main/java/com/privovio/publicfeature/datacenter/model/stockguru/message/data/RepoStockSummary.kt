package com.privovio.publicfeature.datacenter.model.stockguru.message.data

import com.google.gson.annotations.SerializedName

/**
 * 股票資訊
 * @param stockId 股票代碼
 * @param content 內容
 */
data class RepoStockSummary(
    @SerializedName("stockId")
    val stockId: String,
    @SerializedName("content")
    val content: String
)
