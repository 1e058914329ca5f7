package com.privovio.publicfeature.datacenter.model.apprating.data

import com.google.gson.annotations.SerializedName

/**
 * 記錄進入分頁的次數與時間
 *
 * @param timestamp 完成評分時間
 * @param count 完成評分時的[PageEnterCountsCollection].[PageEnterCountsCollection.pageEnterCounts]訪問次數
 */
data class PageEnterCountEntry(
    @SerializedName("timestamp")
    val timestamp: Long = 0L,
    @SerializedName("count")
    val count: Int = 0
)
