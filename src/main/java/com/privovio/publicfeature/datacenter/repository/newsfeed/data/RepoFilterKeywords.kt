/*
 * Pairs a list of keywords with an operator kept as a plain string.
 */
package com.privovio.publicfeature.datacenter.repository.newsfeed.data

data class RepoFilterKeywords(
    val keywords: List<String>,
    val operator: String,
)
