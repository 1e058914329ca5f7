/*
 * Holds the forum article detail host's member id, which defaults to null.
 */
package com.privovio.findingbroker.view.forum.v2.data

data class ForumArticleDetailHostUiState(
    val memberId: Long? = null
)
