/*
 * Exposes one nullable ArticleState property, so callers must handle an article state that is
 * absent.
 */
package com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.contentoption

import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.articlestate.ArticleState

interface ArticleStateInfo {
    /**
     * 文章狀態
     */
    val articleState: ArticleState?
}
