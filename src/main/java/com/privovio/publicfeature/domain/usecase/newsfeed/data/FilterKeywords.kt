/*
 * Holds a keyword list plus an operator string kept alongside it.
 */
package com.privovio.publicfeature.domain.usecase.newsfeed.data

data class FilterKeywords(
    val keywords: List<String>,
    val operator: String,
)
