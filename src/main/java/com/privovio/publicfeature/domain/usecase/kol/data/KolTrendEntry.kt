package com.privovio.publicfeature.domain.usecase.kol.data

import java.util.Calendar

/**
 * date and closePrice may be null; itemListIndex defaults to null.
 */
data class KolTrendEntry(
    /**
     * KOL 觀點時間
     */
    val date: Calendar?,
    /**
     * KOL 意見序號
     */
    val index: Int,
    /**
     * 股票價格
     */
    val closePrice: Double?,

    /**
     * KOL 觀點 多方、空方、中立
     */
    val sentimentType: KolSentimentType = KolSentimentType.Unknown,

    val itemListIndex: Int? = null //KOL 意見序號，對應到要顯示的清單
)
