package com.privovio.backend2.commonuse.service.api.query

import com.google.gson.annotations.SerializedName

/**
 * A GraphQL request: the [query] text and its [variables].
 */
data class QueryParam(
    @SerializedName("query")
    val query: String,
    @SerializedName("variables")
    val variables: Map<String, Any?>? = null
)
