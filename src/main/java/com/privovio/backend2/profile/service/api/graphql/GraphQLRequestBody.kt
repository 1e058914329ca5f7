package com.privovio.backend2.profile.service.api.graphql

import com.google.gson.annotations.SerializedName

/**
 * A query of the member's own profile ([operationName] null) or a named mutation with its
 * variables; [fields] is the selection set returned.
 */
data class GraphQLRequestBody(
    @SerializedName("operationName")
    val operationName: String?,
    @SerializedName("fields")
    val fields: String,
    @SerializedName("variables")
    val variables: Map<String, Any?>?
)
