/*
 * Pairs a GraphQL query string with the variables sent alongside it.
 */
package com.privovio.backend2.kolyoutubesummary.service.api

data class GraphqlRequestBody(
    val query: String,
    val variables: Map<String, Any?>
)
