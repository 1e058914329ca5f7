/*
 * Describes a member's best performance: direction, period with start and end times, and two
 * return rates, all nullable.
 */
package com.privovio.forum.core.repositories.profits.dto

import com.privovio.forum.core.articles.entities.GuessState
import com.privovio.forum.core.profits.entities.Period

interface ProfitBestMemberDTO {
    /**
     * 多空狀態
     */
    fun bullOrBear(): GuessState?

    /**
     * 開始時間
     */
    fun startTime(): Long?

    /**
     * 結束時間
     */
    fun endTime(): Long?

    /**
     * 日期欄位
     */
    fun period(): Period?

    /**
     * 最佳報酬率
     */
    fun profit(): Double?

    /**
     * 假設百萬設定報酬率
     */
    fun pr(): Double?
}
