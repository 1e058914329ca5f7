package com.privovio.forum.core.repositories.guessstock.dto

/**
 * Data class, so equality compares all ten fields; priceChangePercent is kept as text, not a
 * number.
 */
data class StockOptionRankDTO(
    /** 選項編號 ID */
    val optionId: Int,
    /** 股票識別碼 */
    val stockId: String,
    /** 投票數 */
    val voteCount: Int,
    /** 參與比率 (%) */
    val percentage: Double,
    /** 投票者的 member ID 列表 */
    val topVoters: List<Int>,
    /** 是否為勝利選項 */
    val isWinner: Boolean,
    /** 該選項排名 */
    val rank: Int,
    /** 漲跌幅百分比 */
    val priceChangePercent: String,
    /** 是否觸及漲跌停 */
    val isLimit: Boolean,
    /** 擊敗百分比 */
    val defeatPercentage: Double
)
