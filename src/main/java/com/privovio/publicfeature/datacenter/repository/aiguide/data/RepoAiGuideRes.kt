package com.privovio.publicfeature.datacenter.repository.aiguide.data

/**
 * AI 投資小百科的一則內容
 *
 * @property timeInMillis 產生時間
 * @property content 內容
 */
data class RepoAiGuideRes(
    val timeInMillis: Long,
    val content: String
)
