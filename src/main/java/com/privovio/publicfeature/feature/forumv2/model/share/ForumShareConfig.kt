/*
 * Holds the product name for sharing and a constant base URL for forum articles.
 */
package com.privovio.publicfeature.feature.forumv2.model.share

import androidx.compose.runtime.Stable

@Stable
data class ForumShareConfig(val productName: String) {

    companion object {
        const val FORUM_ARTICLE_BASE_URL = "https://www.forum-site.example/forum/article/"
    }
}
