package com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.contentoption

/**
 * 短線王
 */
interface SignalInfo {
    /**
     * 訊號的extraInfo
     */
    val botId: Long?
}
