/*
 * Holds a GraphQL request body for Gson: the query text plus its variables as a JSON object.
 */
package com.privovio.backend2.productdataprovider.service.api

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class GraphQLQuery(
    @SerializedName(value = "Query", alternate = ["query"])
    val query: String,
    @SerializedName(value = "Variables", alternate = ["variables"])
    val variables: JsonObject
)
