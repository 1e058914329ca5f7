/*
 * Holds a single nullable Long for the id of the shared article.
 */
package com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.contentoption

interface ShareArticleInfo {
    /**
     * 被分享的文章ID
     */
    val sharedPostsArticleId: Long?
}
