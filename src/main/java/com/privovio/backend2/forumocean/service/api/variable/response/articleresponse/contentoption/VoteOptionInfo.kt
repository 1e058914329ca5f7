/*
 * Pairs a nullable vote duration with a nullable list of option strings.
 */
package com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.contentoption

interface VoteOptionInfo {
    /**
     * 投票時間（分鐘）
     */
    val voteMinutes: Int?

    /**
     * 投票選項
     */
    val voteOptions: List<String>?
}
