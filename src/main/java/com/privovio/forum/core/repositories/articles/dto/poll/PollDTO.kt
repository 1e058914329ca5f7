package com.privovio.forum.core.repositories.articles.dto.poll

import com.privovio.forum.core.repositories.articles.dto.poll.my.MyPollOptionDTO
import com.privovio.forum.core.repositories.articles.dto.poll.option.PollOptionDTO

/**
 * 投票資料類別
 */
interface PollDTO {

    /**
     * 投票的標題
     */
    fun title(): String

    /**
     * 關閉時間
     */
    fun closeTime(): Long

    /**
     * 全部選項
     */
    fun options(): List<PollOptionDTO>

    /**
     * 我投注的選項
     */
    fun myOption(): MyPollOptionDTO?

}
