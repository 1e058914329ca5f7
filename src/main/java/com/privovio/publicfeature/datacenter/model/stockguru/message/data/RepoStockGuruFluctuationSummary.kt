package com.privovio.publicfeature.datacenter.model.stockguru.message.data

import com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data.stockfluctuation.RepoAiStockFluctuationSentimentType

/**
 * 股市波動摘要
 *
 * @param title 標題
 * @param mainParagraph 主要內文
 * @param sentimentAnalysis 波動原因分析
 * @param lastUpdatedTimeInMillis 最後更新時間
 */
data class RepoStockGuruFluctuationSummary(
    val title: String,
    val mainParagraph: String,
    val sentimentAnalysis: SentimentAnalysis,
    val lastUpdatedTimeInMillis: Long,
){
    data class SentimentAnalysis(
        val sentimentType: RepoAiStockFluctuationSentimentType,
        val reasons: List<String>,
    )
}
