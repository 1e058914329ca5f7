package com.privovio.publicfeature.datacenter.model.stockguru.message.data

import com.google.gson.annotations.SerializedName

/**
 * @param title 標題
 * @param content 內文
 */
data class RepoPureText(
    @SerializedName("title")
    val title: String,
    @SerializedName("content")
    val content: String
)
