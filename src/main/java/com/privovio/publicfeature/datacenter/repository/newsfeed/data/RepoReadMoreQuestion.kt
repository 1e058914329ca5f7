/*
 * Holds a question's ID, content and URL, plus a type that may be null.
 */
package com.privovio.publicfeature.datacenter.repository.newsfeed.data

data class RepoReadMoreQuestion(
    val id: String,
    val content: String,
    val type: String?,
    val url: String,
)
