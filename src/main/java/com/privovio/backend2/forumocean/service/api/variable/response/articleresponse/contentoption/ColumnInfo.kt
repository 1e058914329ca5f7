package com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.contentoption

/**
 * articleType is a plain String, so the type does not limit it to the five listed values.
 */
interface ColumnInfo {
    /**
     * 文章類型
     * normal : 一般文章
     * premium : 付費文章
     * column : 單篇付費文章
     * long_term_premium : 長期付費文章
     * question : 老師解惑文章
     */
    val articleType: String?

    /**
     * 授權類型
     */
    val authType: String?

    /**
     * 付費文解鎖數
     */
    val exchangeCount: Long?

    /**
     * 付費文章售價
     */
    val pCoin: Long?
}
