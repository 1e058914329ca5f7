package com.privovio.publicfeature.datacenter.model.stockguru.message.data

import com.google.gson.annotations.SerializedName

/**
 * @param title 新聞標題
 * @param url 新聞連結
 */
data class RepoNewsContent(
    @SerializedName("title")
    val title: String,
    @SerializedName("url")
    val url: String
)
