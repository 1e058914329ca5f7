package com.privovio.publicfeature.datacenter.model.apprating.data

import com.google.gson.annotations.SerializedName

/**
 * 紀錄各頁進入次數
 */
data class PageEnterCountsCollection(
    @SerializedName("pageEnterCounts")
    val pageEnterCounts: Map<String, List<PageEnterCountEntry>> = emptyMap()
)
