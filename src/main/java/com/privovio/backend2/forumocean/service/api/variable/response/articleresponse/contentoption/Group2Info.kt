package com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.contentoption

/**
 * 社團API、設定社團文章盤別
 */
interface Group2Info {
    /**
     * 社團文章盤別id
     */
    val boardId: Long?
}
