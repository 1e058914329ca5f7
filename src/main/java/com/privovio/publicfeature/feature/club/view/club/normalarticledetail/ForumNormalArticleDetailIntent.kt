/*
 * Identifies which part of the thread is meant: article, comment or reply.
 */
package com.privovio.publicfeature.feature.club.view.club.normalarticledetail

enum class ForumNormalArticleDetailIntent {
    ARTICLE,
    COMMENT,
    REPLY
}
