/*
 * Declares the read-only view of a member's best ranking result, where every value is nullable, so
 * callers must handle absent data.
 */
package com.privovio.forum.core.profits.entities

interface BestPerformanceData {

    /**
     * 多空
     */
    val isBullish: Boolean?

    /**
     * 獲利率
     */
    fun roi(): Float?

    /**
     * 分數
     */
    fun pr(): Int?

    /**
     * 排行榜設定：true：對外公開 false：不公開
     */
    val isPublic: Boolean?

    /**
     * 統計開始時間
     */
    fun startTime(): Long?

    /**
     * 統計結束時間
     */
    fun endTime(): Long?

    /**
     * 排行榜區間
     */
    fun period(): Period?
}
