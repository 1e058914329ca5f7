/*
 * Holds one follow-up question: its id, display text and link URL.
 */
package com.privovio.publicfeature.domain.usecase.newsfeed.data

data class ReadMoreQuestion(
    val id: String,
    val content: String,
    val url: String
)
