/*
 * Holds the Gson-mapped JSON body of a tag-based article search, with each field read from the key
 * in its SerializedName.
 */
package com.privovio.backend2.investmentnotes.service.api.search

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so the class can be built with no arguments; tags and filters
 * stay null when absent rather than empty.
 */
data class SearchArticlesByTagsRequestBody(
    /**
     * 股票標籤 ids
     */
    @SerializedName("tags")
    val tags: List<String>? = null,
    /**
     * 排序方式
     *
     * default: updatedAt
     */
    @SerializedName("orderType")
    val orderType: String = "updatedAt",
    @SerializedName("startCursor")
    val startCursor: String = "",
    /**
     * 過濾參數
     */
    @SerializedName("filters")
    val filters: List<String>? = null
)
